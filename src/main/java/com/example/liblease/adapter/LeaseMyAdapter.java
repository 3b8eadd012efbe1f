/*
 * Binds each lease application in a list: basic text fields, a status badge drawable picked by
 * applyState, and freeze status text and colour picked by freezeState. A set of action buttons is
 * each shown or removed by a boolean flag on the item. The action buttons and two extra views are
 * registered as child-click targets, so taps reach the hosting screen's item child click listener,
 * which can tell them apart by view id.
 */
package com.example.liblease.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liblease.R;
import com.example.liblease.rsp.RspLeaseMyList;

public class LeaseMyAdapter extends BaseQuickAdapter<RspLeaseMyList, BaseViewHolder> {

    public LeaseMyAdapter() {
        super(R.layout.lease_my_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspLeaseMyList item) {
        // Count and cycle get their unit suffixes appended here; for example, rentNum 2 and
        // rentCycle 12 become "2辆" and "12月".
        helper.setText(R.id.tv_plate_number, item.getRentProduct())
                .setText(R.id.tv_lease_num, item.getRentNum() + "辆")
                .setText(R.id.tv_numbering, item.getApplyId()).setText(R.id.tv_lease_time, item.getRentCycle() + "月")
                .setText(R.id.tv_creat_time, item.getApplyDate());

        // The state checks are independent ifs comparing strings, so at most one matches a given
        // code. Codes "0" and "6" share the same badge.
        if (TextUtils.equals("0", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_appling);
        }           //申请中
        if (TextUtils.equals("2", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_apply_pass);
        }       //申请通过
        if (TextUtils.equals("6", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_appling);
        }        //签约中
        if (TextUtils.equals("4", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_appling_file);
        }        //资料待确认
        if (TextUtils.equals("1", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_apply_apply);
        }       //待申请
        if (TextUtils.equals("5", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_apply_file_pass);
        }       //资料已确认
        if (TextUtils.equals("7", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_apply_file_reject);
        }       //资料驳回
        if (TextUtils.equals("3", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_apply_reject);
        }        //申请驳回
        if (TextUtils.equals("8", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_vehicle_inspection_pass);
        }       //验车通过
        if (TextUtils.equals("9", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_vehicle_inspection_refuse);
        }       //验车驳回
        // The else hides the cooperation button for every state other than "10", so it is only
        // visible together with that badge.
        if (TextUtils.equals("10", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_interchange_pass);
            helper.setGone(R.id.tv_cooperation, true);
        } else {
            helper.setGone(R.id.tv_cooperation, false);
        }       //交车通过
        if (TextUtils.equals("11", item.getApplyState())) {
            helper.getView(R.id.tv_apply_status).setBackgroundResource(R.drawable.lease_pay_down_payment);
        }       //待付款


        // Codes "0" and "1" use the same colour resource and differ only in text, while "2" and
        // "3" each have their own colour.
        if (TextUtils.equals("2", item.getFreezeState())) {             //冻结中
            TextView viewById = (TextView) helper.getView(R.id.tv_bond_status);
            viewById.setTextColor(ContextCompat.getColor(mContext, R.color.color_3dab56));
            viewById.setText("冻结中");
        }
        if (TextUtils.equals("3", item.getFreezeState())) {             //冻结失败
            TextView viewById = (TextView) helper.getView(R.id.tv_bond_status);
            viewById.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3333));
            viewById.setText("冻结失败");
        }
        if (TextUtils.equals("0", item.getFreezeState())) {             //未冻结
            TextView viewById = (TextView) helper.getView(R.id.tv_bond_status);
            viewById.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            viewById.setText("未冻结");
        }
        if (TextUtils.equals("1", item.getFreezeState())) {             //已冻结
            TextView viewById = (TextView) helper.getView(R.id.tv_bond_status);
            viewById.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            viewById.setText("已冻结");
        }


        // Registering the ids here is what makes BaseQuickAdapter report taps on these views as
        // item child clicks; a view left out would get no callback.
        helper.addOnClickListener(R.id.tv_bottom1);
        helper.addOnClickListener(R.id.tv_bottom2);
        helper.addOnClickListener(R.id.tv_bottom3);
        helper.addOnClickListener(R.id.tv_bottom4);
        helper.addOnClickListener(R.id.tv_bottom5);
        helper.addOnClickListener(R.id.tv_bottom6);
        helper.addOnClickListener(R.id.tv_intention_contract);
        helper.addOnClickListener(R.id.tv_cooperation);

        // viewById is reused for two buttons. First comes the second bottom button, whose label
        // depends on applyState "9", then the first, whose label depends on "7".
        TextView viewById = (TextView) helper.getView(R.id.tv_bottom2);
        // Visibility comes from isVehicleInspectionBtn alone; the state only picks between the two
        // labels.
        if (item.isVehicleInspectionBtn()) {                //去验车
            if (TextUtils.equals("9", item.getApplyState())) {//验车驳回
                viewById.setText("重新验车");
            } else {
                viewById.setText("去验车");
            }
            helper.setGone(R.id.tv_bottom2, true);
        } else {
            helper.setGone(R.id.tv_bottom2, false);
        }
        viewById = (TextView) helper.getView(R.id.tv_bottom1);
        if (item.isUploadDataBtn()) {               //上传资料
            helper.setGone(R.id.tv_bottom1, true);
            if (TextUtils.equals("7", item.getApplyState())) {//资料驳回
                viewById.setText("修改资料");
            } else {
                viewById.setText("上传资料");
            }
        } else {
            helper.setGone(R.id.tv_bottom1, false);
        }

        // Buttons four, three, five and six follow their flags directly. Each sets both the shown
        // and removed states, so a recycled row never keeps the previous item's buttons.
        if (item.isFreezeBtn()) {               //去冻结
            helper.setGone(R.id.tv_bottom4, true);
        } else {
            helper.setGone(R.id.tv_bottom4, false);
        }

        if (item.isProgressWatchBtn()) {            //进度查看
            helper.setGone(R.id.tv_bottom3, true);
        } else {
            helper.setGone(R.id.tv_bottom3, false);
        }

        if (item.isShowRecieveBtn()) {          //接收交车
            helper.setGone(R.id.tv_bottom5, true);
        } else {
            helper.setGone(R.id.tv_bottom5, false);
        }

        if (item.isShowFirstPayMentBtn()) {          //首付金缴纳
            helper.setGone(R.id.tv_bottom6, true);
        } else {
            helper.setGone(R.id.tv_bottom6, false);
        }


    }
}
