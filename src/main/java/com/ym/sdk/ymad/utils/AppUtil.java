/*
 * Static helpers that parse a four-number margin setting from YMSDK parameters and read the app's
 * version name. They keep the ydk code, the ymad_isCall flag and the cmy_loop and cmy_unlock
 * strings in the private "data" SharedPreferences. They also send the user to the home screen,
 * report whether the device is interactive or has an active interface that looks like a VPN
 * tunnel, and test a string for capital letters. The helpers share no state beyond that
 * preferences file and the YMSDK fields they read, so they can be called in any order.
 */
package com.ym.sdk.ymad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    /**
     * 获取Margin数组
     */
    public static int[] getMarginArray(String key) {
        // The parameter is a comma-separated string; "10, 20,0,5" splits into four parts, each
        // trimmed and parsed, giving {10, 20, 0, 5}.
        String value = YMSDK.getParams(key);
        String[] marginString = value.split(",");
        int[] marginArray = new int[]{0, 0, 0, 0};

        // Any part count other than four, such as "1,2,3" or "1,2,3," (split drops trailing empty
        // parts), gives all zeros.
        if (marginString.length != 4) {
            LogUtil.d(Constants.TAG, "marginArray length = " + marginString.length);
            return marginArray;
        }

        try {
            for (int i = 0; i < marginString.length; i++) {
                marginArray[i] = Integer.parseInt(marginString[i].trim());
            }
        } catch (NumberFormatException e) {
            // One bad part discards values already parsed, so "1,x,3,4" gives {0, 0, 0, 0}, not
            // {1, 0, 0, 0}.
            return new int[]{0, 0, 0, 0};
        }
        return marginArray;
    }

    /**
     * 获取当前应用的版本号
     */
    public static String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        // Kept as the result when the package lookup fails.
        String version = "娱乐休闲首选游戏";
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NOOP
        }
        return version;
    }

    /**
     * 获取ydk，内存中的值不是404、99、103时读取本地保存的值
     */
    public static String getYdk(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        String ydk = YMSDK.ydk;
        // Only 404, 99 and 103 held in YMSDK.ydk are returned directly; any other in-memory value
        // falls back to the saved one, or to 404 when nothing is saved.
        if (ydk.equals(Constants.YDK_404) || ydk.equals(Constants.YDK_99) ||  ydk.equals(Constants.YDK_103))
            return ydk;
        ydk = sp.getString("ydk", Constants.YDK_404);
        return ydk;
    }

    /**
     * 保存ydk，只保存404、99、103
     */
    public static void setYdk(Context context, String ydk) {
        SharedPreferences sp = context.getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        // Other codes are silently ignored; apply() writes to disk asynchronously but updates the
        // in-memory preferences at once, so a following getYdk sees the new value.
        if (ydk.equals(Constants.YDK_404) || ydk.equals(Constants.YDK_99) || ydk.equals(Constants.YDK_103))
            sp.edit().putString("ydk", ydk).apply();
    }

    /**
     * 读取isCall
     */
    public static boolean getIsCall(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        // False until setIsCall has stored a value.
        boolean isCall = sp.getBoolean("ymad_isCall", false);
        return isCall;
    }

    public static void setIsCall(Context context, boolean isCall){
        SharedPreferences sp = context.getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("ymad_isCall", isCall);
        editor.apply();
    }

    /**
     * 回到桌面
     */
    public static void gotBackHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // launch works whatever kind of context YMSDK.mainappref holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YMSDK.mainappref.startActivity(intent);
    }

    /**
     * 屏幕是否亮起
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        return pm.isInteractive();// 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
    }

    /**
     * 是否为VPN网络
     */
    public static boolean isVPN() {
        String name = "";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {

                if (nif.isUp()) {
                    // name keeps the last up interface's name, so a down interface is tested again
                    // against the previous name rather than its own.
                    name = nif.getName();
                }

                // Substring match: "tun0" or "ppp0" returns true at the first hit.
                if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                    LogUtil.d(Constants.TAG, "VPN 网络,IFACE NAME: " + name);
                    return true;
                }
            }
        } catch (SocketException e) {
            // If the interfaces cannot be listed, the error is printed and the method reports no
            // VPN.
            e.printStackTrace();
        }
        LogUtil.d(Constants.TAG, "非VPN 网络,IFACE NAME: " + name);
        return false;
    }

    public static String getLoop(Context context) {
        SharedPreferences pre = context.getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        // Returns the stored text unparsed, or "0,120" if the key is absent.
        return pre.getString("cmy_loop", "0,120");
    }

    public static String getUnlock(Context context) {
        SharedPreferences pre = context.getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        return pre.getString("cmy_unlock", "0");
    }

    public static boolean judgeContainsStr(String cardNum) {
        String regex = ".*[A-Z]+.*";
        // matches() needs the whole input to match and . does not cross line breaks, so "ab3C"
        // gives true, "abc" false and "ab\nC" false.
        Matcher m = Pattern.compile(regex).matcher(cardNum);
        return m.matches();
    }
}
