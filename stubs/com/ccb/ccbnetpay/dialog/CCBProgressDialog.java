/*
 * Stand-in for the China Construction Bank pay SDK's CCBProgressDialog (com.ccb.ccbnetpay.dialog):
 * a plain progress dialog shown while a payment is handed to the bank.
 */
package com.ccb.ccbnetpay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CCBProgressDialog extends Dialog {

    public CCBProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public void showDialog() {
        show();
    }
}
