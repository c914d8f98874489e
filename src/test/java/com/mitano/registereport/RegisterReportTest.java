/*
 * Robolectric tests of the activation report. Each test calls reportRegister, then parses and
 * checks the JSON body that the local report server receives under userReqJson. A shadow of
 * UMConfigure.getOaid answers at once with the static oaid field, which each test sets before
 * reporting. With an oaid, the report carries it as userId with userType 3. With the text "null",
 * the package name becomes userId and userType is 4.
 */
package com.mitano.registereport;

import com.ym.sdk.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * 激活上报：请求体经 RegisterPreImpl 到达本机的激活上报服务器替身
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisterReportTest.ShadowUMConfigure.class)
public class RegisterReportTest extends AppTestBase {
    /**
     * Read by the shadow on every getOaid call; it is static because the shadow method is static.
     */
    static String oaid;

    @Implements(UMConfigure.class)
    public static class ShadowUMConfigure {
        @Implementation
        protected static void getOaid(Context context, OnGetOaidListener listener) {
            listener.onGetOaid(oaid);
        }
    }

    private JsonObject report() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Counts the bodies already received so that await waits for this report's body and not
        // one left from an earlier test. For example, with 2 bodies already received it waits for
        // the third.
        int count = server.received("userReqJson").size() + 1;
        RegisterReportKt.reportRegister(app);
        String body = server.await("userReqJson", count, 10000);
        // Runs the main-looper tasks that the report queued before the body is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Test
    public void activationReportedWithOaid() throws Exception {
        oaid = "oaid-123";
        JsonObject body = report();
        assertEquals(5, body.get("channel").getAsInt());
        assertEquals(1, body.get("cvType").getAsInt());
        assertEquals(1, body.get("srcType").getAsInt());
        assertEquals("oaid-123", body.get("userId").getAsString());
        assertEquals(3, body.get("userType").getAsInt());
    }

    @Test
    public void withoutOaidUserIsThePackage() throws Exception {
        oaid = "null";
        JsonObject body = report();
        assertEquals("com.xs.wdss.mi", body.get("userId").getAsString());
        assertEquals(4, body.get("userType").getAsInt());
    }
}
