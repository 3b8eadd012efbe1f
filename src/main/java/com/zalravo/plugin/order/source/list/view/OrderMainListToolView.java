/*
 * A four-tab bar: it inflates its layout, starts with the "all" tab selected, and puts a number
 * badge on the route tab. A tab click maps the clicked view's id to an index from 0 to 3 and asks
 * the optional listener whether to accept it. If there is no listener, or it accepts, changeIndex
 * clears the old tab's selected state and then selects the new one. selectIndex is the only record
 * of which button is selected, so every change of selection has to go through changeIndex.
 */
package com.zalravo.plugin.order.source.list.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.plugin.order.R;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 货源列表，上方的4个tab
 */
public class OrderMainListToolView extends FrameLayout {

    private TextView btnAll;
    private TextView btnBatch;
    private TextView btnRoute;
    private TextView btnPrefecture;

    /**
     * Index of the selected tab, starting at 0 to match btnAll being selected in init. refreshBtn
     * clears only the button at this index, so this value must match the button that is actually
     * selected.
     */
    private int selectIndex = 0;

    private OnChooseListener onChooseListener;

    private Badge badge;

    public OrderMainListToolView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public OrderMainListToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OrderMainListToolView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        setBackgroundResource(R.drawable.order_main_list_tool_view_bg);
        inflate(getContext(), R.layout.order_main_list_tool_view, this);
        btnAll = findViewById(R.id.btn_all);
        btnBatch = findViewById(R.id.btn_batch);
        btnRoute = findViewById(R.id.btn_route);
        btnPrefecture = findViewById(R.id.btn_prefecture);

        btnAll.setSelected(true);

        // The badge is bound to the route tab, index 2, so counts passed to setBadgeCount appear
        // only on that tab.
        badge = new QBadgeView(getContext()).bindTarget(btnRoute);
        badge.setBadgeTextSize(10, true);
        badge.setShowShadow(true);
        badge.setBadgeBackground(ResUtil.getResDrawable(R.drawable.order_badge_shape_red_bg));
        badge.setGravityOffset(5, -1f, true);

        btnAll.setOnClickListener(clickListener);
        btnBatch.setOnClickListener(clickListener);
        btnRoute.setOnClickListener(clickListener);
        btnPrefecture.setOnClickListener(clickListener);

    }

    private OnClickListener clickListener = v -> {
        // If the id matches no tab, -1 is passed on to the listener and to changeIndex.
        int index = -1;
        if (v.getId() == R.id.btn_all) {
            index = 0;
        } else if (v.getId() == R.id.btn_batch) {
            index = 1;
        } else if (v.getId() == R.id.btn_route) {
            index = 2;
        } else if (v.getId() == R.id.btn_prefecture) {
            index = 3;
        }
        if (onChooseListener != null) {
            // If the listener returns false, the change is refused and the current tab keeps its
            // selected state.
            if (onChooseListener.onChoose(index)) {
                changeIndex(index);
            }
        } else {
            changeIndex(index);
        }
    };


    /**
     * 改变选中的项
     */
    public void changeIndex(int newIndex) {
        // Clicking the tab that is already selected does nothing, so the listener's accepted
        // choice causes no redraw.
        if (newIndex == selectIndex) {
            return;
        }
        // This must run before setBtnSelect, because it clears the button at the old selectIndex,
        // which setBtnSelect then overwrites. For example, going from 0 to 2 deselects btnAll,
        // then selects btnRoute and stores 2.
        refreshBtn();
        setBtnSelect(newIndex);
    }


    private void setBtnSelect(int newIndex) {
        selectIndex = newIndex;
        // An index outside 0 to 3 is still stored, but no button gets selected.
        switch (selectIndex) {
            case 0:
                btnAll.setSelected(true);
                break;
            case 1:
                btnBatch.setSelected(true);
                break;
            case 2:
                btnRoute.setSelected(true);
                break;
            case 3:
                btnPrefecture.setSelected(true);
                break;
        }
    }


    private void refreshBtn() {
        switch (selectIndex) {
            case 0:
                btnAll.setSelected(false);
                break;
            case 1:
                btnBatch.setSelected(false);
                break;
            case 2:
                btnRoute.setSelected(false);
                break;
            case 3:
                btnPrefecture.setSelected(false);
                break;
        }
    }


    /**
     * The count goes straight to the badge on the route tab.
     */
    public void setBadgeCount(int count) {
        badge.setBadgeNumber(count);
    }


    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * onChoose receives the clicked index and returns true to let the tab switch happen.
     */
    public static abstract class OnChooseListener {

        public abstract boolean onChoose(int selIndex);

    }

}
