/*
 * Shows a dialog of message templates loaded page by page from the server, and inserts the chosen
 * one into the message field. show builds a fresh AlertDialog, registers this object as the
 * XListView's refresh and load-more listener, and loads the first page. Each load runs a new
 * LoadTemplatesTask. On a successful reply, the task advances the shared start offset by the page
 * size and either appends to or replaces mData, as isLoadMore says. mData is also the adapter's
 * list, so changing it and notifying updates the view. Tapping a row copies its text into the
 * EditText and closes the dialog.
 */
package com.melvato.lawyer.activity.consult;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.account.adapter.QuestionTemplateAdapter;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountTemplateSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountTemplateSelectResponse;
import com.melvato.lawyer.pub.ConstsDesc;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息模板对话框
 * 
 * 
 */
public class QuestionTemplateDialog implements XListView.IXListViewListener {

	/** 消息模型 **/
	private List<AccountTemplateSelectResponse.TemplateList> mData = new ArrayList<AccountTemplateSelectResponse.TemplateList>();

	/** 加载Hanlder **/
	private Handler mHandler;

	/** 列表Adapter **/
	private QuestionTemplateAdapter mAdapter;

	/** 模板列表 **/
	private XListView mListView;
	
	/** 开始行 **/
	private int start = 0;
	
	/** 每次加载条数 **/
	private int count = 10;
	
	/**
	 * Kept so a later show call can dismiss the previous dialog, and so item clicks can close it.
	 */
	private AlertDialog showDlg;

	/** 是否追加加载数据 **/
	private boolean isLoadMore = false;

	/** 上下文 **/
	private Context context;
	
	/** 信息输入位置 **/
	private EditText message;

	/** 律师ID **/
	private String lawyerId;
	
	/**
	 * 构造函数
	 */
	protected QuestionTemplateDialog(Context context,EditText message, String lawyerId) {
		this.context = context;
		this.message = message;
		this.lawyerId = lawyerId;
	}

	/**
	 * 展示模板列表对话框
	 */
	public void show(){
		// A repeated show dismisses and drops the earlier dialog, so only one is on screen.
		if (showDlg != null) {
			if (showDlg.isShowing()) {
				showDlg.dismiss();
			}
			showDlg = null;
		}
		
		LayoutInflater factory = LayoutInflater.from(context);
		//得到自定义对话框
        showDlg = new AlertDialog.Builder(context).create();
		View showDlgView = factory.inflate(R.layout.consult_dialogue_alertdialog, null);
        showDlg.setView(showDlgView);
        showDlg.show();
        
        // Looked up through the window after show(), once the dialog holds the inflated view.
        mListView = (XListView) showDlg.getWindow().findViewById(R.id.consult_dialogue_alertdialog_list);
		
        // Created on the thread calling show, so the refresh and load-more runnables run there
        // too.
        mHandler = new Handler();

		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		// The adapter is given mData itself, which clearData and showTemplates later change in
		// place.
		mAdapter = new QuestionTemplateAdapter(context, mData);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				TextView content = (TextView) view.findViewById(R.id.account_question_template_item_content);
				// Copies the row's displayed text rather than reading mData, so what the user sees
				// is what gets inserted.
				message.setText(content.getText());
				
					
				showDlg.dismiss();
			}
		});
		
		// 第一次加载：从第一行起，结果替换列表
		start = 0;
		isLoadMore = false;
		// The task captures start and count now; the shared start field is advanced only when a
		// reply succeeds.
		loadData(start, count);
	}
	
	/**
	 * 加载消息
	 */
	private void loadData(final int start,final int count) {

		// An AsyncTask runs only once, so every load creates a new task.
		LoadTemplatesTask task = new LoadTemplatesTask(start,count);
		task.execute();
	}

	/**
	 * 清除数据
	 */
	private void clearData() {
		mData.clear();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示模板列表
	 */
	private void showTemplates(List<AccountTemplateSelectResponse.TemplateList> data) {
		
		// 加入数据
		mData.addAll(data);
		// 适配更新
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				start = 0;
				// isLoadMore is set after loadData but still counts, because onPostExecute runs on
				// this same thread only after this runnable returns.
				loadData(start,count);

				// 变更状态
				isLoadMore = false;

				// 刷新表示
				onLoad();
			}
		});
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				
				// Continues from the offset advanced by earlier successful pages. With 10 rows
				// loaded, start is 10 and the next 10 are requested.
				loadData(start,count);

				// 变更状态
				isLoadMore = true;

				// 刷新表示
				onLoad();
			}
		});
	}

	/**
	 * Only updates the shown refresh time; the list's loading indicators are stopped in
	 * onPostExecute.
	 */
	private void onLoad() {

		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));

	}

	/**
	 * 从服务器加载模板数据信息内部类
	 */
	class LoadTemplatesTask extends AsyncTask<Object, Object, String> {
		
		/**
		 * These copies can shadow the dialog's own start, so the offset is advanced through
		 * QuestionTemplateDialog.this.start.
		 */
		int start;
		int count;

		public LoadTemplatesTask(int start,int count) {
			this.start = start;
			this.count = count;
		}

		@Override
		protected String doInBackground(Object... params) {
			
			// 获得请求信息
			AccountTemplateSelectRequest requestMsg = new AccountTemplateSelectRequest();
			requestMsg.setLawyerUuid(lawyerId);	
			requestMsg.setStart(start);
			requestMsg.setCount(count);
			
			// 发送请求
			MsgSender sender = new MsgSender();
			return sender.sendDoGetSync(RequestUrl.TEMPLATE_SELECT, requestMsg);
		}

		@Override
		protected void onPostExecute(String result) {
			
			AccountTemplateSelectResponse res = JsonUtils.fromJson(result, AccountTemplateSelectResponse.class);
			// Only return code "0" counts as success; other codes, or no answer, show a message,
			// stop the list's loading and leave data unchanged.
			if (res != null && "0".equals(res.getReturnCode())) {
				
				// Example: a first page of 10 rows moves start from 0 to 10.
				List<AccountTemplateSelectResponse.TemplateList> list = res.getTemplateList();
				// 下次加载的开始行
				QuestionTemplateDialog.this.start += list.size();
				
				// In load-more mode the rows are appended. Otherwise, the list is cleared first so
				// a refresh replaces it.
				if (isLoadMore) {
					// 加入数据
					showTemplates(list);
					mListView.stopLoadMore();

				} else {
					mListView.stopRefresh();
					// 清除数据
					clearData();
					// 显示
					showTemplates(list);
				}
			} else {
				// Both stops are called because the failed request may have been either a refresh
				// or a load-more.
				mListView.stopRefresh();
				mListView.stopLoadMore();
				// Shows the server's message when there is a reply, and ConstsDesc.CONNECT_FAILED
				// when nothing could be parsed.
				ToastUtil.showShort(context, res != null ? res.getMsg() : ConstsDesc.CONNECT_FAILED);
			}
		}
	}
}
