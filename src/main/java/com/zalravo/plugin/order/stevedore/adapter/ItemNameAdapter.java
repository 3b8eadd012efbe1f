/*
 * Lists the goods names of a waybill, one row per string, in the same two-text row layout as
 * ItemDetailAdapter, with a label on the left and the name on the right.
 */
package com.zalravo.plugin.order.stevedore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravo.plugin.order.R;

import java.util.List;

/**
 * The goods names of a waybill, numbered when there is more than one.
 */
public class ItemNameAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Stored as given, not copied; its size is the row count, so an empty list gives no rows.
     */
    private final List<String> list;

    public ItemNameAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vContent = View.inflate(context, R.layout.order_bill_goodsinfo_fragment_adapter, null);
        TextView tvLeft = vContent.findViewById(R.id.tv_left);
        TextView tvInfo = vContent.findViewById(R.id.tv_info);
        // The numbering counts from 1 and is used only when there are several names, e.g. three
        // names give 货物明细(1) to 货物明细(3), while a single name gets the plain label.
        tvLeft.setText(getCount() > 1 ? "货物明细(" + (position + 1) + ")" : "货物明细");
        tvInfo.setText(getItem(position));
        return vContent;
    }
}
