package com.zalravo.comm.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.calvidor.lib.AppCacheManager;

public class CommUtils {

    public static int getScreenHeight() {
        return AppCacheManager.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Shows a hidden password in the field, or hides a shown one; true when it is now shown.
     */
    public static boolean lookEditPassWord(EditText editText) {
        boolean show = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
        return show;
    }
}
