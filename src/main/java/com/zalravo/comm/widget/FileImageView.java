package com.zalravo.comm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalravo.comm.file.FileServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;


import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * A picture cell that uploads the file it shows: the local file is shown while it uploads, then
 * the address the server returned is kept. Only one upload runs at a time.
 */
public class FileImageView extends FrameLayout implements View.OnClickListener, IFileServer.OnFileUploaderListener {

    private boolean mUpFile = false;
    private String mServiceURL;
    private String mFilePath;

    ImageView iv;
    ImageView ivFail;
    ProgressBar progressBar;

    private Callback mCallback;

    /**
     * The failure mark over the picture takes its clicks while shown; the progress circle sits
     * in the top left corner during an upload.
     */
    void init(AttributeSet attrs) {
        int padding = 40;
        int margin = 30;
        Context mContext = getContext();
        Drawable failDrawable = ContextCompat.getDrawable(mContext, R.drawable.base_warning);

        iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnClickListener(this);
        iv.setBackgroundResource(R.drawable.base_selector_view_photo);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(iv, params);

        ivFail = new ImageView(mContext);
        ivFail.setVisibility(View.GONE);
        ivFail.setBackgroundColor(Color.parseColor("#50000000"));
        ivFail.setOnClickListener(this);
        ivFail.setImageDrawable(failDrawable);
        ivFail.setPadding(padding, padding, padding, padding);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(ivFail, params);

        progressBar = new ProgressBar(mContext);
        progressBar.setVisibility(View.GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        addView(progressBar, layoutParams);
    }

    public void setCallback(Callback l) {
        this.mCallback = l;
    }

    private Disposable mFileDisposable;

    /**
     * The callback gets 0 for the image and 1 for the failure overlay, with the current path and
     * key.
     */
    @Override
    public void onClick(View v) {
        if (mCallback == null) {
            return;
        }
        if (iv == v) {
            mCallback.onClickView(0, mFilePath, mServiceURL);
        } else if (v == ivFail) {
            mCallback.onClickView(1, mFilePath, mServiceURL);
        }
    }

    /**
     * Retries with the last path. After clear() or setLoadServerImage() the path is empty, so this
     * only shows the "choose a file" toast.
     */
    public void aginUpFile(boolean isGzip) {
        upFile(mFilePath, isGzip);
    }

    /**
     * A second call during an upload is refused with a toast. A missing file is skipped without
     * any message.
     */
    public void upFile(String file, boolean isGzip) {
        if (TextUtils.isEmpty(file)) {
            Toast.makeText(getContext(), "请选择上传文件", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUpFile) {
            Toast.makeText(getContext(), "当前正在上传", Toast.LENGTH_SHORT).show();
            return;
        }
        File f = new File(file);
        if (!f.exists()) {
            return;
        }
        // Stops any earlier subscription so a stale callback cannot overwrite this upload's state.
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
        mFileDisposable = FileServer.build().update(f, this, isGzip);
        ImgUtil.loadFile(iv, file,
                Options.creator()
                        .setError(R.drawable.base_img_error_small)
                        .setPlaceholder(R.drawable.base_img_placeholder_small)
        );
        mUpFile = true;
        // The old key is cleared so getServiceURL() returns empty until onSuccess stores the new
        // one.
        mServiceURL = "";
        mFilePath = file;
        ivFail.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(File tag, String url) {
        mUpFile = false;
        mServiceURL = url;
        ivFail.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
    }

    @Override
    public void onFailure(File tag, String error) {
        mUpFile = false;
        ivFail.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
    }


    public String getServiceURL() {
        return mServiceURL;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Resets to the empty picker state: no path, no key, no overlay, placeholder image.
     */
    public void clear() {
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
        mFilePath = "";
        mUpFile = false;
        mServiceURL = "";
        iv.setImageResource(R.drawable.base_selector_view_photo);
        this.ivFail.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows an image that is already on the server. The key becomes the service URL and the local
     * path is emptied, which cancels any running upload.
     */
    public void setLoadServerImage(String key, String file) {
        ImgUtil.loadUrl(iv, file,
                Options.creator()
                        .setError(R.drawable.base_img_error_small)
                        .setPlaceholder(R.drawable.base_img_placeholder_small)
        );
        mUpFile = false;
        mServiceURL = key;
        mFilePath = "";
        ivFail.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
    }

    public boolean isUpFile() {
        return mUpFile;
    }

    public interface Callback {

        /**
         * @param whichView 0：点击图片，非0 点击了 错误
         */
        public void onClickView(int whichView, String path, String url);
    }

    public FileImageView(Context context) {
        super(context);
        init(null);
    }

    public FileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
