/*
 * A form row that wraps a FileImageView, which holds a local image path and its server URL and
 * handles uploading. Every public method here passes straight through to that view. bindView
 * registers this row as the view's callback, and onClickView relays each tap to the row listener
 * unchanged.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.util.AttributeSet;

import com.zalravo.comm.widget.FileImageView;
import com.zalravo.comm.widget.R;

/**
 * 输入框类型3 - 单图
 */
public class InputViewImage2 extends BaseInputView<InputViewImage2.Listener> implements FileImageView.Callback {


    /**
     * 图片
     */
    private FileImageView mImg;

    public InputViewImage2(Context context) {
        super(context);
    }

    public InputViewImage2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewImage2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.base_ui_input_view_5_image2;
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
    }

    @Override
    protected void bindView() {
        mImg = findViewById(R.id.img_right);
        // Without this registration, taps on the image would never reach onClickView.
        mImg.setCallback(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClickView(int id, String filePath, String serviceURL) {
        if (mListener != null) {
            // The id passed on is the one FileImageView supplies, not this row's getId().
            mListener.onClickView(id, filePath, serviceURL);
        }
    }

    public void aginUpFile(boolean iszip) {
        mImg.aginUpFile(iszip);
    }

    public void upFile(String fileLocalPath, boolean iszip) {
        mImg.upFile(fileLocalPath, iszip);
    }

    public String getServiceURL() {
        return mImg.getServiceURL();
    }

    public String getFilePath() {
        return mImg.getFilePath();
    }

    public void clear() {
        mImg.clear();
    }

    public void setLoadServerImage(String filePath, String serviceURL) {
        mImg.setLoadServerImage(filePath, serviceURL);
    }

    public boolean isUpFile() {
        return mImg.isUpFile();
    }

    /**
     * @return 获取Img
     */
    public FileImageView getImg() {
        return mImg;
    }


    /**
     * The listener takes the same onClickView signature as FileImageView.Callback, so the relay
     * above can feed it directly.
     */
    public static abstract class Listener extends BaseListener<InputViewImage2> implements FileImageView.Callback {

    }
}
