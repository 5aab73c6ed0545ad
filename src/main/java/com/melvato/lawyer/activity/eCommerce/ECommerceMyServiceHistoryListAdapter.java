/*
 * Backs the buyers list of the service detail screen. Each row shows a user's phone and valid
 * time, and only the selected user's row shows a panel whose text and phone links open that user's
 * consult history. Rows are read from its own userList instead of ArrayAdapter's storage, which is
 * why getItem and getCount are overridden. The activity replaces or extends that list through
 * setUserList and getUserList, then calls notifyDataSetChanged.
 */
package com.melvato.lawyer.activity.eCommerce;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.consult.ConsultPhoneActivity;
import com.melvato.lawyer.activity.consult.ConsultTextActivity;
import com.melvato.lawyer.activity.model.ECommerceMyServiceUser;

import java.util.ArrayList;
import java.util.List;

public class ECommerceMyServiceHistoryListAdapter extends
		ArrayAdapter<ECommerceMyServiceUser> {

	/**
	 * The only data source; the list ArrayAdapter keeps stays empty because the super constructor
	 * receives no items.
	 */
	private List<ECommerceMyServiceUser> userList = new ArrayList<ECommerceMyServiceUser>();
	private Context context;
	/**
	 * User whose history panel is expanded, or null when none is.
	 */
	private ECommerceMyServiceUser selectUser;

	public ECommerceMyServiceHistoryListAdapter(Context context) {
		super(context, R.layout.ecommerce_myservice_list_item);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Click listeners are attached once per inflated view and read the row position from the
		// tag, because a recycled view is reused for other positions.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ecommerce_myservice_list_item, null);
			viewHolder.phoneHistory = (TextView) convertView
					.findViewById(R.id.ecommerce_myservice_list_history_phone);
			viewHolder.textHistory = (TextView) convertView
					.findViewById(R.id.ecommerce_myservice_list_history_text);
			viewHolder.status = (TextView) convertView
					.findViewById(R.id.ecommerce_myservice_list_item_status);
			viewHolder.userphone = (TextView) convertView
					.findViewById(R.id.ecommerce_myservice_list_item_phone);
			viewHolder.historyContent = (LinearLayout) convertView
					.findViewById(R.id.ecommerce_myservice_list_history);
			viewHolder.textHistory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position stored by getView for this row, used to index userList.
					int index = (Integer) v.getTag();
					Intent intent = new Intent(context,
							ConsultTextActivity.class);
					// The phone extra carries the user's ID.
					intent.putExtra("PARA_USER_PHONE", userList.get(index)
							.getUserID());
					intent.putExtra("PARA_SERVICE_UUID", userList.get(index)
							.getServiceUuid());
					context.startActivity(intent);
				}
			});

			viewHolder.phoneHistory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					Intent intent = new Intent(context,
							ConsultPhoneActivity.class);
					intent.putExtra("PARA_USER_PHONE", userList.get(index)
							.getUserID());
					intent.putExtra("PARA_SERVICE_UUID", userList.get(index)
							.getServiceUuid());
					context.startActivity(intent);
				}
			});

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// recycled rows must act on the row's current position
		viewHolder.textHistory.setTag(position);
		viewHolder.phoneHistory.setTag(position);

		viewHolder.userphone.setText(userList.get(position).getUserPhone());
		viewHolder.status.setText(String.format(
				context.getString(R.string.commerce_myservice_detail_history_time), userList.get(position).getValidTime()));

		// Compared by reference while the click handler matches userID, so a row expands only if
		// the list holds that very object.
		if (selectUser != null && userList.get(position) == selectUser) {
			viewHolder.historyContent.setVisibility(View.VISIBLE);
		} else {
			viewHolder.historyContent.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public ECommerceMyServiceUser getItem(int position) {
		// Positions here exclude the header row; the list view's wrapping adapter applies that
		// offset.
		return userList.get(position);
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	private class ViewHolder {
		protected TextView userphone;
		protected TextView status;
		protected TextView textHistory;
		protected TextView phoneHistory;
		protected LinearLayout historyContent;
	}

	/**
	 * Returns the live list, so callers that add to it must then call notifyDataSetChanged.
	 */
	public List<ECommerceMyServiceUser> getUserList() {
		return userList;
	}

	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public void setUserList(List<ECommerceMyServiceUser> userList) {
		this.userList = userList;
	}

	public ECommerceMyServiceUser getSelectUser() {
		return selectUser;
	}

	public void setSelectUser(ECommerceMyServiceUser selectUser) {
		this.selectUser = selectUser;
	}
}
