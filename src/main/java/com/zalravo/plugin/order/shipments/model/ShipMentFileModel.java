/*
 * Uploads local files through the shared file server and reports each result to observers as a
 * keyed value: "onFileSuccess" with the file and its URL, or "onFileFailure" with the file and the
 * error. The list overload loops over the single-path overload, so each path gets its own upload,
 * its own subscription registered through putDisposable, and its own callback.
 */
package com.zalravo.plugin.order.shipments.model;

import android.text.TextUtils;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * 上传单个文件功能，上传成功 "onFileSuccess" ，上传失败 "onFileFailure"
 */
public class ShipMentFileModel extends BaseViewModel implements IFileServer.OnFileUploaderListener {

    /**
     * A null or empty list shows one toast and uploads nothing; an empty entry inside a non-empty
     * list only toasts for that entry, and the other entries still upload.
     */
    public void upFile(List<String> file) {
        if (file == null || file.isEmpty()) {
            showToast("请选择文件");
            return;
        }
        for (String filePath : file) {
            upFile(filePath);
        }
    }

    public void upFile(String file) {
        if (TextUtils.isEmpty(file)) {
            showToast("请选择文件");
        } else {
            // The model passes itself as the listener, so the callbacks receive the File built
            // here as the tag, which lets observers tell concurrent uploads apart.
            Disposable disposable = CommServer.getFileServer().update(new File(file), this);
            putDisposable(disposable);
        }
    }

    @Override
    public void onSuccess(File tag, String url) {
        setValue("onFileSuccess", tag, url);
    }

    @Override
    public void onFailure(File tag, String error) {
        setValue("onFileFailure", tag, error);

    }
}
