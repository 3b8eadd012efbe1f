package com.calvidor.lib.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class UtilsToast {

    /**
     * On Android 7.1 a toast whose window token is already gone throws BadTokenException from
     * the toast's own handler and ends the app. This wraps that handler so the error is only
     * logged. Other versions are left alone.
     */
    public static void hook(Toast toast) {
        if (toast == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) return;
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler origin = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Handler(origin.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        origin.handleMessage(msg);
                    } catch (RuntimeException e) {
                        UtilLog.e(UtilsToast.class, "toast: " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            UtilLog.e(UtilsToast.class, "hook: " + e.getMessage());
        }
    }
}
