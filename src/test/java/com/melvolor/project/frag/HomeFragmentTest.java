/*
 * Robolectric tests for the home page shown by MainActivity. Home holds a banner pager, a category
 * grid, an activity grid and a nearby grid, filled from the backend's "home" data for the saved
 * city id (北京 by default, 上海 as id 2). sections() reduces the home page to one string that the
 * tests compare with BEIJING or SHANGHAI. The tests register on the default EventBus to record
 * FeelingEvents. They drive banners, pull-to-refresh, category taps, the gift web page, location,
 * the fading bar and the city picker, then check what is saved, started or shown.
 */
package com.melvolor.project.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshFadeActionBarView;
import com.melvolor.TestSupport;
import com.melvolor.project.business.home.city.SelcetCityActivity;
import com.melvolor.project.business.home.city.citylist.ContactItemInterface;
import com.melvolor.platform.R;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.platform.view.tabviewpager.AutoScrollViewPager;
import com.melvolor.platform.widget.WebActivity;
import com.melvolor.project.act.CoupponActivity;
import com.melvolor.project.act.MainActivity;
import com.melvolor.project.business.home.category.FeelingDialog;
import com.melvolor.project.business.home.category.GiftDialog;
import com.melvolor.project.business.home.city.CityJSON;
import com.melvolor.project.business.home.city.CityUtil;
import com.melvolor.project.event.FeelingEvent;
import com.melvolor.project.util.LoginHelper;
import com.manuelpeinado.fadingactionbar.view.ObservableScrollView;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Expected sections() output for 北京: two banners, four categories, two activities and two
     * nearby titles.
     */
    private static final String BEIJING = "2 [日常保洁, 家电维修, 搬家, 更多服务] 2 [王阿姨 保洁, 李师傅 维修]";
    private static final String SHANGHAI = "1 [深度保洁, 上门维修, 更多] 1 [张阿姨 保洁]";

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private final List<FeelingEvent> feelings = new ArrayList<>();

    @Before
    public void setUp() {
        // The advertisement flag is switched off in the backend data before any activity asks for
        // it.
        backend.server.data().getJSONObject("ads").put("is_show_advertisement", 0);
        // Registers the test so onEvent below receives FeelingEvents; tearDown unregisters it so
        // the instance does not stay on the shared default bus after the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("lbs.city");
    }

    /**
     * greenrobot EventBus delivers events to public methods named onEvent whose parameter type
     * matches the posted event.
     */
    public void onEvent(FeelingEvent event) {
        feelings.add(event);
    }

    /** Starts the app's main screen and waits until home shows its sections and the config is saved. */
    private MainActivity start() {
        // home shows its sections only after all three grids and the app config arrive, so the
        // wait covers each of them.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> grid(a, R.id.home_gv_middle).getChildCount() > 0 && grid(a, R.id.home_middle).getChildCount() > 0
                && grid(a, R.id.near).getChildCount() > 0 && LoginHelper.getAppConfig(a).active_package != null);
        return a;
    }

    private static GridView grid(Activity a, int id) {
        return (GridView) a.findViewById(id);
    }

    private static List<String> titles(Activity a, int id) {
        List<String> titles = new ArrayList<>();
        GridView grid = grid(a, id);
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.home_tv_item_title)).getText().toString());
        }
        return titles;
    }

    /** Banner count, category names, activity count and nearby titles. */
    private static String sections(Activity a) {
        // Gives a string such as "2 [日常保洁, 家电维修, 搬家, 更多服务] 2 [王阿姨 保洁, 李师傅 维修]", which lets a
        // single assertEquals cover all four sections.
        return ((AutoScrollViewPager) a.findViewById(R.id.home_banner_viewpager)).getAdapter().getCount() + " "
                + titles(a, R.id.home_gv_middle) + " " + grid(a, R.id.home_middle).getChildCount() + " " + titles(a, R.id.near);
    }

    private static void tapCategory(Activity a, int position) {
        GridView grid = grid(a, R.id.home_gv_middle);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Idling the main looper runs the work the click posted, so dialogs and started activities
        // exist before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float y) {
        // The arguments are downTime, eventTime, action, x, y and metaState; x stays at 100
        // because only vertical movement matters here.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void homeShowsTheSavedCitysSectionsAndBannersScrollAndOpen() {
        MainActivity a = start();
        assertEquals(BEIJING, sections(a));
        assertEquals("北京", ((TextView) a.findViewById(R.id.current_city)).getText().toString());

        AutoScrollViewPager pager = (AutoScrollViewPager) a.findViewById(R.id.home_banner_viewpager);
        // The child whose left edge equals the pager's scrollX is the visible banner, and that is
        // the one clicked.
        int shown = pager.getCurrentItem();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent web = shadowOf(a).getNextStartedActivity();
        // The banner id is 11 plus the shown index: shown 0 opens ?b=11 and shown 1 opens ?b=12.
        assertEquals(backend.server.baseUrl() + "/page/activity.html?b=" + (11 + shown), web.getStringExtra(WebActivity.EXTRA_URL));
        // Every 4 s the next banner, the first again after the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // With two banners, 1 - shown gives the other index (0 becomes 1 and 1 becomes 0), and the
        // next 4 s brings back the first.
        assertEquals(1 - shown, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(shown, pager.getCurrentItem());

        // Saving 上海 and starting a new MainActivity shows that home reads the saved city id when
        // it starts.
        SharedPreferencesUtil.saveData(a, "Current_City_Id", 2L);
        SharedPreferencesUtil.saveData(a, "Current_City_Name", "上海");
        MainActivity b = start();
        assertEquals(SHANGHAI, sections(b));
        assertEquals("上海", ((TextView) b.findViewById(R.id.current_city)).getText().toString());
    }

    @Test
    public void aCategoryCellReusedForAnItemWithoutIconShowsThePlaceholder() {
        // The second category of 北京 (家电维修) loses its icon URL.
        backend.server.data().getJSONObject("home").getJSONObject("1").getJSONArray("apps").getJSONObject(1).remove("img_url_1");
        MainActivity a = start();
        GridView grid = grid(a, R.id.home_gv_middle);
        View cell = grid.getChildAt(0);
        ImageView icon = cell.findViewById(R.id.home_gv_item_icon);
        // Waits until the first cell's icon has loaded and is no longer the placeholder.
        TestSupport.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.mipmap.home_gridview_default);
        // Passing cell 0 as convertView for position 1 rebinds the same view, the way a grid
        // reuses a cell while scrolling.
        assertSame(cell, grid.getAdapter().getView(1, cell, grid));
        assertEquals("家电维修", ((TextView) cell.findViewById(R.id.home_tv_item_title)).getText().toString());
        TestSupport.run(300);
        // After 300 ms the reused icon shows the placeholder, so the image from position 0 has not
        // stayed on a cell whose item has no icon.
        assertEquals(R.mipmap.home_gridview_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onlyAPullPastTheHeaderReloadsHomeAndTheRefreshCompletes() {
        MainActivity a = start();
        PullToRefreshFadeActionBarView pull = (PullToRefreshFadeActionBarView) a.findViewById(R.id.ll_pull_fade_view);
        View city = a.findViewById(R.id.current_city);
        // The header height is the threshold a pull must pass before a release reloads.
        int header = pull.getChildAt(0).getHeight();
        // The nearby name changes on the backend, so only a real reload can show "赵阿姨 保洁".
        backend.server.data().getJSONObject("home").getJSONObject("1").getJSONArray("nearby").getJSONObject(0).put("name", "赵阿姨");

        touch(pull, MotionEvent.ACTION_DOWN, 100);
        touch(pull, MotionEvent.ACTION_MOVE, 130);
        touch(pull, MotionEvent.ACTION_MOVE, 100 + header);
        // The view scrolls half the finger's travel: a drag of header pixels (say 100) gives
        // scrollY -50.
        assertEquals(-header / 2, pull.getScrollY());
        assertEquals(View.INVISIBLE, city.getVisibility());
        // Released before passing the header, the view springs back to 0 and the city label
        // returns, and 500 ms later home still shows the old data, so no reload took place.
        touch(pull, MotionEvent.ACTION_UP, 100 + header);
        assertEquals(0, pull.getScrollY());
        assertEquals(View.VISIBLE, city.getVisibility());
        TestSupport.run(500);
        assertEquals(BEIJING, sections(a));

        touch(pull, MotionEvent.ACTION_DOWN, 100);
        touch(pull, MotionEvent.ACTION_MOVE, 130);
        touch(pull, MotionEvent.ACTION_MOVE, 100 + 2 * header + 20);
        // A drag of 2 * header + 20 scrolls to -(header + 10); with header 100 that is -110, past
        // the header.
        assertEquals(-header - 10, pull.getScrollY());
        touch(pull, MotionEvent.ACTION_UP, 100 + 2 * header + 20);
        // Released past the header, the view rests at -header while the reload runs, then goes
        // back to 0 once new data arrives.
        assertEquals(-header, pull.getScrollY());
        TestSupport.waitFor(() -> titles(a, R.id.near).contains("赵阿姨 保洁"));
        assertEquals(0, pull.getScrollY());
        assertEquals(View.VISIBLE, city.getVisibility());
    }

    @Test
    public void categoryTapsTipFeelThenOpenThePageAndItsReturnShowsOrders() {
        MainActivity a = start();
        ShadowActivity shadow = shadowOf(a);
        // Category 3 (更多服务) only shows a "coming soon" tip dialog.
        tapCategory(a, 3);
        assertEquals("更多服务,敬请期待!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.customd_tips_ialog_text)).getText().toString());

        tapCategory(a, 0);
        FeelingDialog feeling = (FeelingDialog) ShadowDialog.getLatestDialog();
        assertTrue(feeling.isShowing());
        // Ticking showCheck before starting saves false under the service id "21", so the next tap
        // skips the dialog.
        feeling.findViewById(R.id.showCheck).performClick();
        feeling.findViewById(R.id.feel_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page URL ends in s=21, the same id used as the preference key below.
        String page = backend.server.baseUrl() + "/page/service.html?s=21";
        assertFalse(feeling.isShowing());
        assertEquals(false, SharedPreferencesUtil.getData(a, "21", true));
        // Closing the dialog posts exactly one FeelingEvent carrying the page URL and starts the
        // web page for a result with from 3.
        assertEquals(1, feelings.size());
        assertEquals(page, feelings.get(0).url);
        Intent web = shadow.getNextStartedActivityForResult().intent;
        assertEquals(page, web.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(3, web.getIntExtra("from", 0));

        tapCategory(a, 0);
        // The latest dialog is still the earlier one, so this second tap opened no new dialog and
        // went straight to the page.
        assertEquals(feeling, ShadowDialog.getLatestDialog());
        web = shadow.getNextStartedActivityForResult().intent;
        assertEquals(page, web.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(3, web.getIntExtra("from", 0));

        // A result carrying from 3 makes MainActivity switch its pager to the second tab (item 1).
        shadow.receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("from", 3));
        TestSupport.waitFor(() -> ((ViewPager) a.findViewById(R.id.main_viewpager)).getCurrentItem() == 1);
    }

    @Test
    public void aServiceNotOpenShowsTheGiftPageWhichClosesOrOpensCoupons() {
        MainActivity a = start();
        // Both bridge handlers close the dialog, but only goToMyCouponHandle also starts an
        // activity.
        for (String handler : new String[] {"closeWebviewHandle", "goToMyCouponHandle"}) {
            tapCategory(a, 2);
            GiftDialog gift = (GiftDialog) ShadowDialog.getLatestDialog();
            assertTrue(gift.isShowing());
            BridgeWebView page = (BridgeWebView) gift.findViewById(R.id.giftWebView);
            assertEquals(backend.server.baseUrl() + "/page/gift.html", shadowOf(page).getLastLoadedUrl());
            ((BridgeWebView.Bridge) shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge")).callHandler(handler, "");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(gift.isShowing());
        }
        // Exactly one activity was started over both rounds, and it is CoupponActivity.
        Intent coupons = shadowOf(a).getNextStartedActivity();
        assertEquals(CoupponActivity.class.getName(), coupons.getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aLocatedCityOtherThanTheCurrentOneIsSavedAndReloadsHome() {
        // The located city ("上海市") differs from the default current city, 北京.
        System.setProperty("lbs.city", "上海市");
        // Beijing answers empty, so only a reload for the located city can fill home.
        backend.server.data().getJSONObject("home").remove("1");
        // The city table must be filled so the located name can be matched to its id (2).
        CityUtil.updataCityList(RuntimeEnvironment.getApplication(), JSON.parseArray(backend.server.data().getJSONArray("cities").toJSONString(), CityJSON.class));
        MainActivity a = start();
        assertEquals(SHANGHAI, sections(a));
        assertEquals("上海", ((TextView) a.findViewById(R.id.current_city)).getText().toString());
        // The located city's id and name are saved, so later starts use 上海.
        assertEquals(2L, SharedPreferencesUtil.getData(a, "Current_City_Id", 1L));
        assertEquals("上海", SharedPreferencesUtil.getData(a, "User_Location_City", ""));
    }

    @Test
    public void scrollingPastTheHeaderFadesTheBarIn() {
        MainActivity a = start();
        ObservableScrollView page = ((PullToRefreshFadeActionBarView) a.findViewById(R.id.ll_pull_fade_view)).getRefreshableView();
        View bar = a.findViewById(R.id.ll_home_bar);
        View city = a.findViewById(R.id.current_city);
        // At the top of the page the bar background is fully transparent.
        assertEquals(0, Color.alpha(((ColorDrawable) bar.getBackground()).getColor()));

        page.scrollTo(0, 100);
        assertEquals(100, page.getScrollY());
        // Scrolling 100 px down makes the bar partly opaque and selects the city button; scrolling
        // back to 0 undoes both.
        assertTrue(Color.alpha(((ColorDrawable) bar.getBackground()).getColor()) > 0);
        assertTrue(city.isSelected());
        page.scrollTo(0, 0);
        assertEquals(0, Color.alpha(((ColorDrawable) bar.getBackground()).getColor()));
        assertFalse(city.isSelected());
    }

    @Test
    public void theCityButtonOpensThePickerAndAPickFromItsListReloadsHomeForThatCityWhichTabsKeep() {
        // The location matches the default 北京, so only the pick below changes the city.
        System.setProperty("lbs.city", "北京市");
        MainActivity a = start();
        a.findViewById(R.id.current_city).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is built with the intent MainActivity started, so its result can be handed
        // back below.
        SelcetCityActivity picker = Robolectric.buildActivity(SelcetCityActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.open_city_listview);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Searches the rows by display text, so the test does not depend on where 上海 sorts.
        int row = 0;
        while (!((ContactItemInterface) list.getAdapter().getItem(row)).getDisplayInfo().equals("上海")) {
            row++;
        }
        list.performItemClick(null, row, row);
        // Robolectric does not deliver results between activities, so the picker's result code and
        // intent are passed to MainActivity by hand.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.waitFor(() -> sections(a).equals(SHANGHAI));
        assertEquals("上海", ((TextView) a.findViewById(R.id.current_city)).getText().toString());

        // 我的 and back to 首页: the banners still show and the picked city stays. Robolectric draws
        // no frames, so two computeScroll calls end the tab's scroll as a phone's frames would.
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.main_tab_indicator);
        ViewPager main = (ViewPager) a.findViewById(R.id.main_viewpager);
        tabs.getChildAt(2).performClick();
        TestSupport.run(500);
        main.computeScroll();
        main.computeScroll();
        TestSupport.run(100);
        tabs.getChildAt(0).performClick();
        TestSupport.run(1000);
        // After leaving the tab and coming back, home still shows 上海's sections, banners are
        // present and the label is unchanged.
        assertEquals(SHANGHAI, sections(a));
        assertTrue(((ViewGroup) a.findViewById(R.id.home_banner_viewpager)).getChildCount() > 0);
        assertEquals("上海", ((TextView) a.findViewById(R.id.current_city)).getText().toString());
    }
}
