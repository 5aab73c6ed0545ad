/*
 * Lists common question templates, one AccountTemplateSelectResponse.TemplateList per row, each
 * inflated from account_question_template_item with the template's uuid and content. getView
 * passes the row's model to getTemplateItem. That method inflates the layout and caches its two
 * TextViews in a tagged ViewHolder on first use, then reuses them when the list recycles the row.
 * Count and item lookups read the list given to the constructor.
 */
package com.melvato.lawyer.activity.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.msghander.message.account.AccountTemplateSelectResponse;

import java.util.List;

/**
 * 常用模板列表适配器
 */
public class QuestionTemplateAdapter extends ArrayAdapter<AccountTemplateSelectResponse.TemplateList> {

    /**
     * 数据内容
     */
    private List<AccountTemplateSelectResponse.TemplateList> modelItemList;

    /**
     * android 上下文 对象
     */
    private Context context;

    /**
     * 构造函数
     * 
     * @param context
     * @param objects
     */
    public QuestionTemplateAdapter(Context context,
            List<AccountTemplateSelectResponse.TemplateList> objects) {
        // ArrayAdapter also receives the list, while the overrides below read modelItemList.
        super(context, R.layout.account_question_template_item, objects);
        this.context = context;
        this.modelItemList = objects;
    }

    /*
     * 计算列表长度
     */
    @Override
    public int getCount() {
        // An empty list yields no rows; a null list makes size() throw a NullPointerException, so
        // the constructor needs a non-null list.
        return modelItemList.size();
    }

    /*
     * 根据指定位置的行号，获取一行数据
     */
    @Override
    public AccountTemplateSelectResponse.TemplateList getItem(int position) {
        return modelItemList.get(position);
    }

    /*
     * 为每一行设置一个id，由于每一行是代表一个item，所以也为每一个item设置一个id
     */
    @Override
    public long getItemId(int position) {
        // The row position serves as the id, not the template uuid.
        return position;
    }

    /*
     * 为了让列表的效率提高，需要根据类型而分别创建视图，所以需要让列表知道根据什么情况创建不同的视图，于是可以返回不同的数值。
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /*
     * 设置数据
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AccountTemplateSelectResponse.TemplateList model = this.getItem(position);
        return getTemplateItem(position, model, convertView);
    }

    private View getTemplateItem(final int position,
            AccountTemplateSelectResponse.TemplateList model, View convertView) {
        ViewHolder holder = null;

        // A new row is inflated with a null root, so the inflater does not apply the item root's
        // layout parameters. The holder is tagged on the row so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.account_question_template_item, null);
            holder = new ViewHolder();
            holder.uuid = (TextView) convertView
                    .findViewById(R.id.account_question_template_item_uuid);
            holder.content = (TextView) convertView
                    .findViewById(R.id.account_question_template_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields come straight from the model; the uuid is shown as plain text alongside the
        // content.
        holder.uuid.setText(model.getUuid());
        holder.content.setText(model.getTemplateContent());
        return convertView;
    }

    /**
     * Caches the uuid and content views of one row.
     */
    public final class ViewHolder {
        public TextView uuid;
        public TextView content;
    }
}
