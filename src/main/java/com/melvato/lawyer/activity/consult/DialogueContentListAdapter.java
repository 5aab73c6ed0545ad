/*
 * Shows a consultation conversation as a list of chat rows, backed by the adapter's own LinkedList
 * rather than ArrayAdapter's storage. getCount, getItem and getView all read dialogueList, and
 * setDialogueList replaces it. For each row, getView decides whether to show a time header, shows
 * either text or a clickable image, and aligns the row left or right by sender. Image rows open
 * DialogueContentImgDisplayActivity with the image path. Images load through the ImageLoader
 * passed in, using shared display options from UniversalimageloaderCommon.
 */
package com.melvato.lawyer.activity.consult;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.model.DialogueModel;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * 咨询消息之间的对话列表
 * 
 * 
 */
public class DialogueContentListAdapter extends ArrayAdapter<DialogueModel> {
	private Context context;
	private LinkedList<DialogueModel> dialogueList;

	/**
	 * Must match the message createTime strings; a string in another form throws ParseException
	 * and the row gets no time set.
	 */
	private SimpleDateFormat srcDate;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat beforeTodayFormat;
	private SimpleDateFormat todayFormat;
	
	private ImageLoader imageLoader;

	/**
	 * Used for lawyer avatars.
	 */
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	/**
	 * Used for image message content.
	 */
	private DisplayImageOptions optionsImg; 
		
	private ImageLoadingListener animateFirstListener;
			

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public DialogueContentListAdapter(Context context,ImageLoader imageLoader) {
		// ArrayAdapter's own item storage is never filled; every count and item lookup is
		// overridden to use dialogueList.
		super(context, R.layout.consult_dialogue_item);
		this.context = context;
		this.dialogueList = new LinkedList<DialogueModel>();

		this.srcDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    this.beforeTodayFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	    this.todayFormat = new SimpleDateFormat("HH:mm");

	    this.imageLoader = imageLoader;
	    
	    this.animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();

		this.options  = UniversalimageloaderCommon.optionsForRoundedBitmap;

		this.optionsImg  = UniversalimageloaderCommon.optionsForOblongBitmap;
		
	}

	/**
	 * 获得item个数
	 */
	@Override
	public int getCount() {
		return this.dialogueList.size();
	}

	/**
	 * 获得当前的item
	 */
	@Override
	public DialogueModel getItem(int position) {
		return this.dialogueList.get(position);
	}

