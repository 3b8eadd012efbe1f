/*
 * A dialog that lists EBoss entries with a single radio choice and reports either the confirmed
 * choice or an add request through ICallback. show(list) makes the dialog visible first, which
 * runs onCreate to build the views and Adapter2, and then replaces the rows. Adapter2 holds the
 * current choice: tapping a row or its radio button stores that entry and redraws the list. The OK
 * button hands the choice to callback.select without closing the dialog, so dismissing is up to
 * the callback. The constructor flags decide whether the close icon and the add entry are visible.
 */
package com.zalravo.plugin.order.source.pick.cyr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.plugin.order.R;

import java.util.ArrayList;
import java.util.List;

public class SelectBossDialog extends AlertDialog implements View.OnClickListener {

    /**
     * When close is true the close icon is shown, and when closeAdd is true the add entry is
     * hidden. The shorter constructors leave both false.
     */
    boolean close;
    boolean closeAdd;
    ListView lvSelect;

    public SelectBossDialog(Context context) {
        super(context, R.style.UserBossDialog);
    }

    public SelectBossDialog(Context context, boolean close) {
        super(context, R.style.UserBossDialog);
        this.close = close;
    }

    public SelectBossDialog(Context context, boolean close, boolean closeAdd) {
        super(context, R.style.UserBossDialog);
        this.close = close;
        this.closeAdd = closeAdd;
    }

