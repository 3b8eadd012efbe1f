/*
 * A form row whose value is a single image. A tap on the image is reported to Listener.onClickImg,
 * and the setImg* methods load a resource, a local file or a URL into it through ImgUtil. A
 * drawable from XML, if one is given, is the default picture: initData shows it and clearImg
 * restores it. Without it, clearImg loads a built-in selector drawable. Loads that pass no Options
 * use shared options with small error and placeholder images.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.R;

/**
 * 输入框类型3 - 单图
 */
public class InputViewImage extends BaseInputView<InputViewImage.Listener> {


    /**
     * 图片
     */
    private ImageView mImg;
    /**
     * 添加图片
     */
    private Drawable mImgDrawable;

    /**
     * 选择图片参数
     */
    private Options mOptions;

    public InputViewImage(Context context) {
        super(context);
    }

    public InputViewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // Java runs this instance initializer after the superclass constructor returns. mOptions
        // is read only by the setImg* overloads, not during view setup.
        mOptions = Options.creator()
                .setError(R.drawable.base_img_error_small)
                .setPlaceholder(R.drawable.base_img_placeholder_small);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.base_ui_input_view_5_image;
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.InputViewImage);
            // Null when the attribute is absent, which makes setImgDef fall back to the built-in
            // selector.
            mImgDrawable = t.getDrawable(R.styleable.InputViewImage_input_image_src);
            t.recycle();
        }
    }

    @Override
    protected void bindView() {
        mImg = findViewById(R.id.img_right);
        mImg.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickImg(getId(), InputViewImage.this);
            }
        });

    }

    @Override
    protected void initData() {
        if (mImgDrawable != null) {
            // Without an XML drawable, the image keeps whatever the layout gives it.
            mImg.setImageDrawable(mImgDrawable);
        }
    }

    /**
     * 重置图片
     */
    private void setImgDef() {
        if (mImgDrawable != null) {
            mImg.setImageDrawable(mImgDrawable);
        } else {
            // Loaded without Options, so no placeholder or error image applies to this default.
            ImgUtil.loadRes(mImg, R.drawable.base_selector_view_photo);
        }
    }

    public void clearImg() {
        setImgDef();
    }

    //*************** 显式调用点 setImg* 系列方法. **********//

    public void setImgRes(int drawableRes) {
        setImgRes(drawableRes, mOptions);
    }

    public void setImgRes(int drawableRes, Options options) {
        ImgUtil.loadRes(mImg, drawableRes, options);
    }

    public void setImgFile(String filePath) {
        setImgFile(filePath, mOptions);
    }

    public void setImgFile(String filePath, Options options) {
        ImgUtil.loadFile(mImg, filePath, options);
    }

    public void setImgUrl(String url) {
        setImgUrl(url, mOptions);
    }

    public void setImgUrl(String url, Options options) {
        ImgUtil.loadUrl(mImg, url, options);
    }

    /**
     * @return 获取Img
     */
    public ImageView getImg() {
        return mImg;
    }


    public static abstract class Listener extends BaseListener<InputViewImage> {
        /**
         * Abstract, so every listener must handle image taps.
         */
        public abstract void onClickImg(int id, InputViewImage v);

    }
}
