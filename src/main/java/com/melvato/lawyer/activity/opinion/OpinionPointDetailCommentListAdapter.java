/*
 * Renders comment rows from a LinkedList shared with the activity, which fills the list and calls
 * notifyDataSetChanged. topNum, set by the activity, gives the number of leading rows that are hot
 * comments and decides where the hot header and the new header appear. The up and down counters on
 * each row send a vote request, raise the local count at once and redraw the list.
 */
package com.melvato.lawyer.activity.opinion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.model.OpinionPointComment;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.opinion.ViewpointUpDownCommentInsertRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

public class OpinionPointDetailCommentListAdapter extends ArrayAdapter<OpinionPointComment> {

    /**
     * The same list passed to the ArrayAdapter superclass; getCount and getView read this field.
     */
    private LinkedList<OpinionPointComment> opinionPointCommentList;
    private Context context;
    /**
     * Sent as the voter id on up and down vote requests.
     */
    private String userId;
    /**
     * Count of hot comments at the head of the list; zero means there are none.
     */
    private int topNum = 0;

    public OpinionPointDetailCommentListAdapter(Context context, LinkedList<OpinionPointComment> objects, String userId) {
        super(context, R.layout.opinion_point_detail_comment_list_item, objects);
        this.opinionPointCommentList = objects;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return opinionPointCommentList.size();
    }

    @Override
    public OpinionPointComment getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no header visibility carries over from another
        // row.
        View view = LayoutInflater.from(context).inflate(R.layout.opinion_point_detail_comment_list_item, null);

        TextView userType = (TextView) view.findViewById(R.id.opinion_point_detail_comment_usertype);
        TextView userName = (TextView) view.findViewById(R.id.opinion_point_detail_comment_username);
        TextView upTimes = (TextView) view.findViewById(R.id.opinion_point_detail_comment_uptimes);
        TextView createTime = (TextView) view.findViewById(R.id.opinion_point_detail_comment_time);

        // With topNum 3, row 0 gets the hot header and row 3 the new header; with topNum 0 the
        // else branch puts the new header on row 0.
        if (position == 0 && topNum > 0) {
            LinearLayout hotComment = (LinearLayout) view.findViewById(R.id.opinion_point_detail_hot_comment);
            hotComment.setVisibility(View.VISIBLE);
        } else {
            if (position == topNum) {
                LinearLayout newComment = (LinearLayout) view.findViewById(R.id.opinion_point_detail_new_comment);
                newComment.setVisibility(View.VISIBLE);
            }
        }

        upTimes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 0 is an up vote and type 1 below is a down vote. position is captured as
                // final, so each click acts on the row it was built for.
                ViewpointUpDownCommentInsertRequest request = new ViewpointUpDownCommentInsertRequest();
                request.setFkD02(opinionPointCommentList.get(position).getCommentUuid());
                request.setType(0);
                request.setUserType(1);
                request.setUserId(userId);
                MsgSender requestTask = new MsgSender();
                requestTask.sendDoGet(RequestUrl.VIEW_POINT_COMMENT_UP_DOWN_INSERT, request);

                // The count is raised locally without waiting for the reply, and
                // notifyDataSetChanged redraws the row with the new count.
                opinionPointCommentList.get(position).setUpTimes(opinionPointCommentList.get(position).getUpTimes() + 1);
                notifyDataSetChanged();
            }
        });
        TextView downTimes = (TextView) view.findViewById(R.id.opinion_point_detail_comment_downtimes);
        downTimes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewpointUpDownCommentInsertRequest request = new ViewpointUpDownCommentInsertRequest();
                request.setFkD02(opinionPointCommentList.get(position).getCommentUuid());
                request.setType(1);
                request.setUserType(1);
                request.setUserId(userId);
                MsgSender requestTask = new MsgSender();
                requestTask.sendDoGet(RequestUrl.VIEW_POINT_COMMENT_UP_DOWN_INSERT, request);

                opinionPointCommentList.get(position).setDownTimes(opinionPointCommentList.get(position).getDownTimes() + 1);
                notifyDataSetChanged();
            }

        });
        TextView content = (TextView) view.findViewById(R.id.opinion_point_detail_comment_content);

        // User type 1 shows the lawyer label, and any other value shows the client label.
        if (opinionPointCommentList.get(position).getUserType() == 1) {
            userType.setText(R.string.consult_dialogue_usertype_lawyer);
        } else {
            userType.setText(R.string.consult_dialogue_usertype_client);
        }

        userName.setText(opinionPointCommentList.get(position).getUserName());
        upTimes.setText(opinionPointCommentList.get(position).getUpTimes() + "");
        downTimes.setText(opinionPointCommentList.get(position).getDownTimes() + "");
        content.setText(opinionPointCommentList.get(position).getContent());
        String time = opinionPointCommentList.get(position).getCreateTime();
        // The create time arrives as a date and a time with seconds and is shown as the date only;
        // a null or unparsable value leaves the time view as it was inflated.
        if (time != null) {
            SimpleDateFormat srcFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm"
                            + ":ss");
            SimpleDateFormat destFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            try {
                createTime.setText(destFormat.format(srcFormat.parse(time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * Returns the live list, so the activity's clear and addAll change what this adapter shows
     * after notifyDataSetChanged.
     */
    public LinkedList<OpinionPointComment> getOpinionPointCommentList() {
        return opinionPointCommentList;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    /**
     * Replaces only this field, which getCount and getView use; the superclass keeps the list
     * given to the constructor.
     */
    public void setOpinionPointCommentList(
            LinkedList<OpinionPointComment> opinionPointCommentList) {
        this.opinionPointCommentList = opinionPointCommentList;
    }

}
