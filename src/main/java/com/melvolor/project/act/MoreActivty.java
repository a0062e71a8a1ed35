/*
 * Offers two actions: logging out, shown only when LoginHelper reports a login, and opening
 * SplashActivity with flag 1 for the guide. The logout button posts a request, and only its
 * success clears the login through onLogout and finishes with RESULT_OK.
 */
package com.melvolor.project.act;

import android.content.Intent;
import android.view.View;

import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.project.util.Constants;
import com.melvolor.project.util.LoginHelper;

import java.util.HashMap;

/**
 * More: log out (shown when logged in; closes with RESULT_OK) and the guide.
 */
public class MoreActivty extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_more);
        actionBar.setTitle("更多");
        actionBar.setDisplayHomeAsUpEnabled(true);
        View logout = findViewById(R.id.more_logout);
        // Visibility is set once, when the screen is created, and is not refreshed afterwards.
        logout.setVisibility(LoginHelper.isLogin(this) ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local logout happens only in onRequstSuccess, after the server replies.
                httpPost("logout", Constants.URL_LOGOUT, new HashMap<String, String>());
            }
        });
        findViewById(R.id.more_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MoreActivty.this, SplashActivity.class);
                in.putExtra("flag", 1);
                startActivity(in);
            }
        });
    }

    @Override
    public void onRequstSuccess(String key, String result) {
        if ("logout".equals(key)) {
            onLogout();
            setResult(RESULT_OK);
            finish();
        }
    }
}
