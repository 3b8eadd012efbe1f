package com.zalravo.comm.file;

import com.zalravo.comm.data.entity.FileData;
import com.zalravo.comm.http.entity.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Uploads files to the backend; the reply's url says where the stored file is read, relative to
 * HttpURLConfig.getUrlImage().
 */
public interface IFileServer {

    /**
     * Uploads the file (an image is made smaller first).
     */
    Observable<BaseRsp<FileData>> update(File file);

    Disposable update(File file, OnFileUploaderListener listener);

    /**
     * @param zip whether an image is made smaller before it is sent
     */
    Disposable update(File file, OnFileUploaderListener listener, boolean zip);

    interface OnFileUploaderListener {

        void onSuccess(File tag, String url);

        void onFailure(File tag, String error);
    }
}
