/*
 * Hosts the Unity player and wires it to YMSDK, CrackAdMgr and AndroidBridge. onCreate sets up the
 * window, suppresses the hidden-API warning, registers the CrackAdMgr callbacks and picks an ad
 * mode from the variant name. It then creates the UnityPlayer view, hands ydk and database-derived
 * ad settings to CrackAdMgr, registers the YMSDK listener and initialises YMSDK. YMSDK result
 * codes are routed on the main thread to Unity messages and CrackAdMgr callbacks, while most
 * public methods forward to AndroidBridge or YMSDK. Lifecycle and input events are passed on to
 * UnityPlayer, CrackAdMgr and YMSDK.
 */
package com.ym.crackgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.crackInterface.CrackAdMgr;
import com.unity3d.player.UnityPlayer;
import com.xm.newcmysdk.database.DatabaseUtils;
import com.ym.sdk.YMSDK;
import com.ym.sdk.listener.IYMSDKListener;
import com.ym.sdk.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {

    /**
     * Created in setCrackUnityPlayer and used as the content view. The lifecycle and input
     * overrides below all call into it.
     */
    protected UnityPlayer mUnityPlayer;
    private LoadingProgressBar loadingBar = new LoadingProgressBar();
    /**
     * Static handles set in setCrackUnityPlayer. They point at the most recent instance and are
     * null until the first onCreate gets that far.
     */
    public static Activity mContext;
    public static UnityPlayerActivity mInstance;
    private static final String TAG = "UnityPlayer";
    /**
     * Read once at construction and tested with equals and contains throughout. contains requires
     * it to be non-null.
     */
    private final String variantName;

    public UnityPlayerActivity() {
        variantName = YMSDK.getParams("variantName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // layoutInDisplayCutoutMode exists from API 28. SHORT_EDGES lets the game draw into the
        // cutout area on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        disableAPIDialog();
        initGame();
        // Exact matches for the two no-ad variants push results whose codes match cases in
        // YMCallback. Code 5 sets the company-info flags, 9 sets the more-games switch and opens
        // more games, and 15 sends the ad channel value. The listener is registered earlier, in
        // initGame.
        if (Constants.CHANNEL_VIVO_NO_AD.equals(variantName)) {
            YMSDK.getInstance().onResult(5, "true");
            YMSDK.getInstance().onResult(15, "1");
        } else if (Constants.CHANNEL_OPPO_NO_AD.equals(variantName)) {
            YMSDK.getInstance().onResult(5, "true");
            YMSDK.getInstance().onResult(9, "true");
            YMSDK.getInstance().onResult(15, "2");
        }
        // This is a substring test, so the ym_ no-ad variants also report the privacy button
        // position.
        if (variantName.contains(Constants.CHANNEL_OPPO) || variantName.contains(Constants.CHANNEL_VIVO)) {
            YMSDK.getInstance().ADEvent("ServiceButton", YMSDK.getParams("privacyPosition"));
        }
    }

    //隐藏dlg
    private void disableAPIDialog() {
        // The flag is only touched on API 28 and up; older versions return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        // Sets mHiddenApiWarningShown on the current ActivityThread to true. Any reflection
        // failure is only printed.
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order is fixed: CrackAdMgr and the Unity view are set up first. The listener is
     * registered before YMSDK.init and YMSDK.onCreate run.
     */
    private void initGame() {
        setCrackUnityPlayer();
        YMCallback();
        YMSDK.getInstance().init(this);
        YMSDK.getInstance().onCreate();
    }

    private void setCrackUnityPlayer() {
        // This Mutual lets CrackAdMgr request ads through ADEvent, send events through UMEvent,
        // reach this activity and read parameters. It is installed before CrackAdMgr.init.
        CrackAdMgr.setMutual(new CrackAdMgr.Mutual() {
            @Override
            public void playAd(String ADType, String ADSpot) {
                ADEvent(ADType, ADSpot);
            }

            @Override
            public void sendEvent(String eventName, String eventValue) {
                UMEvent.getInstance().SendEvent(eventName, eventValue);
            }

            @Override
            public Activity getCurrentActivity() {
                return UnityPlayerActivity.this;
            }

            @Override
            public String getParams() {
                // Returns a JSON object with a single ydk key. If put throws, params keeps its
                // initial empty value.
                JSONObject jsonObject = new JSONObject();
                String params = "";
                try {
                    params = jsonObject.put("ydk", YMSDK.ydk).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return params;
            }
        });
        // The ad channel is set before the UnityPlayer exists and before CrackAdMgr.init.
        chooseAdMode(variantName);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The static handles are assigned before CrackAdMgr.init and passParameters run.
        mContext = this;
        mInstance = this;
        CrackAdMgr.init();
        passParameters();
    }

    /**
     * @param channelDesc：渠道描述
     */
    public void chooseAdMode(String channelDesc) {
        // The first substring match wins. A name containing CHANNEL_VIVO, the no-ad variant
        // included, gets AD_MODE_VIVO; next comes DESC_XIAOMI, then any of DESC_KS, DESC_DY,
        // DESC_HW_MIX or DESC_XIAOWO, which all give AD_MODE_DOUYIN. Anything else gets
        // AD_MODE_OPPO. For example, ym_cy_hwad matches DESC_HW_MIX and gets AD_MODE_DOUYIN, while
        // plain hwad matches nothing and gets AD_MODE_OPPO.
        if (channelDesc.contains(Constants.CHANNEL_VIVO)) {
            CrackAdMgr.setAdChannel(Constants.AD_MODE_VIVO);
        } else if (channelDesc.contains(Constants.DESC_XIAOMI)) {
            CrackAdMgr.setAdChannel(Constants.AD_MODE_XIAOMI);
        } else if (channelDesc.contains(Constants.DESC_KS) || channelDesc.contains(Constants.DESC_DY) || channelDesc.contains(Constants.DESC_HW_MIX) || channelDesc.contains(Constants.DESC_XIAOWO)) {
            CrackAdMgr.setAdChannel(Constants.AD_MODE_DOUYIN);
        } else {
            CrackAdMgr.setAdChannel(Constants.AD_MODE_OPPO);
        }
    }

    //测试配置
    public boolean IsDebug() {
        return false;
    }

    public boolean IsPengCe() {
        return false;
    }

    private void passParameters() {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("ydk", YMSDK.ydk);
            // The key comes from Constants.getChannel(). A variant containing xmad, for example,
            // gives {"ydk": ..., "mi": {limit_AD, loop_S, loop_L}}.
            jsonParam.put(Constants.getChannel(), getDatabase());
            String parameterStr = jsonParam.toString();
            LogUtil.d(TAG, "parameterStr: " + parameterStr);
            // If either put throws, CrackAdMgr.passParameters is skipped altogether.
            CrackAdMgr.passParameters(parameterStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject getDatabase() {
        JSONObject result = new JSONObject();
        // The database read runs on a one-off worker thread, but submit.get blocks the caller, so
        // onCreate waits for it. The executor is shut down in finally either way.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        Future<JSONObject> submit = singleThreadExecutor.submit(() -> {
            JSONObject jsonObject = new JSONObject();
            String defaultJsonStr = DatabaseUtils.Companion.getInstance().getSpecifyUser(UnityPlayerActivity.this).getParams();
            // Empty params leave the object empty. A missing ps, NativeAD_S or NativeAD_L key
            // throws at that point, so only the earlier entries survive: if NativeAD_S is absent,
            // for example, the result holds just limit_AD.
            if (!"".equals(defaultJsonStr)) {
                try {
                    JSONObject jsonObj = new JSONObject(defaultJsonStr);
                    JSONObject ps = jsonObj.getJSONObject("ps");
                    jsonObject.put("limit_AD", ps.getString("adLimit"));
                    JSONObject nativeS = jsonObj.getJSONObject("NativeAD_S");
                    jsonObject.put("loop_S", nativeS.getString("loopAd"));
                    JSONObject nativeL = jsonObj.getJSONObject("NativeAD_L");
                    jsonObject.put("loop_L", nativeL.getString("loopAd"));
                } catch (JSONException f) {
                    f.printStackTrace();
                }
            }
            return jsonObject;
        });
        try {
            // If the task fails or the wait is interrupted, result stays the empty object created
            // above.
            result = submit.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            singleThreadExecutor.shutdown();
        }
        return result;
    }

    public void YMCallback() {
        // Both callbacks move onto the main thread with runOnMainThread before calling Unity or
        // CrackAdMgr.
        YMSDK.getInstance().setListenerCallback(new IYMSDKListener() {
            @Override
            public void onResult(final int code, final String msg) {
                YMSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (code) {
                            case 0:
                                LogUtil.d(Constants.TAG, "no network available");
                                break;
                            case 1:
                                LogUtil.d(Constants.TAG, "init success"); //初始化成功  
                                break;
                            case 2:
                                LogUtil.d(Constants.TAG, "init failed");
                                break;
                            case 3:
                                LogUtil.d(Constants.TAG, "login success");
                                break;
                            case 4:
                                LogUtil.d(Constants.TAG, "login failed");
                                break;
                            // The same msg drives all three company-info flags on Unity's
                            // PlatformSetting object.
                            case 5:
                                UnityPlayer.UnitySendMessage("PlatformSetting", "IsShowCompanyInfo", msg);
                                UnityPlayer.UnitySendMessage("PlatformSetting", "IsShowCompanyOtherInfo", msg);
                                UnityPlayer.UnitySendMessage("PlatformSetting", "IsShowAllCompanyInfo", msg);
                                break;
                            case 6:
                                LogUtil.d(Constants.TAG, "pay success");
                                break;
                            case 7:
                                LogUtil.d(Constants.TAG, "pay failed");
                                break;
                            case 8:
                                LogUtil.d(Constants.TAG, "pay canceled");
                                break;
                            case 9:
                                //设置是否显示更多游戏
                                UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowMoreGame", msg);
                                //打开更多游戏
                                YMSDK.getInstance().ADEvent("MoreGame", YMSDK.getParams("MoreGamePosition"));
                                break;
                            // A failure goes to two Unity objects, then to AndroidBridge and
                            // CrackAdMgr. On success (12), CrackAdMgr is told first.
                            case 11:
                                LogUtil.d(TAG, "广告播放失败 ==> " + msg);
                                UnityPlayer.UnitySendMessage("ADInterface", "FailAdvertisement", msg);
                                UnityPlayer.UnitySendMessage("AdvertisementControl", "FailAdvertisement", msg);
                                AndroidBridge.adFail();
                                CrackAdMgr.PlayAdFailCallback(msg);
                                break;
                            case 12:
                                LogUtil.d(TAG, "广告播放成功  ==> " + msg);
                                CrackAdMgr.PlayAdSuccessCallback(msg);
                                //回调广告成功
                                UnityPlayer.UnitySendMessage("ADInterface", "FinishAdvertisement", msg);
                                AndroidBridge.adSuccess();
                                UnityPlayer.UnitySendMessage("AdvertisementControl", "FinishAdvertisement", msg);
                                break;
                            case 13:
                                //设置指定关卡开启广告
                                UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsAdOpen", msg);
                                break;
                            case 15:
                                LogUtil.e(TAG, "设置渠道广告方案：" + msg);
                                UnityPlayer.UnitySendMessage("PlatformSetting", "SetAdChannel", msg);
                                break;
                            case 16:
                                LogUtil.e(TAG, "设置渠道广告版本：" + msg);
                                UnityPlayer.UnitySendMessage("PlatformSetting", "SetAdVersion", msg);
                                break;
                            // All other codes, such as 10 and 14, are ignored.
                            default:
                                break;
                        }

                    }
                });
            }

            @Override
            public void onResult(int code, String ADType, String ADSpot) {
                YMSDK.getInstance().runOnMainThread(() -> {
                    switch (code) {
                        case 17:
                            CrackAdMgr.onAdShow(ADType, ADSpot);
                            break;
                        case 18:
                            CrackAdMgr.onAdClose(ADType, ADSpot);
                            break;
                        case 19:
                            CrackAdMgr.onAdShowFail(ADType, ADSpot);
                            break;
                        case 20:
                            CrackAdMgr.onUserReward(ADType, ADSpot);
                            break;
                        default:
                            break;
                    }
                });
            }
        });
    }

    //工具接口集
    public void TJCustomEvent(String eventName) {
        // This group forwards its arguments unchanged to AndroidBridge.
        AndroidBridge.TJCustomEvent(eventName);
    }

    public static void TJCustomEvent(String eventName, String label) {
        AndroidBridge.TJCustomEvent(eventName, label);
    }

    public static void TJEventValue(String eventName, String label, int value) {
        AndroidBridge.TJEventValue(eventName, label, value);
    }

    public void TJCustomEvent(String eventName, HashMap<String, String> eventAttr) {
        AndroidBridge.TJCustomEvent(eventName, eventAttr);
    }

    public void closeAd(String ADSpot) {
        AndroidBridge.closeAd(ADSpot);
    }

    public String getPrjid() {
        return AndroidBridge.getPrjid();
    }

    public String getChannel() {
        return AndroidBridge.getChannel();
    }

    //广告接口集
    public void openYsAd(String ADSpot, int width, int height, int BackTime, int rate) {
        AndroidBridge.openYsAd(ADSpot, width, height, BackTime, rate);
    }

    public void openYsAd(String ADSpot, int width, int height, int BackTime, int rate, int bgr_Option) {
        AndroidBridge.openYsAd(ADSpot, width, height, BackTime, rate, bgr_Option);
    }

    public void openAd(String ADSpot) {
        AndroidBridge.openAd(ADSpot);
    }

    public boolean isAdReady(String ADType) {
        // Always reports ready, whatever ADType is.
        return true;
    }

    public boolean isAdBeOpenInLevel(String level, int adType) {
        return AndroidBridge.isAdBeOpenInLevel(level, adType);
    }

    public void openMoreGame() {
        AndroidBridge.openMoreGame();
    }

    //打开隐私政策
    public void openPrivacyPolicy() {
        AndroidBridge.openPrivacyPolicy();
    }

    public void startLevel(String level) {
        AndroidBridge.startLevel(level);
    }

    public void finishLevel(String level, String result) {
        AndroidBridge.finishLevel(level, result);
    }

    //H5接口
    public void openUserAgreementByWeb() {
    }



    @Override
    public void onBackPressed() {
        LogUtil.v(TAG, "onBackPressed");
        super.onBackPressed();
        YMSDK.getInstance().onBackPress();
    }

    // Quit Unity
    @Override
    protected void onDestroy() {

        LogUtil.v(TAG, "onDestroy");
        // Unity is told to quit before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();

    }

    // Pause Unity
    @Override
    protected void onPause() {

        LogUtil.v(TAG, "onPause");

        // Pause runs the activity, then Unity, CrackAdMgr and YMSDK; onResume follows the same
        // order.
        super.onPause();
        mUnityPlayer.pause();
        CrackAdMgr.pause();
        YMSDK.getInstance().onPause();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        LogUtil.v(TAG, "onResume");
        super.onResume();
        mUnityPlayer.resume();
        CrackAdMgr.resume();
        YMSDK.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        LogUtil.v(TAG, "onStart");
        super.onStart();
        CrackAdMgr.start();
        YMSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        LogUtil.v(TAG, "onStop");
        // CrackAdMgr and YMSDK are stopped before super.onStop.
        CrackAdMgr.stop();
        YMSDK.getInstance().onStop();
        super.onStop();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration and focus changes are forwarded so the Unity player sees them too.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events go to Unity here. Single presses reach it through
        // onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into YMSDK's exit flow instead of reaching Unity. Every
        // other key goes to Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YMSDK.getInstance().exit();
            return true;

        }

        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    public void OnExitGame() {

        LogUtil.e(TAG, "OnExitGame");
        // Posted to the main thread, so callers on any thread can use it.
        YMSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YMSDK.getInstance().exit();
            }
        });
    }

    public void MoreGame() {
        LogUtil.v("Unity", "MoreGame");
        YMSDK.getInstance().moreGame();
    }

    public void ADEvent(String adType, String adSpot) {
        LogUtil.d(TAG, "ADEvent ADType: " + adType + "ADSpot:" + adSpot);
        // A reward video request on a no-ad variant (exact name) or on any name containing
        // CHANNEL_FREE gets a toast and an immediate code 11 failure, and never reaches
        // YMSDK.ADEvent. Names containing CHANNEL_HW skip the loading overlay. Every other reward
        // request shows the five-second overlay first, and non-reward types go straight through.
        if (Constants.AD_TYPE_REWARD.equals(adType)) {
            if (Constants.CHANNEL_OPPO_NO_AD.equals(variantName) || Constants.CHANNEL_VIVO_NO_AD.equals(variantName) || variantName.contains(Constants.CHANNEL_FREE)) {
                // The toast uses the static mContext that setCrackUnityPlayer assigned.
                runOnUiThread(() -> Toast.makeText(mContext, "抱歉暂时没有广告", Toast.LENGTH_SHORT).show());
                YMSDK.getInstance().onResult(11, adSpot);
                return;
            } else if (!variantName.contains(Constants.CHANNEL_HW)) {
                //调用游戏暂时禁止操作
                runOnUiThread(() -> loadingBar.showLoadingView(this));
            }
        }
        YMSDK.getInstance().ADEvent(adType, adSpot);
    }

    public void OnAboutInfo() {
        LogUtil.v("Unity", "OnAboutInfo");
        YMSDK.getInstance().aboutInfo();
    }

    public void openUserAgreement() {
    }

    public boolean isSupportExit() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it.
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e(TAG, "requestCode=" + requestCode);
        // The results reach YMSDK only after the superclass has handled them.
        YMSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
