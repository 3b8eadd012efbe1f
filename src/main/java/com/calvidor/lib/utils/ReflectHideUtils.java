package com.calvidor.lib.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on hidden framework members. The lookups are themselves made through reflection on
 * java.lang.Class, so the platform sees the system class as the caller and does not apply its
 * restrictions on hidden APIs. Every member returned is already accessible.
 */
public class ReflectHideUtils {

    private static Method sForName;
    private static Method sGetDeclaredMethod;
    private static Method sGetDeclaredField;

    private static synchronized void bootstrap() throws Exception {
        if (sForName != null) return;
        sForName = Class.class.getDeclaredMethod("forName", String.class);
        sGetDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
        sGetDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
    }

    public static Class getClass(String name) throws Exception {
        bootstrap();
        return (Class) sForName.invoke(null, name);
    }

    public static Method getMethod(Class cls, String name, Class<?>... parameterTypes) throws Exception {
        bootstrap();
        Method method = (Method) sGetDeclaredMethod.invoke(cls, name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    public static Field getField(Class cls, String name) throws Exception {
        bootstrap();
        Field field = (Field) sGetDeclaredField.invoke(cls, name);
        field.setAccessible(true);
        return field;
    }
}
