package com.melvolor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvolor.backend.BackendServer;
import com.melvolor.project.act.LoginActivity;
import com.melvolor.project.util.LoginHelper;

import de.greenrobot.event.EventBus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the backend stand-in, letting the main looper run, logging in. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in and points the app's requests at it. Each test is a fresh start
     * of the app: EventBus is new, so screens left from earlier tests hear no more events.
     */
    public static BackendServer startBackend() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BackendServer server = BackendServer.start();
        System.setProperty("api.base", server.baseUrl());
        return server;
    }

    /** Starts the backend stand-in before each test (a fresh start of the app) and stops it after. */
    public static class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() {
            server = startBackend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper and its clock until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and its clock run for the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Logs in through the login screen with the code the backend sent; returns that screen. */
    public static LoginActivity login(BackendServer server, String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) activity.findViewById(com.melvolor.platform.R.id.login_phone)).setText(phone);
        activity.findViewById(com.melvolor.platform.R.id.login_get_code).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        ((android.widget.EditText) activity.findViewById(com.melvolor.platform.R.id.login_code)).setText(server.lastCode(phone));
        activity.findViewById(com.melvolor.platform.R.id.login_submit).performClick();
        waitFor(() -> LoginHelper.isLogin(activity));
        return activity;
    }
}
