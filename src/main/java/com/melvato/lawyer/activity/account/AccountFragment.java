/*
 * Shows the signed-in user's account page and sends its buttons to the account screens. Creating
 * the view binds the widgets and click handlers, then loadData sends the personal-info request.
 * loadFinished handles each reply by request URL: it fills the page, then chains the
 * platform-parameter request, whose values are upserted into the local collocation table. Requests
 * go out one at a time, since each send is preceded by registerEvent and each reply begins with
 * unregisterEvent. Status-gated buttons hand off to CheckUserStatus, and the change-phone button
 * clears the stored login and reloads the page only after LoginActivity returns OK.
 */
package com.melvato.lawyer.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseFragment;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.common.util.VersionUtil;
import com.melvato.lawyer.dao.CollocationDao;
import com.melvato.lawyer.dao.pojo.Collocation;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountPersonalInfoRequest;
import com.melvato.lawyer.msghander.message.account.AccountPersonalInfoResponse;
import com.melvato.lawyer.msghander.message.account.AccountPlatformParaSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountPlatformParaSelectResponse;
import com.melvato.lawyer.msghander.message.account.AccountUpdateAppRequest;
import com.melvato.lawyer.msghander.message.account.AccountUpdateAppResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AccountFragment extends BaseFragment {
	
	private RelativeLayout head;
	private ImageView head_photo;
	private Button btn_residue;
	private Button btn_change;
	private TextView tv_Name;
	private TextView tv_residue,tv_order,tv_Eva,tv_sign;
	private Button btn_collect;
	private Button btn_setting;
	private Button btn_setting_service;
	private Button btn_update;
	private Button btn_about;
	private Button btn_contact;
	/**
	 * Customer service number, read from a string resource in loadData and dialled by callPhone;
	 * loadData runs in onCreateView, so it is set before any button can be tapped.
	 */
	private String phoneNum;
	private Button statment;
	private Button question_template;
	private Button btn_score;
	private Button btn_advise;
	private Button btn_help;
	private Button user_manual;
	
	/**
	 * Stored user id, copied in loadData and sent with the personal-info request; it is an empty
	 * string when the store has no id, as after logout.
	 */
	private String userId;
	private TextView mTvTitle;
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.account_fragment, container, false);
		// initView must bind the widgets before loadData runs, because loadData writes to tv_Name
		// at once.
		initView(view);
		loadData();
		return view;
	}
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, which logout uses for LoginActivity, triggers a reload;
		// SettingActivity is started with code 0, which only reaches the superclass call below.
		switch(requestCode){
		case 1:
			// RESULT_OK means a login finished, so the page is fetched again for the account now
			// stored in userInfo.
			if(Activity.RESULT_OK == resultCode){
				loadData();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Second request in the load chain, sent from loadFinished after the personal-info reply, so
	 * only one reply is awaited at a time. It asks for the two listed parameter keys with type
	 * "1", and saveDataToDB stores the reply.
	 */
	private void getPlatformPara() {
		List<String> list = new ArrayList<String>();
		list.add("lawyer_textprice");
		list.add("lawyer_phoneprice");
		// Registration must come before the send so the reply reaches loadFinished, which
		// unregisters again when the reply arrives.
		registerEvent();
		AccountPlatformParaSelectRequest request = new AccountPlatformParaSelectRequest();
		request.setType("1");
		request.setParaKeyList(list);
		new MsgSender().sendDoGet(RequestUrl.GET_PLATFORMPARA, request);

	}
	
	
	/**
	 * First step of the load chain. The name field shows the stored regPhone until the reply
	 * replaces it with the returned name, and that reply then triggers getPlatformPara.
	 */
	private void loadData() {
		phoneNum = getString(R.string.account_contact_phoneNum);
		userId = userInfo.getString("userId", "");
		tv_Name.setText(userInfo.getString("regPhone", ""));

		registerEvent();
		AccountPersonalInfoRequest request = new AccountPersonalInfoRequest();
		request.setUserId(userId);
		new MsgSender().sendDoGet(RequestUrl.ACCOUNT_PERSONALINFO_GET, request);
	}

	private void initView(View pView) {
		mTvTitle=(TextView)pView.findViewById(R.id.header_include_tv_title);
		mTvTitle.setText("账户");
		head = (RelativeLayout) pView.findViewById(R.id.account_fragment_head);
		head_photo = (ImageView) pView.findViewById(R.id.account_fragment_iv_image_head_photo);
		
		tv_Name = (TextView) pView.findViewById(R.id.account_fragment_tv_regPhone);
		tv_Eva = (TextView) pView.findViewById(R.id.account_evaluation);
		tv_order = (TextView) pView.findViewById(R.id.account_order);
		tv_sign = (TextView) pView.findViewById(R.id.account_sign);
		tv_residue = (TextView) pView.findViewById(R.id.account_fragment_tv_residue);
		btn_residue = (Button) pView.findViewById(R.id.account_fragment_btn_residue);
		btn_collect = (Button) pView.findViewById(R.id.account_fragment_btn_collect);
		btn_setting_service = (Button) pView.findViewById(R.id.account_fragment_btn_setting_service);
		btn_setting = (Button) pView.findViewById(R.id.account_fragment_btn_setting);
		btn_update = (Button) pView.findViewById(R.id.account_fragment_btn_update);
		btn_about = (Button) pView.findViewById(R.id.account_fragment_btn_about);
		btn_change = (Button) pView.findViewById(R.id.account_fragment_btn_change);
		statment = (Button) pView.findViewById(R.id.account_fragment_btn_statement);
		btn_contact = (Button) pView.findViewById(R.id.account_fragment_btn_contact);
		question_template = (Button) pView.findViewById(R.id.account_fragment_btn_question_template);
		btn_score = (Button) pView.findViewById(R.id.account_fragment_btn_score);
		btn_advise = (Button) pView.findViewById(R.id.account_fragment_btn_advise);
		btn_help = (Button) pView.findViewById(R.id.account_fragment_setting_help);
		user_manual = (Button) pView.findViewById(R.id.account_fragment_user_manual);

		head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPersonalInfo();
			}
		});
		btn_residue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				residue();
			}
		});
		btn_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				collect();
			}
		});
		btn_setting_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setting_service();
			}
		});
		btn_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setting();
			}
		});
		btn_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				update();
			}
		});
		btn_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				about();
			}
		});
		btn_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logout();
			}
		});
		statment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				statement();
			}
		});
		btn_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contact();
			}
		});
		btn_score.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try { 
					// Opens the app's own store listing through the market: scheme; when no app
					// handles that URI, startActivity throws and the catch shows a toast instead.
					Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());  
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                	startActivity(intent);  
		        } catch (Exception e) { // 打开应用商城失败  
		        	ToastUtil.showShort(getActivity(), R.string.account_setting_activity_grade_nomarket);
		            e.printStackTrace(); 
		        } 
			}
		});
	    btn_advise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AccountAdviseActivity.class));
			}
		});
	    btn_help.setOnClickListener(new View.OnClickListener(){
	    	@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AccountSettingHelp.class));
			}
	    });
	    question_template.setOnClickListener(new View.OnClickListener(){
	    	@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), QuestionTemplateActivity.class));
			}
	    });
	    
	    user_manual.setOnClickListener(new View.OnClickListener(){
	    	@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AccountUserManual.class));
			}
	    });
	}

	private void showPersonalInfo() {
		startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
	}

	/**
	 * 余额
	 */
	private void residue() {
		// A missing status yields null, which matches neither constant and goes straight to
		// ResidueActivity. For a registered or auditing user, CheckUserStatus logs in again; on
		// approval it stores the new status and clicks btn_residue, so this method runs a second
		// time against the updated status.
		String status = userInfo.getString("status", null);
		if (Consts.USER_STATUS_REGISTER.equals(status) || Consts.USER_STATUS_AUDITING.equals(status)) {// 检查当前所在状态
			CheckUserStatus task = new CheckUserStatus(getActivity(), btn_residue);
			task.execute();
		} else {
			startActivity(new Intent(getActivity(), ResidueActivity.class));
		}

	}

	/**
	 * 收藏
	 */
	private void collect() {
		startActivity(new Intent(getActivity(), CollectActivity.class));
	}

	/**
	 * 设置服务
	 */
	private void setting_service() {
		// Same gate as residue(): after approval the button passed to CheckUserStatus is clicked
		// again, which re-enters this method.
		String status = userInfo.getString("status", null);
		if (Consts.USER_STATUS_REGISTER.equals(status) || Consts.USER_STATUS_AUDITING.equals(status)) {// 检查当前所在状态
			CheckUserStatus task = new CheckUserStatus(getActivity(), btn_setting_service);
			task.execute();
		} else {
			startActivity(new Intent(getActivity(), SettingServiceActivity.class));
		}

	}

	/**
	 * 声明
	 */
	private void statement() {
		startActivity(new Intent(getActivity(), AccountRegisterProvisionActivity.class));
	}

	/**
	 * 设置
	 */
	private void setting() {
		// onActivityResult does not handle request code 0, so returning from settings does not
		// reload the page.
		startActivityForResult(new Intent(getActivity(), SettingActivity.class), 0);
	}

	/**
	 * 联系客服
	 */
	private void contact() {
		// Confirming dials phoneNum, and the cancel listener does nothing; the dialog closes on
		// either button.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage("联系客服").setNeutralButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				callPhone();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		builder.show();
	}

	private void callPhone() {
		// ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
		// CALL_PHONE permission.
		Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
		startActivity(phoneIntent);
	}

	/**
	 * 更新
	 */
	private void update() {
		// Sends the installed version code with user type "1"; loadFinished then shows either an
		// update dialog or an up-to-date notice.
		registerEvent();
		AccountUpdateAppRequest requestMsg = new AccountUpdateAppRequest();
		requestMsg.setUserType("1");
		requestMsg.setVersionCode(String.valueOf(VersionUtil.getVersionCode(getActivity())));
		new MsgSender().sendDoGet(RequestUrl.ACCOUNT_UPDATE, requestMsg);
	}

	/**
	 * 关于
	 */
	private void about() {
		startActivity(new Intent(getActivity(), SettingAboutActivity.class));
	}

	/**
	 * 变更注册手机号
	 */
	private void logout() {
		// Clears the login flag, user id and password before opening LoginActivity with request
		// code 1; commit writes at once, so the login screen reads the cleared values.
		userInfo.edit().putBoolean("isLogin", false).putString("userId", "").putString("passwd", "").commit();
		startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		// Every reply first dismisses the loading indicator and unregisters, whatever its type;
		// mType is the request URL the reply belongs to.
		dismissLoading();
		unregisterEvent();
		if (RequestUrl.ACCOUNT_UPDATE.equals(mType)) {
			AccountUpdateAppResponse responseMsg = JsonUtils.fromJson(mResult, AccountUpdateAppResponse.class);
			String code = responseMsg.getReturnCode();
			// Return code "0" shows UpdateDialog with the returned message; any other code shows
			// the already-latest notice.
			if ("0".equals(code)) {
				UpdateDialog dialog = new UpdateDialog(getActivity(), responseMsg.getReturnMsg(), Consts.UPDATEPAGETYPE_ACCOUNT);
				dialog.createUpdate();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage("\n您的版本已是最新版\n").setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				builder.show();
			}
		} else if (RequestUrl.GET_PLATFORMPARA.equals(mType)) {
			AccountPlatformParaSelectResponse res = JsonUtils.fromJson(mResult, AccountPlatformParaSelectResponse.class);
			// The reply's message is kept in the inherited msg field; parameters are stored only
			// on code "0", and a failure shows no toast.
			msg = res.getMsg();
			if ("0".equals(res.getReturnCode())) {
				saveDataToDB(res.getPlatformParaList());
			}
		} else if (RequestUrl.ACCOUNT_PERSONALINFO_GET.equals(mType)) {
			Log.i("acct", "个人信息======="+mResult);
			AccountPersonalInfoResponse res = JsonUtils.fromJson(mResult, AccountPersonalInfoResponse.class);
			msg = res.getMsg();
			// Code "0" fills the page; otherwise the server's message is shown as a toast. The
			// platform-parameter request follows in both cases.
			if ("0".equals(res.getCode())) {
				showData(res);
			} else {
				ToastUtil.showShort(getActivity(), msg);
			}
			// 一次只等一个回复：个人信息之后再取平台参数
			getPlatformPara();
		}
	}
	
	private void showData(AccountPersonalInfoResponse res) {
		tv_Name.setText(res.getName());
		// The score is turned into a string and put into the account_fragment_score_num format
		// string.
		tv_residue.setText(String.format(getString(R.string.account_fragment_score_num), String.valueOf(res.getScore())));
		tv_sign.setText(res.getWelCome());
		tv_Eva.setText("评价："+res.getEvaluation());
		tv_order.setText("30日内订单量："+res.getQuestionsInMonth());
		// 头像
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageLoadingListener animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
		DisplayImageOptions options = UniversalimageloaderCommon.optionsForRoundedBitmap;
		
		// The photo URL is IMAGE_URL followed by the returned selfPic path, drawn with the shared
		// rounded-bitmap options and the first-display listener.
		imageLoader.displayImage(RequestUrl.IMAGE_URL + res.getSelfPic(), head_photo, options, animateFirstListener);
	}
	
	/**
	 * Upserts each parameter into the local collocation table, using paraKey as the uuid; an empty
	 * list writes nothing.
	 */
	private void saveDataToDB(List<AccountPlatformParaSelectResponse.PlatformParaList> platformParaList) {
		CollocationDao collocationDao = new CollocationDao(getActivity());
		for (AccountPlatformParaSelectResponse.PlatformParaList para : platformParaList) {
			Collocation c = new Collocation();
			c.setUuid(para.getParaKey());
			c.setParaValue(para.getPareValue());
			c.setDescription(para.getDescription());
			// Failures are caught per item, so a bad row is logged and the loop goes on to the
			// next parameter.
			try {
				// find decides between update and save, so a key that is already stored is
				// overwritten, not duplicated.
				Collocation coll = collocationDao.find(para.getParaKey());
				if (coll != null) {
					collocationDao.update(c);
				} else {
					collocationDao.save(c);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
		// Clears the listener's static displayedImages collection when the fragment is destroyed,
		// so its entries are not carried into the next instance.
		UniversalimageloaderCommon.AnimateFirstDisplayListener.displayedImages.clear();
	} 
}
