package com.prinolix.cpucooler;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinolix.cpucooler.api.client.RetrofitProvider;
import com.prinolix.cpucooler.stubserver.ReplacementServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app's tests share: the main looper, waits for background work, the replacement server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static String serverBase;

    /** Starts the replacement server once and points the app at it; returns its base URL. */
    protected static synchronized String replacementServer() throws IOException {
        if (serverBase == null) {
            serverBase = new ReplacementServer().start();
            System.setProperty(RetrofitProvider.BASE_URL_PROPERTY, serverBase);
            System.setProperty(SettingActivity.COUNTRY_URL_PROPERTY, serverBase + "pep/gcc");
        }
        return serverBase;
    }

    /** ButterKnife's click debouncer re-enables itself with a post(): drain it after every test. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while background threads work, until the condition holds (at most 10 s). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
