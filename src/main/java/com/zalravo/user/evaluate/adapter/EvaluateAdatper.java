/*
 * Fills one evaluation row per EvaluationBean from the evaluate_item layout: waybill number, route
 * cities, a plate/cargo line, price, and an action label whose text depends on the item's carrier
 * evaluation flag.
 */
package com.zalravo.user.evaluate.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.user.evaluate.bean.EvaluationBean;
import com.obnovan.minials.R;

public class EvaluateAdatper extends BaseQuickAdapter<EvaluationBean, BaseViewHolder> {
    public EvaluateAdatper() {
        super(R.layout.evaluate_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationBean item) {
        // Registers the action label as a child click, so the list fragment's onItemChildClick
        // receives taps on it.
        helper.addOnClickListener(R.id.tv_evalutate);
        helper.setText(R.id.tv_waybill_num,"运单号：" + item.getOrderId());
        helper.setText(R.id.tv_start_add,item.getDespatchCity());
        helper.setText(R.id.tv_end_add,item.getDeliverCity());
        String plateNumbers = item.getPlateNumbers();
        // The plate part gets a trailing slash only when it is present: plate "AB123" with cargo
        // "Coal" gives "AB123/Coal", no plate gives "Coal", and no cargo gives "AB123/".
        helper.setText(R.id.tv_plate_number_load,(TextUtils.isEmpty(plateNumbers) ? "" : plateNumbers + "/") + (!TextUtils.isEmpty(item.getAllCargoName()) ? item.getAllCargoName() : ""));
        helper.setText(R.id.tv_price_flag,item.getType());
        helper.setText(R.id.tv_price,item.getMoney());

        // An empty flag or "0" counts as not yet evaluated, the same test the fragment's click
        // handler uses to choose the evaluation form.
        boolean isPL = TextUtils.isEmpty(item.getCarrierHaveEvaluate()) || TextUtils.equals("0",item.getCarrierHaveEvaluate());

        helper.setText(R.id.tv_evalutate,isPL ? "立即评价" : "查看评价");
    }
}
