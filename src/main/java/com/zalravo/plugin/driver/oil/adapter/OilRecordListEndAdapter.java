/*
 * Binds oil-card settlement records to rows with settle time, card type, card number, a charged or
 * awaiting-charge icon and an amount line. Card type "1" reads as a named card and anything else
 * as an unnamed card, and pay state "2" selects the charged icon. Finance type "2" renders the
 * amount as a red expense and hides the waybill number. Other types render a blue income line and
 * show the waybill number.
 */
package com.zalravo.plugin.driver.oil.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilNoOrdRecord;

public class OilRecordListEndAdapter extends BaseQuickAdapter<EOilNoOrdRecord, BaseViewHolder> {

    public OilRecordListEndAdapter() {
        super(R.layout.driver_oil_record_listend_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EOilNoOrdRecord item) {
       // The amount text set in this chain does not last, because both branches below overwrite
       // it.
       helper.setText(R.id.oil_record_item_time,item.getSettleTime())
            .setText(R.id.oil_record_item_disbursement_type,item.getFinanceType()+item.getOilCardMoney()+"元")
            .setText(R.id.oil_card_type,(TextUtils.equals("1",item.getType())?"卡类型：记名卡":"卡类型：不记名卡"))
       .setImageResource(R.id.chargetype,TextUtils.equals("2",item.getPayState())?R.drawable.driver_oil_havecharge:R.drawable.driver_oil_witeincharge)
            .setText(R.id.oil_num,"卡号：" + item.getCardNo());
        if (TextUtils.equals("2",item.getFinanceType())){//支出
            helper.setText(R.id.oil_record_item_disbursement_type,"支出："+item.getOilCardMoney()+"元");
            helper.setTextColor(R.id.oil_record_item_disbursement_type, Color.parseColor("#d26a6a"));
            helper.getView(R.id.oil_record_item_order_number).setVisibility(View.GONE);
        }else{//收入
            helper.getView(R.id.oil_record_item_order_number).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getOilRebateMoney())&&
                 !TextUtils.equals("",item.getOilRebateMoney())&&
                 !TextUtils.equals("0",item.getOilRebateMoney())){
                // No unit follows the subsidy here, so card money "100" with rebate "5" gives
                // "收入：100元(包含平台补贴5)".
                helper.setText(R.id.oil_record_item_disbursement_type,"收入："+item.getOilCardMoney()+"元(包含平台补贴" + item.getOilRebateMoney() + ")");
            }else{
                helper.setText(R.id.oil_record_item_disbursement_type,"收入："+item.getOilCardMoney()+"元");
            }
            helper.setText(R.id.oil_record_item_order_number,"运单号：" + item.getOrderId());
             helper.setTextColor(R.id.oil_record_item_disbursement_type, Color.parseColor("#3c75ed"));
        }

    }
}
