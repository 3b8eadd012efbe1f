/*
 * Uploads a file to the backend upload path as a multipart form. The Observable variant and both
 * listener variants build the same request through upload, which wraps the blocking sendRequest in
 * Observable.fromCallable, so nothing is sent until subscription. The listener variants hand that
 * Observable to RetrofitManager.executeSigin and turn the reply into onSuccess with the url or
 * onFailure with a message. When zip is on, an image is first shrunk into a JPEG copy in the app
 * cache directory.
 */
package com.zalravo.comm.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.zalravo.comm.data.entity.FileData;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a file as a multipart POST to the backend's upload path, with the headers every request
 * carries, and hands back the url of the stored file.
 */
public class FileServer implements IFileServer {

    /** Longest side, in pixels, of an image made smaller before upload. */
    private static final int MAX_SIDE = 1280;

    /**
     * Each call returns a new instance; the constructor is private, so this factory is how callers
     * get one.
     */
    public static IFileServer build() {
        return new FileServer();
    }

    private FileServer() {
    }

    @Override
    public Observable<BaseRsp<FileData>> update(File file) {
        // Always compresses; only the three-argument listener variant lets a caller send the file
        // unchanged.
        return upload(file, true);
    }

    @Override
    public Disposable update(File file, OnFileUploaderListener listener) {
        return update(file, listener, true);
    }

    @Override
    public Disposable update(File file, OnFileUploaderListener listener, boolean zip) {
        return RetrofitManager.executeSigin(upload(file, zip), new IResult<BaseRsp<FileData>>() {
            @Override
            public void onSuccess(BaseRsp<FileData> rsp) throws Exception {
                // rsp.getData() is read only after success; a reply that arrives but reports
                // failure goes to onFailure with the server's message, like a transport error.
                if (rsp.success()) {
                    listener.onSuccess(file, rsp.getData().getUrl());
                } else {
                    listener.onFailure(file, rsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                // Errors from sending or from zip reach here as a HandleException, and its message
                // is passed on.
                listener.onFailure(file, e.getMsg());
            }
        });
    }

    private Observable<BaseRsp<FileData>> upload(File file, boolean zip) {
        // zip runs inside the callable, so decoding and compressing happen at subscription time,
        // and an exception from either becomes an error of the Observable.
        return Observable.fromCallable(() -> new ReqUploadFile(zip ? zip(file) : file).sendRequest());
    }

    /**
     * A smaller JPEG copy of an image, or the file itself when it is no image.
     */
    private static File zip(File file) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass decodes only the header, so width and height are known without allocating
        // any pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // A file that BitmapFactory cannot read as an image reports non-positive sizes and is sent
        // as it is.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved longest side is still at least MAX_SIDE.
        // Example: 4000x3000 gives 4000/2 = 2000 ≥ 1280, so the size becomes 2; then 4000/4 = 1000
        // < 1280 stops the loop, and the image decodes at about 2000x1500. A 2000-pixel side gives
        // 1000 < 1280 at once and stays at size 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // If the full decode returns null, the original file is sent instead.
        if (bitmap == null) {
            return file;
        }
        // The name depends only on the source file's name, so uploading another file with the same
        // name overwrites the earlier copy; the copy is not deleted here.
        File out = new File(AppCacheManager.getApplication().getCacheDir(), "zip_" + file.getName() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            // Quality 80 JPEG whatever the source format, which matches the .jpg name given above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            // finally frees the pixel memory even when writing fails; the exception still
            // propagates to the Observable.
            bitmap.recycle();
        }
        return out;
    }

    static class ReqUploadFile extends BaseNewRequest<BaseRsp<FileData>> {

        /**
         * transient makes serializers that skip transient fields, such as Java serialization and
         * Gson, leave the File out; buildParam carries its contents instead.
         */
        private final transient File file;

        ReqUploadFile(File file) {
            super("mms-app/mms/upload/uploadFile");
            this.file = file;
        }

        @Override
        public Object buildParam() {
            // One form part named "file" with the file's name and a generic octet-stream type;
            // when zip made a copy, the server sees the copy's zip_ name.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
        }
    }
}
