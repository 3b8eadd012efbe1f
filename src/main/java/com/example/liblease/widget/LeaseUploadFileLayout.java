/*
 * Shows several upload pictures under a title, hint and start marker, handing the grid to an
 * ImageSelectProgressView and acting as its click listener and as a file-upload listener. Add taps
 * open ImageSelector with the remaining count, preview taps open ImagePreviewActivity with full
 * image addresses, and delete taps remove the item at the given position. Upload success is passed
 * to the grid with the file's absolute path and the returned URL, while failure only shows a
 * toast. Entries in disposables are disposed when the view leaves the window.
 */
package com.example.liblease.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liblease.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LeaseUploadFileLayout extends LinearLayout implements ImageSelectProgressView.OnItemSelectListener, IFileServer.OnFileUploaderListener {

    /**
     * Request code passed to ImageSelector.open with each pick request.
     */
    private static final int REQUESTCODE = 32;
    ImageSelectProgressView leaseUploadFile;

    TextView tvTitle;
    TextView tvHint;
    TextView tvStart;

    private boolean showMoudle = false;

    private Context mContext;
    /**
     * Disposed in onDetachedFromWindow but never cleared there, so a reattached view keeps the
     * already disposed entries.
     */
    List<Disposable> disposables = new ArrayList<>(6);

    public LeaseUploadFileLayout(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public LeaseUploadFileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LeaseUploadFileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The grid is given an empty list here, so it has data before setImageList is ever called.
     */
    private void init() {
        View inflate = inflate(getContext(), R.layout.lease_upload_file_layout, this);
        setOrientation(VERTICAL);
        tvStart = (TextView) inflate.findViewById(R.id.tv_start);
        tvHint = (TextView) inflate.findViewById(R.id.tv_hint);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        leaseUploadFile = (ImageSelectProgressView) inflate.findViewById(R.id.lease_upload_file);
        leaseUploadFile.setOnItemSelectListener(this);
        ArrayList<EProcessFile> rImages = new ArrayList<>();
        leaseUploadFile.setNewData(rImages);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    public void setTvTitle(String text) {
        tvTitle.setText(text);
    }

    public void setTvHintText(String text) {
        tvHint.setText(text);
    }

    /**
     * false uses GONE, so the marker takes no space in the layout.
     */
    public void setTvStartVisbility(boolean visbility) {
        if (visbility) {
            tvStart.setVisibility(VISIBLE);
        } else {
            tvStart.setVisibility(GONE);
        }
    }


    @Override
    public void onSuccess(File tag, String url) {
        // The grid receives the uploaded file's absolute path together with the new URL.
        leaseUploadFile.onUpLoadFileSuccess(tag.getAbsolutePath(), url);
    }

    @Override
    public void onFailure(File tag, String error) {
        // Only the error text is shown; the grid is left as it was.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    public List<EProcessFile> getSelectImageList() {
        return leaseUploadFile.getDataList();
    }

    public void setShowMoudle(boolean showMoudle, int mResId) {
    }

    /**
     * Null or empty data is ignored, so this cannot clear the grid. A non-empty list replaces the
     * grid's data.
     */
    public void setImageList(List<EProcessFile> data) {
        if (null == data) {
            return;
        }
        if (data.size() == 0) {
            return;
        }
        if (null == leaseUploadFile) {
            return;
        }
        leaseUploadFile.setNewData(data);
    }

    @Override
    public void onSelectImageClick(int surplus) {
        // surplus is the count the grid reports as still free, passed on as the selection limit.
        ImageSelector.open(getContext(), surplus, true, REQUESTCODE);
    }

    @Override
    public void onUpImageClick(String file) {

    }

    @Override
    public void onLookImageClick(List<EProcessFile> file, int currentPosition) {
        // Each entry's stored URL is expanded by HttpURLConfig.getUrlImage, and currentPosition is
        // passed through unchanged.
        List<EImage> list = new ArrayList<>(file.size());
        for (EProcessFile eProcessFile : file) {
            EImage image = new EImage();
            image.setNetUrl(HttpURLConfig.getUrlImage(eProcessFile.getImagUrl()));
            list.add(image);
        }
        ImagePreviewActivity.start(getContext(), list, currentPosition);
    }

    @Override
    public void onDelateClick(int position) {
        leaseUploadFile.deleteImage(position);
    }
}
