/*
 * Runs the first step of resetting a password: the user enters a phone number, asks for a
 * verification code, and then submits the number and code together. Asking for a code starts a
 * 60-second countdown that locks the code button and shows the seconds left on it. Both requests
 * go out through MsgSender after registerEvent. loadFinished tells the two answers apart by
 * request URL: it shows the server message for either one, and closes the screen only when the
 * submit answer has return code "0".
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.CheckUtil;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountPasswordGetCodeRequest;
import com.melvato.lawyer.msghander.message.account.AccountPasswordRequest;
import com.melvato.lawyer.msghander.message.account.AccountPasswordResponse;
import com.melvato.lawyer.msghander.message.account.AccountRegisterResponse;
import com.melvato.lawyer.pub.JsonUtils;

/**
 * 忘记密码
 *
 */
public class ForgetPassActivity extends BaseActivity {

    /**
     * Phone number field, read by both getCode and subInfo.
     */
    private EditText edit_username;
    private EditText edit_code;
    private Button btn_getcode;
    private Button btn_sub;
    private ImageButton button_back;

    private TextView mTvTitle;
    /**
     * 验证码时长
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_forgetpass_activity);
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.header_include_tv_title);
        mTvTitle.setText(getString(R.string.account_forgetpass_title));
        button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
        button_back.setVisibility(View.VISIBLE);//设置后退这个按钮
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_username = (EditText) findViewById(R.id.account_forgetpass_activity_et_username);
        edit_code = (EditText) findViewById(R.id.account_forgetpass_activity_et_code);

        // Sixty seconds in total with a tick every 1000 ms, so the label counts down once per
        // second.
        time = new TimeCount(60000, 1000);
        btn_getcode = (Button) findViewById(R.id.account_forgetpass_activity_btn_getcode);
        btn_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        btn_sub = (Button) findViewById(R.id.account_forgetpass_activity_btn_sub);
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subInfo();
            }
        });
    }

    private void subInfo() {
        String str_regPhone = edit_username.getText().toString().trim();
        String str_proveCode = edit_code.getText().toString().trim();

        // The phone number is checked before the code, so with both wrong only the phone number
        // message appears.
        if (!CheckUtil.isPhoneNum(str_regPhone)) {
            ToastUtil.showShort(this, "请输入正确手机号");
        } else if (!CheckUtil.isNotNull(str_proveCode)) {
            ToastUtil.showShort(this, "请输入验证码");
        }else {
            AccountPasswordRequest request = new AccountPasswordRequest();
            request.setType(1);//第一步验证手机号码及验证码，第二步重置密码
            request.setRegPhone(str_regPhone);
            request.setValidateCode(str_proveCode);

            // Registered just before sending so that the reply reaches loadFinished.
            registerEvent();
            new MsgSender().sendDoGet(RequestUrl.PASSWORDSET, request);
        }
    }

    @Override
    protected void loadFinished(String mType, String mResult) {
        // Runs for either request type before the URL decides how the reply is read.
        dismissLoading();
        unregisterEvent();

        // A code request reply is only shown as a toast; it does not stop the countdown.
        if (RequestUrl.CHECKPHONETOSETPS.equals(mType)) {
            AccountRegisterResponse res = JsonUtils.fromJson(mResult, AccountRegisterResponse.class);
            ToastUtil.showShort(this, res.getMsg());
        } else if (RequestUrl.PASSWORDSET.equals(mType)) {
            AccountPasswordResponse res = JsonUtils.fromJson(mResult, AccountPasswordResponse.class);
            ToastUtil.showShort(this, res.getMsg());
            // Only a successful verification closes the screen; a failure leaves the fields for
            // another try.
            if ("0".equals(res.getReturnCode())) {
                finish();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Unlike subInfo, this check and the request use the text without trimming.
        if (CheckUtil.isPhoneNum(edit_username.getText().toString())) {
            // The countdown starts before the request is sent, so the button stays locked for the
            // full minute even if the request fails.
            time.start();

            registerEvent();
            AccountPasswordGetCodeRequest request = new AccountPasswordGetCodeRequest();
            request.setRegPhone(edit_username.getText().toString());
            new MsgSender().sendDoGet(RequestUrl.CHECKPHONETOSETPS, request);
        } else {
            ToastUtil.showShort(this, "请输入正确手机号");
        }
    }

    @Override
    protected void onDestroy() {
        // 离开界面时停止倒计时
        time.cancel();
        super.onDestroy();
    }

    /**
     * Drives the code button label, and no other state, while the code is pending.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {// 构造方法
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Unlocks the button and puts back its original label once the minute ends.
            btn_getcode.setClickable(true);
            btn_getcode.setText(getString(R.string.register_prove_btn_getcode));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            btn_getcode.setClickable(false);
            // Whole seconds left, e.g. 59500 ms shows 59.
            btn_getcode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
        }
    }
}
