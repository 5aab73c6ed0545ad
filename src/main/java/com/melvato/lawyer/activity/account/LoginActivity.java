/*
 * Signs the user in with a phone number and password and keeps the result in the shared userInfo
 * preferences. On start it fills in the last phone number stored there. login validates the input,
 * posts the request with the push user and channel ids, and clears the stored user id and login
 * flag until the server answers. loadFinished reads the returned status code: an approved account
 * is saved as logged in, an account under audit or only registered is saved as not logged in, and
 * either way the screen returns RESULT_OK. An unapproved account opens the audit info screen.
 */
package com.melvato.lawyer.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.CheckUtil;
import com.melvato.lawyer.common.util.ExitAppUtil;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountLoginRequest;
import com.melvato.lawyer.msghander.message.account.AccountLoginResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;

/**
 * 登录 界面
 */
public class LoginActivity extends BaseActivity {
    /**
     * 核心对象
     */
    private Button btn_register;
    private Button btn_login;
    private TextView find_pass;
    private EditText edit_username;
    private EditText edit_password;
    /**
     * Editor on userInfo, created in initData and written both when login is sent and when it
     * answers.
     */
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login_activity);

        // initView must run before loadData, which writes into the phone field it finds.
        initData();
        initView(savedInstanceState);
        loadData();
    }

    private void loadData() {
        // Prefills only a non-empty stored number and moves focus to the password.
        String regPhone = userInfo.getString("regPhone", null);
        if (regPhone != null && !"".equals(regPhone)) {
            edit_username.setText(regPhone);
            edit_password.requestFocus();
        }
    }

    private void initData() {

        edit = userInfo.edit();
    }

    private void initView(Bundle savedInstanceState) {
        //注册按钮
        btn_register = (Button) findViewById(R.id.login_activity_btn_register);
        btn_register.setText("注册");
        // Alpha 100 out of 255 dims the register button's background.
        btn_register.getBackground().setAlpha(100);//设置按钮背景的灰度原来为255
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        //用户名
        edit_username = (EditText) findViewById(R.id.login_activity_et_username);
        //密码
        edit_password = (EditText) findViewById(R.id.login_activity_et_password);
        //忘记密码
        find_pass = (TextView) findViewById(R.id.login_activity_btn_find);
        find_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPass();
            }
        });
        //登录按钮
        btn_login = (Button) findViewById(R.id.login_activity_btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * 登录操作
     */
    private void login() {
        String regPhone = edit_username.getText().toString().trim();
        String password = edit_password.getText().toString().trim();

        //非空判断
        if (regPhone.length() > 0 && password.length() > 0) {
            //判断正确性
            if (!CheckUtil.isPhoneNum(regPhone)) {
                ToastUtil.showShort(this, "手机号错误");
            } else if (password.length() < 6) {
                ToastUtil.showShort(this, "密码至少6位");
            } else {
                registerEvent();

                AccountLoginRequest request = new AccountLoginRequest();
                request.setRegPhone(regPhone);
                request.setPasswd(password);
                // Sends the push user and channel ids held by MsgSender along with the login.
                request.setPushUserid(MsgSender.getUserId());
                request.setPushChannelid(MsgSender.getChannelId());
                // Login is posted, while the other account screens send GET requests.
                new MsgSender().sendDoPost(RequestUrl.ACCOUNT_LOGIN_ADD, request);

                //保存登录信息（密码在服务器确认后才保存）
                edit.putString("regPhone", regPhone).putString("userId", "")
                    .putBoolean("isLogin", false).commit();
            }
        } else {
            ToastUtil.showShort(this, "手机号或密码不能为空");
        }

    }

    /**
     * 请求完成
     *
     * @param mType
     * @param mResult
     */
    @Override
    protected void loadFinished(String mType, String mResult) {
        // Runs before parsing so that the loading state and registration end even when parsing
        // fails.
        dismissLoading();
        unregisterEvent();
        try {
            AccountLoginResponse res = JsonUtils.fromJson(mResult, AccountLoginResponse.class);
            msg = res.getMsg();

            String code = res.getCode();
            // Approved accounts are stored with isLogin true together with user id, status and the
            // typed password.
            if (Consts.USER_STATUS_APPROVAL.equals(code)) {
                edit.putString("userId", res.getUserId()).putString("status", code).putBoolean("isLogin", true)
                    .putString("passwd", edit_password.getText().toString().trim()).commit();

                setResult(RESULT_OK);
                finish();
            } else if (Consts.USER_STATUS_AUDITING.equals(code) || Consts.USER_STATUS_REGISTER.equals(code)) {
                edit.putString("userId", res.getUserId()).putString("status", code).putBoolean("isLogin", false)
                    .putString("passwd", edit_password.getText().toString().trim()).commit();

                setResult(RESULT_OK);
                finish();
            } else if (Consts.USER_STATUS_UNAPPROVED.equals(code)) {
                // Unapproved accounts open the audit info screen while this screen stays open.
                Intent intent = new Intent(this, AuditingInfoActivity.class);
                intent.putExtra("userId", res.getUserId());
                startActivity(intent);
            } else {
                ToastUtil.showShort(this, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg = e.getMessage();
            ToastUtil.showShort(this, msg);
        }
    }

    /**
     * 注册
     */
    private void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * 忘记密码
     */
    private void forgetPass() {

        startActivity(new Intent(this, ForgetPassActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and passed to ExitAppUtil.exit instead of simply closing this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitAppUtil.exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
