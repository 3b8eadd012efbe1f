/*
 * Shows an update prompt built from an EVersion and, when "update" is pressed, downloads the APK
 * and launches the package installer. showDialogUI builds and shows the non-cancelable dialog. The
 * positive button's real handler is attached in onCreate. With a listener, it hands the dialog to
 * onPermission, and the caller calls showLoadDilaog afterwards; without one, it starts the
 * download and dismisses the prompt. showLoadDilaog keeps a progress dialog up while the download
 * runs, then passes the file to install, which wraps it in a FileProvider URI for the installer.
 */
package com.zalravo.apk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.http.down.HttpDownHelper;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.zalravo.apk.EVersion;

import io.reactivex.Observable;

import java.io.File;

/**
 * Tells of a newer version: "later" closes it, "update" downloads the APK and hands it to the
 * installer.
 */
public class VersonNewDialog extends AlertDialog {

    /**
     * Callbacks for the two buttons. With no listener, "later" just lets AlertDialog close the
     * dialog, and "update" starts the download itself.
     */
    public interface ICancleListener {
        /** "Later" was chosen. */
        void onCancleListener();

        /** "Update" was chosen; the caller gets the permissions, then calls showLoadDilaog. */
        void onPermission(VersonNewDialog versonNewDialog);
    }

    /**
     * Shows the prompt with no listener, so "update" downloads at once without a permission step.
     */
    public static VersonNewDialog showDialogUI(Activity activity, EVersion data) {
        return showDialogUI(activity, data, null);
    }

    /**
     * Builds and shows the dialog in one call and returns it, so the caller can later call
     * showLoadDilaog on it from onPermission.
     */
    public static VersonNewDialog showDialogUI(Activity activity, EVersion data, ICancleListener listener) {
        VersonNewDialog dialog = new VersonNewDialog(activity, data, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Kept because showLoadDilaog may run after this prompt is dismissed and needs an activity for
     * the progress dialog, the cache directory, the toast and the installer.
     */
    private final Activity activity;
    private final EVersion data;
    private final ICancleListener listener;

    private VersonNewDialog(Activity activity, EVersion data, ICancleListener listener) {
        super(activity);
        this.activity = activity;
        this.data = data;
        this.listener = listener;
        setTitle("发现新版本 " + data.getVersionName());
        setMessage(data.getVersionDesc());
        // Back and outside taps cannot close it, so one of the two buttons has to be pressed.
        setCancelable(false);
        setButton(BUTTON_NEGATIVE, "以后再说", (d, which) -> {
            if (listener != null) {
                listener.onCancleListener();
            }
        });
        // The placeholder listener only makes the button appear. onCreate replaces the button's
        // click handler, so AlertDialog's dismiss-on-click does not run for it.
        setButton(BUTTON_POSITIVE, "立即更新", (d, which) -> {
        });
    }

    /**
     * getButton returns the button only once the dialog has been created, which is why the handler
     * is swapped here rather than in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays open until the caller has the permissions it asks for.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPermission(this);
            } else {
                // showLoadDilaog builds its progress dialog on the activity, so dismissing this
                // prompt right after leaves the progress dialog showing.
                showLoadDilaog();
                dismiss();
            }
        });
    }

    /** Downloads the new APK under a progress dialog, then opens the installer with it. */
    public void showLoadDilaog() {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("正在下载 " + data.getAppName());
        // The progress dialog cannot be cancelled by the user; it is dismissed only in the success
        // or the failure callback.
        progress.setCancelable(false);
        progress.show();
        // The file is update_<versionName>.apk in the app's external cache, e.g. versionName 2.3.0
        // gives update_2.3.0.apk, so two downloads of one version use the same path.
        File apk = new File(activity.getExternalCacheDir(), "update_" + data.getVersionName() + ".apk");
        // fromCallable defers the download until the Observable is subscribed; the File returned
        // by start() is the value handed to onSuccess.
        RetrofitManager.executeSigin(Observable.fromCallable(() -> new HttpDownHelper.Builder(data.getDownloadUrl()).setTagFile(apk).start()),
                new IResult<File>() {
                    @Override
                    public void onSuccess(File file) {
                        progress.dismiss();
                        // The authority comes from the version data and must match a FileProvider
                        // declared in the manifest, or getUriForFile throws.
                        install(activity, data.getFileAuthority(), file);
                    }

                    @Override
                    public void onFail(HandleException e) {
                        progress.dismiss();
                        Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the APK through a content URI; the read grant lets the installer open the file, and
     * NEW_TASK allows starting it from a plain Context.
     */
    private static void install(Context context, String authority, File apk) {
        Uri uri = FileProvider.getUriForFile(context, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
