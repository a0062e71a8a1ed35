/*
 * Checks the login screen. The code the backend sent logs the user in, saves phone and id, posts
 * LoginStateChanged(true) once and finishes the screen. A wrong or empty code shows the error tip
 * and changes nothing, and a phone field removed and added back keeps its text on a tap. The test
 * listens on EventBus for each posted login state.
 */
package com.melvolor.project.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * The isLogin value of each LoginStateChanged, in posting order.
     */
    private final List<Boolean> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // Rules run before @Before, so this registers on the new bus the Backend rule has just
        // made.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering drops the bus's reference to this test instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This EventBus finds subscriber methods by the name onEvent, so the method must stay public
     * with exactly this name.
     */
    public void onEvent(LoginStateChanged event) {
        posted.add(event.isLogin);
    }

    @Test
    public void theRightCodeSavesTheStateAndPostsLoggedIn() {
        LoginActivity activity = TestSupport.login(backend.server, "13800000001");
        assertTrue(activity.isFinishing());
        assertEquals("13800000001", SharedPreferencesUtil.getData(activity, KeepingData.USER_PHONE_NUM, ""));
        // 1001 is the id the backend gives this phone number.
        assertEquals("1001", SharedPreferencesUtil.getData(activity, KeepingData.USER_ID, ""));
        // Exactly one post, of true; a second post or a false would fail.
        assertEquals(List.of(true), posted);
    }

    @Test
    public void aWrongOrEmptyCodeKeepsTheUserOutAndShowsTheMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText("13800000001");
        activity.findViewById(R.id.login_get_code).performClick();
        // Waiting for the dialog after the code request makes sure the backend has sent a code
        // before the wrong ones are tried.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // A wrong six-digit code and an empty code must both give the same tip.
        for (String code : new String[] {"000000", ""}) {
            // Reset on each pass, so the latest dialog comes from this submission.
            ShadowDialog.reset();
            ((EditText) activity.findViewById(R.id.login_code)).setText(code);
            activity.findViewById(R.id.login_submit).performClick();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.customd_tips_ialog_text);
            assertEquals("验证码错误", tips.getText().toString());
        }
        assertFalse(LoginHelper.isLogin(activity));
        assertFalse(activity.isFinishing());
        // No state was saved, the screen stays open and no login event was posted.
        assertTrue(posted.isEmpty());
    }

    @Test
    public void aTapOnAFieldAddedAgainWithTextKeepsTheText() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.login_phone);
        ViewGroup form = (ViewGroup) phone.getParent();
        // Removing the field and adding it back at index 0 detaches and reattaches it; the tap
        // that follows must still keep the text.
        form.removeView(phone);
        form.addView(phone, 0);
        phone.setText("13800000001");
        // An ACTION_UP at (1, 1) stands for the end of a tap on the field.
        phone.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("13800000001", phone.getText().toString());
    }
}
