/*
 * Bottom popup offering two navigation launches and a cancel button for one order's route.
 * showPopupWindow stores the OrderCoordinate and toggles the popup. Each navigation button passes
 * the despatch and deliver coordinates and place names from that object to UtilTool, so
 * showPopupWindow must be called before any button can be clicked.
 */
package com.zalravo.mileage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravo.mileage.entity.OrderCoordinate;
import com.obnovan.minials.R;

public class SelectNavigationTypePopWindow extends PopupWindow {

    private View conentView;
    Context context;
    TextView gaodeTv;
    TextView baiduTv;
    TextView cancelTv;

    /**
     * Set only by showPopupWindow and read at click time by both navigation buttons.
     */
    OrderCoordinate rGoodMaps;
    public SelectNavigationTypePopWindow(final Activity context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.cargo_detail_map_poplayout, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // The popup takes focus and also receives touches outside its bounds.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        gaodeTv = (TextView) conentView.findViewById(R.id.gaode_btn);
        baiduTv = (TextView) conentView.findViewById(R.id.baidu_btn);
        cancelTv = (TextView) conentView.findViewById(R.id.cancelBtn);

        // For both despatch and deliver, the Y coordinate is passed before X, followed by the
        // place name; the values are read from rGoodMaps when the button is clicked.
        gaodeTv.setOnClickListener(view -> UtilTool.openGaoDeNavi(context, 
                rGoodMaps.getDespatchCoordinateY(),
                rGoodMaps.getDespatchCoordinateX(),
                rGoodMaps.getDespatchProCityDisPlace(),
                rGoodMaps.getDeliverCoordinateY(),
                rGoodMaps.getDeliverCoordinateX(),
                rGoodMaps.getDeliverProCityDisPlace()));

        // Same argument order as the other navigation button, sent to UtilTool.openBaiDuNavi
        // instead.
        baiduTv.setOnClickListener(view -> UtilTool.openBaiDuNavi(context,
                rGoodMaps.getDespatchCoordinateY(),
                rGoodMaps.getDespatchCoordinateX(),
                rGoodMaps.getDespatchProCityDisPlace(),
                rGoodMaps.getDeliverCoordinateY(),
                rGoodMaps.getDeliverCoordinateX(),
                rGoodMaps.getDeliverProCityDisPlace()));

        cancelTv.setOnClickListener(view -> SelectNavigationTypePopWindow.this.dismiss());

    }

    public void showPopupWindow(OrderCoordinate rGoodMap) {

        // Acts as a toggle: a hidden popup stores the new coordinates and shows at the bottom,
        // while a showing popup is dismissed and the argument is ignored.
        if (!this.isShowing()) {
            rGoodMaps = rGoodMap;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                conentView.getGlobalVisibleRect(visibleFrame);
                this.showAtLocation(conentView, Gravity.BOTTOM, 0, 0);
            } else {
                this.showAtLocation(conentView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            this.dismiss();

        }

    }
}
