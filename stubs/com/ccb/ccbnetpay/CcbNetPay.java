/*
 * Stand-in for the China Construction Bank pay SDK's CcbNetPay (com.ccb.ccbnetpay). The bank's
 * payment service is not rebuilt: a payment is never made. doStartH5 closes the progress dialog and
 * reports "unpaid" through SyncMessageReminder.
 */
package com.ccb.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.dialog.CCBProgressDialog;
import com.ccb.ccbnetpay.util.SyncMessageReminder;

public class CcbNetPay {

    /** The code sent with the unpaid answer. */
    public static final int CODE_UNPAID = 1;

    private final Activity activity;
    private final CCBProgressDialog dialog;

    public CcbNetPay(Activity activity, CCBProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /** Would open the bank's H5 payment for the order in params (a query string). */
    public void doStartH5(String params) {
        if (dialog != null) {
            // Dialog.dismiss may be called from any thread; it runs on the dialog's own.
            dialog.dismiss();
        }
        SyncMessageReminder.sendMessage(CODE_UNPAID, "未支付：银行支付服务不可用");
    }
}
