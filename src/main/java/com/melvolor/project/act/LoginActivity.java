/*
 * Runs a two-step phone login: one button posts the phone number to request a code, and the other
 * posts the phone and code to log in. Responses come back by key through onRequstSuccess. A login
 * response is parsed, saved through LoginHelper, followed by synCookie, announced on EventBus as
 * LoginStateChanged(true), and then the screen closes.
 */
package com.melvolor.project.act;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.platform.view.CleanEditText;
import com.melvolor.project.bean.LoginResultBean;
import com.melvolor.project.event.LoginStateChanged;
import com.melvolor.project.util.Constants;
import com.melvolor.project.util.LoginHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Phone login: the server sends a verification code to the phone, the code logs the user in.
 */
public class LoginActivity extends BaseActivity {

    private CleanEditText phoneText;
    private CleanEditText codeText;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        actionBar.setTitle("登录");
        actionBar.setDisplayHomeAsUpEnabled(true);
        phoneText = (CleanEditText) findViewById(R.id.login_phone);
        codeText = (CleanEditText) findViewById(R.id.login_code);

        findViewById(R.id.login_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The fields are read when a button is tapped, not when the screen opens.
                params.put("phone", phoneText.getText().toString());
                httpPost("get_code", Constants.URL_GET_VERIFY_CODE, params);
            }
        });
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("phone", phoneText.getText().toString());
                params.put("code", codeText.getText().toString());
                httpPost("login", Constants.URL_LOGIN, params);
            }
        });
    }

    @Override
    public void onRequstSuccess(String key, String result) {
        if ("get_code".equals(key)) {
            // Only confirms the request; the user types the received code into codeText.
            showTipsDialog("验证码已发送");
        } else if ("login".equals(key)) {
            LoginResultBean user = JSON.parseObject(result, LoginResultBean.class);
            // The state is saved before synCookie and the event, so anything reacting to
            // LoginStateChanged can already read it.
            LoginHelper.saveLoginState(this, user);
            LoginHelper.synCookie(this);
            EventBus.getDefault().post(new LoginStateChanged(true));
            finish();
        }
    }
}
