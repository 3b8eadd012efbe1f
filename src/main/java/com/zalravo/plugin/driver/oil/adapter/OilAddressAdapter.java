/*
 * Renders a list of map points of interest as rows, each with the point's title, its snippet and a
 * dot icon. convert picks the styling from the row's position: position 0 is drawn as the best
 * address with a larger blue dot, a blue title and a visible best-address label. Every other row
 * gets a smaller gray dot, a dark gray title and a hidden label. Rows are recycled, so each path
 * sets the icon size, image, title color and label visibility itself, and no earlier row's look
 * carries over.
 */
package com.zalravo.plugin.driver.oil.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.plugin.driver.R;

public class OilAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public OilAddressAdapter() {
        super(R.layout.oil_location_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiItem poiItem) {

        // The row's position in the laid-out list decides the style, and only position 0 is
        // treated as the best address.
        int layoutPosition = holder.getLayoutPosition();
        TextView tvBestAddress = holder.getView(R.id.tv_best_address);
        if (layoutPosition == 0) {
            convertFirst(holder, poiItem);
            tvBestAddress.setVisibility(View.VISIBLE);
        } else {
            convertOther(holder, poiItem);
            tvBestAddress.setVisibility(View.GONE);
        }
    }

    /**
     * @description 第一个item的信息
     */
    private void convertFirst(BaseViewHolder holder, PoiItem poiItem) {
        ImageView icon = holder.getView(R.id.icon);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        // The first row's dot is 10dp square against 8dp for the rest, and the existing params
        // object is changed in place.
        layoutParams.height = ResUtil.dp2px(10);
        layoutParams.width = ResUtil.dp2px(10);
        icon.setImageResource(R.drawable.file_oil_blue_point);
        TextView desName = holder.getView(R.id.des_name);
        desName.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c75ed));
        desName.setText(poiItem.getTitle());
        TextView subName = holder.getView(R.id.sub_name);
        subName.setText(poiItem.getSnippet());
    }

    /**
     * @description 其他item的信息
     */
    private void convertOther(BaseViewHolder holder, PoiItem poiItem) {
        ImageView icon = holder.getView(R.id.icon);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        layoutParams.height = ResUtil.dp2px(8);
        layoutParams.width = ResUtil.dp2px(8);
        icon.setImageResource(R.drawable.file_oil_gray_point);
        TextView desName = holder.getView(R.id.des_name);
        desName.setTextColor(Color.parseColor("#333333"));
        desName.setText(poiItem.getTitle());
        TextView subName = holder.getView(R.id.sub_name);
        subName.setText(poiItem.getSnippet());
    }
}
