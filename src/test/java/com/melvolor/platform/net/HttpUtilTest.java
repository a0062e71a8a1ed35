/*
 * Checks the app's HTTP layer against the test backend. A request made through an activity's
 * httpPost reports its outcome through the NetWorkResponse callbacks, and Recorder turns each
 * callback into a string. The tests cover a signed request before and after login, a bad signature
 * shown as a tip dialog, a 404 and a non-JSON page as failures, and an offline device from which
 * no request leaves. The Backend rule gives each test a new server and a new EventBus.
 */
package com.melvolor.platform.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvolor.TestSupport;
import com.melvolor.platform.R;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.project.act.LoginActivity;
import com.melvolor.project.business.home.city.CityJSON;
import com.melvolor.project.util.Constants;
import com.melvolor.project.util.KeepingData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Runs before each test: it resets EventBus, starts the server and points the api.base
     * property at it, then stops the server after the test.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Records what a request's handler reports. */
    static class Recorder implements NetWorkResponse {
        /**
         * Each entry holds the kind of callback and the key the handler was given, kept in call
         * order, so a test can assert both the outcome and which request it belongs to.
         */
        final List<String> calls = new ArrayList<>();

        public void onNetworkFailed() {
            calls.add("offline");
        }

        public void onRequestFailure(String key, int statusCode, String errorMsg) {
            calls.add("failure " + key + " " + statusCode);
        }

        public void onRequstSuccess(String key, String data) {
            calls.add("success " + key + " " + data);
        }

        public void onRequstError(String key, String message) {
            calls.add("error " + key + " " + message);
        }

        public void onLogout() {
            calls.add("logout");
        }
    }

    @Test
    public void signedRequestsReachTheBackendAndTheirDataComesBack() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Recorder recorder = new Recorder();
        // The key "cities" given to the handler comes back in the callback, which is why the
        // prefix check below includes it.
        activity.httpPost(Constants.URL_CITY, new HashMap<String, String>(), new EDXHttpResponseHandler("cities", recorder));
        // The request completes asynchronously; waitFor runs the main looper until the first
        // callback is recorded.
        TestSupport.waitFor(() -> !recorder.calls.isEmpty());
        String call = recorder.calls.get(0);
        assertTrue(call, call.startsWith("success cities "));
        // The part after the prefix is the data as a JSON array of CityJSON; the first city must
        // be the one the backend lists first.
        List<CityJSON> cities = JSON.parseArray(call.substring("success cities ".length()), CityJSON.class);
        assertEquals("北京", cities.get(0).getName());

        // Logged in, the signature also covers the user's token.
        TestSupport.login(backend.server, "13800000001");
        // The map is kept so the test can see what httpPost wrote into it.
        HashMap<String, String> params = new HashMap<>();
        activity.httpPost(Constants.URL_COUPON_COUNT, params, new EDXHttpResponseHandler("count", recorder));
        // The size is 2 because the first entry comes from the cities request.
        TestSupport.waitFor(() -> recorder.calls.size() == 2);
        assertEquals("success count 4", recorder.calls.get(1));
        // httpPost adds user_id to the caller's own map; 1001 is the id the backend gives this
        // phone.
        assertEquals("1001", params.get("user_id"));
    }

    @Test
    public void aBadSignatureIsAnErrorWithATipAndAnUnknownPathOrAPageAFailure() {
        TestSupport.login(backend.server, "13800000001");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A stored token that differs from the backend's makes the signature check fail on the
        // server.
        SharedPreferencesUtil.saveData(activity, KeepingData.USER_ACCESS_TOKEN, "not-the-token");
        // Clears the dialogs left from logging in, so the latest dialog must come from this
        // request.
        ShadowDialog.reset();
        // This overload takes a key and a URL but no handler, so the error can only be seen as the
        // tip dialog.
        activity.httpPost("count", Constants.URL_COUPON_COUNT, new HashMap<String, String>());
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.customd_tips_ialog_text);
        assertEquals("签名错误", tips.getText().toString());

        Recorder recorder = new Recorder();
        activity.httpPost(Constants.HOST_MELVOLOR + "/no/such/path", new HashMap<String, String>(),
                new EDXHttpResponseHandler("missing", recorder));
        TestSupport.waitFor(() -> !recorder.calls.isEmpty());
        // An unknown path reaches onRequestFailure with the HTTP status, here 404.
        assertEquals("failure missing 404", recorder.calls.get(0));

        // A body that is no common response, such as a page, is a failure too.
        activity.httpPost(Constants.HOST_MELVOLOR + "/page/help.html", new HashMap<String, String>(),
                new EDXHttpResponseHandler("page", recorder));
        TestSupport.waitFor(() -> recorder.calls.size() == 2);
        // The page answers with status 200, but its body is not the common response format, so it
        // is still a failure, with 200 as its status.
        assertEquals("failure page 200", recorder.calls.get(1));
    }

    @Test
    public void offlineARequestIsNotSentAndTheNetworkTipShows() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.login_phone)).setText("13800000001");
        activity.findViewById(R.id.login_get_code).performClick();
        // There is no event to wait for, since nothing is sent, so the clock just runs for 300 ms.
        TestSupport.run(300);
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.customd_tips_ialog_text);
        assertEquals(activity.getString(R.string.network_unavailable), tips.getText().toString());
        // A null code shows that the code request never reached the backend.
        assertNull(backend.server.lastCode("13800000001"));
    }
}
