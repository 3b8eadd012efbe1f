/*
 * A vertical header layout, inflated from its own XML, holding three animated number tickers that
 * all start at 0.00. Each constructor runs the same setup, so the layout behaves the same when
 * created from code or from XML.
 */
package com.example.liblease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

public class LeaseTopLayout extends LinearLayout {

    protected TickerView leaseRefundRentalMoney;
    protected TickerView leaseFirstRendMoney;
    protected TickerView leaseBondMoney;


    public LeaseTopLayout(Context context) {
        super(context);
        init();
    }

    public LeaseTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeaseTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating with this as the root attaches the layout's children directly, so the lookups
        // below find them.
        inflate(getContext(), R.layout.lease_detail_top_layout, this);
        setOrientation(VERTICAL);
        leaseRefundRentalMoney = findChildView(R.id.lease_refund_rental_money);
        leaseFirstRendMoney = findChildView(R.id.lease_first_rend_money);
        leaseBondMoney = findChildView(R.id.lease_bond_money);

        setTickerView(leaseFirstRendMoney, "0.00");
        setTickerView(leaseRefundRentalMoney, "0.00");
        setTickerView(leaseBondMoney, "0.00");
    }

    /**
     * The number character list lets the ticker animate digit by digit, and each change uses an
     * overshoot curve over 1500 ms.
     */
    private void setTickerView(TickerView v, String str) {
        v.setGravity(Gravity.CENTER);
        v.setAnimationInterpolator(new OvershootInterpolator());
        v.setCharacterLists(TickerUtils.provideNumberList());
        v.setAnimationDuration(1500);
        v.setText(str);

    }

    /**
     * The return type is inferred from the assignment target, so callers need no cast.
     */
    private <T extends View> T findChildView(int i) {
        return super.findViewById(i);
    }

}
