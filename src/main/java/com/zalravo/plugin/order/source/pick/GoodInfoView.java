/*
 * A compound view that inflates the goods summary layout and fills in the route, the cargo
 * description, the price title, the price and an optional per-vehicle weight line. One showData
 * overload takes a goods listing and the other a waybill. Both use the same rules for the price
 * title, the unit and the weight line. They differ in how they detect a batch order and in how the
 * price is formatted. A true cys flag always hides the weight line.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

public class GoodInfoView extends ConstraintLayout {

    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvPrice;
    private TextView tvMoneyTitle;
    private TextView tvVehicleInfo;
    private TextView  tvTon;

    public GoodInfoView(Context context) {
        super(context);
        init();
    }

    public GoodInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the child view fields are set as soon as the layout is
     * attached to this view.
     */
    private void init() {
        inflate(getContext(), R.layout.order_pick_goodinfo_view, this);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        tvVehicleInfo = findViewById(R.id.tv_vehicle_info);
        tvPrice = findViewById(R.id.tv_price);
        tvMoneyTitle = findViewById(R.id.tv_money_title);
        tvTon = findViewById(R.id.tv_ton);
    }

    public void showData(boolean cys,EGoods goods) {
        // For a goods listing, the order counts as a batch when it has a huge-order id.
        boolean batch = !TextUtils.isEmpty(goods.getHugeOrderId());
        tvStart.setText(goods.getDespatchCity() + goods.getDespatchDis());
        tvEnd.setText(goods.getDeliverCity() + goods.getDeliverDis());
        tvVehicleInfo.setText(goods.getGoodsDescription());
        String freightType = goods.getFreightType();
        // Freight type "0" gets the charter price title (包车价); any other value, including null,
        // gets the unit price title (单价).
        tvMoneyTitle.setText(TextUtils.equals("0", freightType) ? "包车价" : "单价");
        // Price formatting for goods is delegated to EGoodsPick.formatPrice, unlike the waybill
        // overload, which builds its own spans.
        CharSequence sequence = EGoodsPick.formatPrice(goods);
        tvPrice.setText(sequence);
        // Cargo category "1" is measured in tons (吨); any other value is measured in cubic meters
        // (方).
        String unit = TextUtils.equals("1", goods.getCargoCategory()) ? "吨" : "方";
        // The weight line appears only for charter pricing on a batch order when cys is false. For
        // example, freight "0", cys false and a huge-order id set shows "单车 " followed by the
        // vehicle weight and unit.
        if (TextUtils.equals("0", freightType) && !cys && batch) {
            tvTon.setVisibility(View.VISIBLE);
            tvTon.setText("单车 " + goods.getVehicleWeight() + unit);
        }else {
            tvTon.setVisibility(View.GONE);
        }
    }

    public void showData(boolean cys, EWaybill goods) {
        // For a waybill, the order counts as a batch when a yard id is set or the order source
        // type is "2".
        boolean batch = !TextUtils.isEmpty(goods.getYardId()) || TextUtils.equals("2",goods.getOrderSourceType());
        tvStart.setText(goods.getAddressSatrt());
        tvEnd.setText(goods.getAddressEnd());
        tvVehicleInfo.setText(goods.getAllCargoNameCarType());
        String freightType = goods.getFreightType();
        tvMoneyTitle.setText(TextUtils.equals("0", freightType) ? "包车价" : "单价");
        String unit = TextUtils.equals("1", goods.getCargoCategory()) ? "吨" : "方";
        if (TextUtils.equals("0", freightType) && !cys && batch) {
            tvTon.setVisibility(View.VISIBLE);
            tvTon.setText("单车 " + goods.getVehicleWeight() + unit);
        }else{
            tvTon.setVisibility(View.GONE);
        }
        // The whole money text is drawn at 17dp, bold and in #FF602E, then a plain 元 suffix is
        // added. For example, "1200" shows as a styled 1200 followed by an unstyled 元.
        String money = goods.getDisplayMoney();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString span = new SpannableString(money);
        span.setSpan(new AbsoluteSizeSpan(17, true), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF602E")), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(span).append("元");
        tvPrice.setText(builder);
    }


}