	/**
	 * 获得当前的ID
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	/**
	 * 获得当前的view
	 */
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// 指定要表示的Item的layout
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.consult_dialogue_item, null);

		// 指定要表示的Item的时间
		TextView time = (TextView) convertView.findViewById(R.id.consult_dialogue_item_time);
		
		// textview左边的空白区域，用来控制位置
		View space = convertView.findViewById(R.id.consult_dialogue_item_space);

		// 指定要表示的Item的具体内容
		TextView contentText = (TextView) convertView.findViewById(R.id.consult_dialogue_item_textcontent);
		// Both the text and image containers start hidden in the layout, and exactly one is made
		// visible below.
		LinearLayout contentTextLinear = (LinearLayout) convertView.findViewById(R.id.consult_dialogue_item_textcontent_liner);

		// 指定要表示自己图片的view和自己图片
		LinearLayout contentImgLinear = (LinearLayout) convertView.findViewById(R.id.consult_dialogue_item_imgcontent_liner);

		LinearLayout contentLiner = (LinearLayout) convertView.findViewById(R.id.consult_dialogue_item_content_liner);
		
		// 指定要表示的对方头像位置
		ImageView pic = (ImageView) convertView.findViewById(R.id.consult_dialogue_item_lawyer_pic);
		
		ImageView contentImg = (ImageView) convertView.findViewById(R.id.consult_dialogue_item_imgcontent);


		// 该消息的发送时间
		if (this.dialogueList.get(position).getCreateTime() != null) {
			
			try {
				String thisTime = this.dialogueList.get(position)
						.getCreateTime();
				// Parsed in full, for example "2000-01-01 10:05:00", so it can be compared with
				// the previous message and with today.
				Date thisDate = this.srcDate.parse(thisTime); 

				
				// 当前时间
			    Date nowDate = new Date();	    
			   
				// 只有两条消息间隔了3分钟，才显示时间
				if (position > 0) {										
					
					String lastTime = this.dialogueList.get(position - 1).getCreateTime();
					// A previous message without a time means this row gets no header.
					Date lastDate = lastTime != null ? this.srcDate.parse(lastTime) : null;
					
					// getTime values are milliseconds. For 10:00:00 and 10:05:00 the gap is
					// 300000; a header is shown only if that exceeds Consts.timeSeporator.
					if (lastDate != null && thisDate.getTime() - lastDate.getTime() > Consts.timeSeporator) {

				    	// 今天的消息
						if(this.dateFormat.format(nowDate).equals(this.dateFormat.format(thisDate))){				    	
					    	time.setVisibility(View.VISIBLE);
					    	time.setText(this.todayFormat.format(thisDate));
						}else{
							// 不是今天的消息
							time.setVisibility(View.VISIBLE);
							time.setText(this.beforeTodayFormat.format(thisDate));
						}
					}
				}else{
					 // 第一个消息
					// 今天的消息
					if(this.dateFormat.format(nowDate).equals(this.dateFormat.format(thisDate))){				    	
				    	time.setVisibility(View.VISIBLE);
				    	time.setText(this.todayFormat.format(thisDate));
					}else{
						// 不是今天的消息
						time.setVisibility(View.VISIBLE);
						time.setText(this.beforeTodayFormat.format(thisDate));
					}
				}
			} catch (ParseException e) {
				// After a parse failure the row keeps the layout's default time view, and the
				// content below is still filled.
				e.printStackTrace();
			}
		}

	
		// 设置律师和自己显示区域
        // 0：文字消息 1：图片消息
		if(this.dialogueList.get(position).getType() == Consts.DIALOGUE_TYPE_TEXT){
			// 文字消息
			contentText.setText(this.dialogueList.get(position).getContent());
			contentTextLinear.setVisibility(View.VISIBLE);
		}else{
			// 图片消息
			imageLoader.displayImage(RequestUrl.IMAGE_URL+this.dialogueList.get(position).getContent(), contentImg, optionsImg, animateFirstListener);
			
			contentImgLinear.setVisibility(View.VISIBLE);
			contentImgLinear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DialogueContentImgDisplayActivity.class); 
					// Passes only the relative path; the display activity prefixes
					// RequestUrl.IMAGE_URL itself.
					intent.putExtra("IMAGE_PATH", dialogueList.get(position).getContent());
					context.startActivity(intent);						            
				}
			});
		}
		
		// userType 0 is the other party, shown left with no avatar; any other value is shown right
		// with the lawyer avatar.
		if (this.dialogueList.get(position).getUserType() == 0) {
			// 对方的消息
			pic.setVisibility(View.GONE);

			// 对方的消息显示背景
			contentTextLinear.setBackgroundResource(R.drawable.consult_dialogue_item_textcontent_bg_left);
			contentImgLinear.setBackgroundResource(R.drawable.consult_dialogue_item_textcontent_bg_left);
			space.setVisibility(View.GONE);


		} else {
			// 设定居右
			contentLiner.setGravity(Gravity.RIGHT);

			pic.setVisibility(View.VISIBLE);
			// 设置律师头像
			imageLoader.displayImage(RequestUrl.IMAGE_URL+this.dialogueList.get(position).getLaywerPicPath(), pic, options, animateFirstListener); 

			// 自己消息显示背景
			contentTextLinear.setBackgroundResource(R.drawable.consult_dialogue_item_textcontent_bg_right);
			contentImgLinear.setBackgroundResource(R.drawable.consult_dialogue_item_textcontent_bg_right);

			space.setVisibility(View.VISIBLE);
		}

		// A freshly inflated view is returned every time; convertView is never reused.
		return convertView;
	}

	/**
	 * Returns the backing list itself, so changes to it are what getCount and getView see after a
	 * notify.
	 */
	public LinkedList<DialogueModel> getDialogueList() {
		return dialogueList;
	}

	/**
	 * Replaces the backing list; the view updates only after notifyDataSetChanged.
	 */
	public void setDialogueList(LinkedList<DialogueModel> dialogueList) {
		this.dialogueList = dialogueList;
	}

}
