/*
 * Static helpers that send a waybill to its next screen: gotoFahuoAction opens the shipment
 * screen, and onUnloadAction picks one of three unload screens by the waybill's coder type. Both
 * return silently when the waybill is null.
 */
package com.zalravo.plugin.order.waybill.cyr;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.plugin.order.bill.BillNormalActivity;
import com.zalravo.plugin.order.bill.BillSystemActivity;
import com.zalravo.plugin.order.bill.ScanBillActivity;
import com.zalravo.plugin.order.shipments.ShipmentsActivity;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

public class WayBillUIAction {

    /**
     * 发货
     */
    public static void gotoFahuoAction(Context context, EWaybill data) {
        if (data == null) {
            return;
        }

        ShipmentsActivity.start(context, data);
    }

    /**
     * Coder type "1" asks for camera permission and then opens ScanBillActivity; "2" opens
     * BillSystemActivity; any other value, null included, opens BillNormalActivity. Only that last
     * screen receives risk. TextUtils.equals treats null safely, so a null type falls through to
     * the manual branch.
     */
    public static void onUnloadAction(final AbstractLifecycleFragment fragment, final EWaybill data, String risk) {
        if (data == null) {
            return;
        }
        if (TextUtils.equals("1", data.getCoderType())) {
            //扫码卸货
            if (fragment.getContext() == null) {
                return;
            }

            PermissionUtil.checkPermissions(fragment.getContext(), "请允许访问您的摄像头", new String[]{Manifest.permission.CAMERA}, new PermissionCallBack() {
                @Override
                public void onHasPermission() {
                    // The context is read again inside the callback, which may run after the
                    // permission prompt.
                    ScanBillActivity.startContentUI(fragment.getContext(), data.getOrderId(), data.getDetailId(), data.getAdvanceState());
                }
            });
        } else if (TextUtils.equals("2", data.getCoderType())) {
            //系统生成回单
            BillSystemActivity.startUI(fragment.getContext(), data.getOrderId(), data.getDetailId(), data.getAdvanceState());
        } else {
            //人工卸货
            BillNormalActivity.startContentUI(fragment.getContext(), data.getOrderId(), data.getDetailId(), data.getAdvanceState(), risk);
        }
    }
}
