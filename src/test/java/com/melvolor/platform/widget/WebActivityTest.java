/*
 * Checks how WebActivity ends: it loads its URL extra, and both the back key and the bridge
 * handler "jumpNativeHandle" finish it with RESULT_OK and a "from" int in the result. Back returns
 * the from it was started with; the bridge call returns the number it is sent.
 */
package com.melvolor.platform.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Only the URL the shadow WebView records as loaded is checked; no page content is read.
     */
    private ActivityController<WebActivity> start(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, "http://127.0.0.1:9/page.html").putExtra("from", from);
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    @Test
    public void backReturnsOkWithTheFromItWasStartedWith() {
        WebActivity activity = start(3).get();
        assertEquals("http://127.0.0.1:9/page.html", shadowOf(activity.webView).getLastLoadedUrl());
        // onKeyDown is called directly, so the back handling in the activity is tested without
        // dispatching a key through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("from", 0));
    }

    @Test
    public void aPageJumpStateBecomesTheFrom() {
        WebActivity activity = start(0).get();
        // The bridge is fetched from the JavaScript interface registered as
        // "WebViewJavascriptBridge"; calling its handler stands for a call from the page.
        BridgeWebView.Bridge bridge = (BridgeWebView.Bridge) shadowOf(activity.webView)
                .getJavascriptInterface("WebViewJavascriptBridge");
        bridge.callHandler("jumpNativeHandle", "2");
        // idle runs whatever the handler posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The activity was started with from 0, so a value of 2 can only come from the bridge
        // data.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("from", 0));
    }
}
