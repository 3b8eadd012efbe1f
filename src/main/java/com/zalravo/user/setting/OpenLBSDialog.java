/*
 * Dialog with an OK text and a close icon. The close icon dismisses the dialog, while OK only
 * calls the callback and passes the dialog, so the caller decides whether to dismiss it.
 */
package com.zalravo.user.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.R;

public class OpenLBSDialog extends AlertDialog implements View.OnClickListener {
    public interface ICallback {
        void onClickOK(DialogInterface dialog);
    }

    TextView tvOK;
    ICallback callback;

    public OpenLBSDialog(Context context) {
        super(context, R.style.UserBossDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obnovan.minials.R.layout.user_open_lbs_dialog);
        // The views are looked up in onCreate, which runs when the dialog is first created or
        // shown. Before that, tvOK is null.
        tvOK = (TextView) findViewById(R.id.tvOK);
        tvOK.setOnClickListener(this);
        findViewById(com.example.liblease.R.id.ivColse).setOnClickListener(this);
    }

    /**
     * Returns this so the call can be chained after the constructor. If no callback is set,
     * tapping OK does nothing.
     */
    public OpenLBSDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.example.liblease.R.id.ivColse) {
            dismiss();
        } else if (id == R.id.tvOK) {
            if (callback != null) {
                callback.onClickOK(this);
            }
        }
    }
}
