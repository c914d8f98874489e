/*
 * Creates plugin and sdk objects from comma-separated class names in the configuration map,
 * keeping one instance per class name across every key. findPlugins keeps only objects of the
 * requested interface. newObject prefers a static getInstance and otherwise calls the no-argument
 * constructor.
 */
package com.ym.sdk.router;

import android.app.Application;

import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.utils.ParamsUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从 assets/ymsdk_config.properties 读取插件类列表并创建实例
 * plugin.APP / plugin.USER / plugin.PAY / plugin.STATS = 逗号分隔的类名；sdk = 被管理的自定义sdk类名
 * 同一个类只创建一次：有静态 getInstance() 用它，否则用无参构造
 */
public class RouterUtil {
    private static final String TAG = "router";
    private final Application application;
    /**
     * Cache keyed by trimmed class name, so a class listed under both plugin.APP and plugin.USER
     * yields one shared instance.
     */
    private final Map<String, Object> objects = new HashMap<>();

    public RouterUtil(Application application) {
        this.application = application;
    }

    /**
     * @param kind IApp、IUser、IPay、IStats，对应配置 plugin.APP 等
     */
    public <T> List<T> findPlugins(Class<T> kind) {
        List<T> result = new ArrayList<>();
        // Drops the first letter and uppercases the rest: IUser gives "USER" and the key
        // "plugin.USER".
        String key = "plugin." + kind.getSimpleName().substring(1).toUpperCase();
        for (Object object : newObjects(key)) {
            if (kind.isInstance(object)) {
                result.add(kind.cast(object));
            } else {
                // The wrong-kind object is dropped here but stays cached for other keys.
                LogUtil.e(TAG, object.getClass().getName() + " is not " + kind.getSimpleName());
            }
        }
        return result;
    }

    public List<Object> findSdk() {
        return newObjects("sdk");
    }

    private List<Object> newObjects(String key) {
        List<Object> result = new ArrayList<>();
        String value = ParamsUtil.getParamsMap().get(key);
        if (value == null) {
            return result;
        }
        // " a.B , ,c.D" yields "a.B" and "c.D"; blank entries are skipped.
        for (String className : value.split(",")) {
            className = className.trim();
            if (className.isEmpty()) {
                continue;
            }
            Object object = objects.get(className);
            if (object == null) {
                object = newObject(className);
                // Failed creations are not cached, so a later lookup tries again.
                if (object == null) {
                    continue;
                }
                objects.put(className, object);
            }
            result.add(object);
        }
        return result;
    }

    private Object newObject(String className) {
        try {
            Class<?> clazz = Class.forName(className, true, application.getClassLoader());
            try {
                // Only a getInstance declared on this class itself is found; a non-static one
                // falls through to the constructor.
                Method getInstance = clazz.getDeclaredMethod("getInstance");
                if (Modifier.isStatic(getInstance.getModifiers())) {
                    getInstance.setAccessible(true);
                    return getInstance.invoke(null);
                }
            } catch (NoSuchMethodException ignored) {
            }
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            // Allows a private no-argument constructor to be used.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            LogUtil.e(TAG, "create plugin failed: " + className + ", " + e);
            return null;
        }
    }
}
