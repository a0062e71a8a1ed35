/*
 * Checks MainActivity. Its three tabs move the ViewPager both on a tap and on a ToMainPositon
 * event, and the backend's app config is saved and posted as AppConfigBean. An ad in
 * main_ads_container goes away through its skip button, its countdown, or the return from its
 * page, and a config with is_show_advertisement 0 shows no ad. Every activity started is kept so
 * tearDown can destroy it.
 */
package com.melvolor.project.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvolor.TestSupport;
import com.melvolor.platform.R;
import com.melvolor.project.bean.AppConfigBean;
import com.melvolor.project.event.ToMainPositon;
import com.melvolor.project.util.LoginHelper;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Every MainActivity started, so tearDown can destroy each; the ad test starts four.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private final List<AppConfigBean> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers on the new bus made by the Backend rule, which runs before this.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<MainActivity> controller : started) {
            controller.destroy();
        }
    }

    /**
     * Records each AppConfigBean posted on the default bus.
     */
    public void onEvent(AppConfigBean config) {
        posted.add(config);
    }

    private MainActivity start() {
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Returns the activity that was just added.
        return started.get(started.size() - 1).get();
    }

    private static Fragment ad(MainActivity main) {
        // Null while no ad fragment is attached; the tests use that null as the sign the ad was
        // removed.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_ads_container);
    }

    @Test
    public void toMainPositonAndATabTapSwitchThePage() {
        MainActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tab_indicator);
        String[] titles = {"首页", "订单", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_text)).getText().toString());
        }
        // The pager is checked right after posting, with no looper run, so the event must be
        // handled during the post.
        EventBus.getDefault().post(new ToMainPositon(2));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
        // A tap on a tab must move the pager and the selection just as the event did.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(2).isSelected());
    }

    @Test
    public void theAppConfigIsSavedAndPosted() {
        MainActivity main = start();
        TestSupport.waitFor(() -> !posted.isEmpty());
        assertEquals("400-123-4567", posted.get(0).kefu_phone);
        assertEquals("400-123-4567", LoginHelper.getAppConfig(main).kefu_phone);
    }

    @Test
    public void anAdToShowIsRemovedBySkipCountdownOrItsPageAndOneWithZeroIsNotShown() {
        // way 0 taps skip, way 1 waits for the countdown, and way 2 opens the ad's page and then
        // returns from it.
        for (int way = 0; way < 3; way++) {
            MainActivity main = start();
            // The ad fragment comes after the config arrives, so the test waits for both the
            // fragment and its view.
            TestSupport.waitFor(() -> ad(main) != null && ad(main).getView() != null);
            View view = ad(main).getView();
            if (way == 0) {
                view.findViewById(R.id.ads_bt).performClick();
            } else if (way == 2) {
                view.findViewById(R.id.ads_img).performClick();
                // Tapping the image starts the ad's page for a result, with the URL in the "url"
                // extra.
                ShadowActivity.IntentForResult web = shadowOf(main).getNextStartedActivityForResult();
                assertEquals(backend.server.baseUrl() + "/page/ad.html", web.intent.getStringExtra("url"));
                // Running 3.5 s while the page is open must leave the ad in place; in this case
                // only the returned result removes it.
                TestSupport.run(3500);
                assertNotNull(ad(main));
                shadowOf(main).receiveResult(web.intent, Activity.RESULT_OK, new Intent());
            }
            // Measured on the looper clock, which waitFor moves on in 10 ms steps.
            long shown = SystemClock.uptimeMillis();
            TestSupport.waitFor(() -> ad(main) == null);
            long took = SystemClock.uptimeMillis() - shown;
            // The countdown (way 1) must take at least 2500 ms, while skip and the return from the
            // page must act within 500 ms.
            assertTrue(way == 1 ? took >= 2500 : took < 500);
        }

        // Changes the backend data so that the next config says no ad is to be shown.
        backend.server.data().getJSONObject("ads").put("is_show_advertisement", 0);
        // Cleared so that the wait below sees the new config and not an old one.
        posted.clear();
        MainActivity main = start();
        TestSupport.waitFor(() -> !posted.isEmpty());
        // Gives an ad 500 ms to appear, if one would, before checking that none did.
        TestSupport.run(500);
        assertNull(ad(main));
    }
}
