/*
 * Shows a notice dialog that cannot be cancelled; its OK button stores a "first_dialog_reject"
 * flag in AppCacheManager and then closes the dialog.
 */
package com.obnovan.minials.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.ui.BaseDialog;
import com.obnovan.minials.R;

public class TipDialog extends BaseDialog {

    @Override
    protected void bindView(View v, Bundle savedInstanceState) {
        TextView tvOk =  v.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(v1 -> {
            // The flag is written before dismiss; this handler holds the only dismiss call in the
            // class.
            AppCacheManager.putCache("first_dialog_reject",true);
            dismiss();
        });
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return "TipDialog";
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.dialog_tip;
    }
}
