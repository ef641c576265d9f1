package com.dorromex.port;

import android.os.Looper;

import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.user.UserModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.UserInfoUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts stubs/server, points the app at it by the proxy setting, signs in and waits for replies. */
public final class TestSupport {

    public static StubServer startServer() {
        StubServer server = StubServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("cos.endpoint", "http://test-api.example/javaapi/cos");
        enableClicks();
        return server;
    }

    /** ButterKnife re-enables clicks by a post to the main looper, which the end of a test drops. */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs in through the app's own Api and stores the user as LoginActivity does. */
    public static void signIn(String username, String password) {
        Map<String, String> map = MapUtils.createMap();
        map.put("username", username);
        map.put("password", password);
        HttpResult<List<UserModel>> result = Api.getDefault().user_login(map).toBlocking().first();
        UserInfoUtils.saveInfo(MyApplication.getInstances(), result.getData().get(0));
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private TestSupport() {
    }
}
