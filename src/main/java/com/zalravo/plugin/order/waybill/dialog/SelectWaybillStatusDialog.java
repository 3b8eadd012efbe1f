/*
 * Shows a full-width popup grid of waybill status choices below an anchor view and reports the
 * picked label with its query code. The static show builds the window, whose constructor inflates
 * the layout, sets up dismissal and fills a three-column RecyclerView through ItemAdapter; the
 * private show then sizes and places it. A tap on a cell calls ItemOnClick with the label and the
 * code at the same index, then dismisses. The adapter reads selectItem to highlight the current
 * choice.
 */
package com.zalravo.plugin.order.waybill.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration;
import com.zalravo.plugin.order.R;

import java.util.Arrays;
import java.util.List;

public class SelectWaybillStatusDialog  extends PopupWindow {

    public interface ItemOnClick {
        void onClick(String name,String type);
    }

    public static void show(Context context,String selectItem,ItemOnClick itemOnClick, View view){
        new SelectWaybillStatusDialog(context,selectItem,itemOnClick).show(view);
    }

    public String selectItem;
    /**
     * Parallel to queryType: entry i of each list describes the same choice, so both lists must
     * keep equal length and order; the first label maps to an empty code.
     */
    private List<String> item = Arrays.asList(new String[]{"全部", "待摘牌", "待装货", "待卸货","待货主回单确认","已违约终止"});
    private List<String> queryType = Arrays.asList(new String[]{"", "1", "2", "3","4","5"});
    private ItemOnClick itemOnClick;

    private SelectWaybillStatusDialog(Context context,String selectItem, ItemOnClick itemOnClick) {
        super(context);
        this.selectItem = selectItem;
        this.itemOnClick = itemOnClick;
        View view = LayoutInflater.from(context).inflate(R.layout.order_select_waybill_status_dialog, null, false);
        setContentView(view);
        // A tap on the root view, such as the area around the grid, closes the popup.
        view.setOnClickListener(veiw -> dismiss());
        ColorDrawable dw = new ColorDrawable();
        dw.setAlpha(100);
        // A background drawable is set so that focusable plus outside-touchable dismissal works,
        // since older platform versions ignore outside touches on a PopupWindow without one.
        setBackgroundDrawable(dw);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        RecyclerView rvView = view.findViewById(R.id.rv_view);
        rvView.setLayoutManager(new GridLayoutManager(context, 3));
        rvView.addItemDecoration(new CommItemGirdDecoration(15, 15));
        ItemAdapter adapter = new ItemAdapter(item);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            itemOnClick.onClick(item.get(position),queryType.get(position));
            dismiss();
        });
        rvView.setAdapter(adapter);
    }

    private void show(View anchor) {
        // From API 24 the height is cut to the space below the anchor, so the popup runs from the
        // anchor to the screen bottom; e.g. a 1920 px screen with the anchor ending at 300 gives
        // 1620. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            super.setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    private class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ItemAdapter(List<String> data) {
            super(R.layout.order_select_waybill_status_adapter, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvName = helper.getView(R.id.tv_name);
            // A cell is marked selected when selectItem contains its label as a substring; an
            // empty or null selectItem selects nothing.
            tvName.setSelected(!TextUtils.isEmpty(selectItem) && selectItem.contains(item));
            tvName.setText(item);
        }
    }
}
