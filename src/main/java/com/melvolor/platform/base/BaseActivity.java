/*
 * Abstract activity base that sets up each screen and routes network results back to it. onCreate
 * registers with EventBus, locks portrait, records whether a network is up, builds the HttpUtil
 * and only then calls initView, so subclasses can start requests from there. httpGet and httpPost
 * check the isNetAvilabel flag and report onNetworkFailed instead of sending when it is false.
 * onEventMainThread keeps that flag current and, on a switch from offline to online, calls
 * onNetworkConnected, which also notifies every BaseFragment. onDestroy cancels requests,
 * dismisses the error dialog and unregisters from EventBus.
 */
package com.melvolor.platform.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvolor.platform.R;
import com.melvolor.platform.net.EDXHttpResponseHandler;
import com.melvolor.platform.net.HttpUtil;
import com.melvolor.platform.net.NetWorkResponse;
import com.melvolor.platform.net.NetworkChangedEnvent;
import com.melvolor.platform.util.LogUtil;
import com.melvolor.platform.view.CustomTipsDialog;
import com.melvolor.project.act.LoginActivity;
import com.melvolor.project.event.LoginStateChanged;
import com.melvolor.project.util.LoginHelper;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends ActionBarActivity implements NetWorkResponse
{
    protected ActionBar              actionBar;
    private   HttpUtil               httpUtil;
    private   CustomTipsDialog       mNetErrorDialog;
    /**
     * Starts true, is overwritten from isHasNet in onCreate, and afterwards changes only in
     * onEventMainThread.
     */
    private   boolean isNetAvilabel = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive NetworkChangedEnvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").start(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The theme must provide an action bar, since the result is used below with no null check.
        actionBar = getSupportActionBar();
        actionBar.setElevation(0);        //隐藏阴影
        isNetAvilabel = isHasNet();
        httpUtil = new HttpUtil(this);
        // Runs last so subclass setup can already use httpUtil and the network flag.
        initView();
    }

    protected abstract void initView();

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start and end are keyed by the simple class name, so each subclass is tracked as
        // its own page.
        TCAgent.onPageStart(this,this.getClass().getSimpleName());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        TCAgent.onPageEnd(this,this.getClass().getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The action bar home button takes the same path as the hardware back key.
                onBackKeyDown();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * The handler gets the tag and this activity as its NetWorkResponse, so results come back to
     * the callbacks below with that tag.
     */
    public final void httpGet(String tag,String url, HashMap<String, String> paramMap)
    {
        this.httpGet(url,paramMap,new EDXHttpResponseHandler(tag,this));
    }

    public void httpGet(String url, HashMap<String, String> paramMap, EDXHttpResponseHandler response)
    {
        // When offline no request is sent; the handler is told at once, on the calling thread.
        if(!isNetAvilabel) {
            response.onNetworkFailed();
        } else {
            httpUtil.get(url, paramMap, response);
        }
    }

    public final void httpPost(String tag,String url, HashMap<String, String> paramMap)
    {
        this.httpPost(url,paramMap,new EDXHttpResponseHandler(tag,this));
    }

    public final void httpPost(String url, HashMap<String, String> paramMap, EDXHttpResponseHandler response)
    {
        if(!isNetAvilabel) {
            response.onNetworkFailed();
        } else {
            httpUtil.post(url, paramMap, response);
        }
    }

    /**
     * Default finishes the activity; an override returning false lets the key fall through to the
     * framework.
     */
    protected boolean onBackKeyDown()
    {
        finish();
        return true;
    }

    protected boolean onMenuKeyDown()
    {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Unhandled back/menu keys fall through to the default handling
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (onBackKeyDown())
                    return true;
                break;
            case KeyEvent.KEYCODE_MENU:
                if (onMenuKeyDown())
                    return true;
                break;
            default:
                break;
        }
        // Keys not handled above reach this overload, which subclasses can override to intercept
        // them.
        return onKeyDown(keyCode, event, 0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, int voidID)
    {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing here; subclasses override it to handle results by tag.
     */
    @Override
    public void onRequstSuccess(String tag,String result)
    {
    }

    /**
     * Clears the stored login, tells listeners the user is logged out, then opens the login screen
     * while this activity stays on the stack.
     */
    @Override
    public void onLogout()
    {
        LoginHelper.removeLoginState(this);
        EventBus.getDefault().post(new LoginStateChanged(false));
        Intent in=new Intent(this, LoginActivity.class);
        startActivity(in);
    }

    @Override
    public void onNetworkFailed()
    {
        showNetErrorTip();
    }

    @Override
    public void onRequstError(String tag,String errorinfo)
    {
        showTipsDialog(errorinfo);
    }

    /**
     * Request failures are shown only in debug builds; otherwise they pass silently.
     */
    @Override
    public void onRequestFailure(String tag,int code, String errorinfo)
    {
        if (LogUtil.DEBUG)
            showTipsDialog("request failre" + tag + errorinfo);
    }

    /**
     * Shows a tip, then passes the event on to each BaseFragment held by the support fragment
     * manager.
     */
    public void onNetworkConnected()
    {
        showTipsDialog("网络连接成功！");
        if (getSupportFragmentManager() != null)
        {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0)
            {
                for (Fragment fragment : fragments)
                {
                    if (fragment instanceof BaseFragment)
                        ((BaseFragment) fragment).onNetworkConnected();
                }
            }
        }
    }

    /**
     * Reuses one dialog so repeated failures do not stack dialogs; it is built lazily on the UI
     * thread and skipped while the activity is finishing.
     */
    public final void showNetErrorTip()
    {
        // This check runs on the caller's thread, so a second call made before the first Runnable
        // runs can still queue another show of the same dialog.
        if (mNetErrorDialog == null || !mNetErrorDialog.isShowing())
        {
            this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if(!isFinishing()) {
                        if (mNetErrorDialog == null) {
                            mNetErrorDialog = CustomTipsDialog.createTipsDialog(BaseActivity.this);
                            mNetErrorDialog.setTipsText(getResources().getString(R.string.network_unavailable));
                        }
                        mNetErrorDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Returns false when there is no active network, and otherwise whether the active one is
     * available.
     */
    public boolean isHasNet()
    {
        //获得手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获得NetworkInfo对象
        return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
    }

    /**
     * Unlike the network error tip, this builds a new dialog on every call.
     */
    public void showTipsDialog(final String msgstr)
    {
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(!isFinishing()){
                    CustomTipsDialog customDialog = CustomTipsDialog.createTipsDialog(BaseActivity.this);
                    customDialog.setTipsText(msgstr);
                    customDialog.show();
                }
            }
        });
    }

    /**
     * 隐藏输入法
     */
    public void invisibleInputmethod(View v)
    {
        // Hides the keyboard for the window that holds v.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void visibleInputmethod(View v)
    {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the user has not explicitly requested it.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (httpUtil != null)
        {
            // Cancels outstanding requests so no callback arrives after destruction.
            httpUtil.calcelRequest();
            httpUtil = null;
        }
        if (mNetErrorDialog != null)
        {
            // Dismissed here so the dialog window does not outlive the activity.
            mNetErrorDialog.dismiss();
            mNetErrorDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread. Only a change from unavailable to available calls
     * onNetworkConnected: for example false then true gives one call, and a later true while
     * already online gives none.
     */
    public void onEventMainThread(NetworkChangedEnvent event)
    {
        LogUtil.d("network","mainthread event");
        if(event.isAvilable())
        {
            if(!isNetAvilabel)
            {
                isNetAvilabel = true;
                onNetworkConnected();
            }
        }
        else
            isNetAvilabel = false;
    }
}
