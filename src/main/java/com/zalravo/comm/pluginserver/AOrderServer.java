/*
 * Declares the order plugin's entry points, found by class name through BaseServer: coupons,
 * waybills, order details and sources, stevedore and carrier changes, and fines. It also defines
 * two small classes, OrderListRefresh and OrderSelectIndex, that hold no logic of their own.
 */
package com.zalravo.comm.pluginserver;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class AOrderServer extends BaseServer {

    private static final String ORDER_SERVER = "com.zalravo.plugin.order.OrderPluginServer";

    public static AOrderServer getPluginServer() {
        return (AOrderServer) getPluginServer(ORDER_SERVER);
    }

    /**
     * 功能：打开物流券页
     */
    public abstract void openCouponActivity(Context context, String code);

    /**
     * This overload and the other Fragment overloads below give the implementation a fragment to
     * start from instead of a Context.
     */
    public abstract void openCouponActivity(Fragment fragment);


    /**
     * Returns a Class, not an instance, so the caller creates the fragment itself.
     */
    public abstract Class<?> getOrderListFragment();

    public abstract void openEmergencyLogisticsListActivity(Context context);

    public abstract void openEmergencyLogisticsMessageActivity(Context context, String id);

    //刷新订单列表
    public static class OrderListRefresh {
    }


    public abstract void openWaybillDetails(Context context, boolean transport, String orderWaybillno);

    public abstract void openWaybillSettlementActivity(Context context);

    public abstract void openOrderDetails(Context context, String orderNo);

    public abstract void openOrderSourceOneHzActivity(Context context, String endAddress, String endAddressDetail);

    public abstract void openOrderReturnSourceActivity(Context context, String activityId);

    public abstract void openAddSteveDoreActivity(Activity activity, String id);

    /**
     * Holds one int, set by the constructor; index is public, so it can also be changed later.
     */
    public static class OrderSelectIndex {
        public OrderSelectIndex(int orderType) {
            index = orderType;
        }

        public int index;
    }

    public abstract void openOrderSourceDialog(FragmentActivity activity);

    /**
     * This overload also takes a Runnable for the implementation to run; the FragmentActivity one
     * does not.
     */
    public abstract void openOrderSourceDialog(Fragment fragment, Runnable runnable);

    public abstract void openSteveDoreActivity(Activity activity);

    public abstract Class<?> getMenuFragment();

    /**
     * 跳转缴罚款
     */
    public abstract void openOrderViolateMainActivity(Activity activity);

    public abstract void openExpressMainActivity(Fragment fragment);

    public abstract void openOrderMainSearchRouteActivity(Fragment fragment);

    public abstract void openOrderChangeCarrier(Activity activity);

    public abstract void openOrderChangeCarrierDetail(Activity activity, String id);


}
