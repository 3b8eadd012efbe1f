package com.zalravo.plugin.order.shipments.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalravo.comm.R;

/**
 * Information dialog; the only action is tv_ok, which closes it.
 */
public class TerracePaymentDesDialog extends AlertDialog implements View.OnClickListener {

    public TerracePaymentDesDialog(Context context){
        // Uses the dialog style from com.zalravo.comm.R, while the layout and ids below come from the
        // plugin's own R, so those are fully qualified.
        super(context, R.style.CommDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalravo.plugin.order.R.layout.order_shipments_terrace_payment_desc_dialog);
        findViewById(com.zalravo.plugin.order.R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


}
