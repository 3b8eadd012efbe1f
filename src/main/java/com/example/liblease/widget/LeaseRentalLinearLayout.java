/*
 * Shows a single row inflated from a layout, with a name label, a value text, a red marker and an
 * action image; XML attributes set the name and value text and show or hide the marker. Tapping
 * the action image passes the string last given to setSelectType to the OnItemClickListener, so
 * one listener can tell rows apart. setText and getText write and read the value text.
 */
package com.example.liblease.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.liblease.R;

/**
 * 租赁统一处理单行文本
 * 可自定义：点击事件，行左侧文本内容，文本编辑内容，文本框红色标注
 */
public class LeaseRentalLinearLayout extends LinearLayout implements View.OnClickListener {
    private TextView tvName;
    private ImageView ivAction;
    /**
     * Starts empty, so a click before setSelectType reports "" rather than null.
     */
    private String mSelectType = "";
    private OnItemClickListener listener;
    private TextView tvRed;
    private TextView tvNameValue;

    public LeaseRentalLinearLayout(Context context) {
        super(context);
        initView();
        initAttrs(context,null);
    }

    public LeaseRentalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttrs(context,attrs);
    }

    public LeaseRentalLinearLayout(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(context,attrs);
    }


    private void initView() {
        inflate(getContext(), R.layout.lease_rental_linear_layout, this);
        setGravity(Gravity.CENTER);
        tvName = findViewById(R.id.tv_name);
        ivAction = findViewById(R.id.iv_action);
        // Only the image is wired for clicks; taps elsewhere in the row are not reported.
        ivAction.setOnClickListener(this);
        tvRed = findViewById(R.id.tv_red);
        tvNameValue = findViewById(R.id.tv_name_value);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if(attrs == null){
            return;
        }
        TypedArray typeArray =context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LeaseRentalItem, 0, 0);
        //左侧文本内容
        String name = typeArray.getString(R.styleable.LeaseRentalItem_leaseName);
        //文本编辑内容
        String hintText = typeArray.getString(R.styleable.LeaseRentalItem_leaseHintText);
        //是否红色标注
        int red = typeArray.getInt(R.styleable.LeaseRentalItem_leaseRed,-1);
        // Values are read out before recycle. The hint attribute is then applied as real text
        // rather than as a hint, so getText returns it until setText replaces it.
        typeArray.recycle();
        //设置左侧文本内容
        tvName.setText(name);
        //设置文本编辑内容
        tvNameValue.setText(hintText);
        //文本框红色标注显示隐藏属性
        switch (red) {
            // The red value is -1 when unset; 0 shows the marker, 1 hides it, and any other value
            // keeps the layout's own visibility.
            case 0:
                tvRed.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvRed.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_action) {
            // Without a listener the tap is dropped.
            if(listener == null){
                return;
            }
            listener.onItemClickListener(mSelectType);
        }
    }

    /**
     * 设置当前选择节点的类型
     * @param selectType
     */
    public void setSelectType(String selectType){
        mSelectType = selectType;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 单击事件监听器
     */
    public interface OnItemClickListener{
        //点击事件
        void onItemClickListener(String selectType);
    }

    /**
     * 设置文本编辑内容
     * @param content
     */
    public void setText(String content) {
        if (tvNameValue == null) {
            return;
        }
        tvNameValue.setText(content);
    }

    /**
     * 获取文本编辑内容
     */
    public String getText() {
        if(tvNameValue == null){
            return "";
        }
        // Trims surrounding whitespace, e.g. "  A123 " comes back as "A123".
        return tvNameValue.getText().toString().trim();
    }
}
