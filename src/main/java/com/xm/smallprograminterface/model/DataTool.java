/*
 * Singleton that maps each applet id to that applet's position-keyed key-value maps. addData
 * replaces an applet's whole entry at once, and extractData searches one applet's maps for a key
 * name.
 */
package com.xm.smallprograminterface.model;

import com.ym.sdk.utils.LogUtil;

import java.util.HashMap;

/**
 * description： 保存各小程序已取得的键值数据
 */
public class DataTool {

    private static final DataTool dataTool = new DataTool();
    private final HashMap<String, HashMap<Integer, HashMap<String, String>>> dataMap = new HashMap<>();

    public static DataTool getInstance() {
        return dataTool;
    }

    public void addData(String appletId, HashMap<Integer, HashMap<String, String>> wxMap) {
        dataMap.put(appletId, wxMap);
    }

    /**
     * 取出小程序 programType 中键名为 programID 的键值
     */
    public HashMap<String, String> extractData(String programType, String programID) {
        HashMap<Integer, HashMap<String, String>> wxMap = dataMap.get(programType);
        if (wxMap != null) {
            // Linear search over the positions; HashMap iteration order is not fixed, so if two
            // maps share a keyName, which one is returned is not fixed either.
            for (HashMap<String, String> map : wxMap.values()) {
                if (programID.equals(map.get("keyName"))) return map;
            }
        }
        // An unknown applet or an unmatched name yields a fresh empty map rather than null.
        return new HashMap<>();
    }

    public void stm() {
        LogUtil.d("xmsdk", "已保存数据：" + dataMap);
    }
}
