package scratch;

import android.os.Looper;
import com.umeng.commonsdk.UMConfigure;
import com.ym.sdk.YMSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchETest {
    @Test
    public void t() throws Exception {
        System.setProperty("ym.server", "http://127.0.0.1:9");
        ShadowLog.stream = System.out;
        System.out.println("==== getOaid");
        UMConfigure.getOaid(RuntimeEnvironment.getApplication(), oaid -> System.out.println("==== OAID cb " + oaid + " on " + Thread.currentThread()));
        Thread.sleep(2000);
        UMConfigure.setLogEnabled(true);
        System.out.println("==== countly");
        YMSDK.getInstance().reportEvent("GAME", "countly", "buy", "item-sword|count-2");
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("==== init");
        YMSDK.getInstance().sendAppMessage("UMSDK", "init");
        UMConfigure.setLogEnabled(true);
        YMSDK.getInstance().reportEvent("GAME", "countly", "buy2", "item-sword|count-2");
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("==== end");
    }
}
