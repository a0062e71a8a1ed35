/*
 * Shows a home screen inside a pull-to-refresh scroll view: a rotating banner, a category grid, a
 * middle grid and a nearby grid, filled from two POST requests keyed by a city id. The selected
 * city lives in the Current_City_Id and Current_City_Name preferences and in the in-memory
 * currentCity; the location callback and the city-pick result both post UpdateHome, whose handler
 * reloads through homeAPI and nearAPI, which read the id back from preferences. Replies reach
 * onRequstSuccess, which swaps in any non-empty list and rebuilds the matching pager or grid. The
 * reply and failure callbacks each end the refresh animation, and onActivityResult turns category
 * page results into EventBus posts.
 */
package com.melvolor.project.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseFragment;
import com.melvolor.platform.util.LogUtil;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.platform.util.lbs.BaiDuLocationUtil;
import com.melvolor.platform.view.ExpandableHeightGridView;
import com.melvolor.platform.view.tabviewpager.AutoScrollViewPager;
import com.melvolor.platform.view.tabviewpager.CirclePageIndicator;
import com.melvolor.platform.view.tabviewpager.IconPagerAdapter;
import com.melvolor.platform.widget.WebHelper;
import com.melvolor.project.business.home.banner.BannerFragment;
import com.melvolor.project.business.home.banner.BannerListBean;
import com.melvolor.project.business.home.banner.HomeJSON;
import com.melvolor.project.business.home.category.CategoryAdapter;
import com.melvolor.project.business.home.category.FeelingDialog;
import com.melvolor.project.business.home.category.GiftDialog;
import com.melvolor.project.business.home.category.MiddleAdapter;
import com.melvolor.project.business.home.city.CityJSON;
import com.melvolor.project.business.home.city.CityUtil;
import com.melvolor.project.business.home.city.SelcetCityActivity;
import com.melvolor.project.business.home.near.NearAdapter;
import com.melvolor.project.event.FeelingEvent;
import com.melvolor.project.event.ToMainPositon;
import com.melvolor.project.event.UpdateHome;
import com.melvolor.project.event.UpdateOrder;
import com.melvolor.project.util.JsNativeJumpState;
import com.melvolor.project.util.LoginHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFadeActionBarView;
import com.manuelpeinado.fadingactionbar.ScrollOverHeadListener;
import com.manuelpeinado.fadingactionbar.view.ObservableScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements
        ScrollOverHeadListener, PullToRefreshBase.OnRefreshListener2,
        PullToRefreshBase.OnPullEventListener<ObservableScrollView> {

    /**
     * Differs from the three codes below so onActivityResult can tell the city picker's result
     * from the web pages' results.
     */
    private static final int REQUEST_CITY = 4;

    /**
     * Passed to WebHelper.toWebActivity; onActivityResult acts only on REQUEST_FOR_CATEGORRY among
     * these.
     */
    public static int REQUEST_FOR_BANNER   = 1;
    public static int REQUEST_FOR_CATEGORRY = 2;
    public static int REQUEST_FOR_ACTIVITY = 3;
    /**
     * These six fields are set by HomeFragment$$ViewBinder when ButterKnife.bind runs in
     * onViewCreated and are null before that, so code touching them must run afterwards.
     */
    @Bind(R.id.home_banner_viewpager)
    AutoScrollViewPager   home_banner_viewpager;
    @Bind(R.id.home_banner_indicator)
    CirclePageIndicator   home_banner_indicator;
    @Bind(R.id.home_gv_middle)
    ExpandableHeightGridView      categoryGridView;
    @Bind(R.id.home_middle)
    ExpandableHeightGridView      middleGridView;
    @Bind(R.id.near)
    ExpandableHeightGridView      nearGridView;
    @Bind(R.id.current_city)
    TextView              lbsCityBtn;

    private PullToRefreshFadeActionBarView pullView;

    private MiddleAdapter         middleAdapter;
    private CategoryAdapter       categoryAdapter;
    private NearAdapter nearAdapter;

    /**
     * Each list is replaced wholesale by a non-empty parsed reply, never appended to; the matching
     * init method runs right after the assignment, so its adapter and its click listener see the
     * same list.
     */
    private List<BannerListBean> bannerListBeans    = new ArrayList<>();
    private List<BannerListBean> bannerBtnListBeans = new ArrayList<>();
    private List<BannerListBean> middleBeans        = new ArrayList<>();
    private List<BannerListBean> nearBeans          = new ArrayList<>();

    private BaiDuLocationUtil    baiDuLocationUtil;

    /**
     * Compared with new values from the location fix or the city pick to decide whether UpdateHome
     * is posted; it is created in onViewCreated before initLBS because the location callback reads
     * it.
     */
    private CityJSON             currentCity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; contentView is the view later handed to onViewCreated, where
        // ButterKnife finds the bound views inside it.
        View contentView = inflater.inflate(R.layout.fragment_home, null);

        pullView = (PullToRefreshFadeActionBarView) contentView
                .findViewById(R.id.ll_pull_fade_view);
        View bar = contentView.findViewById(R.id.ll_home_bar);
        pullView.setActionBarView(bar);

        // Passes a color resource id, not a resolved color value.
        pullView.setBarbackgroundColor(R.color.white);

        pullView.setContentView(inflater
                .inflate(R.layout.fragment_home_content, null));

        pullView.setHeadView(inflater
                .inflate(R.layout.fragment_home_head, null));
        pullView.setOnScrollOverHeadListener(this);
        pullView.setOnPullEventListener(this);

        // creatView is called after the action bar, content, head and both listeners are set; the
        // refresh options and refresh listener are applied after it.
        pullView.creatView();
        pullView.setPullToRefreshOverScrollEnabled(true);
        pullView.setScrollingWhileRefreshingEnabled(true);
        pullView.setOnRefreshListener(this);

        return contentView;
    }

    private void initLBS() {
        baiDuLocationUtil = new BaiDuLocationUtil(mContext.getApplicationContext());
        // The callback can fire many times; it only acts on a fix that has a city name, and the
        // stopLocation at its end makes the first such fix the only one used, while null fixes
        // leave location running.
        baiDuLocationUtil.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null && bdLocation.getCity() != null) {
                    String city = bdLocation.getCity();
                    // 去掉城市名末尾的"市"
                    int end = city.lastIndexOf("市");
                    // Everything from the last occurrence of the suffix on is dropped; for example
                    // a five-character name with the suffix at index 4 keeps indices 0 to 3, and a
                    // name without it is kept whole.
                    if (end >= 0) {
                        city = city.substring(0, end);
                    }
                    long id = CityUtil.getCityByName(mContext,city );

                    // Current_City_* is what homeAPI, nearAPI and the city pick read.
                    // User_Location_* keeps the located city on its own. Both are written even
                    // when nothing changed, and before UpdateHome, whose reload reads them.
                    SharedPreferencesUtil.saveData(mContext, "Current_City_Id", id);
                    SharedPreferencesUtil.saveData(mContext,  "Current_City_Name", city);

                    SharedPreferencesUtil.saveData(mContext, "User_Location_City_Id", id);
                    SharedPreferencesUtil.saveData(mContext,  "User_Location_City", city);

                    // Only a differing id, or a name differing beyond case, updates currentCity
                    // and posts UpdateHome, so an unchanged city adds no reload beyond those
                    // onViewCreated already started.
                    if(id!=currentCity.getId() || !city.equalsIgnoreCase(currentCity.getName())){ // 跟当前坐标选中城市不一致
                        currentCity.setId(id);
                        currentCity.setName(city);
                        EventBus.getDefault().post(new UpdateHome());
                    }

                    // Replaces the stored name that onViewCreated showed, even when it is the
                    // same.
                    lbsCityBtn.setText(city);
                    baiDuLocationUtil.stopLocation();
                }
            }
        });
    }

    @OnClick(R.id.current_city)
    public void jumpCity() {
        Intent intent = new Intent();
        intent.setClass(mContext, SelcetCityActivity.class);
        // The picker's answer comes back to onActivityResult under REQUEST_CITY.
        startActivityForResult(intent, REQUEST_CITY);
    }

    @Override
    public void onScrollOverHead(boolean isOver) {

        if (isOver) {
            lbsCityBtn.setSelected(true);
        } else {
            lbsCityBtn.setSelected(false);
        }

    }

    @Override
    public void pullDownOverHead(boolean isOver) {
        // INVISIBLE keeps the button's space in the bar, so the layout does not shift while it is
        // hidden.
        if (isOver) {
            lbsCityBtn.setVisibility(View.INVISIBLE);
        } else {
            lbsCityBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first: the city label, initLBS and the request callbacks all use the bound
        // fields.
        ButterKnife.bind(this, view);

        currentCity = new CityJSON();
        // On first launch the literal name and id 1 are used until a location fix or a pick stores
        // values; the Long cast matches the long id the location callback saves.
        currentCity.setName((String)SharedPreferencesUtil.getData(mContext,  "Current_City_Name","北京"));
        currentCity.setId((Long)SharedPreferencesUtil.getData(mContext, "Current_City_Id", 1l));
        lbsCityBtn.setText(currentCity.getName());
        // Location starts first, but the requests go out at once with the stored id; if the fix
        // finds a different city, the UpdateHome it posts causes a second load.
        initLBS();
        homeAPI();
        nearAPI();

        super.onViewCreated(view, savedInstanceState);
    }

    private void initBanner() {

        // A new adapter is built from the current list on each non-empty banner reply, and its
        // page count is fixed when it is built.
        BannerAdapter tabsAdapter = new BannerAdapter(getFragmentManager(),
                bannerListBeans);

        home_banner_viewpager.setAdapter(tabsAdapter);

        home_banner_indicator.setViewPager(home_banner_viewpager);
        home_banner_viewpager
                .setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
        home_banner_viewpager.setOffscreenPageLimit(0);
        // 设置自动滚动周期 单位毫秒
        home_banner_viewpager.startAutoScroll(4000);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Both lists reload; whichever reply or failure comes back first ends the refresh
        // animation.
        homeAPI();
        nearAPI();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull up loads nothing and ends the refresh at once.
        pullView.onRefreshComplete();
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ObservableScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Only PULL_TO_REFRESH and RESET change the button; any other state keeps its current
        // visibility.
        LogUtil.d("refresh", state.name());
        switch (state) {
            case PULL_TO_REFRESH:
                lbsCityBtn.setVisibility(View.INVISIBLE);
                break;
            case RESET:
                lbsCityBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initCategory() {
        // Same setup as the other two grids: expanded, with a new adapter over the list just
        // assigned.
        categoryGridView.setExpanded(true);
        categoryAdapter = new CategoryAdapter(getActivity(),bannerBtnListBeans);
        categoryGridView.setAdapter(categoryAdapter);
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BannerListBean listBean = bannerBtnListBeans.get(position);
                // Checked in order: no id or id "0" shows a tip; an item whose is_open is not "1"
                // shows the gift dialog; an open item shows FeelingDialog or goes straight to its
                // page.
                if(listBean.getCategory_id() == null
                        || listBean.getCategory_id().equalsIgnoreCase("0")){ //更多服务
                    mContext.showTipsDialog("更多服务,敬请期待!");
                }else if(!listBean.getIs_open().equals("1")){ //未开通服务
                    GiftDialog giftDialog = new GiftDialog(getActivity(), R.style.webview_dialog_style, LoginHelper.getAppConfig(getActivity()).active_package);
                    giftDialog.show();
                }else{
                    // The preference key is the item's own id with default true, so an item with
                    // nothing stored shows FeelingDialog; for example id "12" with no saved value
                    // reads true, and only a stored false opens the page directly.
                    boolean showFeelPage = (boolean)SharedPreferencesUtil.getData(getActivity(),listBean.getId(),true);
                    if(showFeelPage){
                        FeelingDialog dialog = new FeelingDialog(
                                getActivity(),
                                R.style.custom_feel_dialog_style,
                                listBean.getScene_img(),
                                listBean.getLink_url(),
                                listBean.getId());
                        dialog.show();
                    }else{
                        Bundle bundle = new Bundle();
                        // "from" = FROM_ORDER_CATEGORY is checked in onActivityResult to post
                        // UpdateOrder and switch the main screen to position 1.
                        bundle.putInt("from",JsNativeJumpState.FROM_ORDER_CATEGORY);
                        WebHelper.toWebActivity(HomeFragment.this, listBean.getLink_url(), bundle,REQUEST_FOR_CATEGORRY);
                    }
                }
            }
        });

    }

    private void initMiddle() {
        middleGridView.setExpanded(true);
        middleAdapter = new MiddleAdapter(getActivity(),middleBeans);
        middleGridView.setAdapter(middleAdapter);
        middleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens with REQUEST_FOR_ACTIVITY, a code onActivityResult does not act on.
                String url = middleBeans.get(position).getLink_url();
                WebHelper.toWebActivity(HomeFragment.this,url,REQUEST_FOR_ACTIVITY);
            }
        });
    }

    private void initNear() {
        nearGridView.setExpanded(true);
        // Nearby items get no click listener.
        nearAdapter = new NearAdapter(getActivity(),nearBeans);
        nearGridView.setAdapter(nearAdapter);
    }

    private void homeAPI() {
        HashMap<String, String> requestParams = new HashMap<>();

        LogUtil.e("sign", "homeapi  start");
        // Read from preferences on each call, so a reload after a fix or a pick uses the newly
        // stored id; with nothing stored the default gives "1".
        requestParams.put("cityid",
                "" + SharedPreferencesUtil.getData(getActivity(), "Current_City_Id", 1l));
        // onRequstSuccess tells the replies apart by comparing its key with this URL, so the URL
        // and that check must stay in step.
        httpPost(
                "https://open.homeapp.example/banner/getBannerList",
                "https://open.homeapp.example/banner/getBannerList", requestParams);
    }

    private void nearAPI() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("cityid",
                "" + SharedPreferencesUtil.getData(getActivity(), "Current_City_Id", 1l));
        // Matched by the second branch of onRequstSuccess, like the banner URL above.
        httpPost(
                "https://open.homeapp.example/banner/getNearbyList",
                "https://open.homeapp.example/banner/getNearbyList", requestParams);

    }
    @Override
    public void onRequstSuccess(String key, String result) {
        // Ends the refresh for either reply before any parsing.
        pullView.onRefreshComplete();
        if ("https://open.homeapp.example/banner/getBannerList"
                .equals(key)) {
            // The home reply holds banners, apps and middle as JSON strings, each parsed into its
            // own list below.
            HomeJSON homeJSON = JSON.parseObject(result,HomeJSON.class);

            List<BannerListBean> list = JSON.parseArray(homeJSON.getBanners(),
                    BannerListBean.class);
            // An empty list leaves the previous list and view as they were; a non-empty one
            // replaces the field and rebuilds its view.
            if (!list.isEmpty()) {
                bannerListBeans = list;
                initBanner();
            }

            list = JSON.parseArray(homeJSON.getApps(),BannerListBean.class);
            if (!list.isEmpty()) {
                bannerBtnListBeans = list;
                initCategory();
            }

            list = JSON.parseArray(homeJSON.getMiddle(),BannerListBean.class);
            if (!list.isEmpty()) {
                middleBeans = list;
               initMiddle();
            }
        }else if("https://open.homeapp.example/banner/getNearbyList"
                .equals(key)){
            // Unlike the home reply, the nearby reply is itself the JSON array.
            List<BannerListBean> list = JSON.parseArray(result, BannerListBean.class);
            if (!list.isEmpty()) {
                nearBeans = list;
                initNear();
            }
        }

    }

    @Override
    public void onRequstError(String key, String message) {
        // Parent handling runs first, then the refresh ends; the failure, logout and lost-network
        // callbacks below follow the same order.
        super.onRequstError(key, message);
        pullView.onRefreshComplete();
    }
    @Override
    public void onRequestFailure(String key, int statusCode, String msg) {
        super.onRequestFailure(key, statusCode, msg);
        pullView.onRefreshComplete();
    }
    @Override
    public void onLogout() {
        super.onLogout();
        pullView.onRefreshComplete();
    }

    @Override
    public void onNetworkFailed() {
        super.onNetworkFailed();
        pullView.onRefreshComplete();
    }
    @Override
    public void onNetworkConnected() {
        // When the network returns, both requests are sent again without a pull in progress.
        super.onNetworkConnected();
        homeAPI();
        nearAPI();
    }

    public class BannerAdapter extends FragmentStatePagerAdapter implements
            IconPagerAdapter {

        /**
         * Taken once from the list; the adapter keeps the list it was given even after the
         * fragment's field points to a newer one.
         */
        private int mCount = 0;
        private List<BannerListBean> bannerlist;

        public BannerAdapter(FragmentManager fm, List<BannerListBean> bannerlist) {
            super(fm);
            mCount = bannerlist.size();
            this.bannerlist = bannerlist;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position and the whole list.
            return BannerFragment.newInstance(position, bannerlist);
        }


        @Override
        public int getIconResId(int index) {
            // Returns the index itself, not a drawable resource id.
            return index;
        }

        @Override
        public int getCount() {
            return mCount;
        }

    }
    /**
     * Same landing as the direct category path, with "from" = FROM_ORDER_CATEGORY, so the same
     * result handling applies.
     */
    public void onEventMainThread(FeelingEvent object) {
        Bundle bundle = new Bundle();
        bundle.putInt("from",JsNativeJumpState.FROM_ORDER_CATEGORY);
        WebHelper.toWebActivity(HomeFragment.this, object.url, bundle,REQUEST_FOR_CATEGORRY);
    }
    /**
     * Posted by the location callback and by a city pick; EventBus delivers onEventMainThread on
     * the main thread, and both requests reload with the stored id.
     */
    public void onEventMainThread(UpdateHome object) {
        homeAPI();
        nearAPI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onViewCreated has not run initLBS.
        if(baiDuLocationUtil != null){
            baiDuLocationUtil.stopLocation();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both category paths, the direct one and the FeelingEvent one, return here.
        if(requestCode == REQUEST_FOR_CATEGORRY){
            // Only an OK result that carries "from" = FROM_ORDER_CATEGORY switches tabs.
            if(resultCode ==  Activity.RESULT_OK && data != null && data.getIntExtra("from",0) == JsNativeJumpState.FROM_ORDER_CATEGORY){
                // UpdateOrder is posted before the switch to position 1.
                EventBus.getDefault().post(new UpdateOrder());
                EventBus.getDefault().post(new ToMainPositon(1));
            }
        }else if(requestCode == REQUEST_CITY && resultCode ==Activity.RESULT_OK ){
            // The picked city is read back from preferences, with an empty default when none is
            // stored.
            String city = (String) SharedPreferencesUtil.getData(mContext,  "Current_City_Name", "");
            // Only the name is compared, ignoring case; the id is read only when the name differs,
            // so a pick with the same name and a different id causes no reload.
            if(!currentCity.getName().equalsIgnoreCase(city)){ // 跟当前坐标选中城市不一致
                currentCity.setName(city);
                currentCity.setId((Long)SharedPreferencesUtil.getData(mContext, "Current_City_Id", 1l));
                lbsCityBtn.setText(city);
                EventBus.getDefault().post(new UpdateHome());
            }
        }
    }
}
