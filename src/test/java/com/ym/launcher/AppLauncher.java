/*
 * Drives the app under Robolectric the way a host would, instead of testing it. It starts a stub
 * server and points "ym.server" at it. It launches the activity the manifest declares for launch,
 * clicks the positive button of each newly shown dialog, and follows every explicit activity start
 * until UnityPlayerActivity is current or the step limit runs out. It then asks CrackAdMgr for a
 * reward video and idles 5 seconds so that flow can run, with app logs printed to standard output.
 */
package com.ym.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.crackInterface.CrackAdMgr;
import com.ym.sdk.AppTestBase;
import com.ym.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * 启动器（不是测试）：在 Robolectric 下做宿主的事——起本机配置/上报服务器替身并把 ym.server 指向它，
 * 建 Application，从清单找到启动页并启动，同意隐私弹窗，一路跟随应用启动的页面直到游戏页，
 * 再像游戏一样请求一次激励视频；应用的日志打印到标准输出。
 * 运行：mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestBase.App.class)
public class AppLauncher {

    @BeforeClass
    public static void startServers() throws Exception {
        // Sends Robolectric's log output to standard output so the app's logs appear in the run.
        ShadowLog.stream = System.out;
        System.setProperty("ym.server", StubServer.start(0).url());
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 用户在系统里允许了应用申请的权限
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Uses the manifest's launch intent instead of a fixed class, so the entry activity is
        // whatever the app declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = start(launch);
        AlertDialog privacy = null;
        // The cap of 600 steps, each idling 100 ms of looper time, bounds the walk at about 60 s
        // of simulated time if the game page is never reached.
        for (int step = 0; step < 600 && !current.getClass().getSimpleName().equals("UnityPlayerActivity"); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background network and database threads time, since idling only
            // runs main-looper tasks.
            Thread.sleep(20); // 后台的网络与数据库工作
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Remembering the last clicked dialog stops the loop from clicking the same dialog
            // again; any other newly shown dialog also gets its positive button clicked.
            if (dialog != null && dialog != privacy && dialog.isShowing()) {
                privacy = dialog;
                System.out.println("== 隐私弹窗：同意");
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // getNextStartedActivity consumes the recorded start; intents without a component are
            // skipped because start needs a class name.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
            }
        }
        System.out.println("== 当前页面：" + current.getClass().getName());
        System.out.println("== 游戏请求激励视频");
        // Runs whether or not the loop reached the game page; the printed class name shows which.
        CrackAdMgr.getMutual().playAd("RewardVideoAD", "launcher");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Loads the component class named by the intent and runs the full create/start/resume setup,
     * passing the intent so the activity can read its extras.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("== 启动 " + intent.getComponent().getClassName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
