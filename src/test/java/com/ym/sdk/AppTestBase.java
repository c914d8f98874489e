/*
 * Shared by the app tests and the launcher. It starts one stub server per test class and points
 * "ym.server" at it. Before each test it registers a plugin interceptor that records every call as
 * text without blocking it. It also offers polling helpers that idle the main looper until a
 * condition holds or a dialog appears. App sets ANDROID_ID before YMApplication starts, so the
 * config request has a device id.
 */
package com.ym.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.ym.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 测试共用（不是测试）：本机服务器替身；记录所有插件调用的拦截器（不拦截）；等待主线程上的结果
 */
public abstract class AppTestBase {
    /**
     * One server per test class, started in startServer and stopped in stopServer.
     */
    protected static StubServer server;
    /** "插件名.方法:参数,参数" */
    protected final List<String> pluginCalls = new ArrayList<>();

    /** 真机必有 ANDROID_ID（配置请求的用户标识），Robolectric 默认为空：应用启动取配置前设上 */
    public static class App extends YMApplication {
        @Override
        public void onCreate() {
            // Must run before super.onCreate, because app start begins the config request that
            // reads ANDROID_ID.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("ym.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before stopping so nothing later in the class run targets the
        // stopped server.
        System.clearProperty("ym.server");
        server.stop();
    }

    @Before
    public void recordPluginCalls() {
        // Records entries such as "UMSDK.receiveMessage:init"; returning false lets each call
        // continue to the real plugin.
        YMSDK.getInstance().addPluginInterceptor("record", (plugin, method, args) -> {
            pluginCalls.add(plugin + "." + method + ":" + String.join(",", Arrays.asList(args)));
            return false;
        });
    }

    /**
     * Like a plain wait loop but with a 15-second limit. Each pass runs main-looper tasks and
     * sleeps 20 ms so background threads progress, and it throws AssertionError on timeout.
     */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** 等到一个新的对话框弹出（与 previous 不同且正在显示） */
    protected static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        idleUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != previous && d.isShowing();
        });
        // Re-reads the latest dialog, which the condition above has just confirmed is new and
        // showing.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog dialog) {
        // String.valueOf turns a null message into "null" instead of throwing, so comparisons fail
        // with a readable value.
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
