package com.zalravo.plugin.driver;

import android.content.Context;

import com.zalravo.comm.pluginserver.ADriverServer;
import com.zalravo.plugin.driver.maintenance.MaintenanceEncodeActivity;
import com.zalravo.plugin.driver.maintenance.MaintenanceHomeActivity;
import com.zalravo.plugin.driver.oil.OilActivity;
import com.zalravo.plugin.driver.oil.OilEncodeActivity;
import com.zalravo.plugin.driver.oil.OilMerchantActivity;
import com.zalravo.plugin.driver.oil.OilsCardTypeListActivity;
import com.zalravo.plugin.driver.oil.OilsRecordListActivity;
import com.zalravo.plugin.driver.peccancy.DriverPeccancyQueryActivity;

/**
 * 司机服务插件：加油、油卡、维修保养、违章查询
 */
public class DriverPluginServer extends ADriverServer {

    /**
     * 加油二维码页，带优惠券面值与类型
     */
    @Override
    public void openOilEncodeActivity(Context context, String amount, String couponCode) {
        OilEncodeActivity.startContentUI(context, couponCode, amount);
    }

    /**
     * This plug-in has no community screen, so nothing opens.
     */
    @Override
    public void openCommunityUI(Context context) {
    }

    /**
     * 油卡收支记录
     */
    @Override
    public void openOilsRecordListActivity(Context mContext, String couponCode, boolean isDriver) {
        OilsRecordListActivity.startContentUI(mContext, couponCode, isDriver);
    }

    /**
     * 我的油卡
     */
    @Override
    public void openOilCardsTypeActivity(Context context) {
        OilsCardTypeListActivity.startContentUI(context);
    }

    /**
     * This plug-in has no car rental screen, so nothing opens.
     */
    @Override
    public void openRentCarUI(Context context) {
    }

    /**
     * This plug-in has no driver-home web screen, so nothing opens.
     */
    @Override
    public void openDriverHomeWebActivity(Context context) {
    }

    /**
     * 优惠加油
     */
    @Override
    public void openOilsUI(Context context) {
        OilActivity.startContentUI(context);
    }

    /**
     * This plug-in has no shop screen, so nothing opens.
     */
    @Override
    public void openShoppingUI(Context context) {
    }

    /**
     * 维修保养：the home menus call this for their maintenance entry.
     */
    @Override
    public void openLoanUI(Context context) {
        MaintenanceHomeActivity.Companion.start(context);
    }

    /**
     * 违章查询
     */
    @Override
    public void openViolationUI(Context context) {
        DriverPeccancyQueryActivity.Companion.start(context);
    }

    /**
     * 维修保养券二维码：amount carries the coupon's encrypted code
     */
    @Override
    public void openMaintenanceEncodeActivity(Context context, String amount) {
        MaintenanceEncodeActivity.Companion.start(context, amount);
    }

    /**
     * 可用该加油券的油站列表：callers hand the coupon's type id and record code in lng and lat
     */
    @Override
    public void openOilMerchantActivityUI(Context activity, String lng, String lat) {
        OilMerchantActivity.Companion.startContentUI(activity, lng, lat);
    }
}
