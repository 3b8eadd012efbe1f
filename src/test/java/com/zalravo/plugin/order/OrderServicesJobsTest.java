/*
 * Drives the order plug-in's service screens from end to end. Each test logs in a driver (user
 * type "2") and queues canned JSON answers on the backend, keyed by request path. It opens a
 * screen through the plug-in server or a direct start, then follows the started intent into the
 * activity. Checks read either the rendered views or a posted body from sent(path), which returns
 * only the latest request to that path. Confirmation dialogs go through clickOk, which idles the
 * main looper before and after pressing, so follow-up requests have run when the test reads them.
 */
package com.zalravo.plugin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapsInitializer;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierChangeActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierDetailActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierMainActivity;
import com.zalravo.plugin.order.coupon.OrderCouponMainActivity;
import com.zalravo.plugin.order.emergency.EmergencyLogisticsListActivity;
import com.zalravo.plugin.order.emergency.EmergencyLogisticsMessageActivity;
import com.zalravo.plugin.order.express.OrderExpressMainActivity;
import com.zalravo.plugin.order.stevedore.StevedoreAddEditActivity;
import com.zalravo.plugin.order.stevedore.StevedoreListActivity;
import com.zalravo.plugin.order.stevedore.StevedoreSuccessActivity;
import com.zalravo.plugin.order.violate.OrderViolateAddActivity;
import com.zalravo.plugin.order.violate.OrderViolateDetailApplyingActivity;
import com.zalravo.plugin.order.violate.OrderViolateMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The other order screens the plug-in server opens: changing carrier, coupons, emergencies,
 * receipt express, loading fees and breaches.
 */
public class OrderServicesJobsTest extends OrderTestBase {

