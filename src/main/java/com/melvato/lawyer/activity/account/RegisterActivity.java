/*
 * Registration form. loadData registers for events and fetches the law-type list, and the
 * registration lasts until the screen is destroyed, so loadFinished handles three replies told
 * apart by request address. The law-type list fills the grid, the phone check either keeps the
 * code countdown running or resets it, and a successful registration stores the phone for the
 * login screen and closes. Photos are picked and uploaded through ProfileInputs, with results
 * arriving via onActivityResult. register validates the fields in screen order and posts the
 * request only when every check passes.
 */
package com.melvato.lawyer.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.melvato.lawyer.msghander.message.account.AccountRegisterCheckPhoneRequest;
import com.melvato.lawyer.msghander.message.account.AccountRegisterCheckPhoneResponse;
import com.melvato.lawyer.msghander.message.account.AccountRegisterRequest;
import com.melvato.lawyer.msghander.message.account.AccountRegisterResponse;
import com.melvato.lawyer.pub.ConstsDesc;
import com.melvato.lawyer.pub.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册 界面
 */
public class RegisterActivity extends BaseActivity {
    /**
     * 核心对象；两个图片控件的 tag 存上传后服务器上的路径
     */
    private ImageView iv_head_photo;
    private EditText edit_name;
    private EditText edit_regphone;
    private EditText edit_code;
    private Button btn_getcode;
    private EditText edit_passwd;
    private EditText edit_passwdcon;
    private TextView tv_age;
    private GridView gv_lawyertype;
    /**
     * Null until the law-type list arrives; until then register sees no law type chosen.
     */
    private LawTypeGridAdapter lawTypeAdapter;
    private TextView tv_worklength;
    private EditText edit_lawyer_cert;
    private EditText edit_company;
    private EditText edit_company_address;
    private TextView tv_address;
    private ImageView iv_certificate_photo;
    /**
     * 验证码时长
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_activity);
        initView();
        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.header_include_tv_title)).setText(R.string.register);
        ImageButton button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
        button_back.setVisibility(View.VISIBLE);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //服务条款
        TextView provision = (TextView) findViewById(R.id.header_include_tv_title_right);
        // The right-hand header label opens the terms screen.
        provision.setText(R.string.account_provision_title);
        provision.setVisibility(View.VISIBLE);
        provision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, AccountRegisterProvisionActivity.class));
            }
        });

        iv_head_photo = (ImageView) findViewById(R.id.register_activity_iv_head_photo);
        iv_certificate_photo = (ImageView) findViewById(R.id.register_activity_iv_certificate_photo);
        ProfileInputs.pickPhotos(this, iv_head_photo, iv_certificate_photo);

        edit_name = (EditText) findViewById(R.id.register_activity_et_name);
        edit_regphone = (EditText) findViewById(R.id.register_activity_et_regphone);
        edit_code = (EditText) findViewById(R.id.register_prove_et_code);
        // 60000 ms in 1000 ms steps, so the code button stays locked for about a minute between
        // requests.
        time = new TimeCount(60000, 1000);
        btn_getcode = (Button) findViewById(R.id.register_prove_btn_getcode);
        btn_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        edit_passwd = (EditText) findViewById(R.id.register_activity_et_passwd);
        edit_passwdcon = (EditText) findViewById(R.id.register_activity_et_passwdcon);

        // Shared by the birth and work-length fields; the clicked view itself receives the date,
        // so one listener serves both.
        View.OnClickListener dateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileInputs.setDate(RegisterActivity.this, (TextView) v);
            }
        };
        tv_age = (TextView) findViewById(R.id.register_activity_tv_age);
        tv_age.setOnClickListener(dateListener);
        gv_lawyertype = (GridView) findViewById(R.id.register_activity_gv_lawyertype);
        tv_worklength = (TextView) findViewById(R.id.register_activity_tv_worklength);
        tv_worklength.setOnClickListener(dateListener);

        edit_lawyer_cert = (EditText) findViewById(R.id.register_activity_et_lawyer_cert);
        edit_company = (EditText) findViewById(R.id.register_activity_et_company);
        edit_company_address = (EditText) findViewById(R.id.register_activity_et_company_address);
        //执业地区
        tv_address = (TextView) findViewById(R.id.register_activity_tv_address);
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RegPerSelCityAlertDialog(RegisterActivity.this, tv_address).createAddress();
            }
        });

        findViewById(R.id.register_activity_btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * 加载法律专长列表（无参数）
     */
    private void loadData() {
        // registerEvent checks isRegistered first, so the later calls in getCode and register add
        // nothing while this registration is active.
        registerEvent();
        new MsgSender().sendDoGet(RequestUrl.GET_LAWTYPELIST, new Object());
    }

