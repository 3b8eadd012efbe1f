/*
 * Form row for one cargo item when shipping. setInfo binds an EGoodInfo: it shows the item's name
 * and planned weight and pre-fills the delivered, gross and tare weight inputs. getData copies
 * whatever the user has typed back into that same object and returns it. The gross/tare block is
 * shown only when the caller asks for it, but its inputs are written back either way.
 */
package com.zalravo.plugin.order.shipments.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.EGoodInfo;

public class ShipmentsGoodsItemView extends ConstraintLayout  {

    private TextView tvInfo;

    private EditTextCloseView etAccount;

    private TextView tvType;

    private EGoodInfo data;
    private View cl_gross_tare;
    private EditTextCloseView et_gross;
    private TextView tv_gross_type;
    private EditTextCloseView et_tare;
    private TextView tv_tare_type;

    public ShipmentsGoodsItemView(Context context) {
        super(context);
        init();
    }

    public ShipmentsGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShipmentsGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view itself, so the children found below belong to this row.
     * All three weight inputs get the same UtilTool input setting.
     */
    private void init() {
        inflate(getContext(), R.layout.order_shipments_goodsinfo_view, this);
        setBackgroundColor(Color.WHITE);
        tvInfo = findViewById(R.id.tv_info);
        etAccount = findViewById(R.id.et_account);
        tvType = findViewById(R.id.tv_type);
        cl_gross_tare=findViewById(R.id.cl_gross_tare);
        et_gross=findViewById(R.id.et_gross);
        tv_gross_type=findViewById(R.id.tv_gross_type);
        et_tare=findViewById(R.id.et_tare);
        tv_tare_type=findViewById(R.id.tv_tare_type);
        UtilTool.setEditTextInputSize(etAccount, 3);
        UtilTool.setEditTextInputSize(et_gross, 3);
        UtilTool.setEditTextInputSize(et_tare, 3);
    }

    /**
     * Must run before getData, which writes into the stored item. The label joins name, weight and
     * unit: name "Steel", weight "20" and unit "t" give "Steel【20t】".
     */
    public void setInfo(EGoodInfo data, boolean grossAndTare) {
        this.data = data;
        tvInfo.setText(data.getCargoName() + "【" + data.getWeight() + data.getUnitText() + "】");
        tvType.setText(data.getUnitText());
        // An empty saved weight is skipped, which leaves any text already in the input as it was.
        // If this row is bound to a different item, it can therefore keep the previous item's
        // value.
        if (!TextUtils.isEmpty(data.getBeforeDeliverCargoWeight())) {
            etAccount.setText(data.getBeforeDeliverCargoWeight());
        }

        // Hiding the gross/tare block does not clear its inputs.
        cl_gross_tare.setVisibility(grossAndTare?View.VISIBLE:View.GONE);
        if (!TextUtils.isEmpty(data.getBeforeDeliverGrossWeight())) {
            et_gross.setText(data.getBeforeDeliverGrossWeight());
        }
        tv_gross_type.setText(data.getUnitText());

        if (!TextUtils.isEmpty(data.getBeforeDeliverTareWeight())) {
            et_tare.setText(data.getBeforeDeliverTareWeight());
        }
        tv_tare_type.setText(data.getUnitText());
    }

    public TextView getTextViewInfo() {
        return tvInfo;
    }

    public EditTextCloseView getEditTextAccount() {
        return etAccount;
    }

    public TextView getTextViewType() {
        return tvType;
    }

    public EGoodInfo getData() {
        // Writes the current text even when it is empty, so a cleared input replaces a saved
        // weight with an empty string. Hidden gross and tare inputs are written as well. The
        // object returned is the one passed to setInfo, now updated, not a copy.
        data.setBeforeDeliverCargoWeight(etAccount.getText().toString());
        data.setBeforeDeliverGrossWeight(et_gross.getText().toString());
        data.setBeforeDeliverTareWeight(et_tare.getText().toString());
        return data;
    }

}
