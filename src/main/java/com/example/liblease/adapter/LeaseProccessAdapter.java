/*
 * Binds the rows of a progress timeline: time, description and node name, with the last row in
 * mData treated as the current step. The last row drops its bottom area and connector line and
 * gets a bold, darker title. Upload, edit and pay buttons follow item flags and report through
 * child clicks. The node icon is picked from nodeType combined with whether the row is last.
 */
package com.example.liblease.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liblease.R;
import com.example.liblease.rsp.RspLeaseProccessList;

public class LeaseProccessAdapter extends BaseQuickAdapter<RspLeaseProccessList, BaseViewHolder> {

    public LeaseProccessAdapter() {
        super(R.layout.lease_proccess_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspLeaseProccessList item) {
        helper.setText(R.id.tv_time_year, item.getUpdateDay())
                .setText(R.id.tv_time, item.getUpdateTime())
                .setText(R.id.tv_content, item.getNodeDesc())
                .setText(R.id.tv_proccess_status, item.getNodeName());

        // The current step is recognised by comparing the holder's adapter position with the last
        // index of mData, so the same item is drawn differently once more rows follow it.
        int position = helper.getAdapterPosition();
        if (position == mData.size() - 1) {
            helper.setGone(R.id.root_bottom, false);
            helper.setGone(R.id.iv_line, false);
            TextView vielById = helper.getView(R.id.tv_proccess_status);
            vielById.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vielById.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        } else {
            helper.setGone(R.id.root_bottom, true);
            helper.setGone(R.id.iv_line, true);
            TextView vielById = helper.getView(R.id.tv_proccess_status);
            vielById.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vielById.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }

        // These ids become item child clicks for the hosting screen's listener; hidden buttons
        // stay registered but can't be tapped while gone.
        helper.addOnClickListener(R.id.tv_upload);
        helper.addOnClickListener(R.id.tv_etdit);
        helper.addOnClickListener(R.id.tv_payment);

        if (item.isUploadBtn()) {
            helper.setGone(R.id.tv_upload, true);
        } else {
            helper.setGone(R.id.tv_upload, false);
        }

        if (item.isEditBtn()) {
            helper.setGone(R.id.tv_etdit, true);
        } else {
            helper.setGone(R.id.tv_etdit, false);
        }

        if (item.isPayBtn()) {
            helper.setGone(R.id.tv_payment, true);
        } else {
            helper.setGone(R.id.tv_payment, false);
        }

        // Order matters: the highlighted last-row cases for types "2" to "5" are checked before
        // the plain cases, which only catch those types when the row isn't last. For example, type
        // "4" on the last row gets the reject icon with isEditBtn true, the ticker icon without
        // it, and on an earlier row the white tick. Types "1", "6" and "7" ignore position, and
        // any other type sets no background.
        if (TextUtils.equals("1", item.getNodeType())) {
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_tick_white);
        } else if (TextUtils.equals("2", item.getNodeType()) && position == mData.size() - 1) {  //经销商待确认
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_user_blue);
        } else if (TextUtils.equals("3", item.getNodeType()) && position == mData.size() - 1) {  //待办理发票
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_ticker_blue);
        } else if (TextUtils.equals("4", item.getNodeType()) && position == mData.size() - 1 && !item.isEditBtn()) {//待上传资料
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_ticker_blue);
        } else if (TextUtils.equals("4", item.getNodeType()) && position == mData.size() - 1 && item.isEditBtn()) {//待修改资料
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_file_reject_blue);
        } else if (TextUtils.equals("5", item.getNodeType()) && position == mData.size() - 1) {  //司机待取车
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_car_left_blue);
        } else if (TextUtils.equals("2", item.getNodeType())) {
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_user_white);
        } else if (TextUtils.equals("3", item.getNodeType())) {
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_tick_white);
        } else if (TextUtils.equals("4", item.getNodeType())) {
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_tick_white);
        } else if (TextUtils.equals("5", item.getNodeType())) {
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_car_left);
        } else if (TextUtils.equals("6", item.getNodeType())) {
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_car_left_blue);
        } else if (TextUtils.equals("7", item.getNodeType())) {                //待缴纳尾款
            helper.setBackgroundRes(R.id.iv_proccess_status, R.drawable.lease_proccess_payment);
        }
    }
}
