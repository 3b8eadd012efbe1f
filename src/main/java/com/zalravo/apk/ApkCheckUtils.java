package com.zalravo.apk;

import android.os.StrictMode;

/**
 * Install-time helpers of the version check.
 */
public class ApkCheckUtils {

    /**
     * Lets a file:// Uri of a downloaded APK leave the app (Android N and later refuse it by
     * default), so an installer that is handed the file can open it.
     */
    public static void initAppInstallUriExposure() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
