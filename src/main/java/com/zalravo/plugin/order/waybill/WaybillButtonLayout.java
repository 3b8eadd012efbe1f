/*
 * Shows up to four named action buttons plus a "more" button, and reports each tap to a listener
 * together with the waybill and list position stored by setAdapterPosition. show() walks the
 * visibility flags and fills the four fixed slots in order. When a fifth visible action appears,
 * it moves the fourth slot's text and every later name into showName and reveals the "more" slot.
 * Tapping "more" builds a SelectButtonView popup over showName, and picking an item there
 * dismisses it and reports the item's text just as a direct button tap would. No tap is reported
 * until setAdapterPosition has supplied a non-null listener.
 */
package com.zalravo.plugin.order.waybill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import java.util.ArrayList;
import java.util.List;

// Up to four buttons are shown directly; further ones go into a "more" popup
public class WaybillButtonLayout extends ConstraintLayout implements View.OnClickListener {
    /**
     * Row index and waybill passed back unchanged in every onButtonClick call, so a recycled row
     * must rebind them with setAdapterPosition.
     */
    private int position = 0;
    private EWaybill waybill;
    private OnButtonClickListener onButtonClickListener;
    /**
     * Slots 0 to 3 are the direct buttons and slot 4 is the "more" button; onClick recognises
     * "more" by identity with tvList[4].
     */
    private TextView[] tvList;
    /**
     * Names shown in the "more" popup, created lazily and reused across show() calls; the popup's
     * adapter reads this same list.
     */
    private List<String> showName;

    public WaybillButtonLayout(Context context) {
        super(context);
        init();
    }

    public WaybillButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaybillButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.order_waybill_button_layout, this);
        TextView tvOne = findViewById(R.id.tv_one);
        TextView tvTwon = findViewById(R.id.tv_twon);
        TextView tvThree = findViewById(R.id.tv_three);
        TextView tvFour = findViewById(R.id.tv_four);
        TextView tvMore = findViewById(R.id.tv_more);

        tvOne.setOnClickListener(this);
        tvTwon.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        // Order matters: the setters and show() address buttons by these indexes.
        tvList = new TextView[]{tvOne, tvTwon, tvThree, tvFour, tvMore};
    }

    /**
     * show() only ever makes slots visible, so a caller redisplaying a recycled layout can hide
     * all five here first.
     */
    public void setGoneView() {
        tvList[0].setVisibility(GONE);
        tvList[1].setVisibility(GONE);
        tvList[2].setVisibility(GONE);
        tvList[3].setVisibility(GONE);
        tvList[4].setVisibility(GONE);
    }

    public void setOne(boolean iShow, String str) {
        tvList[0].setText(str);
        tvList[0].setVisibility(iShow ? VISIBLE : GONE);
    }

    public void setTwo(boolean iShow, String str) {
        tvList[1].setText(str);
        tvList[1].setVisibility(iShow ? VISIBLE : GONE);
    }

    public void setThree(boolean iShow, String str) {
        tvList[2].setText(str);
        tvList[2].setVisibility(iShow ? VISIBLE : GONE);
    }

    public void setFour(boolean iShow, String str) {
        tvList[3].setText(str);
        tvList[3].setVisibility(iShow ? VISIBLE : GONE);
    }

    /**
     * names is read at the same index as showHide, so it must be at least as long. index counts
     * only enabled entries, and that count decides the slot. Example: flags [T,F,T,T,T,T] with
     * names a to f put a, c, d and e in slots 0 to 3. Then f hides slot 3, showName becomes [e, f]
     * and "more" appears.
     */
    public void show(boolean[] showHide, String[] names) {
        int index = 0;
        if (showName == null) {
            showName = new ArrayList<>(5);
        }
        // Cleared on each call so names from a previous binding do not reach the popup.
        showName.clear();
        for (int i = 0; i < showHide.length; i++) {
            if (!showHide[i]) {
                continue;
            }
            if (index < 4) {
                tvList[index].setVisibility(VISIBLE);
                tvList[index].setText(names[i]);
            } else if (index == 4) {
                // fifth button: move the fourth into the popup and show "more"
                tvList[3].setVisibility(GONE);
                // Reads the text placed in slot 3 on the previous iteration, so the fourth action
                // keeps its place ahead of the fifth in the popup.
                showName.add(tvList[3].getText().toString());
                tvList[4].setVisibility(VISIBLE);
                showName.add(names[i]);
            } else {
                showName.add(names[i]);
            }
            index = index + 1;
        }
    }

    public void setAdapterPosition(EWaybill waybill, int position, OnButtonClickListener onButtonClickListener) {
        this.position = position;
        this.waybill = waybill;
        this.onButtonClickListener = onButtonClickListener;
    }


    @Override
    public void onClick(View v) {
        // Without a listener, every tap is ignored, including opening the popup.
        if (onButtonClickListener == null) {
            return;
        }
        if (v == tvList[4]) {
            // A new popup is built on each tap, so it always lists the current showName.
            SelectButtonView selectButtonView = new SelectButtonView(getContext(), showName);
            selectButtonView.showAsDropDown(v);
            return;
        }
        TextView textView = (TextView) v;
        // Reports the trimmed button label, so the listener tells actions apart by text rather
        // than by view id.
        onButtonClickListener.onButtonClick(v, textView.getText().toString().trim(), waybill, position);
    }

    public interface OnButtonClickListener {
        void onButtonClick(View v, String buttonName, EWaybill waybill, int position);
    }

    /**
     * Popup listing the overflow actions; it uses the enclosing layout's listener, waybill and
     * position when an item is picked.
     */
    class SelectButtonView extends PopupWindow implements View.OnClickListener {


        SelectButtonView(Context context, List<String> showName) {
            super(context);
            View view = View.inflate(context, R.layout.order_waybill_button_view, null);
            setContentView(view);
            // Transparent background together with focusable and outside-touchable lets a tap
            // outside the popup close it.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setClippingEnabled(false);
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView listView = view.findViewById(R.id.lv);
            listView.setAdapter(new ItemAdapter(context, showName, this));
        }

        @Override
        public void showAsDropDown(View anchor) {
            // Shifts the popup 45 pixels left of the anchor's left edge, directly below it.
            super.showAsDropDown(anchor, -45, 0);
        }

        @Override
        public void onClick(View v) {
            // Dismisses before notifying, so the popup is already closed when the listener runs.
            SelectButtonView.super.dismiss();
            TextView textView = (TextView) v;
            onButtonClickListener.onButtonClick(v, textView.getText().toString().trim(), waybill, position);
        }

        class ItemAdapter extends BaseAdapter {

            Context context;
            List<String> showName;
            OnClickListener onClickListener;

            ItemAdapter(Context context, List<String> showName, OnClickListener onClickListener) {
                this.context = context;
                this.showName = showName;
                this.onClickListener = onClickListener;
            }

            @Override
            public int getCount() {
                return showName.size();
            }

            @Override
            public String getItem(int position) {
                return showName.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds a fresh TextView for every row and ignores convertView. Padding is in
                // pixels and text size in sp.
                TextView textView = new TextView(context);
                textView.setPadding(7, 5, 5, 7);
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setText(getItem(position));
                // Each row reports to the popup's onClick, which treats it as a TextView and reads
                // its label.
                textView.setOnClickListener(onClickListener);
                return textView;
            }
        }

    }
}
