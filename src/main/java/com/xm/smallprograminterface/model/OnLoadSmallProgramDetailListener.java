/*
 * Applet load outcomes: the position-keyed maps with a position list and ydk, a failure code with
 * the applet id and cause, or a ydk positioning result.
 */
package com.xm.smallprograminterface.model;

import java.util.ArrayList;
import java.util.HashMap;

public interface OnLoadSmallProgramDetailListener {

    void onSuccess(String smallProgramId, HashMap<Integer, HashMap<String, String>> wxMap, ArrayList<Integer> positionList, String ydk);

    void onFailure(String code, String smallProgramId, Exception e);

    void onPositioning(String ydk);
}
