/*
 * Shows the settlement basis that applies to an offer. queryOrderInfoBFDelist builds a request
 * from the order id and batch flag and sends it through the view model; the reply in
 * onQueryOrderInfoBFDelistSuccess maps settle basis type "1" and "2" to a read-only text row and
 * hides the row for any other value. checkParams has no input to validate and always passes.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.text.TextUtils;
import android.view.View;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.SettleBean;
import com.zalravo.plugin.order.source.pick.model.CyrOfferModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqOrderInfoBFDelist;

/**
 * 报价的结算依据 in -> 接运单 摘单
 */

public class OrderPickOfferGistFragment extends OrderPickOfferBaseFragment<CyrOfferModel> {
    private InputViewClick inputSelect;

    @Override
    public int getLayout() {
        return R.layout.order_picking_offer_gist_fragment;
    }

    @Override
    public void initData(View view) {
        inputSelect = view.findViewById(R.id.input_select);
    }

    @Override
    public boolean checkParams(UIPickData pickData) {
        return true;
    }

    public void queryOrderInfoBFDelist(String orderId, boolean batchType) {
        ReqOrderInfoBFDelist bfDelist = new ReqOrderInfoBFDelist();
        bfDelist.setOrderId(orderId);
        // The batch flag becomes isYard "1" when true and "0" when false.
        if (batchType) {
            bfDelist.setIsYard("1");
        } else {
            bfDelist.setIsYard("0");
        }
        getViewModel().queryOrderInfoBFDelist(bfDelist);
    }

    @LiveDataMatch
    public void onQueryOrderInfoBFDelistSuccess(SettleBean bean) {
        // A null or unrecognised type hides the row, since TextUtils.equals accepts null; the bean
        // itself must be non-null.
        String settleBasisType = bean.getSettleBasisType();
        if (TextUtils.equals(settleBasisType, "1")) {
            inputSelect.setContent("按发货磅单结算");
            inputSelect.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(settleBasisType, "2")) {
            inputSelect.setContent("按收货磅单结算");
            inputSelect.setVisibility(View.VISIBLE);
        } else {
            inputSelect.setVisibility(View.GONE);
        }
    }


}
