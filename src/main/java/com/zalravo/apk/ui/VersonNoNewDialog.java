/*
 * Shows a plain message dialog saying the running version is the newest, with one button that
 * dismisses it.
 */
package com.zalravo.apk.ui;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Tells that the version running is the newest.
 */
public class VersonNoNewDialog extends AlertDialog {

    public static VersonNoNewDialog showDialogUI(Activity activity, String versionName) {
        VersonNoNewDialog dialog = new VersonNoNewDialog(activity, versionName);
        dialog.show();
        return dialog;
    }

    private VersonNoNewDialog(Activity activity, String versionName) {
        super(activity);
        // A null versionName gives the message with no suffix instead of the text "null".
        setMessage("当前已是最新版本 " + (versionName == null ? "" : versionName));
        setButton(BUTTON_POSITIVE, "确定", (d, which) -> d.dismiss());
    }
}
