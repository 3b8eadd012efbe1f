/*
 * Shows a non-cancelable dialog offering quick payment of an order's freight, with the carrier
 * amount, ratio, service fee and any coupon reduction. Callers pass a BillModel, order id and
 * EBillSuccess through setData before showing it, because bindView reads them to fill the views
 * and, when the bill has no coupon, asks the model whether coupons exist. Picking a coupon opens
 * BillCouponActivity, whose result goes through setMoneyBack again. The decline and confirm
 * buttons report back through EasyPayDialogListener.
 */
package com.zalravo.plugin.order.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.ui.BaseDialog;
import com.zalravo.comm.utils.NumUtil;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.EBillSuccess;
import com.zalravo.plugin.order.bill.model.BillModel;

import java.math.BigDecimal;

public class EasyPayDialog extends BaseDialog implements View.OnClickListener {

    BillModel billModel;
    EBillSuccess billSuccess;
    String orderId;
    /**
     * onClick calls this without a null check, so setListener must run before the decline or
     * confirm button is tapped.
     */
    EasyPayDialogListener listener;
    TextView tv_coupon;
    TextView tv_discount_money;
    TextView esaymoneyratio1;
    CheckBox cb_readed;
    String userCouponIds;

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_noneed).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_esaypay_instruction).setOnClickListener(this);
        TextView tv_descriptionone = view.findViewById(R.id.tv_descriptionone);
        TextView esaymoney = view.findViewById(R.id.esaymoney);
        TextView esaymoneyratio = view.findViewById(R.id.esaymoneyratio);
        this.esaymoneyratio1 = view.findViewById(R.id.esaymoneyratio1);
        this.cb_readed = view.findViewById(R.id.cb_readed);
        tv_coupon = view.findViewById(R.id.tv_coupon);
        tv_coupon.setOnClickListener(this);
        tv_discount_money = view.findViewById(R.id.tv_discount_money);

        if (billSuccess != null) {
            tv_descriptionone.setText(Html.fromHtml("恭喜您有机会立即获得(除油品外)<font color =\"#FF602E\">" + billSuccess.getQuickPayRatio() + "</font>%运费啦！"));
            esaymoney.setText(billSuccess.getPbCarrierMoney() + "元");
            esaymoneyratio.setText(billSuccess.getQuickPayRatio() + "%");
            esaymoneyratio1.setText(billSuccess.getServiceMoney() + "元");
            // With no preselected coupon the reduced amount is hidden and the label reads as none
            // available, until the asynchronous query reports at least one coupon for this order
            // and service fee.
            if (TextUtils.isEmpty(billSuccess.getUserCouponId())) {
                tv_discount_money.setVisibility(View.GONE);
                tv_coupon.setText("无可用优惠券");
                billModel.queryCouponListDataService(orderId, billSuccess.getServiceMoney(), pageListBaseRsp -> {
                    if (pageListBaseRsp.success()) {
                        if (pageListBaseRsp.getData() != null && pageListBaseRsp.getData().getTotalSize() > 0) {
                            userCouponId = true;
                            tv_coupon.setText("您有优惠券可用");
                        }
                    }
                });
            } else {
                userCouponIds = billSuccess.getUserCouponId();
                userCouponId = true;
                double back = 0;
                // Type "0" derives the reduction from the discount ratio, and type "1" takes the
                // coupon's unit money as is. If parsing fails, the empty catch leaves back at 0,
                // so setMoneyBack shows the full fee.
                if ("0".equals(billSuccess.getDiscountType())) {
                    try {
                        double sm = Double.parseDouble(billSuccess.getServiceMoney());
                        double discountRatio = Double.parseDouble(billSuccess.getDiscountRatio());
                        // 折扣转换了
                        if (discountRatio == 10 || discountRatio == 100) {
                            discountRatio = 0;
                        }
                        back = NumUtil.halfup(NumUtil.mul(sm, 1 - NumUtil.div(discountRatio, 10, 2)));
                    } catch (Exception e) {
                    }
                } else if ("1".equals(billSuccess.getDiscountType())) {
                    try {
                        back = Double.parseDouble(billSuccess.getCouponUnitMoney());
                    } catch (Exception e) {
                    }
                }
                setMoneyBack(back);
            }
        }
    }

    /**
     * bindView reads these fields, so this must be called before the view is bound; it returns
     * this so setListener can be chained.
     */
    public EasyPayDialog setData(BillModel billModel, String orderId, EBillSuccess billSuccess) {
        this.billModel = billModel;
        this.billSuccess = billSuccess;
        this.orderId = orderId;
        return this;
    }

    public EasyPayDialog setListener(EasyPayDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String getDialogTag() {
        return "EasyPayDialog";
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.bill_easypay_dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_esaypay_instruction) {
            X5WebActivity.startContentUI(getContext(), "收货付服务条款", HttpURLConfig.getWebUrl() + "oms-app/h5/quickPayTreaty?orderId=" + orderId);
        } else if (v.getId() == R.id.tv_noneed) {
            listener.finish(this);
        } else if (v.getId() == R.id.tv_coupon) {
            // The request code 1105 must match the check in onActivityResult, and the current
            // coupon id is passed along.
            BillCouponActivity.startContentUI(this, orderId, billSuccess.getServiceMoney(), userCouponIds, 1105);
        } else if (v.getId() == R.id.tv_confirm) {
            // Confirm goes through only when the terms box is ticked; otherwise a toast asks the
            // user to tick it.
            if (cb_readed.isChecked()) {
                listener.doSettleApplyQuickPay(this, userCouponIds);
            } else {
                Toast.makeText(getContext(), "请勾选收货付服务条款", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps cannot close the dialog, which leaves the two buttons as
        // the way out.
        getDialog().setCancelable(false);
    }

    /**
     * Set true once any coupon is known to exist, either from the bill or from the query.
     * onActivityResult uses it to restore the available-coupons hint after the user clears a
     * selection.
     */
    boolean userCouponId = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1105) {
            userCouponIds = data.getStringExtra("ID");
            // An empty id means no coupon, so the reduced amount is hidden and the strike-through
            // is undone. setFlags(0) clears every paint flag, which is why anti-aliasing is set
            // again right after.
            if (TextUtils.isEmpty(userCouponIds)) {
                tv_discount_money.setVisibility(View.GONE);
                this.esaymoneyratio1.setTextColor(Color.parseColor("#FF602E"));
                this.esaymoneyratio1.getPaint().setFlags(0); //取消中划线
                this.esaymoneyratio1.getPaint().setAntiAlias(true);//设置抗锯齿效果
                if (userCouponId) {
                    tv_coupon.setText("您有优惠券可用");
                }
            } else {
                this.esaymoneyratio1.setTextColor(Color.parseColor("#333333"));
                // MONEY defaults to 0 when absent, which still strikes the fee through but takes
                // nothing off.
                double backMoney = data.getDoubleExtra("MONEY", 0);
                setMoneyBack(backMoney);
            }
        }
    }

    /**
     * Subtracts through BigDecimal.valueOf: fee 30 and back 12 give 18.0 and the label
     * "为您减免12.0元". If back is 40, the difference is −10, so the payable shows 0 and the label
     * names the whole fee. An empty service money counts as 0.
     */
    private void setMoneyBack(double backMoney) {
        double server = TextUtils.isEmpty(billSuccess.getServiceMoney()) ? 0 : Double.parseDouble(billSuccess.getServiceMoney());
        double money = BigDecimal.valueOf(server).subtract(BigDecimal.valueOf(backMoney)).doubleValue();
        tv_discount_money.setVisibility(View.VISIBLE);
        this.esaymoneyratio1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
        this.esaymoneyratio1.getPaint().setAntiAlias(true);//设置抗锯齿效果
        if (money >= 0) {
            tv_discount_money.setText(Html.fromHtml("<font color =\"#333333\" >本次</font>" + money + "元"));
            tv_coupon.setText("为您减免" + backMoney + "元");

        } else {
            tv_discount_money.setText(Html.fromHtml("<font color =\"#333333\" >本次</font>0元"));
            tv_coupon.setText("为您减免" + server + "元，剩余作废");
        }
    }

    /**
     * The host implements these: confirm receives the chosen coupon id, which may be null or
     * empty, and decline receives only the dialog.
     */
    interface EasyPayDialogListener {
        void doSettleApplyQuickPay(EasyPayDialog dialog, String userCouponIds);

        void finish(EasyPayDialog dialog);
    }
}
