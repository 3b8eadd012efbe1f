/*
 * Binds each RspBankList to a row in the withdrawal card list, showing a default marker, the bank
 * name and card type with the last four digits, a personal marker and the bank logo.
 */
package com.zalravo.plugin.wisdom.widget.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList;

/**
 * 提现的时候展示银行卡
 */
public class WisdomCashBankAdapter extends BaseQuickAdapter<RspBankList, BaseViewHolder> {


    public WisdomCashBankAdapter() {
        super(R.layout.wisdom_cash_bank_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, RspBankList item) {
        //是否展示默认
        holder.setGone(R.id.iv_select_state,TextUtils.equals("1",item.isDefault()));
        //展示卡号后四位
        String no = item.getBankCardNo();
        // Only numbers longer than 4 characters are shown, for example "6222…1234" gives "(1234)".
        // Otherwise only the bank name and card type are shown.
        if (!TextUtils.isEmpty(no) && no.length() > 4) {
            String temp = no.substring(no.length() - 4);
            // The last four digits go in parentheses after two spaces, for example "Bank Debit
            // (1234)".
            holder.setText(R.id.tv_bank_detail, item.getBankName() + " " + /*银行卡类型*/item.getCardType()+"  ("+temp+")");
        } else {
            holder.setText(R.id.tv_bank_detail, item.getBankName() + " " + /*银行卡类型*/item.getCardType());
        }
        //是否有个人标记配置
        if (TextUtils.equals("0",item.isSelf())){
            // Only an isSelf() value of exactly "0" takes this branch; any other value, null
            // included, takes the other.
            holder.setGone(R.id.iv_bank_type,true);
        }else{
            holder.setGone(R.id.iv_bank_type,false);
        }
        //Logo显示配置
        if (!TextUtils.isEmpty(item.getLogo())){
            ImageView ivBankLogo = holder.getView(R.id.iv_bank_logo);
            // The logo field holds a path that HttpURLConfig.getUrlImage expands before loading.
            // When the field is empty, no load is made.
            ImgUtil.loadViewUrl(ivBankLogo, HttpURLConfig.getUrlImage(item.getLogo()));
        }
    }

}
