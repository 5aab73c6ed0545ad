/*
 * Static notice screen built in code: a vertical layout holds the shared header and a text
 * message, and the header's back button closes the screen.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;

/**
 * 审核未通过 界面（登录返回 "3"）
 */
public class AuditingInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Passing layout as the parent attaches the header to it, so its views can be found with
        // findViewById after setContentView.
        getLayoutInflater().inflate(R.layout.header_include, layout);
        TextView tip = new TextView(this);
        // These padding values are raw pixels, not dp.
        tip.setPadding(30, 30, 30, 30);
        tip.setText("您的注册资料审核未通过，请联系客服或修改资料后重新提交审核。");
        layout.addView(tip);
        setContentView(layout);

        ((TextView) findViewById(R.id.header_include_tv_title)).setText("审核信息");
        ImageButton button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
        button_back.setVisibility(View.VISIBLE);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
