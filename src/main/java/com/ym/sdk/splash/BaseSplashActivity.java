/*
 * Runs the splash-screen startup. On the first creation in the process, it waits for the second
 * emission of the user live data, stores its ydk on YMSDK and shows the privacy policy. Later
 * creations skip straight to the splash stage. Accepting the policy starts a permission request,
 * an "init" message to UMSDK and a first-launch report. Refusing leads to an exit dialog, or to a
 * direct exit in the OPPO case. Permission results and errors all end in enterSplashStage, which
 * sets the process-wide mInit flag. The "AndroidGameConfig" preferences keep the first-request and
 * first-start flags across launches.
 */
package com.ym.sdk.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.mitano.registereport.RegisterReportKt;
import com.xm.newcmysdk.database.DatabaseUtils;
import com.xm.newcmysdk.database.User;
import com.ym.privacy.IEnterCallback;
import com.ym.privacy.PUtil;
import com.ym.sdk.YMSDK;
import com.ym.sdk.permission.IPermission;
import com.ym.sdk.permission.PermissionUtil;
import com.ym.sdk.util.NetworkState;
import com.ym.sdk.utils.AppUtils;
import com.ym.sdk.utils.LogUtil;

import java.util.Objects;

public abstract class BaseSplashActivity extends FragmentActivity implements SplashCallback, IPermission {
    private final String variantName = YMSDK.getParams("variantName");
    /**
     * Counts privacy refusals for this activity instance only, so a new instance starts again from
     * zero.
     */
    private int refuseTimes = 0;
    private static final int REFUSE_LIMITS = 2;
    /**
     * The onChanged call count at which the user is read, meaning the second emission of the live
     * data.
     */
    private static final int HAS_ALREADY_INSERT = 2;
    public static final String ANDROID_GAME_CONFIG = "AndroidGameConfig";
    public static final String IS_FIRST_REQUEST_PERMISSION = "isFirstRequestPermission";
    public static final String IS_FIRST_START_GAME = "isFirstStartGame";

