/*
 * Uploads local files through the shared file server, with this class as the listener, and relays
 * each upload's outcome to observers.
 */
package com.example.liblease.modle;

import android.text.TextUtils;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class LeaseUploadiFileModel extends BaseViewModel implements IFileServer.OnFileUploaderListener {

    public void upFile(List<String> file) {
        for (String s : file) {
            upFile(s);
        }

    }

    /**
     * Null or empty paths are skipped. Each upload's Disposable is handed to putDisposable.
     */
    public void upFile(String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        Disposable disposable = CommServer.getFileServer().update(new File(file), LeaseUploadiFileModel.this);
        putDisposable(disposable);
    }

    /**
     * Several uploads can be outstanding at once, so the File tag is published with the URL to
     * show which one finished.
     */
    @Override
    public void onSuccess(File tag, String url) {
        setValue("onFileSuccess", tag, url);
    }

    @Override
    public void onFailure(File tag, String error) {
        showToast(error);
        setValue("onFileFailure", tag, error);
    }
}
