/*
 * Holds the integrity-declaration checkbox that must be ticked before checkParams lets a shipment
 * through. setData supplies the order context before the view is built. The "read" link is shown
 * only when showPay is true. Tapping it asks the view model for the advance service fee, using the
 * advance type last received over RxBus. The fee returned on the "预付服务费提示" LiveData tag opens a
 * TerracePaymentDialog together with the stored advance info and the userPaymentMoney flag. That
 * flag is updated by the "立减" RxBus event. Each link and the checkbox also log analytics events
 * tagged with the user ID.
 */
package com.zalravo.plugin.order.shipments.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.EAdvanceInfo;
import com.zalravo.plugin.order.shipments.entity.EAdvanceServiceMoney;
import com.zalravo.plugin.order.shipments.entity.EAdvanceType;
import com.zalravo.plugin.order.shipments.entity.RxUserPayMent;
import com.zalravo.plugin.order.shipments.entity.ShipmentUI;
import com.zalravo.plugin.order.shipments.entity.ShipmentsEGoodInfo;
import com.zalravo.plugin.order.shipments.model.ShipmentsTerracePaymentModel;
import com.zalravo.plugin.order.shipments.view.TerracePaymentDesDialog;
import com.zalravo.plugin.order.shipments.view.TerracePaymentDialog;

public class ShipmenstIntegrityFragment extends ShipmentsBaseFragment<ShipmentsTerracePaymentModel> {
    private CheckBox cbInter;
    private boolean showPay;
    private ShipmentsEGoodInfo shipmentsEGoodInfo;
    private EAdvanceInfo advanceInfo;
    private String detailId;
    private EAdvanceType mEAdvanceType;

    @Override
    public boolean checkParams(ShipmentUI data) {
        // An unticked declaration stops the shipment, and the toast tells the user to tick it.
        if (!cbInter.isChecked()) {
            showToast("必须勾选诚信声明，才能确认发货");
            return false;
        }
        return true;
    }


    @Override
    public int getLayout() {
        return R.layout.order_shipments_integrity_include;
    }

    /**
     * initData reads showPay, so this must run before the view is created. The click handler reads
     * shipmentsEGoodInfo when it is tapped, so that value must be non-null by then.
     */
    public void setData(boolean showPay, String detailId, ShipmentsEGoodInfo shipmentsEGoodInfo, EAdvanceInfo advanceInfo) {
        this.showPay = showPay;
        this.shipmentsEGoodInfo = shipmentsEGoodInfo;
        this.detailId = detailId;
        this.advanceInfo = advanceInfo;
    }

    @Override
    public void initData(View view) {
        String phoneNo = "";
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            phoneNo = eLogin.getUserId();
        }

        cbInter = (CheckBox) view.findViewById(R.id.cb_xieyi);
         View tv_read = view.findViewById(R.id.tv_read);
        tv_read.setVisibility(showPay?View.VISIBLE:View.GONE);
        // An effectively final copy of the ID is needed because the click lambdas capture it.
        final String finalPhoneNo = phoneNo;
        tv_read.setOnClickListener(v -> {
            // When no advance type has arrived yet, an empty string is sent as the type.
            getViewModel().queryNewAdvanceServiceMoney(shipmentsEGoodInfo.getOrderId(), detailId,mEAdvanceType==null?"":mEAdvanceType.getType());
            UmsAgent.onEvent(getActivity(), "send_detail_PrepayClaim", finalPhoneNo);
        });

        view.findViewById(R.id.tv_inter).setOnClickListener(v -> {
            new TerracePaymentDesDialog(getActivity()).show();
            UmsAgent.onEvent(getActivity(), "send_detail_claim", finalPhoneNo);
        });

        cbInter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only ticking the box is logged; unticking is not.
                    UmsAgent.onEvent(getActivity(), "send_detail_read", finalPhoneNo);
                }
            }
        });


    }



    /**
     * Starts as false and changes only when a "立减" event arrives. Its value is read each time the
     * payment dialog opens.
     */
    boolean userPaymentMoney = false;

    @LiveDataMatch(tag = "预付服务费提示")
    public void opeTenrracePaymentDialog(EAdvanceServiceMoney eAdvanceServiceMoney) {
        // The dialog uses the values held when the fee response arrives, not the values held when
        // the link was tapped.
        new TerracePaymentDialog(getActivity(), shipmentsEGoodInfo, eAdvanceServiceMoney, advanceInfo, userPaymentMoney).show();
    }

    @RxBusEvent(from = "预付方式选择")
    public void eventEAdvanceType(EAdvanceType eAdvanceType) {
        // Later taps on the read link query with this type.
        mEAdvanceType = eAdvanceType;
    }


    @RxBusEvent(from = "立减")
    public void eventPaymentMoney(RxUserPayMent rxUserPayMent) {
        // Copied here and passed to the next TerracePaymentDialog that opens.
        userPaymentMoney = rxUserPayMent.user;
    }
}
