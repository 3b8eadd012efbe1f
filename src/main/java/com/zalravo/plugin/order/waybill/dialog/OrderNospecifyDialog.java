package com.zalravo.plugin.order.waybill.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the carrier that the account balance is too low for the unspecified-vehicle breach; the
 * positive button ("去充值") hands over to the recharge listener, the other one only closes.
 */
public class OrderNospecifyDialog extends AlertDialog {

    public OrderNospecifyDialog(Context context, String msg, DialogInterface.OnClickListener rechargeListener) {
        super(context);
        setTitle("提示");
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "去充值", rechargeListener);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
    }
}
