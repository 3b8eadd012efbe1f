/*
 * Shows one image, uploads a chosen local file through FileServer, and overlays a progress bar or
 * a failure icon to show how the upload is going. init stacks three children in order: the
 * full-size image, a translucent failure overlay, and a progress bar. upFile starts the upload
 * with this view as listener, shows the local file at once and raises mUpFile. onSuccess or
 * onFailure lowers the flag, disposes the subscription and picks the overlay, and the uuid from
 * onSuccess becomes the server key. Taps on the image or on the failure overlay reach the Callback
 * as 0 or 1, together with the current path and key.
 */
package com.zalravo.plugin.wisdom.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.zalravo.plugin.wisdom.R;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class FileImageView3 extends FrameLayout implements View.OnClickListener, IFileServer.OnFileUploaderListener {

    /**
     * True from the start of upFile until onSuccess, onFailure, clear, setLoadServerImage or a
     * detach during upload; while it is true, upFile refuses to start a second upload.
     */
    private boolean mUpFile = false;
    /**
     * Empty while an upload runs. It then holds the uuid from onSuccess, or the key passed to
     * setLoadServerImage.
     */
    private String mServiceURL;
    /**
     * Local path of the last upload. It is kept after a failure so aginUpFile can retry it, and it
     * is emptied by clear and setLoadServerImage.
     */
    private String mFilePath;

    ImageView iv;
    ImageView ivFail;
    ProgressBar progressBar;

    private Callback mCallback;

    /**
     * Padding and margin default to 40 and 30 pixels and the failure icon to base_warning; each is
     * replaced only when the styled attributes set it. Adding the children in this order puts
     * ivFail above iv and the progress bar above both.
     */
    void init(AttributeSet attrs) {
        int padding = 40;
        int margin = 30;
        Context mContext = getContext();
        Drawable failDrawable = ContextCompat.getDrawable(mContext, R.drawable.base_warning);
        if (attrs != null) {
            TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.FileImageViewStyle, 0, 0);
            padding = a.getDimensionPixelSize(R.styleable.FileImageViewStyle_fail_Padding, padding);
            Drawable m = a.getDrawable(R.styleable.FileImageViewStyle_fail_icon);
            failDrawable = m == null ? failDrawable : m;
            margin = a.getDimensionPixelSize(R.styleable.FileImageViewStyle_loading_Margin, margin);
            a.recycle();
        }

        iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnClickListener(this);
        iv.setBackgroundResource(R.drawable.base_selector_view_photo_2);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(iv, params);

        ivFail = new ImageView(mContext);
        ivFail.setVisibility(View.GONE);
        // A translucent dark tint, so the image stays faintly visible behind the failure icon.
        ivFail.setBackgroundColor(Color.parseColor("#50000000"));
        ivFail.setOnClickListener(this);
        ivFail.setImageDrawable(failDrawable);
        ivFail.setPadding(padding, padding, padding, padding);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(ivFail, params);

        progressBar = new ProgressBar(mContext);
        progressBar.setVisibility(View.GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The progress bar wraps its content, so these margins set how far it sits from the
        // frame's edges.
        layoutParams.setMargins(margin, margin, margin, margin);
        addView(progressBar, layoutParams);
    }

    public void setCallback(Callback l) {
        this.mCallback = l;
    }

    /**
     * Subscription of the upload in flight. It is disposed before a new upload and after each
     * outcome, so only the latest upload reports back.
     */
    private Disposable mFileDisposable;

    @Override
    public void onClick(View v) {
        if (mCallback == null) {
            return;
        }
        // The image reports 0 and the failure overlay reports 1; taps on any other view are
        // ignored.
        if (iv == v) {
            mCallback.onClickView(0, mFilePath, mServiceURL);
        } else if (v == ivFail) {
            mCallback.onClickView(1, mFilePath, mServiceURL);
        }
    }

    /**
     * Retries with the stored path. After clear or setLoadServerImage that path is empty, so
     * upFile only shows the select-file toast.
     */
    public void aginUpFile(boolean isGzip) {
        upFile(mFilePath, isGzip);
    }

    public void upFile(String file, boolean isGzip) {
        // The checks run in this order: an empty path or a running upload shows a toast, and a
        // missing file returns silently with all state unchanged.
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
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
        mFileDisposable = FileServer.build().update(f, this, isGzip);
        ImgUtil.loadFile(iv, file,
                Options.creator()
                        .setError(R.drawable.base_img_error_defualt)
                        .setPlaceholder(R.drawable.base_img_placeholder_defualt)
        );
        mUpFile = true;
        // The key is emptied here, so getServiceURL returns "" until onSuccess supplies the new
        // uuid.
        mServiceURL = "";
        mFilePath = file;
        ivFail.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(File f2, String uuid) {
        mUpFile = false;
        mServiceURL = uuid;
        ivFail.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
    }

    @Override
    public void onFailure(File f1, String mErrorMessage) {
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
            if (mUpFile) {
                mUpFile = false;
                ivFail.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    public String getServiceURL() {
        return mServiceURL;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Cancels any upload and returns the view to its empty placeholder, with no path and no key.
     */
    public void clear() {
        if (mFileDisposable != null) {
            mFileDisposable.dispose();
            mFileDisposable = null;
        }
        mFilePath = "";
        mUpFile = false;
        mServiceURL = "";
        iv.setImageResource(R.drawable.base_selector_view_photo_2);
        this.ivFail.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows an image that is already on the server, loaded from the url in file, and stores key as
     * the server key without uploading anything. The path is emptied, so aginUpFile has nothing to
     * retry.
     */
    public void setLoadServerImage(String key, String file) {
        ImgUtil.loadUrl(iv, file,
                Options.creator()
                        .setError(R.drawable.base_img_error_defualt)
                        .setPlaceholder(R.drawable.base_img_placeholder_defualt)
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

    public ImageView getImageView() {
        return iv;
    }

    public ImageView getFailImageView() {
        return ivFail;
    }

    public ProgressBar getProgressBarView() {
        return progressBar;
    }

    public interface Callback {

        /**
         * @param whichView 0：点击图片，非0 点击了 错误
         */
        public void onClickView(int whichView, String path, String url);
    }

    /**
     * Each constructor runs init. This one passes null, so the default padding, margin and icon
     * apply.
     */
    public FileImageView3(Context context) {
        super(context);
        init(null);
    }

    public FileImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FileImageView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
