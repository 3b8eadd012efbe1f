/*
 * A form row with an editable text field, an optional second title, a hint overlay and an optional
 * right-side image button. XML attributes choose the hint text. bindView finds the views, installs
 * a text watcher and registers the right image for clicks; initData then writes the hint and hides
 * the image. The hint is a separate TextView that the watcher shows only while the field is empty.
 * Every text change, whether typed or set through setContent, is reported to
 * Listener.onTextChanged.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.widget.R;

public class InputViewEdit extends BaseInputView<InputViewEdit.Listener> {

    private EditText editText;
    private TextView tvTitle2;
    private TextView tvHint;
    private String mHintStr;
    private ImageView imgRight;

    public InputViewEdit(Context context) {
        super(context);
    }

    public InputViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.InputViewEdit);
            final String content_hint = t.getString(R.styleable.InputViewEdit_input_edit_content_hint);
            final boolean hideContentHint = t.getBoolean(R.styleable.InputViewEdit_input_edit_hide_content_hint, false);
            t.recycle();
            if (!TextUtils.isEmpty(content_hint)) {
                mHintStr = content_hint;
            } else {
                mHintStr = "请输入";
            }
            if (hideContentHint) {
                mHintStr = "";
            }
        }
    }

    @Override
    protected void bindView() {
        initEdit();
        initImageRight();
    }

    @Override
    public int getInflateLayout() {
        return R.layout.base_ui_input_view_2_edit;
    }

    private void initEdit() {
        editText = findViewById(R.id.et_input);
        tvTitle2 = findViewById(R.id.tv_title_2);
        tvHint = findViewById(R.id.tv_hint);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The overlay TextView stands in for the EditText's own hint, so its visibility
                // has to follow emptiness on every edit.
                if (TextUtils.isEmpty(s)) {
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    tvHint.setVisibility(View.GONE);
                }
                if (mListener != null) {
                    // Reports the untrimmed text, unlike getContent, which trims it.
                    mListener.onTextChanged(getId(), InputViewEdit.this, s.toString());
                }
            }
        });
    }

    private void initImageRight() {
        imgRight = findViewById(R.id.img_right);
        // Routes taps on the image to the onClick handler overridden below.
        imgRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mListener != null) {
            // Only the right image is forwarded here; other clicks stop at the base handler.
            if (imgRight == v) {
                mListener.onClickRightImg(getId(), this);
            }
        }
    }

    @Override
    protected void initData() {
        tvHint.setText(mHintStr);
        // The right image starts hidden and is shown only by setRightImg.
        imgRight.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner field is disabled separately, because disabling a ViewGroup does not disable
        // its children, so the EditText would stay editable.
        editText.setEnabled(enabled);

    }

    public void setTitle2(String title) {
        // title must be non-null; an empty title hides the second title view rather than leaving a
        // blank gap.
        if (title.isEmpty()) {
            tvTitle2.setVisibility(View.GONE);
        } else {
            tvTitle2.setVisibility(View.VISIBLE);
        }
        tvTitle2.setText(title);
    }

    public InputViewEdit setMaxLength(int max) {
        // Replaces every existing input filter with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        return this;
    }

    public InputViewEdit setTypeNum() {
        // Accepts numbers with an optional decimal point; these flags do not enable signed input.
        return setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public InputViewEdit setInputType(int inputType) {
        editText.setInputType(inputType);
        return this;
    }

    public InputViewEdit setRightImg(int drawableRes) {
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(drawableRes);
        return this;
    }

    /**
     * 设置编辑内容
     *
     * @param content 内容
     */
    public void setContent(String content) {
        // content must be non-null. Setting the text fires the watcher, so the listener and the
        // hint overlay both update.
        content = content.trim();
        editText.setText(content);
    }

    /**
     * 获取编辑的内容
     *
     * @return 返回编辑的内容
     */
    public String getContent() {
        return editText.getText().toString().trim();
    }

    /**
     * 获取EditText
     *
     * @return
     */
    public EditText getEditText() {
        return editText;
    }

    public ImageView getImgRight() {
        return imgRight;
    }

    public static abstract class Listener extends BaseListener<InputViewEdit> {


        /**
         * Optional hook with an empty default; only onTextChanged must be implemented.
         */
        public void onClickRightImg(int id, InputViewEdit v) {

        }

        public abstract void onTextChanged(int id, InputViewEdit v, String content);


    }
}
