package com.melvolor.project.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melvolor.TestSupport;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.project.act.CoupponActivity;
import com.melvolor.project.act.LoginActivity;
import com.melvolor.project.act.MainActivity;
import com.melvolor.project.act.MoreActivty;
import com.melvolor.project.bean.AppConfigBean;
import com.melvolor.project.util.LoginHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() {
        // Sets the ads flag to 0 in the server's live data before any activity is built, so every
        // /common/ads answer during the test carries 0.
        backend.server.data().getJSONObject("ads").put("is_show_advertisement", 0);
    }

    /** The user centre tab. */
    private BaseActivity openUserCenter() {
        BaseActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) host.findViewById(R.id.main_viewpager)).setCurrentItem(2);
        // Runs the switch to page index 2 (the third page) and whatever the fragment posts on the
        // main looper before the host is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Clicks, lets ButterKnife's click debouncing reset, and names what was started. */
    private static String click(BaseActivity host, int id) {
        return click(host, host.findViewById(id));
    }

    private static String click(BaseActivity host, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started, or null when nothing started.
        Intent next = shadowOf(host).getNextStartedActivity();
        // Explicit intents give their target class name, and implicit ones give action and data
        // URI, e.g. "android.intent.action.DIAL tel:4001234567".
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getClassName();
    }

    @Test
    public void afterLoginShowsThePhoneAndTheCouponCount() {
        BaseActivity host = openUserCenter();
        assertEquals(LoginActivity.class.getName(), click(host, R.id.login_btn));
        TestSupport.login(backend.server, "13800000001");
        TextView count = (TextView) host.findViewById(R.id.coupon_count);
        TestSupport.waitFor(() -> count.getVisibility() == View.VISIBLE);
        // The backend sums the count field of each of the user's coupons, and the text shows that
        // sum followed by 张.
        assertEquals("4张", count.getText().toString());
        assertEquals("13800000001", ((TextView) host.findViewById(R.id.userid)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.login_btn).getVisibility());
        assertEquals(CoupponActivity.class.getName(), click(host, R.id.ll_coupon));
        assertEquals(MoreActivty.class.getName(), click(host, R.id.ll_more));
    }

    @Test
    public void loggedOutAddressAdviceAndCouponsOpenTheLoginScreen() {
        BaseActivity host = openUserCenter();
        // Nothing logs in during this test, so each of the three rows must lead to LoginActivity.
        for (int id : new int[] {R.id.ll_address, R.id.ll_advicce, R.id.ll_coupon}) {
            assertEquals(LoginActivity.class.getName(), click(host, id));
        }
    }

    @Test
    public void theServiceButtonAsksThenDialsTheConfiguredOrTheDefaultNumber() {
        String[][] cases = {{"400-123-4567", "拨打客户电话 400-123-4567?", "tel:4001234567"},
                {null, "拨打客服电话 400-000-0000?", "tel:4000000000"}};
        for (String[] c : cases) {
            // The same number, or null, goes into both the server's app_config and the locally
            // saved config, so the fragment shows it whichever source it reads.
            backend.server.data().getJSONObject("app_config").put("kefu_phone", c[0]);
            AppConfigBean config = new AppConfigBean();
            config.kefu_phone = c[0];
            LoginHelper.saveAppConfig(RuntimeEnvironment.getApplication(), config);
            BaseActivity host = openUserCenter();
            // The service button only shows a confirm dialog, so no activity starts and the helper
            // returns null.
            assertNull(click(host, R.id.server_call));
            assertEquals(c[1], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString());
            // Cancelling starts nothing, and the next line clicks the button again to reopen the
            // dialog for the positive path.
            assertNull(click(host, ShadowDialog.getLatestDialog().findViewById(R.id.confirm_negative)));
            click(host, R.id.server_call);
            // Confirming dials a tel URI without dashes: 400-123-4567 gives tel:4001234567, and
            // with no configured number the 400-000-0000 default gives tel:4000000000.
            assertEquals(Intent.ACTION_DIAL + " " + c[2], click(host, ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive)));
        }
    }
}
