/*
 * Fills a ListView of paid text and phone consultations from its own list of ConsultModel rows
 * rather than the ArrayAdapter's internal storage, so getCount and getItem both read that list.
 * Callers replace or edit the list through the getter and setter and must notify the adapter
 * themselves. Each row shows the model's fields, a status label looked up from the numeric state,
 * and a new-message marker.
 */
package com.melvato.lawyer.activity.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.model.ConsultModel;
import com.melvato.lawyer.dao.pojo.QuestionStatus;
import com.melvato.lawyer.pub.Consts;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文、电话咨询列表
 * Each row keeps the question's uuid and status code in hidden views, which ConsultTextActivity
 * reads when the row is tapped.
 */
public class ConsultChargeListAdapter extends ArrayAdapter<ConsultModel> {
	private Context context;
	/**
	 * Starts empty, so getCount is 0 until a list is set; ArrayAdapter's own add or clear calls
	 * change the superclass storage, not this list, and so do not affect what is shown.
	 */
	private List<ConsultModel> modelItemList = new ArrayList<ConsultModel>();

	public ConsultChargeListAdapter(Context context) {
		super(context, R.layout.consult_charge_item);
		this.context = context;
	}

	@Override
	public int getCount() {
		return modelItemList.size();
	}

	@Override
	public ConsultModel getItem(int position) {
		return modelItemList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and a passed convertView already holds this layout, so every field
		// below is overwritten and nothing is left over from the row it showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.consult_charge_item, null);
		}
		ConsultModel model = modelItemList.get(position);
		((TextView) convertView.findViewById(R.id.consult_charge_uuid)).setText(model.getUuid());
		((TextView) convertView.findViewById(R.id.consult_charge_status)).setText(model.getState());
		((TextView) convertView.findViewById(R.id.consult_charge_lawtype)).setText(model.getLawType());
		((TextView) convertView.findViewById(R.id.consult_charge_username)).setText(model.getUserName());
		((TextView) convertView.findViewById(R.id.consult_charge_content)).setText(model.getContent());
		((TextView) convertView.findViewById(R.id.consult_charge_createtime)).setText(model.getCreateTime());
		// 状态名称（未知状态不显示）
		QuestionStatus status = QuestionStatus.getQuestionStatus(Integer.parseInt(model.getState()));
		((TextView) convertView.findViewById(R.id.consult_charge_state)).setText(status != null ? status.toString() : "");
		// 有新消息时显示提示图标
		convertView.findViewById(R.id.consult_charge_icon).setVisibility(
				Consts.QUESTION_HAVE_NEW_MESSAGE.equals(model.getHasMessage()) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	public List<ConsultModel> getModelItemList() {
		return modelItemList;
	}

	/**
	 * Replaces the list by reference and does not notify, so later edits the caller makes to this
	 * same list also show up in the adapter.
	 */
	public void setModelItemList(List<ConsultModel> modelItemList) {
		this.modelItemList = modelItemList;
	}
}
