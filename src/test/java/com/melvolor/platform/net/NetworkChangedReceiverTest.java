/*
 * Checks that a returning network reaches a MainActivity started offline. The test sends the
 * connectivity broadcast, the home screen loads its category grid of four items, and the first tip
 * dialog shown is the connection message.
 */
package com.melvolor.platform.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.melvolor.TestSupport;
import com.melvolor.platform.R;
import com.melvolor.project.act.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangedReceiverTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void aReturningNetworkReachesTheOfflineScreenAndItsFragmentsReload() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be put back later.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the offline start 300 ms; the grid must still have no adapter after it.
        TestSupport.run(300);
        GridView categories = (GridView) activity.findViewById(R.id.home_gv_middle);
        assertNull(categories.getAdapter());

        shadowOf(manager).setActiveNetworkInfo(network);
        // Clears earlier dialogs so that index 0 below is the first dialog shown after the
        // broadcast.
        ShadowDialog.reset();
        // The broadcast is sent by hand; only setting the network info back does not deliver it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The backend lists four categories, so a count of 4 means the reload finished.
        TestSupport.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 4);
        // The first tip; the logged-out user centre's coupon count is refused after it.
        TextView tips = ShadowDialog.getShownDialogs().get(0).findViewById(R.id.customd_tips_ialog_text);
        // Index 0 is used because later dialogs, such as the refused coupon count, can follow this
        // one.
        assertEquals("网络连接成功！", tips.getText().toString());
    }
}
