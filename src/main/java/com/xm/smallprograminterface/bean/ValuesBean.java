/*
 * Read-only holder for one value entry, a value with its details string; getters only.
 */
package com.xm.smallprograminterface.bean;

/**
 * description： 键值中的一项（值名、值内容）
 */
public class ValuesBean {
    private String value;
    private String valueDetails;

    public String getValue() {
        return value;
    }

    public String getValueDetails() {
        return valueDetails;
    }
}
