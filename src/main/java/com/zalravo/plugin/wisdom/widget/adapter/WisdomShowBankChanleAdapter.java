/*
 * Lists the bank channels with their names and logos, and marks the single item chosen through
 * setSelectState.
 */
package com.zalravo.plugin.wisdom.widget.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPublicBankChanleList;

/**
 * 展示银行渠道适配器
 */
public class WisdomShowBankChanleAdapter extends BaseQuickAdapter<RspAddPublicBankChanleList, BaseViewHolder> {


    /**
     * Holds at most one entry, keyed by hashCode(), so any item whose hash matches the stored one
     * is drawn as selected.
     */
    private SparseArray<RspAddPublicBankChanleList> tempData = new SparseArray<>();


    public WisdomShowBankChanleAdapter() {
        super(R.layout.wisdom_show_bank_chanle_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, RspAddPublicBankChanleList item) {
        //设置名字
        holder.setText(R.id.tv_bank_detail, item.getBankName());
        //Logo显示配置
        if (!TextUtils.isEmpty(item.getLogoPic())){
            ImageView ivBankLogo = holder.getView(R.id.iv_bank_logo);
            ImgUtil.loadViewUrl(ivBankLogo, HttpURLConfig.getUrlImage(item.getLogoPic()));
        }
        // Selection is looked up by hash, not by list position.
        if (tempData.get(item.hashCode()) != null){
            holder.setGone(R.id.iv_select_state,true);
        }else{
            holder.setGone(R.id.iv_select_state,false);
        }
    }

    /**
     * Clearing first keeps the selection to one item. notifyDataSetChanged then redraws every row
     * so the old marker goes away. A null item throws at hashCode().
     */
    public void setSelectState(RspAddPublicBankChanleList item){
        tempData.clear();
        tempData.put(item.hashCode(), item);
        notifyDataSetChanged();
    }

}
