package com.elvano.bcore.utils;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public class ClassUtils {

    /**
     * A new instance of className as type, or null when it cannot be made.
     */
    public static <T> T getInstance(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            BCoreLog.d("ClassUtils.getInstance failed for " + className + ": " + e);
            return null;
        }
    }

    /**
     * Calls target's funcName(Map) with params; null when there is no such function.
     */
    public static Object invoke(Object target, String moduleName, String funcName, Map<String, Object> params) {
        try {
            return target.getClass().getMethod(funcName, Map.class).invoke(target, params);
        } catch (NoSuchMethodException e) {
            BCoreLog.d(moduleName + " has no function " + funcName);
        } catch (ReflectiveOperationException e) {
            BCoreLog.d(moduleName + "." + funcName + " failed: " + e.getCause());
        }
        return null;
    }
}
