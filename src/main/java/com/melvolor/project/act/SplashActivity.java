/*
 * Runs the splash screen. It plays a GIF or shows a guide fragment while a login sync and a
 * city-list request run through httpPost. For a logged-in user, sync_login goes first, and the
 * city request follows whatever its outcome. Every outcome of the city request sets isCitydaoOver.
 * The GIF finishing, a GIF load error or jumpMainPage each post a FinshGuid event, and
 * onEventMainThread then either waits up to two more seconds for the city list or opens
 * MainActivity and finishes.
 */
package com.melvolor.project.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melvolor.platform.OpenCityModleDao;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.platform.util.LogUtil;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.project.bean.LoginResultBean;
import com.melvolor.project.business.home.city.CityJSON;
import com.melvolor.project.business.home.city.CityUtil;
import com.melvolor.project.event.FinshGuid;
import com.melvolor.project.frag.GuidFragment;
import com.melvolor.project.util.LoginHelper;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.giv_demo) GifImageView gifImageView;

    /**
     * Intent extra read in initView; a value above zero shows the guide fragment without its
     * button, with an up arrow, instead of loading the GIF.
     */
    int               flag      = 0;
    /**
     * Allows at most one extra 2000 ms wait for the city list in onEventMainThread; cleared once
     * that wait is scheduled.
     */
    boolean           waitForRequest = true;
    /**
     * Set once the city request has succeeded, errored or failed, so the splash stops waiting for
     * it.
     */
    private boolean   isCitydaoOver;
    /**
     * When true, the next FinshGuid removes the guide fragment and starts the GIF instead of
     * leaving the screen.
     */
    boolean           first;

    private GifDrawable gifDrawable;

    GuidFragment gf;

    private OpenCityModleDao openCityModleDao;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initView() {

        setContentView(R.layout.splash);
        ButterKnife.bind(this);
    
        // Cookies are synced before either request is posted; when the user is logged in, the city
        // request waits until sync_login has answered.
        LoginHelper.synCookie(this);

        if(LoginHelper.isLogin(this)){
          httpPost("sync_login", "https://api.housekeeper.example/user/sync", new HashMap<String, String>());
        }else{
            cityAPI();
        }

        flag = getIntent().getIntExtra("flag", 0);

        if (flag > 0) {
            gf = new GuidFragment();
            gf.showButton(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, gf).commit();
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {

            actionBar.hide();

            first = (boolean) SharedPreferencesUtil.getData(this, "First_Install_Start", true);
            first = false;
            if (first) {
                gf = new GuidFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, gf).commit();
            } else {

                // The completion listener stops the GIF after its first full loop and posts
                // FinshGuid; if the resource can't be decoded, jumpMainPage(0) posts that event
                // instead so the splash still moves on.
                try {
                    gifDrawable = new GifDrawable(getResources(), R.mipmap.guide);
                    gifImageView.setImageDrawable(gifDrawable);
                    gifDrawable.addAnimationListener(new AnimationListener() {

                        @Override public void onAnimationCompleted(int loopNumber) {
                            gifDrawable.stop();
                            EventBus.getDefault().post(new FinshGuid());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    jumpMainPage(0);
                }
            }
        }
    }

    /**
     * Posts FinshGuid from a Handler on the calling thread's looper after time milliseconds; 0
     * still defers it to a later message-loop pass.
     */
    private void jumpMainPage(int time) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                EventBus.getDefault().post(new FinshGuid());
            }
        }, time);
    }

    /**
     * EventBus delivers each FinshGuid here on the main thread. In the first-install branch it
     * saves that the guide was seen, removes the guide fragment and plays the GIF, whose end posts
     * FinshGuid again.
     */
    public void onEventMainThread(FinshGuid event) {
        if (first) {
            first = false;
            SharedPreferencesUtil.saveData(this, "First_Install_Start", first);
            getSupportFragmentManager().beginTransaction().remove(gf).commit();

            try {
                gifDrawable = new GifDrawable(getResources(), R.mipmap.guide);
                gifDrawable.addAnimationListener(new AnimationListener() {
                    @Override public void onAnimationCompleted(int loopNumber) {
                        gifDrawable.stop();
                        EventBus.getDefault().post(new FinshGuid());
                    }
                });
                gifImageView.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
                jumpMainPage(0);
            }
        } else {
            // Example: the GIF ends before the city list arrives, so one more FinshGuid is
            // scheduled 2000 ms later and waitForRequest is cleared; on that second event
            // MainActivity opens whether or not the list has arrived. If isCitydaoOver is already
            // true, it opens on the first event.
            if (!isCitydaoOver && waitForRequest) {
                jumpMainPage(2000);
                waitForRequest = false;
            } else {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Uses the URL as the request key as well, which is how onRequstSuccess recognises the reply.
     */
    private void cityAPI() {
        HashMap<String,String> requestParams = new HashMap<String, String>();
        httpPost("https://api.housekeeper.example/city/getList", "https://api.housekeeper.example/city/getList", requestParams);
    }

    /**
     * The key is the first argument given to httpPost. The city request uses its URL as the key.
     */
    @Override public void onRequstSuccess(String key, String result) {
        // Parses the reply as a JSON array of cities and hands it to CityUtil before marking city
        // loading done.
        if(key.equalsIgnoreCase("https://api.housekeeper.example/city/getList")){
            List<CityJSON> cityList = JSON.parseArray(result,CityJSON.class);
            CityUtil.updataCityList(this, cityList);
            isCitydaoOver = true;
          }else if(key.equalsIgnoreCase("sync_login")){

            LogUtil.e("sign","sync_login success");
            LoginResultBean user = JSON.parseObject(result, LoginResultBean.class);
            LoginHelper.saveLoginState(this, user);
            LogUtil.e("sign","save login state success");

            // After the new login state is saved, cookies are synced again, and only then is the
            // city list requested.
            LoginHelper.synCookie(this);
            cityAPI();
          }
    }

    /**
     * A sync_login error still goes on to the city request; an error on any other key, here the
     * city request, ends the wait for city data.
     */
    @Override public void onRequstError(String key, String message) {
        super.onRequstError(key, message);
        if(key.equalsIgnoreCase("sync_login")){
           cityAPI();
          }else{
                isCitydaoOver = true;
              }
    }

    /**
     * Same handling as onRequstError, for a failure that also carries a status code.
     */
    @Override
    public void onRequestFailure(String key, int code, String message){
      super.onRequestFailure(key,code,message);
      if(key.equalsIgnoreCase("sync_login")){
           cityAPI();
          }else{
                isCitydaoOver = true;
              }
    }
}
