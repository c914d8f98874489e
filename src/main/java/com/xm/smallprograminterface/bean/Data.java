/*
 * Read-only holder for the applet key-value response: ydk, the error fields and the key groups. It
 * has getters only, so its fields can be filled only reflectively, for example by a JSON library.
 */
package com.xm.smallprograminterface.bean;

import java.util.List;

/**
 * description： 小程序键值配置（getKeyValueByAppletId 返回）
 */
public class Data {
    private String ydk;
    private String error;
    private String errorMsg;
    private List<KvvoBean> kvvo;

    public String getYdk() {
        return ydk;
    }

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<KvvoBean> getKvvo() {
        return kvvo;
    }
}