    /**
     * 获取验证码：服务器先检测手机号是否可注册
     */
    private void getCode() {
        String str_regPhone = edit_regphone.getText().toString().trim();
        // An invalid number only shows a toast: no timer starts and nothing is sent.
        if (CheckUtil.isPhoneNum(str_regPhone)) {
            // Started before the server answers so the button locks at once; loadFinished resets
            // it if the number is rejected.
            time.start();

            registerEvent();
            AccountRegisterCheckPhoneRequest request = new AccountRegisterCheckPhoneRequest();
            request.setRegPhone(str_regPhone);
            request.setUserType("1");
            new MsgSender().sendDoGet(RequestUrl.ACCOUNT_REGISTER_CHECKPHONE, request);
        } else {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_REGPHONE);
        }
    }

    /**
     * 注册：按界面顺序检查，第一个不通过的给出提示
     */
    private void register() {
        // All text is trimmed, so entries made only of whitespace count as blank.
        String str_name = edit_name.getText().toString().trim();
        String str_regPhone = edit_regphone.getText().toString().trim();
        String str_code = edit_code.getText().toString().trim();
        String str_passwd = edit_passwd.getText().toString().trim();
        String str_passwdcon = edit_passwdcon.getText().toString().trim();
        // tv_age holds the date from the date dialog and is sent as birth.
        String str_age = tv_age.getText().toString().trim();
        // Empty when nothing is ticked or the list has not loaded yet.
        String str_lawType = ProfileInputs.checkedLawTypes(lawTypeAdapter);
        String str_worklength = tv_worklength.getText().toString().trim();
        String str_lawyerCert = edit_lawyer_cert.getText().toString().trim();
        String str_company = edit_company.getText().toString().trim();
        String str_companyAddress = edit_company_address.getText().toString().trim();
        String str_address = tv_address.getText().toString().trim();

        // A null tag means no photo has been uploaded successfully yet.
        if (iv_head_photo.getTag() == null) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_SELFPATH);
        } else if (!CheckUtil.isNotNull(str_name)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_NAME);
        } else if (!CheckUtil.isPhoneNum(str_regPhone)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_REGPHONE);
        } else if (!CheckUtil.isNotNull(str_code)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERPROVECODEACTIVITY_VALIDATECODE);
        } else if (str_passwd.length() < 6 || str_passwd.length() > 32) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_PASSWORD);
        } else if (!str_passwd.equals(str_passwdcon)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_PASSWORDCON);
        } else if (!CheckUtil.isNotNull(str_age)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_AGE);
        } else if (str_lawType.length() == 0) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_LAWTYPE);
        } else if (!CheckUtil.isNotNull(str_worklength)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_WORKLENGTH);
        } else if (!CheckUtil.isNotNull(str_lawyerCert)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_LAWYERCERT);
        } else if (!CheckUtil.isNotNull(str_company)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_COMPANY);
        } else if (!CheckUtil.isNotNull(str_companyAddress)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_COMPANY_ADDRESS);
        } else if (!CheckUtil.isNotNull(str_address)) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_ADDRESSID);
        } else if (iv_certificate_photo.getTag() == null) {
            ToastUtil.showShort(this, ConstsDesc.REGISTERACTIVITY_PICCERTIFICATE);
        } else {
            AccountRegisterRequest request = new AccountRegisterRequest();
            // The tags are cast to String; the null checks above make sure both photo paths are
            // present.
            request.setSelfPath((String) iv_head_photo.getTag());
            request.setName(str_name);
            request.setRegPhone(str_regPhone);
            request.setValidateCode(str_code);
            request.setPasswd(str_passwd);
            request.setBirth(str_age);
            request.setLawyerTypeId(str_lawType);
            request.setWorkLength(str_worklength);
            request.setLawyerCert(str_lawyerCert);
            request.setFirmName(str_company);
            request.setAddress(str_companyAddress);
            request.setGiInfo(str_address);
            request.setPicCertificate((String) iv_certificate_photo.getTag());
            request.setUserType("1");
            // The push ids come from MsgSender's static getters and are sent along with the
            // registration.
            request.setPushUserid(MsgSender.getUserId());
            request.setPushChannelid(MsgSender.getChannelId());

            registerEvent();
            new MsgSender().sendDoPost(RequestUrl.ACCOUNT_REGISTER_ADD, request);
        }
    }


    /**
     * 请求完成；事件在界面关闭前一直注册，按地址区分
     */
    @Override
    protected void loadFinished(String mType, String mResult) {
        if (RequestUrl.GET_LAWTYPELIST.equals(mType)) {
            AccountLawTypeListResponse res = JsonUtils.fromJson(mResult, AccountLawTypeListResponse.class);
            // A reply other than "0" shows its message and leaves the grid empty, so no law type
            // can be chosen.
            if ("0".equals(res.getReturnCode())) {
                List<LawTypeItem> items = new ArrayList<LawTypeItem>();
                for (AccountLawTypeListResponse.LawTypeList type : res.getLawTypeList()) {
                    items.add(new LawTypeItem(type.getCode(), type.getName(), false));
                }
                // Passing null for the preselected codes starts the grid with nothing checked.
                lawTypeAdapter = new LawTypeGridAdapter(this, items, null, gv_lawyertype);
                gv_lawyertype.setAdapter(lawTypeAdapter);
            } else {
                ToastUtil.showShort(this, res.getMsg());
            }
        } else if (RequestUrl.ACCOUNT_REGISTER_CHECKPHONE.equals(mType)) {
            AccountRegisterCheckPhoneResponse res = JsonUtils.fromJson(mResult, AccountRegisterCheckPhoneResponse.class);
            // The server message is shown whether or not the number is accepted.
            ToastUtil.showShort(this, res.getMsg());
            if (!"0".equals(res.getReturnCode())) {
                // cancel() does not run onFinish, so it is called directly to unlock the button
                // and restore its label at once.
                time.cancel();
                time.onFinish();
            }
        } else if (RequestUrl.ACCOUNT_REGISTER_ADD.equals(mType)) {
            AccountRegisterResponse res = JsonUtils.fromJson(mResult, AccountRegisterResponse.class);
            ToastUtil.showShort(this, res.getMsg());
            // On any other code the form stays open for another try; on "0", commit() writes
            // synchronously, so the phone is in the "loginInfo" file before finish().
            if ("0".equals(res.getReturnCode())) {
                //登录界面带出注册的手机号
                userInfo.edit().putString("regPhone", edit_regphone.getText().toString().trim()).commit();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes photo picks on so the chosen image is uploaded and its path stored in the view's
        // tag.
        ProfileInputs.upload(this, requestCode, resultCode, data, iv_head_photo, iv_certificate_photo);
    }

    @Override
    protected void onDestroy() {
        // 离开界面时停止倒计时
        time.cancel();
        super.onDestroy();
    }

    /**
     * An inner class rather than a static one so its callbacks can reach btn_getcode; onTick locks
     * the button and onFinish unlocks it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {// 构造方法
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Runs when the minute ends, or when loadFinished calls it after a rejected number.
            btn_getcode.setClickable(true);
            btn_getcode.setText(getString(R.string.register_prove_btn_getcode));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_getcode.setClickable(false);
            // Seconds are the remaining time divided as whole numbers, e.g. 42500 ms shows 42.
            btn_getcode.setText(ConstsDesc.REGISTERPROVECODEACTIVITY_CODE + millisUntilFinished / 1000 + "秒");
        }
    }
}
