/*
 * Binds gas station entries to list rows: picture, name, minimum price with a per-unit suffix,
 * optional discount, distance and services, a source badge and a description tag. Each optional
 * element is either filled or set to gone on every bind, so recycled rows do not show stale
 * values. Clicks on the navigation button are routed to the adapter's child-click listener, and
 * pictures load through one shared set of image options.
 */
package com.zalravo.plugin.driver.oil.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilStationItem;

public class OilStationItemAdapter extends BaseQuickAdapter<EOilStationItem, BaseViewHolder> {

    /**
     * Built once in the constructor and reused for every row; the station icon stands in both
     * while a picture loads and when loading fails.
     */
    Options options;

    public OilStationItemAdapter() {
        super(R.layout.driver_oil_station_adapter);
        options = Options.creator().setPlaceholder(R.drawable.driver_oil_station_icon).setError(R.drawable.driver_oil_station_icon);

    }

    @Override
    protected void convert(BaseViewHolder helper, EOilStationItem item) {
        helper.addOnClickListener(R.id.tvGoto);
        ImageView iv = helper.getView(R.id.ivIcon);
        if (TextUtils.isEmpty(item.getStationHeadpic())) {
            iv.setImageResource(R.drawable.driver_oil_station_icon);
        } else {
            ImgUtil.loadUrl(iv, item.getStationHeadpic(), options);
        }
        if (TextUtils.equals("1", item.getStationSource())) {
            // setGone shows the view when passed true, so the badge appears only for source "1".
            helper.setGone(R.id.ivIcon1, true);
        } else {
            helper.setGone(R.id.ivIcon1, false);
        }
        String oilMinPrice = item.getOilMinPrice();
        oilMinPrice =TextUtils.isEmpty(oilMinPrice)?"--":oilMinPrice;
        helper.setText(R.id.tvName, item.getStationName()).setText(R.id.tvMoney, oilMinPrice);

        String discountPercent = item.getDiscountPercent();

        if (TextUtils.isEmpty(discountPercent)) {
            helper.setGone(R.id.tv_discount_percent, false);
        } else {
            helper.setText(R.id.tv_discount_percent, discountPercent + "折");
            helper.setGone(R.id.tv_discount_percent, true);
        }


        String stationDistance = item.getStationDistance();
        String moreService = item.getMoreService();
        // For distance "3.2" and services "洗车" this gives "3.2km | 洗车"; either part alone is shown
        // without the separator, and with neither the line is empty.
        if (!TextUtils.isEmpty(stationDistance) && !TextUtils.isEmpty(moreService)){
            helper.setText(R.id.tvDistance, stationDistance + "km | " + moreService);
        }else if(!TextUtils.isEmpty(stationDistance) && TextUtils.isEmpty(moreService)){
            helper.setText(R.id.tvDistance, stationDistance + "km");
        }else if(TextUtils.isEmpty(stationDistance) && !TextUtils.isEmpty(moreService)){
            helper.setText(R.id.tvDistance, moreService );
        }else{
            helper.setText(R.id.tvDistance, "" );
        }

        String text = "/升";
        if (!TextUtils.isEmpty(moreService)){
            // Stations whose services mention natural gas are priced per kilogram, and all others
            // per liter.
            if (moreService.contains("天然气")){
                text = "/公斤";
            }
        }
        helper.setText(R.id.view2,text);

        if (TextUtils.isEmpty(item.getStationDescription())){
            helper.setGone(R.id.tv_oil_icon, false);
        }else{
            helper.setGone(R.id.tv_oil_icon, true);
            helper.setText(R.id.tv_oil_icon,item.getStationDescription());
        }


    }
}
