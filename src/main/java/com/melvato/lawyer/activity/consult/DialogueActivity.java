/*
 * Runs the chat screen for the single question whose id arrives as an intent extra. On create it
 * sets the bottom bar from a status extra, fills the adapter from the local question and dialogue
 * tables, and then starts a request task for that question. Text from the input and photos from
 * the camera or gallery both go through DialogueActivitySendMsgTask. While the screen is resumed,
 * a push for this question starts another fetch. The getters at the end expose the two DAOs and
 * the adapter.
 */
package com.melvato.lawyer.activity.consult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.model.DialogueModel;
import com.melvato.lawyer.common.event.EventBusUtil;
import com.melvato.lawyer.dao.DialogueDao;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Dialogue;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.dao.pojo.QuestionStatus;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.service.message.QuestionMsg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;

/**
 * 咨询对话界面
 * Shows the stored messages of one question at once, then fetches the newer ones from the server;
 * a picked answer template fills the input. The bottom bar is open only while the question is
 * unanswered or being answered.
 */
public class DialogueActivity extends BaseActivity {

	/**
	 * Request codes that let onActivityResult tell a camera shot from a gallery pick.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	private QuestionDao questionDao;
	private DialogueDao dialogueDao;
	private DialogueContentListAdapter adapter;
	private String questionID;

	private EditText message;
	private View messageSend;
	private View closeInfo;
	private View imageSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_dialogue);
		// onEventMainThread calls equals on this id, so the caller must always supply the extra.
		questionID = getIntent().getStringExtra(Consts.CONSULT_QUESTIONID);
		questionDao = new QuestionDao(this);
		dialogueDao = new DialogueDao(this);
		adapter = new DialogueContentListAdapter(this, ImageLoader.getInstance());
		((ListView) findViewById(R.id.consult_dialogue_content_listview)).setAdapter(adapter);

		View back = findViewById(R.id.header_include_imbtn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		message = (EditText) findViewById(R.id.consult_dialogue_message);
		messageSend = findViewById(R.id.consult_dialogue_message_send);
		closeInfo = findViewById(R.id.consult_dialogue_close);
		imageSelect = findViewById(R.id.consult_dialogue_image_select_liner);

		findViewById(R.id.consult_dialogue_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = message.getText().toString();
				// 空消息不发送
				if (text.trim().length() == 0)
					return;
				// The input is cleared at once, before the send task has run.
				message.setText("");
				// A text send passes the id, the text and a null bitmap, while a photo send passes
				// a null text and the bitmap instead.
				new DialogueActivitySendMsgTask(DialogueActivity.this).execute(questionID, text, null);
			}
		});
		// The dialog is built once and reused on every tap, and it holds the input field so that a
		// picked template can be written into it.
		final QuestionTemplateDialog templateDialog = new QuestionTemplateDialog(this, message, getUserInfo("userId", null));
		findViewById(R.id.consult_dialogue_questiontemplate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				templateDialog.show();
			}
		});
		findViewById(R.id.consult_dialogue_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the camera/album chooser panel open or shut.
				imageSelect.setVisibility(imageSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		findViewById(R.id.consult_dialogue_image_select_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			}
		});
		findViewById(R.id.consult_dialogue_image_select_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
			}
		});
		findViewById(R.id.consult_dialogue_image_select_blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageSelect.setVisibility(View.GONE);
			}
		});

		// The bar is set before any data loads, and NOT_START is used when the caller gives no
		// status, so a missing extra leaves sending open.
		callBack(getIntent().getIntExtra(Consts.DIALOGUE_TRANS_PARA_QUESTION_STATUS, QuestionStatus.NOT_START.getValue()));
		readLocal();
		new DialogueActivityRequestDialogueTask(this).execute(questionID);
	}

	/**
	 * 显示本地保存的对话，标题为客户姓名
	 */
	private void readLocal() {
		// A lookup that throws is printed and treated like a missing question: the title is not
		// set and no stored rows are added.
		Question question = null;
		try {
			question = questionDao.find(questionID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (question == null)
			return;
		((TextView) findViewById(R.id.header_include_tv_title)).setText(question.getCustomerName());
		// Each stored row becomes a model, with speaker mapped to userType and the lawyer's name
		// and picture path copied from the question.
		for (Dialogue dialogue : dialogueDao.getDialogueList(questionID)) {
			DialogueModel model = new DialogueModel();
			model.setUuid(dialogue.getUuid());
			model.setQuestionUuid(questionID);
			model.setType(dialogue.getType());
			model.setContent(dialogue.getContent());
			model.setCreateTime(dialogue.getCreateTime());
			model.setUserType(dialogue.getSpeaker());
			model.setLaywerName(question.getLawyerName());
			model.setLaywerPicPath(question.getLaywerPicPath());
			adapter.getDialogueList().add(model);
		}
		// Rows are appended to whatever the adapter already holds; the list is not cleared first.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without data are ignored.
		if (resultCode != RESULT_OK || data == null)
			return;
		Bitmap photo = null;
		if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
			// The camera intent is started with no output URI, so the result carries only a small
			// bitmap in the "data" extra.
			photo = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
			try {
				// If the open or the decode throws, the error is printed and photo stays null, so
				// nothing is sent.
				InputStream in = getContentResolver().openInputStream(data.getData());
				photo = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The chooser is hidden only once a bitmap exists; a failed pick leaves it open.
		if (photo != null) {
			imageSelect.setVisibility(View.GONE);
			new DialogueActivitySendMsgTask(this).execute(questionID, null, photo);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with unregisterEvent in onPause.
		registerEvent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterEvent();
	}

	@Override
	public void onEventMainThread(EventBusUtil.Event pEvent) {
		super.onEventMainThread(pEvent);
		// 本问题的推送（新消息、关闭）：重新取新对话和状态
		if (pEvent instanceof QuestionMsg && questionID.equals(((QuestionMsg) pEvent).getUuid())) {
			new DialogueActivityRequestDialogueTask(this).execute(questionID);
		}
	}

	/**
	 * 按问题状态切换底部栏：未回答、回答中可以发送，其它状态显示已结束
	 */
	@Override
	public void callBack(Object... parmas) {
		// parmas[0] must be an Integer status value: any other type throws ClassCastException, and
		// a null throws NullPointerException when it is unboxed.
		int status = (Integer) parmas[0];
		boolean open = status == QuestionStatus.NOT_START.getValue() || status == QuestionStatus.START.getValue();
		messageSend.setVisibility(open ? View.VISIBLE : View.GONE);
		closeInfo.setVisibility(open ? View.GONE : View.VISIBLE);
		// A closed question also hides an open image chooser, because the send bar that contains
		// it is now gone.
		if (!open)
			imageSelect.setVisibility(View.GONE);
	}

	public QuestionDao getQuestionDao() {
		return questionDao;
	}

	public DialogueDao getDialogueDao() {
		return dialogueDao;
	}

	public DialogueContentListAdapter getAdapter() {
		return adapter;
	}
}
