/*
 * Binds each WaybillException to an order_waybill_item row, with the tab type given to the
 * constructor deciding which sections are hidden. Fields are copied straight into text views,
 * while the submitter type and examine state codes are turned into labels. A failed review also
 * shows the state section and relabels the submit button, which the fragment listens to as a child
 * click.
 */
package com.zalravo.user.exception;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.user.exception.bean.WaybillException;
import com.obnovan.minials.R;

import java.util.ArrayList;

public class WaybillAdapter extends BaseQuickAdapter<WaybillException, BaseViewHolder> {

    /**
     * "1" for the pending tab and "2" for the handled tab, matching WaybillFragment's constants;
     * any other value hides nothing.
     */
    private String waybillType;

    public WaybillAdapter(Context context, String type) {
        super(R.layout.order_waybill_item, new ArrayList<WaybillException>());
        this.waybillType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillException item) {
        //根据是待处理还是已处理不同，界面显示
        if (TextUtils.equals(waybillType, "1")) {
            // BaseViewHolder.setGone with false sets the view to GONE, and with true sets it to
            // VISIBLE.
            helper.setGone(R.id.ll_infostate,false);
            helper.setGone(R.id.ll_submit,false);
            helper.setGone(R.id.ll_state,false);
        } else if (TextUtils.equals(waybillType, "2")) {
            helper.setGone(com.example.liblease.R.id.tv_submit,false);
            helper.setGone(R.id.line_view,false);
            helper.setGone(R.id.ll_state,false);
        }
        helper.addOnClickListener(com.example.liblease.R.id.tv_submit);
        helper.setText(R.id.tv_time, item.getCreatedTime());
        helper.setText(R.id.tv_cargo_number, item.getOrderId());
        helper.setText(R.id.tv_carrier, item.getConsignorCompany());
        helper.setText(R.id.tv_phone_number, item.getDespatchMobile());
        helper.setText(R.id.tv_consignor, item.getDespatchName());
        helper.setText(R.id.tv_exception_type, item.getExceptionType());
        helper.setText(R.id.tv_dealwith, item.getMessage());

        // Only the codes "0", "1" and "2" set a label; any other code sets no text here.
        if (TextUtils.equals(item.getSubmitterType(), "0")) {
            helper.setText(R.id.tv_submitInfo, "默认");
        } else if (TextUtils.equals(item.getSubmitterType(), "1")) {
            helper.setText(R.id.tv_submitInfo, "托运方");
        } else if (TextUtils.equals(item.getSubmitterType(), "2")) {
            helper.setText(R.id.tv_submitInfo, "承运方");
        }
        String examineState = item.getExamineState();
        if (TextUtils.equals(examineState, "0")) {
            helper.setText(R.id.tv_infostate, "待审核");
            helper.setText(com.example.liblease.R.id.tv_state, "待审核");
        } else if (TextUtils.equals(examineState, "1")) {
            helper.setText(R.id.tv_infostate, "审核通过");
            helper.setText(com.example.liblease.R.id.tv_state, "审核通过");
        } else if (TextUtils.equals(examineState, "2")) {
            helper.setText(R.id.tv_infostate, "审核未通过");
            helper.setText(com.example.liblease.R.id.tv_state, "审核未通过");
            // Examine state "2" shows ll_state again even after the type check above hid it, and
            // the button text changes to ask for proof to be submitted again.
            helper.setGone(R.id.ll_state,true);
            helper.setText(com.example.liblease.R.id.tv_submit,"重新提交证明材料");
        }

    }
}