    private static final int REQUEST_CODE = 100;
    private static final String OPPO_SUFFIX = "nearme.gamecenter";
    /**
     * Static, so it outlives a recreated activity within the same process; enterSplashStage is the
     * only place that sets it true.
     */
    private static boolean mInit = false;
    public static final String PFSG = "PFSG";
    private int userChangeTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before either branch, on every creation.
        requestPermissionBefore();
        if (!mInit) {
            DatabaseUtils.Companion.getInstance().getLiveDataUsers(this).observe(this, new Observer<User>() {
                @Override
                public void onChanged(User user) {
                    userChangeTimes++;
                    // Example: the first call (count 1) is ignored and the second (count 2)
                    // proceeds. From the third call on the count is past 2, so initOrInGame runs
                    // at most once per observer. If the second emission is null, nothing later
                    // proceeds either.
                    if (user == null || userChangeTimes != HAS_ALREADY_INSERT) {
                        return;
                    }
                    // requestPermissions later reads this value to decide whether to ask for
                    // permissions at all.
                    YMSDK.ydk = user.getYdk();
                    initOrInGame();
                }
            });
        } else {
            enterSplashStage();
        }
    }

    private void initOrInGame() {
        if (!mInit) {
            showPrivacy();
        } else {
            enterSplashStage();
        }
    }


    @Override
    public void requestPermissionResult(int requestCode, String[] permissions, int result) {
        LogUtil.d("allot", "requestPermissionResult: " + (result == 1) + ", code: " + requestCode);
        // Cleared on every result, granted or not, so later launches skip the request in
        // requestPermissions.
        getSharedPreferences(ANDROID_GAME_CONFIG, Context.MODE_PRIVATE).edit()
                .putBoolean(IS_FIRST_REQUEST_PERMISSION, false).apply();
        // A result of 1 means granted. Any other value reports RequestPermissionsFail, which
        // UMSDK.reportAS turns into a Umeng event.
        if (result != 1) {
            YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_AS, "RequestPermissionsFail", "", "");
        }
        // Results for other request codes only update the preference and the report; they don't
        // advance the flow.
        if (requestCode == REQUEST_CODE) {
            enterSplashStage();
            requestPermissionResultCallback(result == 1);
        }
    }

    @Override
    public void requestErrorCallback(int requestCode, String error) {
        LogUtil.e("allot", "requestErrorCallback: " + error);
        // Errors still advance to the splash stage and report the request as not granted.
        enterSplashStage();
        requestPermissionResultCallback(false);
    }


    private void enterSplashStage() {
        requestPermissionAfter();
        mInit = true;
    }


    private void showPrivacy() {
        PUtil.checkPrivacyPolicy(this, new IEnterCallback() {
            @Override
            public void enter() {
                requestPermissions();
                YMSDK.getInstance().sendAppMessage("UMSDK", "init");
                playerFirstStartGame(BaseSplashActivity.this);
            }

            @Override
            public void close() {
                // Example: the first refusal sets the count to 1 and shows the dialog, whose
                // cancel button shows the policy again. A second refusal sets it to 2, which exits
                // directly only when the package name contains the OPPO suffix. Other packages
                // always get the dialog.
                refuseTimes++;
                // 拒绝计数, 上限则直接退出
                if (AppUtils.INSTANCE.getPkgName().contains(OPPO_SUFFIX) && refuseTimes >= REFUSE_LIMITS) {
                    LogUtil.d("allot", "隐私政策拒绝两次,直接退出游戏: " + refuseTimes);
                    YMSDK.getInstance().exitApp();
                } else {
                    LogUtil.d("allot", "拒绝了隐私政策:" + refuseTimes + " 次");
                    defaultExit();
                }
            }
        });
    }

    private void requestPermissions() {
        // Defaults to true when the key has never been written, so only the first launch asks.
        boolean sp_isFirstRequestPermissions = getSharedPreferences(ANDROID_GAME_CONFIG, Context.MODE_PRIVATE).getBoolean(IS_FIRST_REQUEST_PERMISSION, true);
        LogUtil.d("allot", "申请权限,是否首次进入游戏:" + sp_isFirstRequestPermissions);
        if (!sp_isFirstRequestPermissions) {
            LogUtil.d("allot", "非第一次进入游戏");
            enterSplashStage();
            return;
        }
        LogUtil.d("allot", "requestPermissions: " + YMSDK.ydk);
        // Objects.equals tolerates a null ydk; null matches neither value, so it goes on to the
        // permission request.
        if (Objects.equals(YMSDK.ydk, "") || Objects.equals(YMSDK.ydk, "404")) {
            LogUtil.d("allot", "404 直接进入游戏不申请权限.");
            enterSplashStage();
        } else {
            LogUtil.d("allot", "非 404 第一次申请权限");
            PermissionUtil.requestPermission(this, REQUEST_CODE, this);
        }
    }


    private void defaultExit() {
        // Built on the SDK's top activity rather than this one.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(YMSDK.getInstance().getTopActivity());
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setMessage("不同意隐私政策将无法进行游戏，是否确认?");
        dialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YMSDK.getInstance().exitApp();
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling loops back to the policy prompt, which can call close again and raise
                // refuseTimes.
                showPrivacy();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        // Keeps a tap outside the dialog from dismissing it without a choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void playerFirstStartGame(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ANDROID_GAME_CONFIG,
                Context.MODE_PRIVATE);
        boolean sp_isFirstStartGame = sp.getBoolean(IS_FIRST_START_GAME, true);
        // Runs once per install: the flag is written before the event and the register report are
        // sent.
        if (sp_isFirstStartGame) {
            sp.edit().putBoolean(IS_FIRST_START_GAME, false).apply();
            onPlayerFirstStartGame();
            RegisterReportKt.reportRegister(context);
        }
    }

    /**
     * Protected, so a subclass may override the first-launch report.
     */
    protected void onPlayerFirstStartGame() {
        int networkState = NetworkState.getNetworkState(this);
        LogUtil.d("allot", "统计第一次进入游戏，网络状态：" + networkState);
        String networkStateString;
        // Example: -1 gives "", 1 gives "WIFI", and any other value, for instance 0, gives "EDGE".
        switch (networkState) {
            case -1:
                networkStateString = "";
                break;
            case 1:
                networkStateString = "WIFI";
                break;
            default:
                networkStateString = "EDGE";
                break;
        }
        // UMSDK.reportAS maps PFSG to the PlayerFirstStartGame event and ignores these two values.
        YMSDK.getInstance().reportEvent(YMSDK.STATS_KIND_AS, PFSG, networkStateString, Build.MODEL + '_' + Build.VERSION.RELEASE);
    }
}
