/*
 * Shows a horizontal row with a label and a yes/no radio pair, inflated from a layout and set up
 * from XML attributes: label text and color, one shared text size, button texts and an initial
 * check. Check changes in the group go to an OnCheckedListener as a yes or no callback. A one-shot
 * flag lets a caller silence the next change it makes in code: call
 * setOnCheckedListenerEnable(false), change the check, and onCheckedChanged drops that event and
 * re-arms itself.
 */
package com.example.liblease.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.liblease.R;

public class LeaseAddRadionItemLayout extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    TextView tvLeft;
    RadioGroup radioGroup;
    RadioButton yes_rb;
    RadioButton no_rb;
    OnCheckedListener listener;

    /**
     * One-shot switch: false drops the next check event, and onCheckedChanged sets it back to
     * true; it stays false until some check change arrives.
     */
    boolean onCheckedListenerEnable = true;

    public LeaseAddRadionItemLayout(Context context) {
        super(context);
        // init must run first because initAttrs writes to the child views that init looks up.
        init();
        initAttrs(context,null);
    }

    public LeaseAddRadionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttrs(context,attrs);
    }

    public LeaseAddRadionItemLayout(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttrs(context,attrs);
    }


    private void init() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.lease_add_radion_item_layout, this);
        tvLeft = $(R.id.add_order_tv_left);
        radioGroup = $(R.id.add_order_rg);
        yes_rb = $(R.id.add_order_yes_rb);
        no_rb = $(R.id.add_order_no_rb);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if(attrs == null){
            return;
        }
        TypedArray typeArray =context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AddOrderRdItem, 0, 0);

        // getDimension gives pixels, which is why the sizes below are applied with COMPLEX_UNIT_PX
        // rather than being scaled a second time as sp.
        float size = typeArray.getDimension(R.styleable.AddOrderRdItem_rbSize,
                getResources().getDimension(R.dimen.text_17));
        int color = typeArray.getColor(R.styleable.AddOrderRdItem_rbLeftColor,
                getResources().getColor(R.color.color_333333));
        String rbLeftTxt = typeArray.getString(R.styleable.AddOrderRdItem_rbLeftTxt);
        String rbYesTxt = typeArray.getString(R.styleable.AddOrderRdItem_rbYesTxt);
        // Set to -1 when the attribute is absent. The switch below checks yes for 0 and no for 1,
        // and any other value leaves both unchecked.
        int rbCheck = typeArray.getInt(R.styleable.AddOrderRdItem_rbCheck,-1);
        String rbNoTxt = typeArray.getString(R.styleable.AddOrderRdItem_rbNoTxt);
        typeArray.recycle();

        tvLeft.setText(rbLeftTxt);
        tvLeft.setTextColor(color);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        yes_rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        no_rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        yes_rb.setText(rbYesTxt);
        no_rb.setText(rbNoTxt);
        // Checking here already fires onCheckedChanged, but the listener is still null during
        // construction, so nothing is forwarded and the flag is only reset to true.
        switch (rbCheck) {
            case 0:
                yes_rb.setChecked(true);
                break;
            case 1:
                no_rb.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A null listener also re-arms the flag. Example: after setOnCheckedListenerEnable(false)
        // and getNoRB().setChecked(true), this returns without calling onCheckedChangeNO, and the
        // next user tap reaches the listener again.
        if(listener == null || !onCheckedListenerEnable){
            onCheckedListenerEnable = true;
            return;
        }
        // Any other id, such as -1 after clearCheck, is ignored.
        if(checkedId == R.id.add_order_yes_rb){
            listener.onCheckedChangeYes();
        }else if(checkedId == R.id.add_order_no_rb){
            listener.onCheckedChangeNO();
        }
    }

    public void setOnCheckedListenerEnable(boolean buttonBool){
        onCheckedListenerEnable = buttonBool;
    }

    /**
     * Returns this so setup calls can be chained.
     */
    public LeaseAddRadionItemLayout setOnCheckedChangeListener(OnCheckedListener listener){
        this.listener = listener;
        return this;
    }

    public interface OnCheckedListener{
        void onCheckedChangeYes();
        void onCheckedChangeNO();
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException only where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public RadioButton getYesRB() {
        return yes_rb;
    }

    public RadioButton getNoRB() {
        return no_rb;
    }
}
