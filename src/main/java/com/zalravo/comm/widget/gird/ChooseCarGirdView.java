/*
 * Shows the items as a three-column grid of text cells and outlines in blue the cell whose item
 * equals the chosen one. Every setter stores its value and then redraws the whole grid, and the
 * adapter reads these fields each time it binds a cell, so labels, marks and the highlight always
 * follow the latest call. A tap on an item cell first chooses that item and then calls the
 * listener. When the list is longer than the most-shown count, the grid stops at that count and
 * its last cell calls onClickMore instead.
 */
package com.zalravo.comm.widget.gird;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Vehicles in a grid of three, one of them chosen: a tap chooses a vehicle and tells the listener.
 * A vehicle the logo rule picks carries the warning mark.
 * With a most-shown count set (attribute choose_car_max_show), a longer list shows that many cells,
 * the last of them "更多" for the listener's onClickMore.
 */
public class ChooseCarGirdView<T> extends RecyclerView {

    /**
     * The view's own list, filled with addAll in setNewData, so changing the caller's list
     * afterwards leaves the grid unchanged until setNewData is called again.
     */
    private final List<T> data = new ArrayList<>();
    /**
     * Matched with equals at bind time, so an equal object highlights a cell even if it is not the
     * same instance; null matches no cell.
     */
    private T selectData;
    /**
     * By default a cell's label is String.valueOf(item), which is "null" for a null entry.
     */
    private Function1<T, String> flatMap = item -> String.valueOf(item);
    private Function1<T, Boolean> flatShowLogo = item -> false;
    private RegisterChooseCarViewListener<T> listener;
    /**
     * Stays 0 when the attribute is absent or no attributes are given, and 0 turns the "更多" cell
     * off.
     */
    private int maxShow;

    public ChooseCarGirdView(@NonNull Context context) {
        this(context, null);
    }

    public ChooseCarGirdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ChooseCarGirdView);
            maxShow = t.getInt(R.styleable.ChooseCarGirdView_choose_car_max_show, 0);
            t.recycle();
        }
        setLayoutManager(new GridLayoutManager(context, 3));
        addItemDecoration(new CommItemGirdDecoration(ResUtil.dp2px(8)));
        // The adapter is an inner class, so it reads data, selectData, the label rules and maxShow
        // directly from this view.
        setAdapter(new CarAdapter());
    }

    public void setFlatMap(Function1<T, String> flatMap) {
        this.flatMap = flatMap;
        notifyChanged();
    }

    /**
     * Which vehicles carry the warning mark (e.g. a vehicle not yet certified).
     */
    public void setFlatShowLogo(Function1<T, Boolean> flatShowLogo) {
        this.flatShowLogo = flatShowLogo;
        notifyChanged();
    }

    public void setListener(RegisterChooseCarViewListener<T> listener) {
        this.listener = listener;
    }

    public void setNewData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyChanged();
    }

    /**
     * Chooses this vehicle; null chooses none.
     */
    public void setSelectData(T select) {
        this.selectData = select;
        notifyChanged();
    }

    public void addSelectCar(T select) {
        setSelectData(select);
    }

    private void notifyChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Example: with maxShow 6 and 8 items this is true and the grid shows 6 cells; with exactly 6
     * items it is false and all 6 show as vehicles.
     */
    private boolean showMore() {
        return maxShow > 0 && data.size() > maxShow;
    }

    private class CarAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dp2px(36)));
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            // Each bind builds a new drawable, because each cell's border colour depends on
            // whether it is chosen.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(ResUtil.dp2px(4));
            // Index maxShow - 1 is the last visible cell, so it replaces the item at that index.
            // With maxShow 6, items 0 to 4 are shown and index 5 becomes "更多".
            if (showMore() && position == maxShow - 1) {
                tv.setText(R.string.base_choose_car_more);
                // Holders are reused, so a warning mark left from an earlier item cell has to be
                // cleared here.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bg.setStroke(1, ResUtil.getResColor(R.color.comm_divider_e3));
                tv.setTextColor(ResUtil.getResColor(R.color.text_66));
                // The click listener is set again on every bind, because a reused holder may still
                // hold the handler of another position.
                tv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClickMore();
                    }
                });
            } else {
                // Captured as final so the click handler keeps the item this cell showed when it
                // was bound.
                final T item = data.get(position);
                boolean selected = item != null && item.equals(selectData);
                tv.setText(flatMap.invoke(item));
                // Boolean.TRUE.equals counts a null answer from the logo rule as no mark.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, Boolean.TRUE.equals(flatShowLogo.invoke(item)) ? R.drawable.base_warning : 0, 0);
                bg.setStroke(ResUtil.dp2px(1), ResUtil.getResColor(selected ? R.color.text_blue : R.color.comm_divider_e3));
                tv.setTextColor(ResUtil.getResColor(selected ? R.color.text_blue : R.color.text_33));
                tv.setOnClickListener(v -> {
                    // Choosing redraws the grid before the listener is told, so the new highlight
                    // is already set when onSelectCar runs.
                    setSelectData(item);
                    if (listener != null) {
                        listener.onSelectCar(item);
                    }
                });
            }
            tv.setBackground(bg);
        }

        @Override
        public int getItemCount() {
            // Caps the count at maxShow only when showMore holds, so a short list is shown whole.
            return showMore() ? maxShow : data.size();
        }
    }

    public interface RegisterChooseCarViewListener<T> {

        void onSelectCar(T data);

        void onClickMore();
    }
}
