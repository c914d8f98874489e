/*
 * Singleton supplying device and app values for requests: ANDROID_ID as the user id, the package
 * name, an empty blacklist version and a local timestamp. init must run first, or getIMEI and
 * getPackageName throw on the null context.
 */
package com.xm.smallprograminterface.model;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * description： 请求与上报用到的设备参数
 */
public class PhoneParameter {

    private static final PhoneParameter phoneParameter = new PhoneParameter();
    private Context context;

    public static PhoneParameter getInstance() {
        return phoneParameter;
    }

    public void init(Context context) {
        // Keeps the application context, so no Activity is held by this singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * 用户标识（系统不再给出IMEI，用 ANDROID_ID）
     */
    public String getIMEI() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * 黑名单版本，接在包名后；本包不区分
     */
    public String getBlacklistVersion() {
        return "";
    }

    public String getUserLocalTime() {
        // Formats the current time to the second, in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
