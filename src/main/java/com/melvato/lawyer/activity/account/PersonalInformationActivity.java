/*
 * Profile screen that loads the user's data, lets selected fields be edited, and saves them back.
 * Requests chain through loadFinished, which stays registered until the screen is destroyed. The
 * profile fetch from onCreate fills the views and then requests the law-type list, whose grid is
 * built with the saved types already checked. The save button validates the form and sends it, and
 * a "0" reply closes the screen. Photo picks and uploads go through ProfileInputs, which leaves
 * the server paths in the image views' tags.
 */
package com.melvato.lawyer.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.account.adapter.LawTypeGridAdapter;
import com.melvato.lawyer.activity.account.adapter.LawTypeItem;
import com.melvato.lawyer.common.util.CheckUtil;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountLawTypeListResponse;
import com.melvato.lawyer.msghander.message.account.AccountPersonalInfoRequest;
import com.melvato.lawyer.msghander.message.account.AccountPersonalInfoResponse;
import com.melvato.lawyer.pub.ConstsDesc;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料：查看、编辑（编辑按钮打开对应项）、保存；标题栏右侧进入修改密码
 */
public class PersonalInformationActivity extends BaseActivity {
	/** 编辑按钮与其打开的输入框 */
	private static final int[][] EDITS = {
			{ R.id.account_personal_btn_phone_edit, R.id.account_personal_tv_phone },
			{ R.id.account_personal_btn_company_edit, R.id.account_personal_tv_company },
			{ R.id.account_personal_btn_company_address_edit, R.id.account_personal_tv_company_address },
			{ R.id.account_personal_btn_company_phone_edit, R.id.account_personal_tv_company_phone },
			{ R.id.account_personal_btn_welcome_edit, R.id.account_personal_tv_welcome },
			{ R.id.account_personal_btn_goodat_edit, R.id.account_personal_tv_goodat },
			{ R.id.account_personal_btn_awardinfo_edit, R.id.account_personal_tv_awardinfo },
			{ R.id.account_personal_btn_education_edit, R.id.account_personal_tv_education },
			{ R.id.account_personal_btn_email_edit, R.id.account_personal_tv_email } };
	/** 职称单选项，依次为 1-4 */
	private static final int[] LEVELS = { R.id.level_one, R.id.level_two, R.id.level_three, R.id.level_four };

