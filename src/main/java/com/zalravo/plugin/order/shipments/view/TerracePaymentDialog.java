/*
 * Dialog that explains freight prepayment before delivery. onCreate fills three lines from the
 * goods info, the advance info and the service fee given to the constructor. These are the prepaid
 * ratio, an approximate freight amount chosen by freight type, and the prepayment service fee.
 * When a coupon applies, the fee is shown struck through in red next to the reduced fee. An extra
 * server message appears when its flag asks for it, and the OK button only closes the dialog.
 */
package com.zalravo.plugin.order.shipments.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.R;
import com.zalravo.comm.utils.NumUtil;
import com.zalravo.plugin.order.shipments.entity.EAdvanceInfo;
import com.zalravo.plugin.order.shipments.entity.EAdvanceServiceMoney;
import com.zalravo.plugin.order.shipments.entity.ShipmentsEGoodInfo;

public class TerracePaymentDialog extends AlertDialog implements View.OnClickListener {


    private ShipmentsEGoodInfo bean;

    private TextView tvAdvanceRate, tvMoneyInfo;

    private RedTextView tvMoney;

    private EAdvanceServiceMoney serviceMoney;

    private EAdvanceInfo advanceInfo;

    boolean userPaymentMoney = false;

    /**
     * bean, serviceMoney and advanceInfo are all dereferenced in onCreate. userPaymentMoney
     * decides whether a coupon reduction is shown at all.
     */
    public TerracePaymentDialog(Context context, ShipmentsEGoodInfo bean, EAdvanceServiceMoney serviceMoney, EAdvanceInfo advanceInfo, boolean userPaymentMoney) {
        super(context, R.style.CommDialog);
        this.bean = bean;
        this.serviceMoney = serviceMoney;
        this.advanceInfo = advanceInfo;
        this.userPaymentMoney = userPaymentMoney;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalravo.plugin.order.R.layout.order_shipments_terrace_payment_dialog);
        tvAdvanceRate = findViewById(com.zalravo.plugin.order.R.id.tv_advanceRate);
        tvMoneyInfo = findViewById(com.zalravo.plugin.order.R.id.tv_moneyInfo);
        tvMoney = findViewById(com.zalravo.plugin.order.R.id.tv_money);
        findViewById(com.zalravo.plugin.order.R.id.tv_ok).setOnClickListener(this);

        // The ratio is put into the HTML string as received, enlarged by two big tags and followed
        // by a percent sign.
        tvAdvanceRate.setText(
                Html.fromHtml("确认发货后将给您预付<font color =\"#fb9c27\" size= '100px'><big><big>" +
                        bean.getAdvanceRatio()
                        + "</big></big></font>%运费！")
        );

        // Freight type "1" shows the unit price and "0" shows the whole-vehicle price. Any other
        // type leaves the amount line as the layout set it.
        if (TextUtils.equals("1", bean.getFreightType())) {
            double pbcarriermoney = 0;
            if (!TextUtils.isEmpty(bean.getPbCarrierUnitMoney())) {
                pbcarriermoney = Double.parseDouble(bean.getPbCarrierUnitMoney());
            }
            // Rounds to cents: 123.456 becomes 12346 here, and after scaling back and
            // NumUtil.round to two places it shows as 123.46. An empty price shows as 0.0.
            double d = Math.round(pbcarriermoney * 100);
            String sPbcarriermoney = String.valueOf(NumUtil.round(d * 0.01, 2, 4));
            tvMoneyInfo.setText(String.format("运费金额：约%s元  单价(不含税)", sPbcarriermoney));
        } else if (TextUtils.equals("0", bean.getFreightType())) {
            double pbcarriermoney = 0;
            if (!TextUtils.isEmpty(bean.getPbCarrierMoney())) {
                pbcarriermoney = Double.parseDouble(bean.getPbCarrierMoney());
            }
            double d = Math.round(pbcarriermoney * 100);
            String sPbcarriermoney = String.valueOf(NumUtil.round(d * 0.01, 2, 4));
            tvMoneyInfo.setText(String.format("运费金额：约%s元  包车价(不含税)", sPbcarriermoney));
        }

        // The reduced fee is worked out only when the server shows coupons and the caller allows
        // it. Otherwise the plain approximate fee text is set directly.
        if (advanceInfo.isCouponShow() && userPaymentMoney) {


            try {
                // An empty fee counts as 0, which leads to the plain text. A non-numeric fee or
                // coupon amount throws, and the catch below shows the same plain text.
                double server = TextUtils.isEmpty(serviceMoney.getRealAdvanceServiceMoney()) ? 0 :
                        Double.parseDouble(serviceMoney.getRealAdvanceServiceMoney());
                if (server <= 0 || TextUtils.isEmpty(advanceInfo.getCouponMoney())) {
                    tvMoney.setNoText("运费预付服务费：约" + serviceMoney.getRealAdvanceServiceMoney() + "元(以实际运距计算为准)");
                } else {
                double money = Double.parseDouble(advanceInfo.getCouponMoney());

                if (money <= 0.0) {
                    tvMoney.setNoText("运费预付服务费：约" + serviceMoney.getRealAdvanceServiceMoney() + "元(以实际运距计算为准)");
                } else {


                    double money1 ;
                    // For a discount coupon, a value of 8 charges server × (1 − 0.8), so a fee of
                    // 50 becomes 10. Values of 10 or 100 are first set to 0, which keeps the full
                    // fee.
                    if(TextUtils.equals("2",advanceInfo.getCouponAmountType())){
                        // 折扣券
                        if(money == 10 || money ==100 ){
                            money = 0;
                        }
                        money1 = NumUtil.halfup(NumUtil.mul(server,1-NumUtil.div(money,10,2)));
                    }else{
                        // A fixed coupon is subtracted from the fee: a fee of 50 with a coupon of
                        // 60 gives −10, which is then clamped to zero.
                        money1 = NumUtil.halfup(server - money);
                    }
                    // 优惠后服务费
                    double money2 = money1 < 0 ? 0.0 : money1;

                    // 原服务费 "￥xxx" 部分画删除线
                    tvMoney.setShowText("运费预付服务费：￥" + serviceMoney.getRealAdvanceServiceMoney() + " ￥" + money2, "运费预付服务费：".length(), ("运费预付服务费：" + serviceMoney.getRealAdvanceServiceMoney()).length() + 1);
                }
                }
            } catch (Exception e) {
                tvMoney.setNoText("运费预付服务费：约" + serviceMoney.getRealAdvanceServiceMoney() + "元(以实际运距计算为准)");
            }
        } else {
            tvMoney.setText("运费预付服务费：约" + serviceMoney.getRealAdvanceServiceMoney() + "元(以实际运距计算为准)");
        }


        // 后台返回标志为1时显示提示信息
        if(TextUtils.equals("1",serviceMoney.getShowFlag())){
            TextView tv_xy_info = findViewById(com.zalravo.plugin.order.R.id.tv_xy_info) ;
            tv_xy_info.setText(serviceMoney.getShowMsg());
        }

    }

    /**
     * Registered only on tv_ok, so the dialog has just one button action, closing it.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
