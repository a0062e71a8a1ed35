/*
 * Checks the more screen. With a user logged in, log out clears the login state and stored phone,
 * posts LoginStateChanged(false) after the login's true, returns RESULT_OK and starts
 * LoginActivity. Logged out, the log-out entry is hidden, and the guide entry starts
 * SplashActivity with flag 1.
 */
package com.melvolor.project.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvolor.TestSupport;
import com.melvolor.platform.R;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.project.event.LoginStateChanged;
import com.melvolor.project.util.KeepingData;
import com.melvolor.project.util.LoginHelper;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreActivtyTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * The isLogin value of each posted LoginStateChanged, in order.
     */
    private final List<Boolean> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers on the new bus the Backend rule made before this method runs.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginStateChanged event) {
        posted.add(event.isLogin);
    }

    @Test
    public void logOutClearsTheStateAndReturnsOk() {
        // The login posts true first, which is why the expected list below starts with true.
        TestSupport.login(backend.server, "13800000001");
        MoreActivty more = Robolectric.buildActivity(MoreActivty.class).setup().get();
        more.findViewById(R.id.more_logout).performClick();
        // Logging out finishes the screen asynchronously, so the test waits for isFinishing.
        TestSupport.waitFor(more::isFinishing);
        assertFalse(LoginHelper.isLogin(more));
        // The default "?" would come back for a missing key, so getting "" means log out stores an
        // empty phone rather than removing it.
        assertEquals("", SharedPreferencesUtil.getData(more, KeepingData.USER_PHONE_NUM, "?"));
        assertEquals(List.of(true, false), posted);
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuideStartsTheSplashWithFlag1AndLogOutIsHiddenWhenLoggedOut() {
        MoreActivty more = Robolectric.buildActivity(MoreActivty.class).setup().get();
        // GONE, not INVISIBLE: the entry takes no space when logged out.
        assertEquals(View.GONE, more.findViewById(R.id.more_logout).getVisibility());
        more.findViewById(R.id.more_guide).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // flag 1 is the guide mode that SplashActivityTest checks.
        assertEquals(1, next.getIntExtra("flag", 0));
    }
}
