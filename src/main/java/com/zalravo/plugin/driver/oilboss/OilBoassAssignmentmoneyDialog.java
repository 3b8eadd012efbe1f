/*
 * Collects an amount for a child card in a dialog that shows the card's available money and opens
 * the keyboard on entry. Both buttons hand the entered text to the caller's OnListener along with
 * a type code. The dialog never dismisses itself, so the listener decides when to close it, for
 * instance keeping it open on empty input.
 */
package com.zalravo.plugin.driver.oilboss;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oilboss.entity.OilBossChildCar;

public class OilBoassAssignmentmoneyDialog extends AlertDialog implements View.OnClickListener{

    private OilBossChildCar childCar;
    private EditTextCloseView etMoney;

    private OnListener listener;

    public OilBoassAssignmentmoneyDialog(Context context, OilBossChildCar childCar, OnListener listener) {
        super(context, R.style.CommDialog);
        this.childCar = childCar;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_boss_assignmentmoney_dialog);
        etMoney = (EditTextCloseView) findViewById(R.id.et_money);
        findViewById(R.id.tvLeftClick).setOnClickListener(this);
        findViewById(R.id.tvRightClick).setOnClickListener(this);
        UtilTool.setEditTextInputSize(etMoney,2);

        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoney.setText(String.format("可分配金额: %s元",childCar.getOilCardMoney()));

        //将属性设置给窗体
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeftClick) {
            listener.onClick(this,0,etMoney.getText().toString());
        } else if (v.getId() == R.id.tvRightClick) {
            listener.onClick(this,1,etMoney.getText().toString());
        }
    }


    /**
     * type is 0 for the left button and 1 for the right. content is the untrimmed field text and
     * may be empty.
     */
    public interface OnListener{
        void onClick(OilBoassAssignmentmoneyDialog dialog,int type, String content);
    }


}
