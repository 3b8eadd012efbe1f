/*
 * A BaseDialog in which the user either declines or confirms after ticking a disclaimer checkbox,
 * and the chosen button is passed on to one listener set by the caller. bindView wires every
 * clickable view to this dialog and keeps the confirm button and the checkbox for later use.
 * onClick dispatches by view id: the instruction link opens WebRiskActivity, and close just
 * dismisses. "No need" dismisses and forwards the click. Confirm forwards the click only when the
 * box is ticked; otherwise it shows a toast. Ticking the box switches the confirm background
 * between blue and grey.
 */
package com.zalravo.plugin.order.waybill.cyr;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravo.comm.ui.BaseDialog;
import com.zalravo.plugin.order.R;

public class SelectBillTypeDialog extends BaseDialog implements View.OnClickListener {
    @Override
    protected String getDialogTag() {
        return "SelectBillTypeDialog";
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.order_bill_selecttype_dialog;
    }

    View.OnClickListener onClickListener;

    /**
     * Returns this so the call can be chained after construction; the listener may stay null, and
     * both forwarding branches check for that.
     */
    public SelectBillTypeDialog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_instruction).setOnClickListener(this);
        view.findViewById(R.id.tv_phone).setOnClickListener(this);
        view.findViewById(R.id.tv_noneed).setOnClickListener(this);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        cb_readed = view.findViewById(R.id.cb_readed);
        cb_readed.setOnClickListener(this);
    }

    TextView tv_confirm;
    CheckBox cb_readed;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_instruction) {
            WebRiskActivity.startContentUI(getActivity());
        } else if (v.getId() == R.id.tv_noneed) {
            // Dismisses before forwarding, and the forwarded View lets the listener tell "no need"
            // from confirm by getId().
            dismissAllowingStateLoss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        } else if (v.getId()==R.id.iv_close) {
            dismissAllowingStateLoss();
        }else if (v.getId() == R.id.tv_confirm) {
            if (cb_readed.isChecked()) {
                dismissAllowingStateLoss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            } else {
                Toast.makeText(getContext(), "请勾选同意平台免责条例", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.cb_readed) {
            // Reads the state after the toggle, so a freshly ticked box turns the button blue.
            tv_confirm.setBackgroundResource(cb_readed.isChecked() ? R.drawable.base_ui_shape_blue_solid_6radius : R.drawable.base_ui_shape_cc_solid_6radius);
        }
    }
}
