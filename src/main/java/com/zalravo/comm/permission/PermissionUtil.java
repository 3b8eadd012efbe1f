/*
 * Checks runtime permissions and, when any is missing, asks for them through a PermissionFragment
 * with no view, added to the activity under one tag. request() answers at once when all are
 * granted and fails at once when the context is not a FragmentActivity. Otherwise it stores the
 * tip, callback and settings code in the fragment before the system asks the user. The fragment's
 * onRequestPermissionsResult then reports success, shows the tip and reports failure, or, for
 * checkStart, opens the app's settings page.
 */
package com.zalravo.comm.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Asks the user for runtime permissions. The callback hears onHasPermission when all are granted,
 * at once if they already were, and onFailedPermission when one is refused.
 */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] ALBUM = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] START = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void location(Context context, PermissionCallBack callBack) {
        checkPermissions(context, "请允许访问您的位置信息", LOCATION, callBack);
    }

    public static void openAlbum(Context context, PermissionCallBack callBack) {
        checkPermissions(context, "请允许访问您的存储空间", ALBUM, callBack);
    }

    /**
     * The permissions the app needs to start. When the user refused them for good, the app's
     * settings page opens with startActivityForResult(requestCode), so the caller can check again
     * on return.
     */
    public static void checkStart(Activity activity, PermissionCallBack callBack, int requestCode) {
        request(activity, null, START, callBack, requestCode);
    }

    /**
     * @param tip shown when the user refuses
     */
    public static void checkPermissions(Context context, String tip, String[] permissions, PermissionCallBack callBack) {
        request(context, tip, permissions, callBack, -1);
    }

    /**
     * A settingsCode below zero means a refusal never opens the settings page; checkPermissions
     * passes -1 for that.
     */
    private static void request(Context context, String tip, String[] permissions, PermissionCallBack callBack, int settingsCode) {
        if (granted(context, permissions)) {
            callBack.onHasPermission();
            return;
        }
        // Asking needs a FragmentActivity's fragment manager, so any other context, such as an
        // application context, fails without asking.
        if (!(context instanceof FragmentActivity)) {
            callBack.onFailedPermission();
            return;
        }
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        // One fragment is reused under TAG, and ask() overwrites its tip, callback and code, so a
        // second request while one is pending replaces the first callback.
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Committing now attaches the fragment before ask() below calls requestPermissions on
            // it.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.ask(tip, permissions, callBack, settingsCode);
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds the request while the system asks the user.
     */
    public static class PermissionFragment extends Fragment {

        private static final int CODE = 0x5e;
        private String tip;
        private PermissionCallBack callBack;
        private int settingsCode;

        void ask(String tip, String[] permissions, PermissionCallBack callBack, int settingsCode) {
            this.tip = tip;
            this.callBack = callBack;
            this.settingsCode = settingsCode;
            requestPermissions(permissions, CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The callback is taken and cleared first, so one request is answered at most once.
            PermissionCallBack answer = callBack;
            callBack = null;
            // Results for another request code, results with no pending callback and results
            // arriving after the fragment left its activity are dropped.
            if (requestCode != CODE || answer == null || getActivity() == null) {
                return;
            }
            boolean forGood = false;
            // An empty grantResults, which the system gives when the request is cancelled, counts
            // as not granted.
            boolean all = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                    // After a "don't ask again" refusal the rationale check is false, so one such
                    // permission marks the whole refusal as final.
                    forGood |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (all) {
                answer.onHasPermission();
            } else if (forGood && settingsCode >= 0) {
                // Only checkStart passes a settings code of zero or more, so only it opens the
                // app's details page; no callback fires here, and the caller checks again when the
                // result for settingsCode returns.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivityForResult(intent, settingsCode);
            } else {
                // Any other refusal shows the tip, which checkStart leaves null, and then reports
                // failure.
                if (!TextUtils.isEmpty(tip)) {
                    Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                }
                answer.onFailedPermission();
            }
        }
    }
}
