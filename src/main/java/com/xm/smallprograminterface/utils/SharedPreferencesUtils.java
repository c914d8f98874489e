/*
 * Singleton over the private "xmsdk" preferences file that stores ydk, the last config string and
 * each applet's position. init must run before any getter or setter, or the null preferences field
 * throws. Writes use apply, so reads see them at once while the disk write happens later.
 */
package com.xm.smallprograminterface.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * description： 缓存 ydk、最近一次的配置数据和各小程序的位置
 */
public class SharedPreferencesUtils {

    private static final SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
    private SharedPreferences sharedPreferences;

    public static SharedPreferencesUtils getInstance() {
        return sharedPreferencesUtils;
    }

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences("xmsdk", Context.MODE_PRIVATE);
    }

    public void setYdkData(String ydk) {
        sharedPreferences.edit().putString("ydk", ydk).apply();
    }

    public String getYdkData() {
        // Returns the string 404 when no ydk has been saved.
        return sharedPreferences.getString("ydk", "404");
    }

    public void setLocalData(String data) {
        sharedPreferences.edit().putString("localData", data).apply();
    }

    public String getLocalData() {
        return sharedPreferences.getString("localData", null);
    }

    /**
     * 保存该小程序当前的位置（位置列表的第一个）
     */
    public void setData(String smallProgramId, ArrayList<Integer> positionList) {
        // Stores only the first position, e.g. [3, 5] saves 3; an empty list saves 0, which
        // getData also returns for unknown ids.
        sharedPreferences.edit().putInt(smallProgramId, positionList.isEmpty() ? 0 : positionList.get(0)).apply();
    }

    public int getData(String smallProgramId) {
        return sharedPreferences.getInt(smallProgramId, 0);
    }
}
