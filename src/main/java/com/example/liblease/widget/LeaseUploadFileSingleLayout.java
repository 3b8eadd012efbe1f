/*
 * Shows one upload picture under a title, hint text and start marker, keeping the chosen image's
 * URL in mSelectImageUrl. The URL comes either from setSelectSuccessImage or from a successful
 * upload in onSuccess, and both paths display it through loadImageUrl. A tap on the picture starts
 * selection only while no URL is stored. Upload failures show a toast, and disposable is disposed
 * on detach when it has been set.
 */
package com.example.liblease.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liblease.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.utils.imgloader.ImgUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.reactivestreams.Subscription;

public class LeaseUploadFileSingleLayout extends LinearLayout implements View.OnClickListener, IFileServer.OnFileUploaderListener {

    ImageView ivSelect;
    TextView tvTitle;
    Subscription subscription;
    private Subscription subscription1;
    TextView tvHintText;
    TextView tvStart;

    private Context mContext;
    private Disposable disposable;

    public LeaseUploadFileSingleLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }


    public LeaseUploadFileSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LeaseUploadFileSingleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View inflate = inflate(getContext(), R.layout.lease_upload_file_single_layout, this);
        setOrientation(VERTICAL);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvStart = (TextView) inflate.findViewById(R.id.tv_start);
        tvHintText = (TextView) inflate.findViewById(R.id.tv_hint_text);
        ivSelect = (ImageView) inflate.findViewById(R.id.iv_select);
        ivSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_select) {
            // A filled slot ignores taps; only a null or empty URL leads to selection.
            if (TextUtils.isEmpty(mSelectImageUrl)) {
                selectImage();
            }
        }
    }

    private void selectImage() {
    }

    /**
     * Null until a URL is set; null or empty counts as nothing selected in onClick and in
     * loadImageUrl.
     */
    private String mSelectImageUrl;

    public void setSelectSuccessImage(String url) {
        mSelectImageUrl = url;
        loadImageUrl(url);
    }

    private void showDel(ImageView image) {
        image.setImageResource(R.drawable.base_selector_view_photo_2);
    }

    /**
     * For an empty URL, clearing the drawable lets the select background show through instead of
     * an earlier loaded picture.
     */
    private void loadImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ivSelect.setImageDrawable(null);
            ivSelect.setBackgroundResource(R.drawable.base_selector_view_photo_2);
        } else {
            ImgUtil.loadUrl(ivSelect, HttpURLConfig.getUrlImage(url));
        }
    }


    public String getSelectImageUrl() {
        return mSelectImageUrl;
    }

    public void setTvTitle(String text) {
        tvTitle.setText(text);
    }

    /**
     * Returns early if the hint view was not found; visibility takes View.VISIBLE, INVISIBLE or
     * GONE.
     */
    public void setTvHintTextAndVisibility(int visibility, String text) {
        if (null == tvHintText) {
            return;
        }
        tvHintText.setText(text);
        tvHintText.setVisibility(visibility);
    }

    /**
     * false uses GONE, so the marker takes no space.
     */
    public void setTvStartVisbility(boolean visbility) {
        if (visbility) {
            tvStart.setVisibility(VISIBLE);
        } else {
            tvStart.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != disposable) {
            disposable.dispose();
        }
    }

    @Override
    public void onSuccess(File tag, String url) {
        // The tag is not used; the returned URL becomes the selection and is loaded as with
        // setSelectSuccessImage.
        mSelectImageUrl = url;
        loadImageUrl(url);
    }

    @Override
    public void onFailure(File tag, String error) {
        // The stored URL and picture are left unchanged on failure.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();

    }
}
