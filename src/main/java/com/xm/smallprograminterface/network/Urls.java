/*
 * Holds the two server base URLs and the endpoint paths that RequestService's @POST annotations
 * resolve against them: SMALL_PROGRAM for the config request, REPORT for statistics.
 */
package com.xm.smallprograminterface.network;

/**
 * description： 接口集合、统计值
 *
 */
public class Urls {

    private static final String REQ_PARAMS_URL = "https://sdk2.params.example/applets/fx/";
    private static final String REPORT_SERVER = "https://report.stats.example:9876/";

    public static final String SMALL_PROGRAM = "getKeyValueByAppletId";
    /**
     * 上报统计
     */
    public static final String REPORT = "a";


    /**
     * 小程序列表的请求URL
     */
    public static String getReqParamsUrl() {
        return REQ_PARAMS_URL;
    }

    public static String getReportUrl() {
        return REPORT_SERVER;
    }
}
