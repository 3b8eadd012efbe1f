/*
 * An input row built around a FileImageView3 from its layout. It passes upload calls and state
 * queries straight to that view and relays the view's click callbacks to the row's listener.
 */
package com.zalravo.plugin.wisdom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalravo.comm.widget.inputv2.BaseInputView;
import com.zalravo.comm.widget.inputv2.BaseListener;
import com.zalravo.plugin.wisdom.R;

public class InputViewImage3 extends BaseInputView<InputViewImage3.Listener> implements FileImageView3.Callback {

    private FileImageView3 mImg;
    private boolean booleanDivider;

    @Override
    protected int getInflateLayout() {
        return R.layout.base_ui_input_view_5_image3;
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
    }
    /**
     * Divider view from the layout, shown or hidden by setBooleanDivider.
     */
    private View view2;
    @Override
    protected void bindView() {
        // The forwarding methods below dereference mImg without a null check, so the layout must
        // contain img_right.
        this.mImg = findViewById(R.id.img_right);
        this.view2 = findViewById(R.id.view2);
        mImg.setCallback(this);
    }

    /**
     * Does nothing when the layout has no view2.
     */
    public void setBooleanDivider(boolean b){
        if(view2!=null){
            view2.setVisibility(b?VISIBLE:GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClickView(int whichView, String path, String url) {
        if (mListener != null) {
            mListener.onClickView(whichView, path, url);
        }
    }

    public void aginUpFile(boolean isGzip) {
        mImg.aginUpFile(isGzip);
    }

    public void upFile(String path, boolean isGzip) {
        mImg.upFile(path, isGzip);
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

    public void setLoadServerImage(String key, String file) {
        mImg.setLoadServerImage(key, file);
    }

    public boolean isUpFile() {
        return mImg.isUpFile();
    }

    public InputViewImage3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputViewImage3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewImage3(Context context) {
        super(context);
    }

    /**
     * Extends BaseListener and also implements FileImageView3.Callback, so each subclass supplies
     * onClickView for the relayed taps.
     */
    public static abstract class Listener extends BaseListener<InputViewImage3> implements FileImageView3.Callback {
    }
}
