/*
 * Checks SplashActivity. It stores the backend's city list, opens MainActivity and finishes, and
 * when logged in it also saves the user's expire value. A failed city request opens MainActivity
 * before 3.5 s, while a request still unanswered holds it to between 3.5 and 3.6 s. With flag 1 it
 * shows GuidFragment without its button, opens nothing and closes from the up arrow. splashToMain
 * drives one run and times it.
 */
package com.melvolor.project.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.melvolor.TestSupport;
import com.melvolor.platform.OpenCityModle;
import com.melvolor.platform.R;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.project.business.home.city.CityUtil;
import com.melvolor.project.frag.GuidFragment;
import com.melvolor.project.util.KeepingData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * The splash from the latest run; tearDown destroys it.
     */
    private ActivityController<SplashActivity> splash;

    @After
    public void tearDown() {
        splash.destroy();
    }

    /** Starts the splash, runs it until it opens MainActivity; returns the clock time taken. */
    private long splashToMain() {
        // A test may run the splash twice, so the earlier one is destroyed first.
        if (splash != null) {
            splash.destroy();
        }
        long start = SystemClock.uptimeMillis();
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // peek leaves the started intent in place, so getNextStartedActivity below reads the same
        // one.
        TestSupport.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // waitFor moves the uptime clock on while it waits, so this difference is the time the
        // splash took on that clock.
        return SystemClock.uptimeMillis() - start;
    }

    /**
     * Each city becomes its id and name, followed by " " if is_show is true or "(hot) " if false;
     * trim drops the last space. Example: id 2, name X, is_show true gives "2X".
     */
    private String cityRows() {
        StringBuilder rows = new StringBuilder();
        for (OpenCityModle city : CityUtil.loadAllCity(splash.get())) {
            rows.append(city.getId()).append(city.getName()).append(city.getIs_show() ? " " : "(hot) ");
        }
        return rows.toString().trim();
    }

    @Test
    public void theSplashStoresTheCitiesAndOpensMainLoggedOutAndLoggedIn() {
        splashToMain();
        assertEquals("1北京(hot) 2上海 3广州 4深圳 5杭州 6成都 7重庆 8长沙 9厦门", cityRows());

        TestSupport.login(backend.server, "13800000001");
        // The backend data changes after the login, so the second run must fetch it anew and save
        // expire 4242.
        backend.server.data().getJSONArray("users").getJSONObject(0).put("expire", 4242);
        // Removes the ninth city; the stored list must then lose it, not keep the earlier nine.
        backend.server.data().getJSONArray("cities").remove(8);
        splashToMain();
        assertEquals(4242, SharedPreferencesUtil.getData(splash.get(), KeepingData.EXPIRE, 0));
        assertEquals("1北京(hot) 2上海 3广州 4深圳 5杭州 6成都 7重庆 8长沙", cityRows());
    }

    @Test
    public void aFailedCityRequestOpensMainAtTheGifEndAPendingOneAfterOneExtraWait() {
        // A base URL under /missing makes the city request fail.
        System.setProperty("api.base", backend.server.baseUrl() + "/missing");
        // Failure does not hold the splash to the full 3.5 s.
        assertTrue(splashToMain() < 3500);

        System.setProperty("api.base", backend.server.baseUrl());
        // The second run takes place while this thread holds the server's monitor; 3.5 to 3.6 s is
        // the time expected for a city request that has not answered.
        synchronized (backend.server) {
            long took = splashToMain();
            assertTrue(took >= 3500 && took < 3600);
        }
    }

    @Test
    public void guideModeShowsTheGuideWithoutButtonAndTheUpArrowClosesIt() {
        // flag 1 starts the splash in guide mode.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("flag", 1);
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity activity = splash.get();
        GuidFragment guide = (GuidFragment) activity.getSupportFragmentManager().findFragmentById(R.id.splash_container);
        ((ViewPager) guide.getView().findViewById(R.id.guid_viewpager)).setCurrentItem(2);
        assertEquals(View.GONE, guide.getView().findViewById(R.id.guid_button).getVisibility());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Two seconds with nothing started shows that guide mode does not go on to MainActivity.
        TestSupport.run(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // android.R.id.home is the menu id of the up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
