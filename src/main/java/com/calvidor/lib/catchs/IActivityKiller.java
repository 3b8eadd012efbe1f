/*
 * Decides whether a main-thread Message is an activity lifecycle message, and finishes the
 * activity such a message belongs to through reflection on the system activity service.
 * isLifecycleMessage only classifies the message. finishActivity does not check that
 * classification itself: it takes the activity token from msg.obj, finds the activity service for
 * the running Android version, and calls that service's four-argument finishActivity with a
 * canceled result. Any failure along the way is logged and swallowed.
 */
package com.calvidor.lib.catchs;

import android.app.Activity;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import com.calvidor.lib.utils.ReflectHideUtils;
import com.calvidor.lib.utils.UtilLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Finishes the activity whose lifecycle message failed on the main thread, so no half-created
 * screen stays behind (TryCatchHander with hookLifecycle).
 */
public interface IActivityKiller {

    boolean isLifecycleMessage(Message msg);

    void finishActivity(Message msg);

    /** The killer for this Android version. */
    static IActivityKiller initActivityKiller() {
        return new IActivityKiller() {
            // ActivityThread.H: EXECUTE_TRANSACTION from Android 9; LAUNCH, PAUSE(_FINISHING),
            // STOP_SHOW/HIDE, RESUME and DESTROY before it.
            @Override
            public boolean isLifecycleMessage(Message msg) {
                // From Android 9 a single what value decides, and the older list below is never
                // consulted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return msg.what == 159;
                switch (msg.what) {
                    case 100: case 101: case 102: case 103: case 104: case 107: case 109:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void finishActivity(Message msg) {
                try {
                    IBinder token = token(msg.obj);
                    // A null token (no obj, or no IBinder field found in it) ends quietly without
                    // contacting the service.
                    if (token == null) return;
                    Object service;
                    // The checks run from newest to oldest because Q also passes the O test, and
                    // each range reaches the service through a different static accessor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        service = ReflectHideUtils.getMethod(ReflectHideUtils.getClass("android.app.ActivityTaskManager"), "getService").invoke(null);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        service = ReflectHideUtils.getMethod(ReflectHideUtils.getClass("android.app.ActivityManager"), "getService").invoke(null);
                    } else {
                        service = ReflectHideUtils.getMethod(ReflectHideUtils.getClass("android.app.ActivityManagerNative"), "getDefault").invoke(null);
                    }
                    // The first public finishActivity with exactly four parameters is used. Its
                    // last parameter is a boolean on some versions and an int on others, so the
                    // matching false or 0 is passed. If no method matches, nothing happens.
                    for (Method m : service.getClass().getMethods()) {
                        if (!m.getName().equals("finishActivity") || m.getParameterTypes().length != 4) continue;
                        Object last = m.getParameterTypes()[3] == boolean.class ? (Object) false : (Object) 0;
                        m.invoke(service, token, Activity.RESULT_CANCELED, null, last);
                        return;
                    }
                } catch (Throwable e) {
                    // Catching Throwable means no failure here reaches the caller; it is only
                    // logged.
                    UtilLog.e("IActivityKiller", "finishActivity: " + e);
                }
            }

            /** The activity token a lifecycle message carries, directly or in its record. */
            private IBinder token(Object obj) throws Exception {
                // A null obj returns null, and an obj that is already an IBinder is the token
                // itself.
                if (obj == null || obj instanceof IBinder) return (IBinder) obj;
                // Walks the record's class and then each superclass, trying three field names in
                // each. The first field whose value is an IBinder wins, and a missing or
                // unreadable field is skipped.
                for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
                    for (String name : new String[]{"mActivityToken", "token", "arg1"}) {
                        try {
                            Field f = ReflectHideUtils.getField(c, name);
                            Object value = f.get(obj);
                            if (value instanceof IBinder) return (IBinder) value;
                        } catch (Exception ignored) {
                        }
                    }
                }
                return null;
            }
        };
    }
}