    @Test
    public void aCarrierChangeIsListedAndItsDetailIsAgreedWithTheBondMoney() {
        login("2");
        // The detail answer's carrierUserId U2 is what the bond-money lookup must later send, and
        // the config's 300 must come back as the money in the decision.
        backend.answer("oms-app/orderChange/queryChangeOrderPage", page("{\"orderId\":\"W1\",\"consignorState\":\"5\"}"))
                .answer("oms-app/orderChange/queryChangeDetail", ok("\"orderId\":\"W1\",\"carrierUserId\":\"U2\",\"name\":\"李四\","
                        + "\"examineState\":\"1\",\"carrierState\":\"3\",\"dispatchOperationFlag\":\"1\""))
                .answer("oms-app/orderChange/queryCarrierBondMoneyConfig", ok("\"carrierBondMoney\":\"300\""))
                .answer("oms-app/orderChange/decideChange", ok(""));
        // One host starts both the list and the detail, and each follow consumes the next intent
        // the app recorded, so the two opens must stay in this order.
        FragmentActivity home = host();

        server.openOrderChangeCarrier(home);
        // follow opens the screen and idles, so the page answer has already filled the list when
        // the next line reads it.
        OrderChangeCarrierMainActivity main = follow(OrderChangeCarrierMainActivity.class);
        // row lays the list out at 1080x4000 before asking for the view holder, since an unlaid
        // list has no holders.
        assertEquals("W1", text(row(((SwipeRefreshMoreLayout) main.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView(), 0), R.id.tv_order_num));

        // T1 is the change id; the detail request is expected to carry it as changeId.
        server.openOrderChangeCarrierDetail(home, "T1");
        OrderChangeCarrierDetailActivity detail = follow(OrderChangeCarrierDetailActivity.class);
        assertTrue(sent("oms-app/orderChange/queryChangeDetail").contains("\"changeId\":\"T1\""));
        assertEquals("运单号：W1", text(detail, R.id.tv_order_no));
        assertEquals("李四", text(detail, R.id.car_name_value));

        // Agreeing only opens a confirmation; nothing is sent until OK is pressed.
        detail.findViewById(R.id.btn_agree).performClick();
        assertEquals("确认同意吗？", dialogMessage());
        clickOk();
        // After OK the screen first fetches the bond config for the detail's carrier, then decides
        // with carrierState "1" and the fetched 300.
        assertTrue(sent("oms-app/orderChange/queryCarrierBondMoneyConfig").contains("\"U2\""));
        String decide = sent("oms-app/orderChange/decideChange");
        assertTrue(decide, decide.contains("\"carrierState\":\"1\"") && decide.contains("\"money\":\"300\"") && decide.contains("\"T1\""));
    }

    @Test
    public void aCarHeavierLoadedThanItCarriesShowsItsOverloadWhenChosenToTakeOverTheOrder() {
        login("2");
        // The order weighs 40 and the only car loads 30, so (40 − 30) / 30 = 0.333, which the
        // later check expects as 超载33%.
        backend.answer("oms-app/orderChange/orderChangeQueryOrderBean", ok("\"cargoCategory\":\"1\",\"weight\":\"40\""))
                .answer("oms-app/orderChange/queryChangePageInfo", page("{\"vehicleId\":\"V1\",\"plateNumber\":\"苏A12345\",\"vehicleLoad\":\"30\"}"));
        // Started directly with extra_order_id rather than through the server, so idle is needed
        // for the order query to run.
        OrderChangeCarrierChangeActivity change = open(OrderChangeCarrierChangeActivity.class,
                new Intent(app, OrderChangeCarrierChangeActivity.class).putExtra("extra_order_id", "W1"));
        idle();
        assertTrue(sent("oms-app/orderChange/orderChangeQueryOrderBean").contains("\"orderId\":\"W1\""));

        // The chooser is a dialog, found as the latest one, whose grid list holds the page's
        // single car.
        change.findViewById(R.id.choose_car).performClick();
        idle();
        // tapRow taps with a finger because the list reacts to touches, not to performClick.
        tapRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_car_gird_view), 0);
        idle();
        assertEquals("超载33%", text(change, R.id.tv_over_load));
        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_over_load).getVisibility());
    }

    @Test
    public void couponsCountEachTabAndACodeIsRedeemed() {
        login("2");
        // The unused count of 2 feeds the tab label formatted from
        // order_coupon_main_un_used_format. The first type name is expected to show only the text
        // after its hyphen. The second coupon has no amounts, so it is expected to read "usable at
        // any amount".
        backend.answer("mms-app/coupon/queryUserCouponNum", ok("\"unusedCoupon\":2,\"usedCoupon\":1,\"expiredCoupon\":0"))
                .answer("mms-app/coupon/queryUserCouponList", page("{\"couponTypeId\":\"5\",\"couponTypeName\":\"任务类型-加油券\","
                        + "\"couponUnitMoney\":\"20\",\"isUse\":\"1\",\"instructions\":\"限92#\"},{\"couponTypeId\":\"2\",\"couponTypeName\":\"折扣券\"}"))
                .answer("mms-app/coupon/redemptionCodeCoupon", ok(""));

        server.openCouponActivity(host(), "E1");
        OrderCouponMainActivity coupons = follow(OrderCouponMainActivity.class);
        // find returns a shown TextView whose text equals the formatted label, or null, so
        // assertNotNull fails if the tab label is absent.
        assertNotNull(find(coupons.getWindow().getDecorView(), app.getString(R.string.order_coupon_main_un_used_format, "2")));
        // list returns the first RecyclerView met depth-first under the decor view; here that is
        // the unused tab's list.
        RecyclerView unused = list(coupons.getWindow().getDecorView());
        assertEquals("加油券", text(row(unused, 0), R.id.tv_coupon_type_name));
        assertEquals("限92#", text(row(unused, 0), R.id.tv_coupon_description));
        assertEquals("任意金额可用", text(row(unused, 1), R.id.tv_min_money));

        ((EditText) coupons.findViewById(R.id.ed_search)).setText("CODE8");
        // Runs posted main-thread work after the text change, before the commit press reads the
        // field.
        idle();
        coupons.findViewById(R.id.btn_commit).performClick();
        idle();
        assertTrue(sent("mms-app/coupon/redemptionCodeCoupon").contains("\"redemptionCode\":\"CODE8\""));
        // A successful redemption is expected to clear the code field.
        assertEquals("", ((EditText) coupons.findViewById(R.id.ed_search)).getText().toString());
    }

    @Test
    public void theEmergencyMessagePageNavigatesToTheOrdersRoute() throws Exception {
        login("2");
        // The coordinates answer the route lookup that the page's viewRoute call triggers.
        backend.answer("oms-app/order/common/queryOrderCoordinate", ok("\"despatchCoordinateX\":\"118.78\",\"despatchCoordinateY\":\"32.05\","
                + "\"deliverCoordinateX\":\"121.47\",\"deliverCoordinateY\":\"31.23\""));
        FragmentActivity home = host();

        server.openEmergencyLogisticsListActivity(home);
        EmergencyLogisticsListActivity list = follow(EmergencyLogisticsListActivity.class);
        // userId=42 comes from the member put in cache by login.
        assertTrue(webUrl(list.findViewById(R.id.webLayout)).contains("emergency-logistics-h5/index.html#/orderDetail?userId=42&"));

        server.openEmergencyLogisticsMessageActivity(home, "T1");
        EmergencyLogisticsMessageActivity message = follow(EmergencyLogisticsMessageActivity.class);
        String page = webUrl(message.findViewById(R.id.webLayout));
        // The message page is built on backend.url() and ends with the tbcId passed to the server,
        // here T1.
        assertTrue(page, page.startsWith(backend.url()) && page.contains("#/logDetail?userId=42&") && page.endsWith("&tbcId=T1"));

        // The map SDK's privacy show and agree flags are set before the route call.
        MapsInitializer.updatePrivacyShow(app, true, true);
        MapsInitializer.updatePrivacyAgree(app, true);
        // bridge looks up viewRoute on the page's "android" interface with one String parameter,
        // invokes it as the page script would, then idles.
        bridge(message.findViewById(R.id.webLayout), "viewRoute", "{\"orderId\":\"W1\"}");
        assertTrue(sent("oms-app/order/common/queryOrderCoordinate").contains("\"W1\""));
    }

    @Test
    public void anExpressToDeliverIsMarkedDeliveredOffline() {
        login("2");
        backend.answer("oms-app/order/express/carrierExpressListForMobile", page("{\"orderId\":\"W1\",\"consignorCompany\":\"某钢铁公司\"}"))
                .answer("oms-app/order/express/carrierExpressSaveForMobile", ok(""));
        FragmentActivity home = host();
        // The express screen is opened from a fragment, so a bare one is committed with commitNow
        // to be attached before the server uses it.
        Fragment menu = new Fragment();
        home.getSupportFragmentManager().beginTransaction().add(menu, "menu").commitNow();

        server.openExpressMainActivity(menu);
        OrderExpressMainActivity express = follow(OrderExpressMainActivity.class);
        // The first page request is searched over all requests by body: page 1, size 10,
        // searchType "0".
        assertTrue(backend.requests().stream().anyMatch(r -> r.body.contains("\"currentPage\":1,\"pageSize\":10,\"searchType\":\"0\"")));
        RecyclerView list = ((SwipeRefreshMoreLayout) express.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        assertEquals("运单号：W1", text(row(list, 0), R.id.tv_order));

        // tapChild taps the offline-delivered button inside row 0 rather than the row itself.
        tapChild(list, 0, R.id.btn_under_line_gain);
        assertEquals("请确认是否线下送达？", dialogMessage());
        clickOk();
        String save = sent("oms-app/order/express/carrierExpressSaveForMobile");
        // The save carries order W1 and the same searchType "0" as the list request.
        assertTrue(save, save.contains("\"W1\"") && save.contains("\"searchType\":\"0\""));
        assertEquals("已经登记为线下已送达", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoadingFeeIsListedAndItsEditSendsTheKeptReceipt() {
        login("2");
        // The detail holds one kept receipt path, which the commit must send back unchanged.
        backend.answer("oms-app/carrier/loadPay/queryLoadPayPage", page("{\"detailId\":\"L1\",\"orderId\":\"W1\",\"money\":\"150\"}"))
                .answer("oms-app/carrier/loadPay/queryHandlingChargesDetail", ok("\"orderId\":\"W1\",\"money\":\"150\",\"urlArr\":[\"files/f1.jpg\"]"))
                .answer("oms-app/carrier/loadPay/carrierAddLoadPay", ok(""));

        server.openSteveDoreActivity(host());
        StevedoreListActivity fees = follow(StevedoreListActivity.class);
        RecyclerView list = ((SwipeRefreshMoreLayout) fees.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        assertEquals("装卸费：150元", text(row(list, 0), R.id.tv_money));

        // The edit link answers a plain click, unlike whole rows, which need tapRow.
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        StevedoreAddEditActivity edit = follow(StevedoreAddEditActivity.class);
        // The edit screen loads its detail by the row's detailId L1.
        assertTrue(sent("oms-app/carrier/loadPay/queryHandlingChargesDetail").contains("\"L1\""));
        edit.findViewById(R.id.btn_commit).performClick();
        idle();
        String add = sent("oms-app/carrier/loadPay/carrierAddLoadPay");
        assertTrue(add, add.contains("\"detailId\":\"L1\"") && add.contains("\"money\":\"150\"") && add.contains("files/f1.jpg"));
        // The success screen is only checked by the class of the started intent; it is not opened.
        assertEquals(StevedoreSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBreachApplicationIsOpenedAndRetracted() {
        login("2");
        // State "1" and haveAllowedRetract "1" lead the row to the applying detail with a cancel
        // button.
        backend.answer("mms-app/order/breach/queryAllBreachApply", page("{\"breachApplyId\":\"B1\",\"orderId\":\"W1\",\"state\":\"1\"}"))
                .answer("mms-app/order/breach/queryBreachApplyDetail", ok("\"breachApplyId\":\"B1\",\"orderId\":\"W1\",\"haveAllowedRetract\":\"1\""))
                .answer("mms-app/order/breach/retractBreachApply", ok(""));

        server.openOrderViolateMainActivity(host());
        OrderViolateMainActivity breaches = follow(OrderViolateMainActivity.class);
        RecyclerView list = ((SwipeRefreshMoreLayout) breaches.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        assertEquals("W1", text(row(list, 0), R.id.tv_order_value));

        // tapRow is used because the breach list reacts to touches.
        tapRow(list, 0);
        OrderViolateDetailApplyingActivity detail = follow(OrderViolateDetailApplyingActivity.class);
        assertEquals("等待对方处理违约申请！", text(detail, R.id.tv_hide));
        assertTrue(sent("mms-app/order/breach/queryBreachApplyDetail").contains("\"B1\""));
        detail.findViewById(R.id.btn_cancel).performClick();
        assertEquals("确定取消申请吗？", dialogMessage());
        clickOk();
        String retract = sent("mms-app/order/breach/retractBreachApply");
        assertTrue(retract, retract.contains("\"orderId\":\"W1\"") && retract.contains("\"breachApplyId\":\"B1\""));
        // The toast text is read after clickOk's final idle, so the retract answer has been
        // handled.
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBreachIsAddedWithTheDefaultAmountOfItsType() {
        login("2");
        // The single breach type T1 has memo "100", which the added breach is expected to send as
        // its default breachMoney.
        backend.answer("mms-app/order/toBreachAddV2", ok("\"person\":{\"breachUserId\":\"U2\",\"breachUserName\":\"李四\"},"
                        + "\"type\":[{\"id\":\"T1\",\"value\":\"未按时装货\",\"memo\":\"100\"}]"))
                .answer("mms-app/order/breach/addBreach", ok(""));
        OrderViolateAddActivity.startContentUI(host(), "W1", 1);
        OrderViolateAddActivity add = follow(OrderViolateAddActivity.class);

        add.findViewById(R.id.view_type).performClick();
        idle();
        // The type picker is a DialogFragment tagged MenuDialog; its list is found under the
        // dialog window's decor view.
        DialogFragment menu = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("MenuDialog");
        tapRow(list(menu.getDialog().getWindow().getDecorView()), 0);
        // The "否" option under check_isStop is found by its shown text and clicked.
        find(add.findViewById(R.id.check_isStop), "否").performClick();
        add.findViewById(R.id.btn_commit).performClick();
        idle();
        String breach = sent("mms-app/order/breach/addBreach");
        assertTrue(breach, breach.contains("\"breachTypeId\":\"T1\"") && breach.contains("\"breachMoney\":\"100\""));
    }
}
