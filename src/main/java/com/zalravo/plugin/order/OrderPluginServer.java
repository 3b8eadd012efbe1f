/*
 * Implements the host's order plugin interface by mapping each entry point to a fragment class,
 * activity or dialog in this plugin. Host code can thus open order screens without referencing
 * these classes. Most methods forward their arguments to a static start or startContentUI call.
 * The two dialog entry points differ only in what runs when the dialog's listener fires.
 */
package com.zalravo.plugin.order;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierDetailActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierMainActivity;
import com.zalravo.plugin.order.coupon.OrderCouponMainActivity;
import com.zalravo.plugin.order.emergency.EmergencyLogisticsListActivity;
import com.zalravo.plugin.order.emergency.EmergencyLogisticsMessageActivity;
import com.zalravo.plugin.order.express.OrderExpressMainActivity;
import com.zalravo.plugin.order.source.detail.OrderSourceBatchDetailActivity;
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity;
import com.zalravo.plugin.order.source.list.OrderSourceListFragment;
import com.zalravo.plugin.order.source.list.dialog.OrderSourceDialog;
import com.zalravo.plugin.order.source.onehz.OrderSourceOneHZActivity;
import com.zalravo.plugin.order.source.returnsource.OrderReturnSourceActivity;
import com.zalravo.plugin.order.source.search.ui.OrderSourceSearchActivity;
import com.zalravo.plugin.order.stevedore.StevedoreAddEditActivity;
import com.zalravo.plugin.order.stevedore.StevedoreListActivity;
import com.zalravo.plugin.order.violate.OrderViolateMainActivity;
import com.zalravo.plugin.order.waybill.WaybillCommDetailActivity;
import com.zalravo.plugin.order.waybill.WaybillMainListFragment;
import com.zalravo.plugin.order.waybill.WaybillSettlementActivity;

public class OrderPluginServer extends AOrderServer {
    /**
     * Both fragment entry points return classes rather than instances, so creating the fragment is
     * left to the caller.
     */
    @Override
    public Class<?> getMenuFragment() {
        return WaybillMainListFragment.class;
    }

    @Override
    public Class<?> getOrderListFragment() {
        return OrderSourceListFragment.class;
    }

    @Override
    public void openWaybillDetails(Context context, boolean isBatchOrder, String orderId) {
        // Batch and single orders have separate detail screens, and orderId is passed unchanged to
        // whichever one is chosen.
        if (isBatchOrder) {
            OrderSourceBatchDetailActivity.start(context, orderId);
        } else {
            OrderSourceDetailActivity.start(context, orderId);
        }
    }

    @Override
    public void openOrderDetails(Context context, String detailId) {
        // The detailId always opens the common waybill detail screen, with no batch or single
        // distinction.
        WaybillCommDetailActivity.start(context, detailId);
    }

    @Override
    public void openOrderMainSearchRouteActivity(Fragment fragment) {
        OrderSourceSearchActivity.start(fragment);
    }

    @Override
    public void openCouponActivity(Fragment fragment) {
        OrderCouponMainActivity.start(fragment);
    }

    /**
     * This overload also passes employeeNo, which the fragment overload above cannot supply.
     */
    @Override
    public void openCouponActivity(Context context, String employeeNo) {
        OrderCouponMainActivity.start(context, employeeNo);
    }

    @Override
    public void openExpressMainActivity(Fragment fragment) {
        OrderExpressMainActivity.start(fragment);
    }

    @Override
    public void openOrderViolateMainActivity(Activity context) {
        OrderViolateMainActivity.start(context);
    }

    @Override
    public void openOrderChangeCarrier(Activity activity) {
        // The second argument is fixed here, so callers of this entry point cannot choose it.
        OrderChangeCarrierMainActivity.start(activity, 0);
    }

    @Override
    public void openOrderChangeCarrierDetail(Activity activity, String tbcId) {
        OrderChangeCarrierDetailActivity.start(activity, tbcId);
    }

    @Override
    public void openSteveDoreActivity(Activity activity) {
        StevedoreListActivity.startContentUI(activity);
    }

    @Override
    public void openAddSteveDoreActivity(Activity activity, String tranWayDetailId) {
        // Unlike the list entry point, this one passes a fixed mode value together with the
        // transport detail id.
        StevedoreAddEditActivity.startContentUI(activity, 2, tranWayDetailId);
    }

    @Override
    public void openOrderReturnSourceActivity(Context context, String detailId) {
        OrderReturnSourceActivity.start(context, detailId);
    }

    @Override
    public void openEmergencyLogisticsListActivity(Context context) {
        EmergencyLogisticsListActivity.start(context);
    }

    @Override
    public void openEmergencyLogisticsMessageActivity(Context context, String tbcId) {
        EmergencyLogisticsMessageActivity.start(context, tbcId);
    }

    @Override
    public void openOrderSourceDialog(Fragment fragment, Runnable runnable) {
        // The listener returns null only to satisfy its return type. When it fires, the caller's
        // runnable runs, so runnable must not be null or that call throws.
        new OrderSourceDialog().setListener(() -> {
            runnable.run();
            return null;
        })
                .show(fragment);
    }

    @Override
    public void openOrderSourceDialog(FragmentActivity activity) {
        new OrderSourceDialog().setListener(() -> {
            // With no runnable given, the listener asks the main plugin to start user
            // authentication for this activity. If no main plugin is registered, the listener does
            // nothing.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.userAuthent(activity);
            }
            return null;
        })
                .show(activity);
    }

    @Override
    public void openOrderSourceOneHzActivity(Context context, String cpmId, String companyName) {
        // The last start argument is always null from this entry point, so only the company id and
        // name reach the screen.
        OrderSourceOneHZActivity.start(context, cpmId, companyName, null);
    }

    @Override
    public void openWaybillSettlementActivity(Context context) {
        WaybillSettlementActivity.start(context);
    }
}
