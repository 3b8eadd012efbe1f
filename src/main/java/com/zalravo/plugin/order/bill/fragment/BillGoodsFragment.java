/*
 * Shows an order's goods lines and total weight from an EBillDetail, and collects the received
 * weight the user types. setData must be called before the view is built, because initData reads
 * detail and inputShow only once. Later, checkParams checks the typed weight and copies it into
 * the BillUI. clearReceiveWeight empties the field and does nothing if the view does not exist
 * yet.
 */
package com.zalravo.plugin.order.bill.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.ListViewForScrollView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.shipments.entity.EGoodInfo;

import java.util.Collections;
import java.util.List;

public class BillGoodsFragment extends BillBaseFragment {

    private ListViewForScrollView lvInfo;
    private TextView tvSize;
    private EditTextCloseView etAccount;
    private TextView tvType;
    private EBillDetail detail;
    /**
     * The input row is shown by default when setData is never called.
     */
    private boolean inputShow = true;

    public void setData(EBillDetail detail, boolean inputShow) {
        this.detail = detail;
        this.inputShow = inputShow;
    }

    public void clearReceiveWeight(){
        if (etAccount != null) {
            etAccount.setText("");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.order_bill_goodsinfo_fragment;
    }

    @Override
    public void initData(View view) {
        lvInfo = view.findViewById(R.id.lv_info);
        tvSize = view.findViewById(R.id.tv_size);
        etAccount = view.findViewById(R.id.et_account);
        tvType = view.findViewById(R.id.tv_type);
        UtilTool.setEditTextInputSize(etAccount, 3);

        // Hiding the input row leaves etAccount in place, so checkParams still reads it and still
        // needs a value.
        view.findViewById(R.id.cl_input).setVisibility(inputShow?View.VISIBLE:View.GONE);

        // Without a detail the goods list stays empty and the weight field starts blank.
        if (detail != null) {
            lvInfo.setAdapter(new ItemNameAdapter(getContext(), detail));
            tvSize.setText(detail.getAllWeightUI());
            tvType.setText(detail.getCargoCategoryUI());
            // Prefills any stored receive weight, so checkParams passes without typing when the
            // detail already has one.
            etAccount.setText(detail.getReceiveWeight());
        }
    }

    static class ItemNameAdapter extends BaseAdapter {
        Context context;
        List<EGoodInfo> list;

        public ItemNameAdapter(Context context, EBillDetail detail) {
            this.context = context;
            list = detail.getRootArray();
            // A null goods list becomes an empty one, so getCount returns 0 and no rows are drawn.
            if (list == null) {
                list = Collections.emptyList();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public EGoodInfo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is never reused.
            View vContent = View.inflate(context, R.layout.order_bill_goodsinfo_fragment_adapter, null);
            TextView tv_left = vContent.findViewById(R.id.tv_left);
            TextView tv_info = vContent.findViewById(R.id.tv_info);
            // Rows are numbered only when there is more than one: with three goods the second row
            // reads "货物明细(2)", and a single row gets the plain label.
            if (getCount() > 1) {
                tv_left.setText("货物明细(" + (position + 1) + ")");
            } else {
                tv_left.setText("货物明细");
            }
            EGoodInfo eGoodInfo = getItem(position);
            // Joins name, weight and unit text. If getWeight gives "30" and getUnitText gives "t",
            // the row reads "<name>【30t】".
            tv_info.setText(eGoodInfo.getCargoName() + "【" + eGoodInfo.getWeight() + eGoodInfo.getUnitText() + "】");

            return vContent;
        }
    }

    @Override
    public boolean checkParams(BillUI data) {
        String text = etAccount.getText().toString();
        // Only emptiness is checked; the text is stored exactly as typed, with no number parsing.
        if (TextUtils.isEmpty(text)) {
            showToast("请输入收货量");
            // Returning false leaves data unchanged, so receiveWeight keeps its earlier value.
            return false;
        }
        data.receiveWeight = text;
        return true;
    }
}
