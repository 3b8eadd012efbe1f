/*
 * Lets the user pick places from a three-level tree of ECity entries, loaded from the cache server
 * once the view is attached. Each column is a ListView over a ColumnAdapter. Tapping a province
 * fills the city column, and tapping a city that has children fills the district column. A tap
 * that reaches a last level or a whole row builds an ECityAddress and hands it to onPick. The
 * shared selectCities list drives both the chips in the destination row and the colouring of rows,
 * so every change goes through onSelectionChanged, which rebuilds the chips and redraws all three
 * columns.
 */
package com.zalravo.comm.widget.selectcityv2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.exception.HandleException;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.ECityAddressKt;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Picks places from the cached city list in columns: province, city and, after
 * {@link #setDetailsAddress()}, district. A column's first row ("全省", "全市") picks its parent
 * level as a whole.
 * <p>
 * Select mode 2 picks one place and reports it at once. Select mode 3 gathers several places,
 * shown in the destination row (a tap there takes one out), and reports them on the commit button.
 */
public class SelectCityView extends LinearLayout {

    private final LinearLayout destinationLayout;
    private final TextView tvDestinationTitle;
    private final LinearLayout destinationChips;
    private final TextView btnCommit;
    private final LinearLayout columns;
    /**
     * Levels 0, 1 and 2 here decide how each column handles a tap and which address its rows stand
     * for.
     */
    private final ColumnAdapter proAdapter = new ColumnAdapter(0);
    private final ColumnAdapter cityAdapter = new ColumnAdapter(1);
    private final ColumnAdapter areaAdapter = new ColumnAdapter(2);
    /**
     * Kept as a field so setDetailsAddress can show it; until then the constructor hides it and
     * only two columns share the width.
     */
    private final ListView areaList;

    /**
     * Places picked so far. They are compared with ECityAddressKt.isEquals when adding or
     * checking, and getView reads them to colour rows.
     */
    private final List<ECityAddress> selectCities = new ArrayList<>();
    /**
     * 3 gathers several places; any other value replaces the list with one pick and reports it at
     * once.
     */
    private int selectMode = 2;
    private boolean detailsAddress;
    private Listener listener;
    /**
     * pro is the province tapped last and city is the city whose districts are shown. addressOf
     * builds addresses from them, so a province must be tapped before its lower columns hold rows.
     */
    private ECity pro;
    private ECity city;
    /**
     * The city load in flight, disposed on detach.
     */
    private Disposable disposable;

    public SelectCityView(Context context) {
        this(context, null);
    }

    public SelectCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ResUtil.getResColor(R.color.white));
        int padding = ResUtil.dp2px(12);

        destinationLayout = new LinearLayout(context);
        destinationLayout.setGravity(Gravity.CENTER_VERTICAL);
        destinationLayout.setPadding(padding, padding / 2, padding, padding / 2);
        tvDestinationTitle = new TextView(context);
        tvDestinationTitle.setText(R.string.base_select_city_chosen);
        tvDestinationTitle.setTextColor(ResUtil.getResColor(R.color.text_66));
        destinationLayout.addView(tvDestinationTitle);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        destinationChips = new LinearLayout(context);
        scroll.addView(destinationChips);
        destinationLayout.addView(scroll);
        addView(destinationLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        columns = new LinearLayout(context);
        // Height 0 with weight 1 lets the columns take whatever space the destination row and
        // commit button leave.
        addView(columns, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        columns.addView(newColumn(context, proAdapter), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        columns.addView(newColumn(context, cityAdapter), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        areaList = newColumn(context, areaAdapter);
        areaList.setVisibility(GONE);
        columns.addView(areaList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        btnCommit = new TextView(context);
        btnCommit.setText(R.string.base_ok);
        btnCommit.setGravity(Gravity.CENTER);
        btnCommit.setTextColor(ResUtil.getResColor(R.color.white));
        btnCommit.setBackgroundColor(ResUtil.getResColor(R.color.text_blue));
        btnCommit.setOnClickListener(v -> complete());
        addView(btnCommit, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dp2px(46)));
        // The destination row and the commit button both start hidden; callers turn them on for
        // multi-pick.
        setDestinationShow(false);
        setCommitBtn(false);
    }

    private ListView newColumn(Context context, ColumnAdapter adapter) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // Row taps go to the column's adapter, which decides by its level and the row whether to
        // pick, open the next column, or both.
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.onClick(position));
        return listView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads only while no provinces are held, so re-attaching a filled view does not fetch
        // again.
        if (proAdapter.items.isEmpty()) {
            disposable = CommServer.getCacheServer().getCity(new IResult<List<ECity>>() {
                @Override
                public void onSuccess(List<ECity> cities) {
                    setCities(cities);
                }

                @Override
                public void onFail(HandleException e) {
                    // A failed load leaves the columns empty and shows the error message.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing stops a pending load so its result does not reach a detached view.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The provinces to pick from, each with its cities and their districts.
     */
    void setCities(List<ECity> cities) {
        // Null parents mean no column gets a whole row until a province is tapped, and the lower
        // columns start empty.
        proAdapter.setItems(null, cities);
        cityAdapter.setItems(null, Collections.emptyList());
        areaAdapter.setItems(null, Collections.emptyList());
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setDestinationShow(boolean show) {
        destinationLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * This view keeps no history of picks, so there is no history row to show or hide.
     */
    public void setHistoryShow(boolean show) {
    }

    public void setCommitBtn(boolean show) {
        btnCommit.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Picks down to districts.
     */
    public void setDetailsAddress() {
        detailsAddress = true;
        areaList.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        // A null title is formatted as an empty string.
        tvDestinationTitle.setText(getContext().getString(R.string.base_select_city_chosen_format, title == null ? "" : title));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list, and null clears the selection; the chips and row colours are then
     * redrawn.
     */
    public void setSelectCities(List<ECityAddress> cities) {
        selectCities.clear();
        if (cities != null) {
            selectCities.addAll(cities);
        }
        onSelectionChanged();
    }

    /**
     * Ignores a place already in the list, so the same place is never added twice here.
     */
    public void addECity(ECityAddress address) {
        for (ECityAddress a : selectCities) {
            if (ECityAddressKt.isEquals(a, address)) {
                return;
            }
        }
        selectCities.add(address);
        onSelectionChanged();
    }

    public List<ECityAddress> getSelectCities() {
        return new ArrayList<>(selectCities);
    }

    /**
     * In mode 3 a tap toggles: a place already picked is taken out and any other is added.
     * Otherwise the list holds just this place, and the listener is called at once without the
     * commit button.
     */
    private void onPick(ECityAddress address) {
        if (selectMode == 3) {
            for (int i = 0; i < selectCities.size(); i++) {
                if (ECityAddressKt.isEquals(selectCities.get(i), address)) {
                    selectCities.remove(i);
                    onSelectionChanged();
                    return;
                }
            }
            selectCities.add(address);
            onSelectionChanged();
        } else {
            selectCities.clear();
            selectCities.add(address);
            onSelectionChanged();
            complete();
        }
    }

    /**
     * Passes a copy, so the listener can keep or change it without touching this view's selection.
     */
    private void complete() {
        if (listener != null) {
            listener.onChooseComplete(new ArrayList<>(selectCities));
        }
    }

    private void onSelectionChanged() {
        // The chips are rebuilt from scratch on each change. Each chip shows the name from
        // ECityAddressKt.getLastECityAreaName followed by ×.
        destinationChips.removeAllViews();
        for (final ECityAddress address : selectCities) {
            TextView chip = new TextView(getContext());
            chip.setText(ECityAddressKt.getLastECityAreaName(address) + " ×");
            chip.setTextColor(ResUtil.getResColor(R.color.text_blue));
            int p = ResUtil.dp2px(6);
            chip.setPadding(p, p / 2, p, p / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(ResUtil.dp2px(1), ResUtil.getResColor(R.color.text_blue));
            bg.setCornerRadius(p);
            chip.setBackground(bg);
            chip.setOnClickListener(v -> {
                // A chip removes its own entry and rebuilds the row, so a tap there takes that
                // place out in either mode.
                selectCities.remove(address);
                onSelectionChanged();
            });
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = p;
            destinationChips.addView(chip, lp);
        }
        // All three columns are redrawn because any of them may show a row whose colour depends on
        // the selection.
        proAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();
    }

    private boolean isSelected(ECityAddress address) {
        for (ECityAddress a : selectCities) {
            if (ECityAddressKt.isEquals(a, address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One column; row 0 of the city and district columns stands for their parent as a whole.
     */
    private class ColumnAdapter extends BaseAdapter {

        /**
         * 0 for provinces, 1 for cities, 2 for districts.
         */
        private final int level;
        private ECity parent;
        private final List<ECity> items = new ArrayList<>();

        ColumnAdapter(int level) {
            this.level = level;
        }

        void setItems(ECity parent, List<ECity> list) {
            this.parent = parent;
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Only the city and district columns, and only once a parent is given, have a leading row
         * that stands for the parent as a whole.
         */
        private boolean hasWhole() {
            return level > 0 && parent != null;
        }

        @Override
        public int getCount() {
            // For example, a city column for a province with 5 cities has 6 rows.
            return items.size() + (hasWhole() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // With a whole row, row 0 is the parent and row 3 is items.get(2); without one, rows
            // map straight onto items.
            return hasWhole() ? (position == 0 ? parent : items.get(position - 1)) : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private boolean isWhole(int position) {
            return hasWhole() && position == 0;
        }

        /**
         * The place a row stands for.
         */
        private ECityAddress addressOf(int position) {
            ECity item = (ECity) getItem(position);
            // A province row stands for the province alone. A whole row stands for the level above
            // it: row 0 of the district column gives (pro, city, null).
            if (level == 0) {
                return new ECityAddress(item, null, null);
            } else if (level == 1) {
                return isWhole(position) ? new ECityAddress(pro, null, null) : new ECityAddress(pro, item, null);
            } else {
                return isWhole(position) ? new ECityAddress(pro, city, null) : new ECityAddress(pro, city, item);
            }
        }

        private boolean isLastLevel(ECity item) {
            List<ECity> children = item.getChildList();
            // A row ends the descent when it has no children or when its column is the deepest in
            // use: 1 by default, 2 after setDetailsAddress.
            return level == (detailsAddress ? 2 : 1) || children == null || children.isEmpty();
        }

        void onClick(int position) {
            ECity item = (ECity) getItem(position);
            // A province tap always opens its cities, clears the current city and empties the
            // districts; only a province with no cities is also picked at once.
            if (level == 0) {
                pro = item;
                city = null;
                cityAdapter.setItems(item, item.getChildList());
                areaAdapter.setItems(null, Collections.emptyList());
                if (item.getChildList() == null || item.getChildList().isEmpty()) {
                    onPick(addressOf(position));
                }
            } else if (isWhole(position) || isLastLevel(item)) {
                onPick(addressOf(position));
            } else {
                city = item;
                areaAdapter.setItems(item, item.getChildList());
            }
            // Redraws this column so the highlight moves to the row just tapped.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup viewGroup) {
            // A recycled row is reused only when it is a TextView, since every row here is one.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(viewGroup.getContext());
            int p = ResUtil.dp2px(12);
            tv.setPadding(p, p, p, p);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ECity item = (ECity) getItem(position);
            if (isWhole(position)) {
                // Row 0 of the city column uses base_select_city_whole_pro, and row 0 of the
                // district column uses base_select_city_whole_city.
                tv.setText(level == 1 ? R.string.base_select_city_whole_pro : R.string.base_select_city_whole_city);
            } else {
                tv.setText(item.getAreaName());
            }
            // current marks the province or city whose children are shown, compared by identity; a
            // whole row is never current.
            boolean current = (level == 0 && item == pro) || (level == 1 && !isWhole(position) && item == city);
            boolean selected = isSelected(addressOf(position));
            // Picked or current rows get blue text, and only current rows get the comm_divider_e3
            // background.
            tv.setTextColor(ResUtil.getResColor(selected || current ? R.color.text_blue : R.color.text_33));
            tv.setBackgroundColor(ResUtil.getResColor(current ? R.color.comm_divider_e3 : R.color.white));
            return tv;
        }
    }

    public interface Listener {
        void onChooseComplete(List<ECityAddress> selectCities);
    }
}
