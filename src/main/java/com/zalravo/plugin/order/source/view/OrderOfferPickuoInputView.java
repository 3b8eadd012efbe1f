/*
 * A price-entry row that inflates its own layout into this ConstraintLayout and exposes its label,
 * hint, unit and input widgets through getters, so the owning screen can fill and read them. Each
 * constructor calls init, so the child fields are set before any getter can be used.
 */
package com.zalravo.plugin.order.source.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.plugin.order.R;

public class OrderOfferPickuoInputView extends ConstraintLayout {

    private TextView tvLable;
    private TextView tvToast;
    private TextView tvUnit;
    private EditTextCloseView etInputPrice;

    public OrderOfferPickuoInputView(Context context) {
        super(context);
        init();
    }

    public OrderOfferPickuoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderOfferPickuoInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with this view as its root, so the findViewById calls below search
     * the new children. The casts only hold if those ids name views of the cast types.
     */
    private void init(){
        inflate(getContext(), R.layout.order_offer_pickup_input_view, this);
        tvLable = (TextView) findViewById(R.id.tv_lable);
        tvToast = (TextView) findViewById(R.id.tv_toast);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        etInputPrice = (EditTextCloseView) findViewById(R.id.et_input_price);
    }

    public TextView getTvLable() {
        return tvLable;
    }

    public TextView getTvToast() {
        return tvToast;
    }

    public TextView getTvUnit() {
        return tvUnit;
    }

    public EditTextCloseView getEtInputPrice() {
        return etInputPrice;
    }
}
