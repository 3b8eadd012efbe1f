/*
 * Computes a delivery service fee off the calling thread and emits it as one string to the handler
 * given to execute. Per-weight pricing sums the cargo weights and multiplies by the unit price,
 * while chartered pricing takes the flat carrier money; both pass the total to getServiceMoney.
 * Empty numeric strings are read as zero through isNumber before parsing, and the BigDecimal
 * helpers do the rounding.
 */
package com.zalravo.plugin.order.shipments.model;

import android.text.TextUtils;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.zalravo.plugin.order.shipments.entity.EGoodInfo;
import com.zalravo.plugin.order.shipments.entity.ShipmentsEGoodInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.math.BigDecimal;
import java.util.List;

/**
 * 送货页面的model
 */

public class ShipmentsGoodsModel extends BaseViewModel {

    /**
     * 计算金额
     *
     * @param data
     */
    public void getCalculateMoney(ShipmentsEGoodInfo data, List<EGoodInfo> goodsList) {
        // Weights are summed as doubles. For example, weights "2" and "" sum to 2.0, and a unit
        // price of "10" gives a total of 20.0. Non-numeric text makes Double.valueOf throw inside
        // subscribe, so the stream ends with an error instead of a value.
        execute(Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                double tmpWeight = 0;
                for (EGoodInfo goodsBean : goodsList) {
                    String before_amount = goodsBean.getBeforeDeliverCargoWeight();
                    tmpWeight += Double.valueOf(isNumber(before_amount));
                }

                double tempMoney = Double.valueOf(isNumber(data.getPbCarrierUnitMoney())) * tmpWeight;
                String money = getServiceMoney(data, tempMoney);
                emitter.onNext(money);
                emitter.onComplete();

            }
        }, BackpressureStrategy.LATEST), new IResultSuccessNoFail<String>() {
            @Override
            public void onSuccess(String t) throws Exception {

            }
        });
    }

    /**
     * 计算包车金额
     *
     * @param data
     */
    void getCharteredMoney(ShipmentsEGoodInfo data, List<EGoodInfo> goodsList) {
        // Chartered pricing does not read the goods list; the whole carrier money is the base for
        // the fee.
        execute(Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                double tempMoney = Double.parseDouble(isNumber(data.getPbCarrierMoney()));
                String money = getServiceMoney(data, tempMoney);
                emitter.onNext(money);
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST), new IResultSuccessNoFail<String>() {
            @Override
            public void onSuccess(String t) throws Exception {

            }
        });
    }

    /**
     * 计算服务费
     */
    private String getServiceMoney(ShipmentsEGoodInfo data, double totalMoney) {

        // A zero or negative total returns "0" directly and skips the +1 added below.
        if (totalMoney <= 0) {
            return "0";
        }

        // A missing ratio or coefficient counts as 0, which zeroes the fee part and leaves only
        // the +1, so a positive total then yields "1.0".
        double advanceRatio = 0;
        if (TextUtils.isEmpty(data.getAdvanceRatio())) {
            advanceRatio = 0;
        } else {
            advanceRatio = Double.parseDouble(data.getAdvanceRatio());

        }

        double coefficient = 0;
        if (TextUtils.isEmpty(data.getCoefficient())) {
            coefficient = 0;
        } else {
            coefficient = Double.parseDouble(data.getCoefficient());

        }
        // Worked example: a total of 20000, a ratio of 10 (scaled by 0.01) and a coefficient of 1
        // give about 360; div by 360 gives 1.0000000000, adding 1 gives 2, and the method returns
        // "2.0".
        double unitAdvanceMoney = totalMoney * advanceRatio * 0.01 * 0.18 * coefficient; // 每单位 服务费
        double totalUnitMoney = div(unitAdvanceMoney, 360, 10) + 1;
        return String.valueOf(halfup(Double.valueOf(totalUnitMoney)));
    }


    /**
     * Double.toString makes each BigDecimal hold the printed decimal rather than the binary
     * expansion; the quotient is rounded half-up to scale digits.
     */
    private double div(double dividend, double divisor, int scale) {
        BigDecimal bd1 = new BigDecimal(Double.toString(dividend));
        BigDecimal bd2 = new BigDecimal(Double.toString(divisor));
        return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounds twice: first to three decimals with Math.round, then half-up to two decimals. For
     * example, 2.3456 becomes 2.346 and then 2.35.
     */
    private double halfup(Double value) {
        return round(Math.round(value * 1000) * 0.001, 2, BigDecimal.ROUND_HALF_UP);
    }

    private double round(double value, int scale, int roundingMode) {
        // new BigDecimal(double) takes the exact binary value of the double, not its printed
        // decimal as div does.
        BigDecimal bd = new BigDecimal(value);
        return bd.setScale(scale, roundingMode).doubleValue();
    }


    /**
     * Only null or empty text is mapped to "0"; any other string passes through unchanged to the
     * parse calls.
     */
    private String isNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        return number;
    }
}
