/*
 * Stand-in for the app hardening SDK's CheckCodeUtil (com.bangcle.comapiprotect), which would check
 * the app's code at start-up. The hardening is not rebuilt: nothing is checked here.
 */
package com.bangcle.comapiprotect;

import android.content.Context;

public final class CheckCodeUtil {

    private static CheckCodeUtil instance;

    private CheckCodeUtil() {
    }

    public static synchronized CheckCodeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CheckCodeUtil();
        }
        return instance;
    }
}
