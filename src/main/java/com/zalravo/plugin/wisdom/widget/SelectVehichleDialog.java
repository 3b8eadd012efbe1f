/*
 * Bottom popup for filtering the ledger by vehicle, with the given plates shown in a three-column
 * grid. Tapping a plate passes its position to the adapter's setSelect. The submit button closes
 * the popup and passes the adapter's SparseArray of picks to the listener. A row whose plate
 * number equals LOOK_MORE is not a vehicle: tapping it closes the popup and calls
 * onClickLookMoreListener instead.
 */
package com.zalravo.plugin.wisdom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.budget.adapter.WisdomBudgetVehicleAdapter;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

import java.util.List;

/**
 * 账本的车辆筛选：多选车牌后确定；"查看更多" 一项去完整的车辆列表
 */
public class SelectVehichleDialog extends PopupWindow {

    /**
     * Only a row whose plate number is exactly this text acts as the link to the full vehicle
     * list.
     */
    private static final String LOOK_MORE = "查看更多";

    public SelectVehichleDialog(Context context, List<RspBudgetVehilcle> data, OnClickSubmitListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.wisdom_select_vehicle_dialog, null, false);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.take_photo_anim);
        view.findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
        WisdomBudgetVehicleAdapter adapter = new WisdomBudgetVehicleAdapter();
        adapter.setNewData(data);
        adapter.setOnItemClickListener((a, v, position) -> {
            // TextUtils.equals accepts null, so a row with no plate number is treated as an
            // ordinary vehicle.
            if (TextUtils.equals(LOOK_MORE, adapter.getData().get(position).getPlateNumber())) {
                dismiss();
                listener.onClickLookMoreListener();
            } else {
                adapter.setSelect(position);
            }
        });
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            dismiss();
            // Submit sends whatever getTempData holds at that moment, even when nothing was
            // picked. Closing through tvClose or an outside touch sends nothing.
            listener.onClickSubmitListener(adapter.getTempData());
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The grid has three columns, and no spacing decoration is added here.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnClickSubmitListener {
        void onClickSubmitListener(SparseArray<RspBudgetVehilcle> data);

        void onClickLookMoreListener();
    }
}
