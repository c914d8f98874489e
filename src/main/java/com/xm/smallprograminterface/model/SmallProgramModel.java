/*
 * Network contract: load an applet's config using device id, package, applet id and time, and
 * upload a stats event; both report through listeners.
 */
package com.xm.smallprograminterface.model;

public interface SmallProgramModel {

    void loadSmallProgram(String url, String imei, String packageName, String smallProgramId, String time, OnLoadSmallProgramDetailListener onLoadSmallProgramDetailListener);

    void statisticsSmallProgram(String url, String imei, String packageName, String appID, String programID, String eventName, String eventValue, String userLocalTime, OnStatisticsReturnDetailListener onStatisticsReturnDetailListener);
}
