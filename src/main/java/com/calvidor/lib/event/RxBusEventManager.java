package com.calvidor.lib.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus. Screens register while they exist, view models while they live if their
 * eventOnOff() is true. A posted event reaches, on the main thread, every registered object's
 * methods annotated {@link RxBusEvent} whose single parameter takes it.
 */
public class RxBusEventManager {

    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    public static void register(Object subscriber) {
        if (!SUBSCRIBERS.contains(subscriber)) SUBSCRIBERS.add(subscriber);
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    /** Delivered at once when called on the main thread, otherwise posted to it. */
    public static void postEvent(Object event) {
        if (event == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(event));
        }
    }

    private static void deliver(Object event) {
        for (Object subscriber : SUBSCRIBERS) {
            Set<String> seen = new HashSet<>();
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isBridge() || m.getParameterTypes().length != 1 || !m.isAnnotationPresent(RxBusEvent.class)) continue;
                    // An override is called once, through the most derived class.
                    if (!seen.add(m.getName() + m.getParameterTypes()[0].getName())) continue;
                    if (!boxed(m.getParameterTypes()[0]).isInstance(event)) continue;
                    try {
                        m.setAccessible(true);
                        m.invoke(subscriber, event);
                    } catch (InvocationTargetException e) {
                        throw rethrow(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    static Class<?> boxed(Class<?> type) {
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }

    static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }
}
