/*
 * Shows a static introduction page from its layout and tints the status bar to the title colour.
 * startContentUI launches it with no extras, and the toolbar back button finishes it at once, with
 * no confirmation dialog.
 */
package com.zalravo.plugin.order.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.R;

/**
 * Extends AbstractLifecycleActivity without a type argument and makes no view model calls.
 */
public class BillNormalIntroActivity extends AbstractLifecycleActivity {


    AppToolber appToolber;

    public static void startContentUI(Context contentUI) {
        Intent intent = new Intent(contentUI, BillNormalIntroActivity.class);
        contentUI.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_bill_intro_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));

        appToolber = findViewById(R.id.appToolber);
        appToolber.setLeftOnClickListener(view -> finish());

    }
}
