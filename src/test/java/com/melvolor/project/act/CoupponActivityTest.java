/*
 * Checks the coupon screen of a logged-in user: the list shows the backend's coupons with name and
 * count. Tapping a row starts WebActivity with that coupon's service page on the backend.
 */
package com.melvolor.project.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvolor.TestSupport;
import com.melvolor.platform.R;
import com.melvolor.platform.widget.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoupponActivityTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void listsTheUsersCouponsAndATapOpensItsPage() {
        // The coupons are the logged-in user's, so the login comes first.
        TestSupport.login(backend.server, "13800000001");
        CoupponActivity activity = Robolectric.buildActivity(CoupponActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.coupon_list);
        // getChildCount counts row views, so it stays 0 until the list data has arrived and been
        // laid out.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("维修满100减20", ((TextView) list.getChildAt(1).findViewById(R.id.coupon_name)).getText().toString());
        assertEquals("1张", ((TextView) list.getChildAt(1).findViewById(R.id.coupon_count)).getText().toString());
        // Taps the same row whose texts were checked above; its page carries s=22.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL is built from this test's server base URL, since each test starts a new
        // server.
        assertEquals(backend.server.baseUrl() + "/page/service.html?s=22", next.getStringExtra(WebActivity.EXTRA_URL));
    }
}
