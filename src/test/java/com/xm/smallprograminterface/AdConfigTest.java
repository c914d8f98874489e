/*
 * Runs the ad-config request path against a local stub server under Robolectric. Each test points
 * the "ym.server" system property at the stub, or at an address that cannot answer. It then asks
 * CMYData for config through a SchemeCallBack and idles the main looper until the callback fires.
 * setUp uses reflection to replace the WXDataSDK singleton and clear the AppDatabase instance, so
 * each test starts with a fresh request chain and database; SharedPreferences written within a
 * test survive a second newConfigChain call, which models a restart. The tests cover cache
 * fallback, a late answer after the timeout, the retry under "CMY", the parsing rules for returned
 * groups, and a statistics report.
 */
package com.xm.smallprograminterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.xm.cmycontrol.CMYSDK;
import com.xm.newcmysdk.CMYData;
import com.xm.newcmysdk.bean.FusionData;
import com.xm.newcmysdk.callback.SchemeCallBack;
import com.xm.newcmysdk.database.AppDatabase;
import com.xm.newcmysdk.database.DatabaseUtils;
import com.xm.newcmysdk.database.User;
import com.ym.sdk.YMSDK;
import com.ym.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * 广告配置：请求 getKeyValueByAppletId（本机替身服务器）、超时、缓存、数据库、重试，以及统计上报。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigTest {

    /**
     * Captured when the class loads, so tearDown can restore StubServer.appletsDir after tests
     * that point it at a temporary folder; without this, later tests would read an empty folder.
     */
    private static final File APPLETS = StubServer.appletsDir;
    /**
     * Loopback port 1 is used as an endpoint where requests are expected to fail. This drives the
     * failure and cache-fallback paths.
     */
    private static final String DEAD_SERVER = "http://127.0.0.1:1";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private StubServer server;

    /** CMYData 交给 SchemeCallBack 的结果 */
    static class Result implements SchemeCallBack {
        /**
         * These fields are written by the callback and polled by waitFor on the test thread;
         * volatile keeps writes made on another thread visible to that polling.
         */
        volatile HashMap<String, FusionData> map;
        volatile String ydk;
        volatile String failed;
        /**
         * Counts only getData calls. answerAfterTheTimeoutIsNotDeliveredAgain expects 1 even after
         * the late server answer arrives.
         */
        volatile int deliveries;

        @Override
        public void getData(HashMap<String, FusionData> hashMap, String ydk) {
            // map is assigned last, so once waitFor sees map non-null, deliveries and ydk from the
            // same delivery are already visible.
            deliveries++;
            this.ydk = ydk;
            map = hashMap;
        }

        @Override
        public void getFailed(String message, String ydk) {
            // A failure leaves map null, so tests that expect failure wait on failed instead of
            // map.
            this.ydk = ydk;
            failed = message;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // YMSDK.mainappref is set before newConfigChain and any fetch, because the SDK reads the
        // application context through it.
        YMSDK.mainappref = app;
        // 真机必有 ANDROID_ID（上报的用户标识），Robolectric 默认为空
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        newConfigChain();
        // Clearing the static database instance makes the next access build a database for this
        // test's application, so rows and cache from an earlier test are not seen.
        Field db = AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        server = StubServer.start(0);
        // Set after the stub has started, so every request in this test goes to this stub's URL
        // unless a test overrides the property.
        System.setProperty("ym.server", server.url());
    }

    @After
    public void tearDown() {
        // StubServer.appletsDir and delayMs are static and shared across tests, so both are reset
        // here along with the server property.
        server.stop();
        StubServer.appletsDir = APPLETS;
        StubServer.delayMs = 0;
        System.clearProperty("ym.server");
    }

    /** 单例 WXDataSDK 跨测试保留：换一条新的 presenter/model（如同重启应用，SharedPreferences 保留） */
    private static void newConfigChain() throws Exception {
        // Builds a new WXDataSDK through its private constructor and stores it in the static
        // "wxDataSDK" field. Later CMYData calls then go through a fresh presenter/model.
        Constructor<WXDataSDK> constructor = WXDataSDK.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field field = WXDataSDK.class.getDeclaredField("wxDataSDK");
        field.setAccessible(true);
        field.set(null, constructor.newInstance());
    }

    /**
     * Returns at once; the Result fills in asynchronously and callers must waitFor one of its
     * fields.
     */
    private Result fetch() {
        Result result = new Result();
        CMYData.getInstance().initData(app, result);
        return result;
    }

    /**
     * Polls for up to 10 seconds. Each pass runs the tasks posted to the paused main looper and
     * then sleeps 20 ms so background network and database threads can progress; on timeout it
     * fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * observeForever keeps only the latest emitted User. The wait matches on ydk because an
     * earlier emission can be absent or carry another ydk.
     */
    private User waitForRow(String ydk) throws InterruptedException {
        AtomicReference<User> row = new AtomicReference<>();
        DatabaseUtils.Companion.getInstance().getLiveDataUsers(app).observeForever(row::set);
        waitFor(() -> row.get() != null && ydk.equals(row.get().getYdk()));
        return row.get();
    }

    /**
     * Form-decodes every getKeyValueByAppletId body the stub received, in arrival order. A retry
     * therefore shows up as a second id.
     */
    private List<String> appletIds() {
        List<String> ids = new ArrayList<>();
        for (String body : server.received("getKeyValueByAppletId")) ids.add(StubServer.form(body).get("appletId"));
        return ids;
    }

    @Test
    public void appStartFetchesConfigIntoCmySdkCacheAndDatabase() throws Exception {
        // Goes through the app-start entry point instead of fetch, so the config must reach
        // CMYSDK, the "data" preferences and the database on its own.
        CMYSDK.INSTANCE.application(app);

        User user = waitForRow("99");
        assertEquals(Arrays.asList("wdss_mi"), appletIds());
        assertEquals("99", CMYSDK.getYdk());
        assertEquals("0,120", app.getSharedPreferences("data", 0).getString("cmy_loop", null));
        assertEquals("xm_splash_0001", new JSONObject(user.getParams()).getJSONObject("k").getString("xiaomiId"));
        assertEquals("1", new JSONObject(user.getParams()).getJSONObject("NativeAD_S").getString("loopAd"));
    }

    @Test
    public void failedRequestFallsBackToCachedConfig() throws Exception {
        // The first successful fetch stores the config that the second fetch, made against the
        // unreachable address, must fall back to.
        Result first = fetch();
        waitFor(() -> first.map != null);

        // The new chain plus the unreachable server model a restart without network. Only the
        // config stored by the first fetch can supply ydk "99".
        newConfigChain();
        System.setProperty("ym.server", DEAD_SERVER);
        Result second = fetch();
        waitFor(() -> second.map != null);

        assertEquals("99", second.ydk);
        assertEquals("xm_splash_0001", second.map.get("k").getXiaomiId());
    }

    @Test
    public void answerAfterTheTimeoutIsNotDeliveredAgain() throws Exception {
        // A first good answer is needed so the timeout has cached data to deliver.
        Result first = fetch();
        waitFor(() -> first.map != null);

        newConfigChain();
        StubServer.delayMs = 9000; // 8 秒超时后才返回
        Result late = fetch();
        waitFor(() -> late.map != null); // 超时：缓存数据
        // The stub answers about 9 s after the request and the wait above ends near the 8 s
        // timeout. Idling 3 more seconds (about 11 s total) lets the late answer arrive, and
        // deliveries must still be 1.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, late.deliveries);
    }

    @Test
    public void configRequestMarksTheDefaultDataCard() throws Exception {
        // Sets up two modems with subscription 7 in SIM slot index 1 as the default data
        // subscription, data enabled, and phone-state permission granted so the request can read
        // this state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setActiveModemCount(2);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(7, tm);
        shadowOf(tm).setDataEnabled(true);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo());
        Result result = fetch();
        waitFor(() -> result.map != null);

        // SIM_1 有卡、非数据卡；SIM_2 有卡、是默认数据卡
        String network = StubServer.form(server.received("getKeyValueByAppletId").get(0)).get("network");
        // The whole value is passed as the assertion message so a mismatch prints what was sent.
        assertTrue(network, network.startsWith("1011"));
    }

    @Test
    public void withoutCacheFailedRequestGivesYdk404() throws Exception {
        // The database was reset in setUp and nothing was fetched before, so there is no cache to
        // fall back on.
        System.setProperty("ym.server", DEAD_SERVER);
        Result result = fetch();
        waitFor(() -> result.map != null);

        assertEquals("404", result.ydk);
        assertTrue(result.map.isEmpty());
        // The "404" result is also written as a database row, not only delivered to the callback.
        waitForRow("404");
    }

    @Test
    public void unknownAppletIdIsRetriedAsCMY() throws Exception {
        // An empty folder means the stub has no wdss_mi entry. The copied CMY.json has "_0001"
        // replaced by "_cmy1", so xiaomiId "xm_splash_cmy1" proves the data came from the retry.
        StubServer.appletsDir = tmp.newFolder();
        String json = new String(Files.readAllBytes(new File(APPLETS, "wdss_mi.json").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(StubServer.appletsDir, "CMY.json").toPath(), json.replace("_0001", "_cmy1").getBytes(StandardCharsets.UTF_8));
        Result result = fetch();
        waitFor(() -> result.map != null);

        assertEquals(Arrays.asList("wdss_mi", "CMY"), appletIds());
        assertEquals("99", result.ydk);
        assertEquals("xm_splash_cmy1", result.map.get("k").getXiaomiId());
    }

    @Test
    public void unknownAppletIdFailsAfterOneRetry() throws Exception {
        // Neither wdss_mi nor CMY exists, so after exactly one retry the callback reports failure
        // with ydk "404".
        StubServer.appletsDir = tmp.newFolder();
        Result result = fetch();
        waitFor(() -> result.failed != null);

        assertEquals(Arrays.asList("wdss_mi", "CMY"), appletIds());
        assertTrue(result.failed, result.failed.contains("缺少对应ID"));
        assertEquals("404", result.ydk);
    }

    @Test
    public void dataProcessingRules() throws Exception {
        StubServer.appletsDir = tmp.newFolder();
        String json = "{'ydk':'99','kvvo':["
                + "{'key':{'keyName':'cp','sortIndex':1},'values':[{'value':'cp','valueDetails':'5'},{'value':'UNLOCK','valueDetails':'3'}]},"
                + "{'key':{'keyName':'ps','sortIndex':2},'values':[{'value':'ps','valueDetails':'20'},{'value':'ac','valueDetails':'1'}]},"
                + "{'key':{'keyName':'ps','sortIndex':3},'values':[{'value':'ps','valueDetails':'30'}]},"
                + "{'key':{'keyName':'k','sortIndex':4},'values':[{'value':'a','valueDetails':'xm,ks'},{'value':'v','valueDetails':'b,30,50'},"
                + "{'value':'p','valueDetails':'1,3'},{'value':'xm','valueDetails':'X1'},{'value':'loop','valueDetails':'0,60'}]},"
                + "{'key':{'keyName':'NativeAD_L','sortIndex':5},'values':[{'value':'Ads','valueDetails':'xm'},{'value':'PosId','valueDetails':'n1,n2'},"
                + "{'value':'Mode','valueDetails':'c'},{'value':'loopad','valueDetails':'1'}]},"
                + "{'key':{'keyName':'xtad1','sortIndex':6},'values':[{'value':'img','valueDetails':'I'},{'value':'url','valueDetails':'U'}]},"
                + "{'key':{'keyName':'j','sortIndex':7},'values':[{'value':'a','valueDetails':'xm'},{'value':'v','valueDetails':'d,0,0'},{'value':'p','valueDetails':'1,1,1'}]},"
                + "{'key':{'keyName':'q','sortIndex':8},'values':[{'value':'a','valueDetails':'xm'},{'value':'v','valueDetails':'d,0,0'},{'value':'p','valueDetails':'0,0'}]}]}";
        // Written with single quotes for readability; they are swapped to double quotes to make
        // valid JSON before the stub serves it.
        Files.write(new File(StubServer.appletsDir, "wdss_mi.json").toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        Result result = fetch();
        waitFor(() -> result.map != null);
        Map<String, FusionData> map = result.map;

        // The two "ps" groups collapse into one key, so seven keys are expected from eight groups.
        assertEquals(new HashSet<>(Arrays.asList("cp", "ps", "k", "NativeAD_L", "xtad1", "j", "q")), map.keySet());
        // cp 值可来自任一组
        assertEquals(Arrays.asList("5", "3", "0,60"), Arrays.asList(map.get("cp").getCp(), map.get("cp").getUnlock(), map.get("cp").getLoop()));
        // 只取第一组 ps
        assertEquals(Arrays.asList("20", "1"), Arrays.asList(map.get("ps").getAdsum(), map.get("ps").getAc()));
        FusionData k = map.get("k");
        assertEquals(Arrays.asList("xm", "ks"), k.getAdSource());
        // The "v" detail "b,30,50" splits into model "b" and the integers 30 and 50; "xm" supplies
        // the Xiaomi id.
        assertEquals(Arrays.asList("b", 30, 50, "X1"), Arrays.asList(k.getAdvertisingModel(), k.getTime(), k.getClickProbability(), k.getXiaomiId()));
        // 比例模式：权重 1,3 读作累计百分比
        assertEquals(Arrays.asList("25", "100"), k.getProportionalModeParameters());
        // Weights 1,1,1 sum to 3: 100*1/3 = 33, 100*2/3 = 66, then 100. For "k", 1,3 gives 100*1/4
        // = 25 and then 100. For "q", 0,0 has a zero total and stays "0","0".
        assertEquals(Arrays.asList("33", "66", "100"), map.get("j").getProportionalModeParameters());
        assertEquals(Arrays.asList("0", "0"), map.get("q").getProportionalModeParameters());
        FusionData nativeL = map.get("NativeAD_L");
        assertEquals(Arrays.asList("xm"), nativeL.getAdSource());
        assertEquals(Arrays.asList("n1", "n2"), nativeL.getParameters());
        // The lowercase "loopad" detail is what getLoopAd returns here.
        assertEquals(Arrays.asList("c", "1"), Arrays.asList(nativeL.getAdvertisingModel(), nativeL.getLoopAd()));
        assertEquals(Arrays.asList("I", "U"), Arrays.asList(map.get("xtad1").getXtAdData().getImg(), map.get("xtad1").getXtAdData().getUrl()));
    }

    @Test
    public void statisticsEventReachesReportServer() throws Exception {
        // 应用启动时配置请求先行（初始化了上报所用的设备参数）
        Result result = fetch();
        waitFor(() -> result.map != null);

        // Goes through SmallProgramSDK.reportEvent after the config fetch above has set up the
        // device parameters the report carries.
        new SmallProgramSDK().reportEvent("CMY", "onshow", "xm_banner_0001_spot", "banner_xm");

        // Waits up to 10 seconds for the report request to reach the stub and decodes its form.
        Map<String, String> form = StubServer.form(server.await("a", 1, 10000));
        assertEquals("wdss_mi", form.get("a"));
        assertEquals("CMY", form.get("b"));
        assertEquals(app.getPackageName(), form.get("d"));
        assertEquals("onshow", form.get("e"));
        // The last two reportEvent arguments arrive joined by a comma in field "f".
        assertEquals("xm_banner_0001_spot,banner_xm", form.get("f"));
    }
}
