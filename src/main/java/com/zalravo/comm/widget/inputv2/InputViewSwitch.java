/*
 * A form row holding an on/off CheckBox whose state comes from an XML attribute or from setChecked
 * and is reported to Listener.onSwitch. mSwitch holds the requested state until the CheckBox
 * exists. initData applies that state and only then attaches the change listener, so the initial
 * value never fires onSwitch.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalravo.comm.widget.R;

/**
 * 输入框类型4 - 开关
 */
public class InputViewSwitch extends BaseInputView<InputViewSwitch.Listener> implements CompoundButton.OnCheckedChangeListener {

    private CheckBox checkBox;
    /**
     * Last requested state, read by initData, so a setChecked call made before the CheckBox is
     * bound still takes effect.
     */
    private boolean mSwitch = false;

    public InputViewSwitch(Context context) {
        super(context);
    }

    public InputViewSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflateLayout() {
        return R.layout.base_ui_input_view_4_switch;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.InputViewSwitch);
            mSwitch = t.getBoolean(R.styleable.InputViewSwitch_input_switch, false);
            t.recycle();
        }
    }

    @Override
    protected void bindView() {
        checkBox = findViewById(R.id.rb_open);
    }

    @Override
    protected void initData() {
        checkBox.setChecked(mSwitch);
        // Attached after setChecked so that applying the initial state is not reported as a
        // change.
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CompoundButton calls this only when the state actually changes, whether by a tap or by
        // setChecked after binding.
        if (mListener != null) {
            mListener.onSwitch(getId(), this, isChecked);
        }
    }

    /**
     * 开关检查
     *
     * @return 是否选中
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * 开关设置
     *
     * @param isCheck 是否选中
     */
    public void setChecked(boolean isCheck) {
        this.mSwitch = isCheck;
        // Null before bindView; in that case initData applies the value later from mSwitch.
        if (checkBox != null) {
            checkBox.setChecked(isCheck);

        }
    }

    /**
     * 添加使能
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The CheckBox is disabled as well, since disabling the container alone does not stop it
        // toggling on taps.
        checkBox.setEnabled(enabled);
    }

    /**
     * 获取checkBox对象
     *
     * @return checkBox
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public static abstract class Listener extends BaseListener<InputViewSwitch> {

        public abstract void onSwitch(int id, InputViewSwitch v, boolean switchStatus);
    }
}