    /**
     * Stays null until onCreate runs on the first show.
     */
    Adapter2 mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_select_boss);
        lvSelect = findViewById(R.id.lvSelect);
        findViewById(R.id.tvOK).setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        findViewById(R.id.tvAdd).setVisibility(closeAdd ? View.GONE : View.VISIBLE);
        findViewById(R.id.ivColse).setVisibility(close ? View.VISIBLE : View.GONE);
        findViewById(R.id.ivColse).setOnClickListener(this);
        mAdapter = new Adapter2();
        lvSelect.setAdapter(mAdapter);
    }

    /**
     * May be null. In that case OK and add do nothing beyond the toast for an empty choice.
     */
    ICallback callback;

    public SelectBossDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    public void show(List<EBoss> list) {
        // On the first call, super.show() triggers onCreate, so mAdapter already exists when it is
        // checked below. Calling again on a visible dialog only swaps the rows.
        if (!isShowing()) {
            super.show();
        }
        // A null list keeps whatever rows are already shown.
        if (mAdapter != null && list != null) {
            mAdapter.replaceData(list);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivColse) {
            dismiss();
        } else if (v.getId() == R.id.tvOK) {
            // OK with nothing chosen only shows a toast. With a choice, the dialog stays open and
            // closing it is left to callback.select.
            if (mAdapter.getSelectBoss() == null) {
                Toast.makeText(getContext(), "请选择", Toast.LENGTH_SHORT).show();
            } else {
                if (callback != null) {
                    callback.select(this, mAdapter.getSelectBoss());
                }
            }
        } else if (v.getId() == R.id.tvAdd) {
            if (callback != null) {
                callback.onClickAdd(this);
            }
        }
    }

    public interface ICallback {

        void onClickAdd(DialogInterface dialog);

        void select(DialogInterface dialog, EBoss boss);

    }

    class Adapter extends BaseQuickAdapter<EBoss, BaseViewHolder> {

        EBoss selectBoss = null;

        int colorSelect = Color.parseColor("#ff5086fc");
        int color = Color.parseColor("#ff333333");

        public Adapter() {
            super(R.layout.order_select_boss_item);
        }

        public EBoss getSelectBoss() {
            return selectBoss;
        }

        public void setSelectBoss(EBoss selectBoss) {
            this.selectBoss = selectBoss;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, EBoss item) {

            View vLine = helper.getView(R.id.vLine);
            if (getData().size() - 1 == helper.getAdapterPosition()) {
                vLine.setVisibility(View.INVISIBLE);
            } else vLine.setVisibility(View.VISIBLE);

            helper.setGone(R.id.tvDesc, false)
                    .setGone(R.id.tvPhone, false);
            helper.getView(R.id.ivExamineType).setVisibility(View.INVISIBLE);
            if (EBoss.EMPTY.equalsBoss(item)) {
            } else helper.setGone(R.id.tvPhone, true);
            helper.setText(R.id.tvName, item.getCarrierBossName())
                    .setText(R.id.tvPhone, item.getCarrierBossMobile());

            if (!item.isRiskAudit()) {
                helper.setGone(R.id.ivExamineType, true).setImageResource(R.id.ivExamineType, R.drawable.base_yellow_question);
                helper.setGone(R.id.tvDesc, true).setText(R.id.tvDesc, "等待车老板完成认证");
            }
            if (item.isNoExamineType()) {
                helper.setGone(R.id.ivExamineType, true).setImageResource(R.id.ivExamineType, R.drawable.base_yellow_plaint);
                helper.setGone(R.id.tvDesc, true).setText(R.id.tvDesc, "等待车老板同意");
            }
            boolean isSelect = selectBoss != null && TextUtils.equals(selectBoss.getCarrierBossId(), item.getCarrierBossId());
            helper.addOnClickListener(R.id.rbSelect);
            helper.addOnClickListener(R.id.lyBoss);
            helper.setChecked(R.id.rbSelect, isSelect);
            helper.setTextColor(R.id.tvName, isSelect ? colorSelect : color);
            helper.setTextColor(R.id.tvPhone, isSelect ? colorSelect : color);
        }
    }

    class Adapter2 extends BaseAdapter {
        /**
         * The choice is matched by carrier boss id rather than by reference. If replaceData
         * supplies new objects with the same id, that row still shows as chosen, because
         * replaceData does not reset this field.
         */
        EBoss selectBoss = null;

        /**
         * Text colors for the chosen row and for every other row.
         */
        int colorSelect = Color.parseColor("#ff5086fc");
        int color = Color.parseColor("#ff333333");

        List<EBoss> mData;

        public Adapter2() {
            // The adapter owns this list: replaceData copies the caller's entries into it, so
            // later changes to the caller's list are not seen.
            this.mData = new ArrayList<>(5);
        }

        public void replaceData(List<EBoss> data) {
            this.mData.clear();
            this.mData.addAll(data);
            notifyDataSetChanged();
        }

        public EBoss getSelectBoss() {
            return selectBoss;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public EBoss getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, one for each of the two layouts picked in getView.
            return 2;
        }

        // the first row uses the top layout, all others the regular item layout
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EBoss item = getItem(position);
            // A row counts as selected when its id equals the chosen entry's id. TextUtils.equals
            // also matches two null ids.
            boolean isSelect = selectBoss != null && TextUtils.equals(selectBoss.getCarrierBossId(), item.getCarrierBossId());
            View view;
            if (getItemViewType(position) == 0) {
                // A new view is inflated on every call and convertView is ignored, so no listener,
                // icon or visibility set on an earlier row carries over.
                view = View.inflate(getContext(), R.layout.order_select_boss_top_item, null);
                TextView tvName = view.findViewById(R.id.tvName);
                RadioButton rbSelect = view.findViewById(R.id.rbSelect);
                // Each listener captures this row's item. Choosing it redraws all rows, so the
                // previously chosen radio button is unchecked.
                rbSelect.setOnClickListener(v -> {
                    selectBoss = item;
                    notifyDataSetChanged();
                });
                rbSelect.setChecked(isSelect);

                tvName.setText(item.getCarrierBossName());
                tvName.setTextColor(isSelect ? colorSelect : color);
            } else {
                view = View.inflate(getContext(), R.layout.order_select_boss_item, null);
                ImageView ivExamineType = view.findViewById(R.id.ivExamineType);
                TextView tvDesc = view.findViewById(R.id.tvDesc);
                RadioButton rbSelect = view.findViewById(R.id.rbSelect);
                TextView tvName = view.findViewById(R.id.tvName);
                TextView tvPhone = view.findViewById(R.id.tvPhone);

                tvName.setText(item.getCarrierBossName());
                tvPhone.setText(item.getCarrierBossMobile());
                tvName.setTextColor(isSelect ? colorSelect : color);
                tvPhone.setTextColor(isSelect ? colorSelect : color);

                rbSelect.setOnClickListener(v -> {
                    selectBoss = item;
                    notifyDataSetChanged();
                });
                rbSelect.setChecked(isSelect);

                // Both checks can apply. If an entry is both not risk-audited and isNoExamineType,
                // the second icon set below wins because it runs last.
                if (!item.isRiskAudit()) {
                    ivExamineType.setVisibility(View.VISIBLE);
                    ivExamineType.setImageResource(R.drawable.base_yellow_question);
                }
                if (item.isNoExamineType()) {
                    ivExamineType.setVisibility(View.VISIBLE);
                    ivExamineType.setImageResource(R.drawable.base_yellow_plaint);
                }

                // The description line appears only when the entry has a non-empty tip.
                if (!TextUtils.isEmpty(item.tip)){
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(item.tip);
                }
            }

            // A tap anywhere on the row selects it the same way the radio button does.
            view.setOnClickListener(v -> {
                selectBoss = item;
                notifyDataSetChanged();
            });
            return view;
        }
    }
}
