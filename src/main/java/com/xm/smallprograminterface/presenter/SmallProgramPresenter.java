/*
 * Presenter contract for applet config: init with a context, load an applet's config into a view,
 * optionally silently, send a stats event with positions, return a string map, and log saved data.
 */
package com.xm.smallprograminterface.presenter;

import android.content.Context;

import com.xm.smallprograminterface.view.SmallProgramView;
import com.xm.smallprograminterface.view.StatisticalReturnView;

import java.util.ArrayList;
import java.util.HashMap;

public interface SmallProgramPresenter {

    void init(Context context);

    void loadSmallProgram(String smallProgramId, SmallProgramView smallProgramView, boolean isSilent);

    void statisticsSmallProgram(String smallProgramId, String programID, String programType, String key, ArrayList<Integer> positionList, StatisticalReturnView statisticalReturnView);

    HashMap<String, String> obtainXMSDKData();

    void stmLog();
}
