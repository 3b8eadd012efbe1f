/*
 * A white filter bar that shows the chosen start area, the chosen end areas, a fixed filter label
 * and a voice button. The view keeps its own lists of start and end addresses; each setter
 * replaces a list's contents and redraws its text. Clicking the start or end text records that as
 * the selection mode and hands the listener the view's own list. After every click, the highlight
 * state of the text and arrow pairs is redrawn from selectIndex. setSelectState lets the caller
 * change or clear the highlight from outside.
 */
package com.zalravo.plugin.order.source.list.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.ECityAddressKt;
import com.zalravo.plugin.order.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class OrderStartEndViewV2 extends ConstraintLayout {

    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvOther;

    private ImageView imgStart;
    private ImageView imgEnd;
    private ImageView imgCarType;

    /**
     * These final lists belong to the view. The setters copy into them, and the same list objects
     * go to the listener on clicks. Changes the listener makes to them alter the view's data, but
     * the text is redrawn only when a setter runs.
     */
    private final List<ECityAddress> startCities = new ArrayList<>();

    private final List<ECityAddress> endCities = new ArrayList<>();

    public OrderStartEndViewV2(Context context) {
        super(context);
        init();
    }

    public OrderStartEndViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderStartEndViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @IntDef({SELECT_NONE, SELECT_START, SELECT_END, SELECT_OTHER_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    @interface SelectModeV2 {
    }

    /**
     * 没有选中任何一项
     */
    public static final int SELECT_NONE = 0;

    /**
     * 起始选中
     */
    public static final int SELECT_START = 1;

    /**
     * 目的选中
     */
    public static final int SELECT_END = 2;

    /**
     * 其他选中, 车型长度
     */
    public static final int SELECT_OTHER_TYPE = 3;

    /**
     * The click handler changes this only for the start and end text. SELECT_OTHER_TYPE and
     * SELECT_NONE can be set only through setSelectState.
     */
    @SelectModeV2
    private int selectIndex = SELECT_NONE;

    private OnItemClickListener onItemClickListener;

    private void init() {
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.order_main_start_end_view_v2, this);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        tvOther = findViewById(R.id.tv_car_type);

        imgStart = findViewById(R.id.img_down_start);
        imgEnd = findViewById(R.id.img_down_end);
        imgCarType = findViewById(R.id.img_down_car_type);
        View btn_yuyin = findViewById(R.id.btn_yuyin);

        tvStart.setOnClickListener(clickListener);
        tvEnd.setOnClickListener(clickListener);
        tvOther.setOnClickListener(clickListener);
        btn_yuyin.setOnClickListener(clickListener);
        // These calls show the default labels before any data has been set.
        refreshStart();
        refreshEnd();
        refreshVehicle();
    }

    /**
     * Clicks on the filter label or the voice button leave selectIndex unchanged, but the
     * highlight is still redrawn at the end.
     */
    private OnClickListener clickListener = v -> {
        if (v.getId() == R.id.tv_start) {
            selectIndex = SELECT_START;
            if (onItemClickListener != null) {
                onItemClickListener.onClickStart(this, startCities);
            }
        } else if (v.getId() == R.id.tv_end) {
            selectIndex = SELECT_END;
            if (onItemClickListener != null) {
                onItemClickListener.onClickEnd(this, endCities);
            }
        } else if (v.getId() == R.id.tv_car_type) {
            if (onItemClickListener != null) {
                onItemClickListener.onClickOther(this);
            }
        } else if (v.getId() == R.id.btn_yuyin) {
            if (onItemClickListener != null) {
                onItemClickListener.onClickYuYin(this);
            }
        }
        // This runs after the listener, so a setSelectState call made inside the callback is the
        // state that ends up shown.
        refreshSelect();
    };

    private void refreshStart() {
        // An empty list, which is also what a null passed to setStartCity produces, shows 全国.
        if (startCities.isEmpty()) {
            tvStart.setText("全国");
        } else {
            // Only the first start address is shown; any further ones are ignored for display.
            ECityAddress eCityAddress = startCities.get(0);
            ECity lastECity = ECityAddressKt.getLastECity(eCityAddress);
            if (lastECity != null) {
                String areaName = lastECity.getAreaName();
                // Names longer than 4 characters are cut to their first 3, so a 5-character name
                // shows 3 characters, while a 4-character name is kept whole.
                if (areaName.length() > 4) {
                    tvStart.setText(areaName.substring(0, 3));
                } else {
                    tvStart.setText(areaName);
                }
            } else {
                tvStart.setText("全国");
            }
        }
    }

    private void refreshEnd() {
        if (endCities.isEmpty()) {
            tvEnd.setText("全国");
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (ECityAddress cityAddress : endCities) {
                // A comma goes before every entry, even an entry with no last city, so such an
                // entry leaves an empty segment. For A and B the builder holds ",A,B", and the
                // first comma is removed below to give "A,B".
                stringBuilder.append(",");
                ECity lastECity = ECityAddressKt.getLastECity(cityAddress);
                if (lastECity != null) {
                    String areaName = lastECity.getAreaName();
                    if (areaName == null) {
                        areaName = "";
                    }
                    if (areaName.length() > 4) {
                        areaName = areaName.substring(0, 3);
                    }
                    stringBuilder.append(areaName);
                }
            }
            // Since the list is not empty here, the builder always starts with a comma, which this
            // removes.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(0);
            }
            tvEnd.setText(stringBuilder);
        }
    }

    /**
     * Each pair is set from its own comparison, so only the pair for the current mode is
     * highlighted, and SELECT_NONE clears every pair.
     */
    private void refreshSelect() {
        tvStart.setSelected(selectIndex == SELECT_START);
        imgStart.setSelected(selectIndex == SELECT_START);
        tvEnd.setSelected(selectIndex == SELECT_END);
        imgEnd.setSelected(selectIndex == SELECT_END);
        imgCarType.setSelected(selectIndex == SELECT_OTHER_TYPE);
        tvOther.setSelected(selectIndex == SELECT_OTHER_TYPE);
    }

    private void refreshVehicle() {
        // The label is fixed; the stored vehicle type and length do not change it.
        tvOther.setText("筛选");
    }

    public void setStartCity(List<ECityAddress> startCities) {
        this.startCities.clear();
        if (startCities != null) {
            this.startCities.addAll(startCities);
        }
        refreshStart();
    }

    public void setEndCity(List<ECityAddress> endCities) {
        this.endCities.clear();
        if (endCities != null) {
            this.endCities.addAll(endCities);
        }
        refreshEnd();
    }

    private String mVehicleType;
    private String mVehicleLength;

    public void setVehicle(String vehicleType, String vehicleLength) {
        this.mVehicleType = vehicleType;
        this.mVehicleLength = vehicleLength;
        refreshVehicle();
    }


    /**
     * No range check is done; any value other than 1, 2 or 3 clears every highlight.
     */
    public void setSelectState(@SelectModeV2 int selectState) {
        selectIndex = selectState;
        refreshSelect();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onClickStart(View view, List<ECityAddress> startCities);

        void onClickEnd(View view, List<ECityAddress> endCities);

        void onClickOther(View view);

        void onClickYuYin(View view);
    }

}
