/*
 * Read-only holder for one key group: a nested key with its name and sort index, and the list of
 * values. It has getters only, so its fields are filled reflectively.
 */
package com.xm.smallprograminterface.bean;

import java.util.List;

/**
 * description： 一组键值（键名、排序位置、值列表）
 */
public class KvvoBean {
    private KeyBean key;
    private List<ValuesBean> values;

    public KeyBean getKey() {
        return key;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public static class KeyBean {
        private String keyName;
        private int sortIndex;

        public String getKeyName() {
            return keyName;
        }

        public int getSortIndex() {
            return sortIndex;
        }
    }
}
