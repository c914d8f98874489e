/*
 * Callback base for applet loads: subclasses must handle the loaded data and positioning, while
 * requestFailed by default only logs the code.
 */
package com.xm.smallprograminterface.view;

import com.ym.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SmallProgramView {

    public abstract void addSmallProgram(HashMap<Integer, HashMap<String, String>> wxMap, ArrayList<Integer> positionList, String ydk);

    public void requestFailed(String code) {
        LogUtil.e("xmsdk", "请求失败：" + code);
    }

    public abstract void onPositioning(String ydk);
}
