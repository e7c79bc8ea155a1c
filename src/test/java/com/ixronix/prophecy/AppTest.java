package com.ixronix.prophecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.android.net.entity.HttpConfig;

import core.common.app.api.callback.RequestCallback;
import core.common.app.api.user.UserService;
import core.common.app.http.HttpParams;
import lib.comic.app.ads.service.AdService;
import lib.comic.app.util.AppSettings;
import stub.api.StubApiServer;

/**
 * What the app's tests share: the stub API server the app's setting points at, and driving the
 * main looper the way a device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static StubApiServer server;

    @Before
    public void pointAtServer() {
        if (server == null) {
            server = StubApiServer.start(0);
        }
        server.setMaintenance(false);
        AppSettings.getInstance().setApiUrl(server.getBaseUrl());
    }

    /** What SplashActivity does before the main screen: the request parameters, the config, login. */
    public static void signIn() {
        HttpConfig.setDefaultParams(HttpParams.getInstance().getParams());
        final boolean[] done = new boolean[1];
        new UserService().init(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                new UserService().login(new RequestCallback() {
                    @Override
                    public void onSuccess(Object user) {
                        done[0] = true;
                    }
                });
            }
        });
        waitUntil(() -> done[0] && AdService.getInstance().isLoggedIn());
    }

    /** Runs the main looper (and its delayed work, by clock) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screen that from started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
