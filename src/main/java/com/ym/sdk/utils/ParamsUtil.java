/*
 * Loads the assets properties file once into a string map on first use and returns that same map
 * afterwards; YMSDK.mainappref must be set before the first call.
 */
package com.ym.sdk.utils;

import com.ym.sdk.YMSDK;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取 assets/ymsdk_config.properties（UTF-8）
 */
public class ParamsUtil {
    private static final String CONFIG_FILE = "ymsdk_config.properties";
    private static Map<String, String> paramsMap;

    public static synchronized Map<String, String> getParamsMap() {
        // synchronized keeps two first callers from loading the file twice.
        if (paramsMap == null) {
            Map<String, String> map = new HashMap<>();
            try (Reader reader = new InputStreamReader(YMSDK.mainappref.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
                Properties properties = new Properties();
                properties.load(reader);
                for (String name : properties.stringPropertyNames()) {
                    map.put(name, properties.getProperty(name));
                }
            } catch (Exception e) {
                LogUtil.e("params", "read " + CONFIG_FILE + " failed: " + e);
                // A failed read returns an empty map without caching it, so the next call tries
                // again.
                return map;
            }
            paramsMap = map;
        }
        return paramsMap;
    }
}
