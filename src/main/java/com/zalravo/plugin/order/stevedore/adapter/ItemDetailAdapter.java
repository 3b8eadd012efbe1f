/*
 * Feeds a list the four fixed rows of one loading-fee record. Labels and values are parallel
 * arrays, both built once, so row i pairs labels[i] with values[i] and the row count is the label
 * count.
 */
package com.zalravo.plugin.order.stevedore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.stevedore.model.ESteveDoreDeatil;

/**
 * The rows of one loading-fee record: label on the left, value on the right.
 */
public class ItemDetailAdapter extends BaseAdapter {

    private final Context context;
    private final String[] labels = {"运单号", "装卸费金额", "录入时间", "备注"};
    private final String[] values;

    public ItemDetailAdapter(Context context, ESteveDoreDeatil detail) {
        this.context = context;
        // Values must keep the order of the labels: waybill number, amount, entry time, remark.
        // The amount gets the yuan sign appended, e.g. money "120" shows as "120元".
        this.values = new String[]{detail.getOrderId(), detail.getMoney() + "元", detail.getCreatedTime(), detail.getRemark()};
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public String getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row from the two-text layout that ItemNameAdapter also uses,
        // then sets the label on the left and the value on the right.
        View vContent = View.inflate(context, R.layout.order_bill_goodsinfo_fragment_adapter, null);
        ((TextView) vContent.findViewById(R.id.tv_left)).setText(labels[position]);
        ((TextView) vContent.findViewById(R.id.tv_info)).setText(getItem(position));
        return vContent;
    }
}
