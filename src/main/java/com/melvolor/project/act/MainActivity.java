/*
 * Hosts the tabbed pager with its tab row and, on start, posts two requests: the app config and
 * the advertisement. The config response is parsed, saved through LoginHelper and posted on
 * EventBus. An ads response with is_show_advertisement equal to 1 adds an AdsFragment over the
 * tabs. EventBus events later switch the tab (ToMainPositon) or remove that fragment (FinishAds).
 */
package com.melvolor.project.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.platform.view.tabviewpager.CustomTabIndicator;
import com.melvolor.platform.view.tabviewpager.CustomViewPager;
import com.melvolor.project.adapter.HomePageIndicatorAdapter;
import com.melvolor.project.bean.AdsBean;
import com.melvolor.project.bean.AppConfigBean;
import com.melvolor.project.event.FinishAds;
import com.melvolor.project.event.ToMainPositon;
import com.melvolor.project.frag.AdsFragment;
import com.melvolor.project.util.Constants;
import com.melvolor.project.util.LoginHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * The three tabs (home, orders, user centre). The app config is fetched, saved and posted; the
 * advertisement is shown over the tabs when the server says so.
 */
public class MainActivity extends BaseActivity {

    CustomViewPager viewPager;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        // The tabs draw their own bars.
        actionBar.hide();
        viewPager = (CustomViewPager) findViewById(R.id.main_viewpager);
        // All three tab pages stay, so home keeps its banners and a picked city.
        viewPager.setOffscreenPageLimit(2);
        // The adapter must be set before the indicator, because setViewPager reads its count and
        // tab views.
        viewPager.setAdapter(new HomePageIndicatorAdapter(this, getSupportFragmentManager()));
        ((CustomTabIndicator) findViewById(R.id.main_tab_indicator)).setViewPager(viewPager, 0);

        httpPost("app_config", Constants.URL_APP_CONFIG, new HashMap<String, String>());
        httpPost("ads", Constants.URL_ADS, new HashMap<String, String>());
    }

    @Override
    public void onRequstSuccess(String key, String result) {
        if ("app_config".equals(key)) {
            AppConfigBean config = JSON.parseObject(result, AppConfigBean.class);
            LoginHelper.saveAppConfig(this, config);
            EventBus.getDefault().post(config);
        } else if ("ads".equals(key)) {
            AdsBean ads = JSON.parseObject(result, AdsBean.class);
            // A null parse result, or any flag other than 1, adds nothing.
            if (ads != null && ads.is_show_advertisement == 1) {
                Bundle bundle = new Bundle();
                // The bean travels as a Serializable argument, so the fragment can be recreated
                // with it.
                bundle.putSerializable("ads", ads);
                AdsFragment fragment = new AdsFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.main_ads_container, fragment).commit();
            }
        }
    }

    /**
     * EventBus calls this on the main thread, as the method name requires. The event's position
     * selects a page, and the tab row follows through its page listener.
     */
    public void onEventMainThread(ToMainPositon event) {
        viewPager.setCurrentItem(event.position);
    }

    public void onEventMainThread(FinishAds event) {
        // The fragment is looked up by container id, so a FinishAds with no ad showing does
        // nothing.
        Fragment ads = getSupportFragmentManager().findFragmentById(R.id.main_ads_container);
        if (ads != null) {
            getSupportFragmentManager().beginTransaction().remove(ads).commit();
        }
    }
}