	/** 两个图片控件的 tag 存服务器上的路径 */
	private ImageView iv_head_photo;
	private ImageView iv_certificate_photo;
	private TextView tv_worklength;
	private TextView tv_address;
	private RadioGroup rg_level;
	private GridView gv_lawyertype;
	/**
	 * Null until the law-type list arrives; until then saveInfo treats the form as having no law
	 * type chosen.
	 */
	private LawTypeGridAdapter lawTypeAdapter;
	/** 已选的法律专长编号 */
	private String[] lawTypes = new String[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_personal_information_activity);
		// Views are bound before the fetch so that showData can fill them when the reply arrives.
		initView();
		// Stays registered until BaseActivity.onDestroy, so the later law-type and save replies
		// also reach loadFinished.
		registerEvent();
		AccountPersonalInfoRequest request = new AccountPersonalInfoRequest();
		request.setUserId(userInfo.getString("userId", ""));
		new MsgSender().sendDoGet(RequestUrl.ACCOUNT_PERSONALINFO_GET, request);
	}

	private void initView() {
		((TextView) findViewById(R.id.header_include_tv_title)).setText("个人资料");
		ImageButton back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right-hand header label leads to the password change screen.
		TextView updatePass = (TextView) findViewById(R.id.header_include_tv_title_right);
		updatePass.setText(R.string.account_updatepass_title);
		updatePass.setVisibility(View.VISIBLE);
		updatePass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PersonalInformationActivity.this, UpdatePassActivity.class));
			}
		});

		iv_head_photo = (ImageView) findViewById(R.id.account_personal_iv_image_head_photo);
		iv_certificate_photo = (ImageView) findViewById(R.id.account_personal_iv_certificate_photo);
		// Both images open the gallery, and their results come back through onActivityResult to
		// ProfileInputs.upload.
		ProfileInputs.pickPhotos(this, iv_head_photo, iv_certificate_photo);

		// Each EDITS pair is {edit button, field}: the field starts disabled and its button
		// enables and focuses it, e.g. the phone edit button unlocks account_personal_tv_phone.
		for (final int[] edit : EDITS) {
			findViewById(edit[1]).setEnabled(false);
			findViewById(edit[0]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					View field = findViewById(edit[1]);
					field.setEnabled(true);
					field.requestFocus();
				}
			});
		}
		tv_worklength = (TextView) findViewById(R.id.account_personal_tv_worklength);
		findViewById(R.id.account_personal_btn_worklength_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Work length is chosen in a date dialog rather than typed, and is written as
				// yyyy-MM-dd.
				ProfileInputs.setDate(PersonalInformationActivity.this, tv_worklength);
			}
		});
		tv_address = (TextView) findViewById(R.id.account_personal_tv_address);
		findViewById(R.id.account_personal_btn_address_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RegPerSelCityAlertDialog(PersonalInformationActivity.this, tv_address).createAddress();
			}
		});
		rg_level = (RadioGroup) findViewById(R.id.account_personal_rg_level);
		gv_lawyertype = (GridView) findViewById(R.id.account_personal_gv_lawyertype);

		findViewById(R.id.account_personal_info_btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveInfo();
			}
		});
	}

	/**
	 * Trimmed text of a TextView by id; saveInfo reads every value it checks and sends through
	 * this.
	 */
	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	private void setText(int id, String value) {
		((TextView) findViewById(id)).setText(value);
	}

	/**
	 * Copies the fetched profile into the views and keeps the saved law types and photo paths for
	 * the later steps.
	 */
	private void showData(AccountPersonalInfoResponse res) {
		setText(R.id.account_personal_tv_name, res.getName());
		setText(R.id.account_personal_tv_sex, res.getSex());
		// The age field shows the birth value from the response.
		setText(R.id.account_personal_tv_age, res.getBirth());
		setText(R.id.account_personal_tv_lawyer_cert, res.getLawyerCert());
		setText(R.id.account_personal_tv_invitecode, res.getInviteCode());
		setText(R.id.account_personal_tv_phone, res.getPhone());
		setText(R.id.account_personal_tv_worklength, res.getWorkLength());
		setText(R.id.account_personal_tv_address, res.getGiInfo());
		setText(R.id.account_personal_tv_company, res.getLawFirmName());
		setText(R.id.account_personal_tv_company_address, res.getAddress());
		setText(R.id.account_personal_tv_company_phone, res.getFirmPhone());
		setText(R.id.account_personal_tv_welcome, res.getWelCome());
		setText(R.id.account_personal_tv_goodat, res.getGoodAt());
		setText(R.id.account_personal_tv_awardinfo, res.getAwardInfo());
		setText(R.id.account_personal_tv_education, res.getEducation());
		setText(R.id.account_personal_tv_email, res.getEmail());
		// LEVELS[i] stands for level i + 1: a level of "3" checks R.id.level_three, and a value
		// outside 1 to 4 leaves the group unchanged.
		for (int i = 0; i < LEVELS.length; i++) {
			if (String.valueOf(i + 1).equals(res.getLevel()))
				rg_level.check(LEVELS[i]);
		}
		if (res.getLawyerTypeId() != null)
			lawTypes = res.getLawyerTypeId().split(",");
		// The tags hold the paths as fetched; saveInfo sends them back unchanged unless a new
		// upload replaces them.
		iv_head_photo.setTag(res.getSelfPath());
		iv_certificate_photo.setTag(res.getPicCertificate());
		ImageLoader.getInstance().displayImage(RequestUrl.IMAGE_URL + res.getSelfPath(), iv_head_photo,
				UniversalimageloaderCommon.optionsForRoundedBitmap);
		ImageLoader.getInstance().displayImage(RequestUrl.IMAGE_URL + res.getPicCertificate(), iv_certificate_photo,
				UniversalimageloaderCommon.optionsForOblongBitmap);
	}

	/**
	 * 按界面顺序检查，第一个不通过的给出提示
	 */
	private void saveInfo() {
		// Computed before the checks; it is empty when nothing is ticked or when the list has not
		// loaded.
		String lawType = ProfileInputs.checkedLawTypes(lawTypeAdapter);
		// Phone, law type, company name and phone, welcome text, specialty, awards, education and
		// email are checked; tv_worklength, tv_address, company address, level and photos are sent
		// without checks.
		if (!CheckUtil.isPhoneNum(text(R.id.account_personal_tv_phone))) {
			ToastUtil.showShort(this, R.string.personal_phone_error);
		} else if (lawType.length() == 0) {
			ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_LAWTYPE);
		} else if (!CheckUtil.isNotNull(text(R.id.account_personal_tv_company))) {
			ToastUtil.showShort(this, R.string.personal_firmname_error);
		} else if (!CheckUtil.isNotNull(text(R.id.account_personal_tv_company_phone))) {
			ToastUtil.showShort(this, R.string.personal_firmphone_error);
		} else if (!CheckUtil.isNotNull(text(R.id.account_personal_tv_welcome))) {
			ToastUtil.showShort(this, R.string.personal_welcome_error);
		} else if (!CheckUtil.isNotNull(text(R.id.account_personal_tv_goodat))) {
			ToastUtil.showShort(this, R.string.personal_goodat_error);
		} else if (!CheckUtil.isNotNull(text(R.id.account_personal_tv_awardinfo))) {
			ToastUtil.showShort(this, R.string.personal_awardinfo_error);
		} else if (!CheckUtil.isNotNull(text(R.id.account_personal_tv_education))) {
			ToastUtil.showShort(this, R.string.personal_education_error);
		} else if (!CheckUtil.isEmail(text(R.id.account_personal_tv_email))) {
			ToastUtil.showShort(this, R.string.email_error);
		} else {
			AccountPersonalInfoRequest request = new AccountPersonalInfoRequest();
			request.setUserId(userInfo.getString("userId", ""));
			request.setPhone(text(R.id.account_personal_tv_phone));
			request.setWorkLength(text(R.id.account_personal_tv_worklength));
			request.setGiInfo(text(R.id.account_personal_tv_address));
			request.setLawyerTypeId(lawType);
			request.setFirmName(text(R.id.account_personal_tv_company));
			request.setAddress(text(R.id.account_personal_tv_company_address));
			request.setFirmPhone(text(R.id.account_personal_tv_company_phone));
			request.setWelCome(text(R.id.account_personal_tv_welcome));
			request.setGoodAt(text(R.id.account_personal_tv_goodat));
			request.setAwardInfo(text(R.id.account_personal_tv_awardinfo));
			request.setEducation(text(R.id.account_personal_tv_education));
			request.setEmail(text(R.id.account_personal_tv_email));
			// Reverse of the mapping in showData: a checked id at index i sends level i + 1, and
			// with no button checked no level is set.
			for (int i = 0; i < LEVELS.length; i++) {
				if (rg_level.getCheckedRadioButtonId() == LEVELS[i])
					request.setLevel(String.valueOf(i + 1));
			}
			// Casts the tags that showData or ProfileInputs.upload stored.
			request.setSelfPath((String) iv_head_photo.getTag());
			request.setPicCertificate((String) iv_certificate_photo.getTag());
			new MsgSender().sendDoGet(RequestUrl.ACCOUNT_PERSONALINFO_SAVE, request);
		}
	}


	/**
	 * 请求完成；事件在界面关闭前一直注册，按地址区分：个人资料到后再取法律专长表
	 */
	@Override
	protected void loadFinished(String mType, String mResult) {
		// mType is the request address, so each branch matches one of the three requests this
		// screen sends.
		if (RequestUrl.ACCOUNT_PERSONALINFO_GET.equals(mType)) {
			AccountPersonalInfoResponse res = JsonUtils.fromJson(mResult, AccountPersonalInfoResponse.class);
			if ("0".equals(res.getCode())) {
				showData(res);
				// Requested only after the profile arrives, so lawTypes is already filled when the
				// grid is built below.
				new MsgSender().sendDoGet(RequestUrl.GET_LAWTYPELIST, new Object());
			} else {
				ToastUtil.showShort(this, res.getMsg());
			}
		} else if (RequestUrl.GET_LAWTYPELIST.equals(mType)) {
			AccountLawTypeListResponse res = JsonUtils.fromJson(mResult, AccountLawTypeListResponse.class);
			if ("0".equals(res.getReturnCode())) {
				List<LawTypeItem> items = new ArrayList<LawTypeItem>();
				for (AccountLawTypeListResponse.LawTypeList type : res.getLawTypeList()) {
					items.add(new LawTypeItem(type.getCode(), type.getName(), false));
				}
				lawTypeAdapter = new LawTypeGridAdapter(this, items, lawTypes, gv_lawyertype);
				// Marks each saved code as "true" in checkMap, the map that checkedLawTypes reads,
				// so saving without touching the grid sends the same types back.
				for (String code : lawTypes)
					lawTypeAdapter.checkMap.put(code, "true");
				gv_lawyertype.setAdapter(lawTypeAdapter);
			}
		} else if (RequestUrl.ACCOUNT_PERSONALINFO_SAVE.equals(mType)) {
			AccountPersonalInfoResponse res = JsonUtils.fromJson(mResult, AccountPersonalInfoResponse.class);
			ToastUtil.showShort(this, res.getMsg());
			// The server message is shown either way, and a reply other than "0" leaves the form
			// open for correction.
			if ("0".equals(res.getCode())) {
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on; upload itself ignores cancelled picks and results without
		// data.
		ProfileInputs.upload(this, requestCode, resultCode, data, iv_head_photo, iv_certificate_photo);
	}
}
