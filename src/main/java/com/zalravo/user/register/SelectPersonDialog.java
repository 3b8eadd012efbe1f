/*
 * Two-button confirmation dialog that shows a title and a description. Cancel closes it. OK passes
 * the dialog and the value 1 to the caller's listener and does not close it, so the listener must
 * call dismiss itself.
 */
package com.zalravo.user.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalravo.ui.R;

public class SelectPersonDialog extends AlertDialog {

    /**
     * Title and description are kept until onCreate, because the views exist only after
     * setContentView.
     */
    String title;
    String des;
    DialogInterface.OnClickListener onClickListener;

    protected SelectPersonDialog(Context context, String title, String des, DialogInterface.OnClickListener onClickListener) {
        super(context, R.style.dialogToast);
        // The window animation is set in the constructor so it already applies when the dialog is
        // first shown.
        getWindow().setWindowAnimations(R.style.dialogAnim);
        this.title = title;
        this.des = des;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obnovan.minials.R.layout.user_register_select_dialog);

        TextView tv1 = findViewById(com.example.liblease.R.id.tv_1);
        TextView tv2 = findViewById(com.example.liblease.R.id.tv_2);

        tv1.setText(title);
        tv2.setText(des);

        findViewById(com.zalravo.comm.R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPersonDialog.this.dismiss();
            }
        });

        findViewById(com.obnovan.minials.R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "which" value is always 1 here; the listener should dismiss the dialog if it
                // is meant to close.
                SelectPersonDialog.this.onClickListener.onClick(SelectPersonDialog.this, 1);
            }
        });
    }
}
