/*
 * Shows a full-screen popup that lists oil types in a three-column grid and hands the tapped cell
 * back to the caller. The constructor builds the whole popup: it inflates the layout, makes a tap
 * on the backdrop dismiss it, and installs the adapter and spacing decoration. show then anchors
 * it at the bottom of the activity window. A tap on a cell's text closes the popup first and only
 * then forwards the click to the caller's listener.
 */
package com.zalravo.plugin.driver.oil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilsType;

import java.util.List;

public class OilSelectTypeDialog extends PopupWindow {


    public OilSelectTypeDialog(Context context, List<EOilsType> lvContent, BaseQuickAdapter.OnItemChildClickListener clickListener) {
        super(context);
        View itemView = LayoutInflater.from(context).inflate(R.layout.driver_oil_select_type_dialog, null, false);
        this.setContentView(itemView);
        // A tap on the full-screen content that no cell consumes closes the popup.
        itemView.setOnClickListener(v -> dismiss());
        ColorDrawable background = new ColorDrawable();
        background.setAlpha(100);
        this.setBackgroundDrawable(background);
        this.setFocusable(true);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.take_photo_anim);
        Adapter adapter = new Adapter(lvContent);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 17));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            this.dismiss();
            // Forwards the outer adapter, view and position unchanged, so the caller can look up
            // the tapped EOilsType by position.
            clickListener.onItemChildClick(adapter, view, position);
        });
    }

    public void show(Activity activity) {
        // 这里是位置显示方式  在屏幕的底部
        // 纠正获取outRect大小
        Rect rect = new Rect();
        View parent = activity.getWindow().getDecorView();
        parent.getWindowVisibleDisplayFrame(rect);
        int winHeight = parent.getHeight();
        // The y offset lifts the popup above any part of the decor view below the visible frame:
        // with a decor height of 2000 and a visible bottom of 1880 it sits 120 pixels up from the
        // bottom.
        super.showAtLocation(parent, Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }


    class Adapter extends BaseQuickAdapter<EOilsType, BaseViewHolder> {

        public Adapter(List<EOilsType> data) {
            super(R.layout.driver_oil_select_type_adapter, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EOilsType item) {
            helper.setText(R.id.tvContent, item.getOilModel());
            // Registers the text as a child-click target, so only taps on it reach the listener
            // set in the constructor.
            helper.addOnClickListener(R.id.tvContent);
        }
    }

    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        public GridSpacingItemDecoration(int spanCount,   int  spacing){
            this.spanCount = spanCount;
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);// item position
            int column = position % spanCount;// item column
            // Splits one spacing value between neighbours using integer division: with 3 columns
            // and spacing 17, left/right come out as 0/12, 5/6 and 11/0, so each inner gap adds up
            // to 17 and the outer edges get none.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only items after the first row get a top gap, so there is no space above the first
            // row.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
