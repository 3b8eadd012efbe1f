/*
 * Dialog that lists fuel cards with an icon, name and remaining balance, and reports the card the
 * user taps. The list passed to the constructor is shown through the inner ItemAdapter. A tap
 * closes the dialog and then forwards the click to the listener set with setListener. The close
 * button only dismisses.
 */
package com.zalravo.plugin.driver.oil;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilCrad;

import java.util.List;

public class OilSelectCardDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    List<EOilCrad> mData;
    AdapterView.OnItemClickListener listener;
    ListView lv;

    /**
     * The list is only stored here and wrapped in the adapter during onCreate, so it must not be
     * null by the time the dialog is shown.
     */
    public OilSelectCardDialog(Context context, List<EOilCrad> data) {
        super(context, R.style.oil_select_style_dialog);
        this.mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.take_photo_anim);
        setContentView(R.layout.driver_oil_select_dialog);
        findViewById(R.id.ivClose).setOnClickListener(this);
        lv = findViewById(R.id.lvContent);
        lv.setOnItemClickListener(this);
        lv.setAdapter(new ItemAdapter(mData));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before forwarding, so the dialog closes even when no listener is set. The
        // position passed on indexes the same list given to the constructor.
        dismiss();
        if (listener == null) {
            return;
        }
        listener.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Returns this so it can be chained after the constructor. A listener set after a tap has no
     * effect on that tap.
     */
    public OilSelectCardDialog setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    class ItemAdapter extends BaseAdapter {

        List<EOilCrad> list;

        public ItemAdapter(List<EOilCrad> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public EOilCrad getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item ID, so the ID forwarded to the listener is the list
            // index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its cached views through the tag, inflating a row and
            // holder only when there is nothing to reuse.
            ItemView itemView = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.driver_oil_select_adapter, parent, false);
                itemView = new ItemView();
                itemView.iv = convertView.findViewById(R.id.ivIcon);
                itemView.tvName = convertView.findViewById(R.id.tvName);
                convertView.setTag(itemView);
            } else {
                itemView = (ItemView) convertView.getTag();
            }
            // Card type "1" gets one icon and every other value, including null, gets the other.
            itemView.iv.setImageResource(TextUtils.equals("1", getItem(position).getOilcardType()) ? R.drawable.driver_oil_icon_jy : R.drawable.driver_oil_icon_zc);
            // A card named A with 300 left shows as "A (剩余：300元)".
            itemView.tvName.setText(getItem(position).getOilcardName() + " (剩余：" + getItem(position).getOilcardMoney() + "元)");
            return convertView;
        }

        class ItemView {
            ImageView iv;
            TextView tvName;
        }
    }


}
