/*
 * Lists label and value pairs from BillItemData, one row per item, and adds nothing to the bill
 * form. setData has to run before the view is created, since initData gives the list to the
 * adapter only once.
 */
package com.zalravo.plugin.order.bill.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravo.comm.widget.ListViewForScrollView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.BillItemData;
import com.zalravo.plugin.order.bill.entity.BillUI;

import java.util.List;

public class BillItemFraggmnet extends BillBaseFragment {

    private ListViewForScrollView lv_info;
    private ItemAdapter adapter;

    private List<BillItemData> datas;

    public void setData(List<BillItemData> datas) {
        this.datas = datas;
    }

    @Override
    public int getLayout() {
        return R.layout.order_bill_qrscan_fragment;
    }

    @Override
    public void initData(View view) {
        lv_info = view.findViewById(R.id.lv_info);
        // The adapter keeps this list reference. Calling setData later changes only the fragment's
        // field, not the adapter already built.
        adapter = new ItemAdapter(getActivity(), datas);
        lv_info.setAdapter(adapter);
    }

    static class ItemAdapter extends BaseAdapter {

        Context context;
        List<BillItemData> datas;

        public ItemAdapter(Context context, List<BillItemData> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Depends on datas having been set through setData before the view was created.
            return datas.size();
        }

        @Override
        public BillItemData getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated afresh without reusing convertView. getItem is called twice
            // below and returns the same element both times.
            View vContent = View.inflate(context, R.layout.order_bill_scan_info_item, null);
            TextView tvDesc = vContent.findViewById(R.id.tvDesc);
            TextView tvValue = vContent.findViewById(R.id.tvValue);
            tvDesc.setText(getItem(position).desc);
            tvValue.setText(getItem(position).value);
            return vContent;
        }
    }

    @Override
    public boolean checkParams(BillUI data) {
        // Always reports valid and leaves the BillUI untouched, because this part collects no
        // input.
        return true;
    }
}
