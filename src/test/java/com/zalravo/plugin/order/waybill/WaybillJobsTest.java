/*
 * Drives the order plug-in's waybill screens end to end: it logs in, opens the menu fragment or a
 * screen directly, taps rows, buttons and web bridge calls, and checks the request bodies sent and
 * the screens that follow. Each test registers its backend answers per path before the first
 * screen opens, because the list request goes out as soon as the fragment shows. The delivery and
 * receipt tests also swap in a TestScheduler for the computation scheduler and advance it by hand
 * between taps. Rows are always read through the RecyclerView inside a SwipeRefreshMoreLayout.
 */
package com.zalravo.plugin.order.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalravo.AppMainContext;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.OrderTestBase;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.BillNormalActivity;
import com.zalravo.plugin.order.bill.BillSuccessActivity;
import com.zalravo.plugin.order.onemore.OrderOneMoreMainActivity;
import com.zalravo.plugin.order.shipments.ShipmentsActivity;
import com.zalravo.plugin.order.shipments.ShipmentsSuccessActivity;
import com.zalravo.plugin.order.source.OrderSourceJobsTest;
import com.zalravo.tracking.WaybillTrackingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The waybill jobs of the order plug-in: the lists by state, the detail page and delivery.
 */
public class WaybillJobsTest extends OrderTestBase {

    /**
     * Path of the carrier's waybill list; tests find recorded requests by this path and by the
     * queryType in their body.
     */
    static final String LIST = "oms-app/display/serniorCarrierOrderList";
    /**
     * Path of the coordinate upload; the delivery and receipt tests expect exactly one request to
     * it per confirmation.
     */
    static final String COORDINATE = "oms-app/order/deliver/saveCoordinate";
    /**
     * One waybill row in the to-load state: orderQueryType 4, a detail id DT1 that later requests
     * must carry, and a deliverGoods flag that makes the row offer the delivery button.
     */
    static final String TO_LOAD = "{\"orderId\":\"W1\",\"detailId\":\"DT1\",\"orderQueryType\":\"4\","
            + "\"consignorCompany\":\"某钢铁公司\",\"buttonDto\":{\"deliverGoods\":true}}";

    /**
     * The list's RecyclerView sits inside the SwipeRefreshMoreLayout, so rows are reached through
     * getRecyclerView rather than by an id of their own.
     */
    private static RecyclerView waybills(FragmentActivity screen) {
        return ((SwipeRefreshMoreLayout) screen.findViewById(R.id.swipeRefreshMoreLayout)).getRecyclerView();
    }

    @Test
    public void theToLoadListOpensTheDetailPageWhereABidIsCancelled() throws Exception {
        login("2");
        backend.answer(LIST, page(TO_LOAD))
                .answer("oms-app/order/bidding/queryCancelBondMoney", ok("\"sendFlag\":\"1\",\"carrierBondMoney\":\"200\""))
                .answer("oms-app/order/bidding/carrierCancelOrderBidding", ok(""));
        FragmentActivity home = show(server.getMenuFragment());

        // The first list request must ask for queryType 4, the same state as the TO_LOAD row it
        // gets back.
        assertTrue(sent(LIST), backend.requests().stream().anyMatch(r -> r.path.equals(LIST) && r.body.contains("\"queryType\":\"4\"")));
        View row = row(waybills(home), 0);
        assertEquals("W1", text(row, R.id.tv_order));
        assertEquals("某钢铁公司", text(row, R.id.tv_company));
        // The row must not show the in-transit warning text, so find has to return null for it.
        assertNull(find(row, "您有一单在途运单，请等结束后再发货"));

        tapRow(waybills(home), 0);
        WaybillCommDetailActivity detail = follow(WaybillCommDetailActivity.class);
        View web = detail.findViewById(R.id.webLayout);
        // The detail page is a web layout whose URL routes to the delivery detail with order id W1
        // followed by a version parameter.
        assertTrue(webUrl(web), webUrl(web).contains("#/deliveryDetail?orderId=W1&version="));

        // Cancelling needs two confirmations: first a plain question, then a message quoting
        // carrierBondMoney from the queryCancelBondMoney answer, so 200 appears as 200元;
        // carrierCancelOrderBidding is sent with W1 only after both OKs.
        bridge(web, "cancelPriceFn", "W1");
        assertEquals("是否取消我的报价", dialogMessage());
        clickOk();
        assertEquals("根据交易规则系统需要释放您风险保证金200元，确定要取消报价么?", dialogMessage());
        clickOk();
        assertTrue(sent("oms-app/order/bidding/carrierCancelOrderBidding").contains("\"W1\""));
    }

    @Test
    public void theListIsShownAgainWhenTheHomeScreenSwitchesBackToIt() {
        login("2");
        backend.answer(LIST, page(TO_LOAD));
        FragmentActivity home = show(server.getMenuFragment());
        WaybillMainListFragment waybill = fragment(home, WaybillMainListFragment.class);

        // Detaching and reattaching the fragment in two committed transactions mimics the home
        // screen switching away and back; after idle the W1 row must be shown again.
        home.getSupportFragmentManager().beginTransaction().detach(waybill).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(waybill).commitNow();
        idle();
        assertEquals("W1", text(row(waybills(home), 0), R.id.tv_order));
    }

    @Test
    public void trackingFromTheDetailPageListsTheTrackPoints() throws Exception {
        login("2");
        AppMainContext.updatePrivacy(app, true);
        backend.answer("oms-app/carrier/common/listInTransitMap", ok("\"orderInfo\":{\"startAddress\":\"南京市\",\"endAddress\":\"上海市\","
                        + "\"start_latitude\":32.05,\"start_longitude\":118.78,\"end_latitude\":31.23,\"end_longitude\":121.47}"))
                .answer("oms-app/order/consignor/pathInTransitPage", page("{\"address\":\"江苏省南京市鼓楼区\",\"time\":\"2024-05-01 08:30:00\"},"
                        + "{\"address\":\"江苏省苏州市虎丘区\",\"time\":\"2024-05-01 12:00:00\"}"));
        WaybillCommDetailActivity.start(host(), "W1");
        WaybillCommDetailActivity detail = follow(WaybillCommDetailActivity.class);

        // The web page's trackOrder bridge call passes a JSON order id, which opens the tracking
        // screen and is sent on to pathInTransitPage.
        bridge(detail.findViewById(R.id.webLayout), "trackOrder", "{\"orderId\":\"W1\"}");
        WaybillTrackingActivity tracking = follow(WaybillTrackingActivity.class);
        assertTrue(sent("oms-app/order/consignor/pathInTransitPage"), sent("oms-app/order/consignor/pathInTransitPage").contains("\"orderId\":\"W1\""));
        RecyclerView points = ((SwipeRefreshMoreLayout) tracking.findViewById(R.id.recyclerView)).getRecyclerView();
        // The page answer holds two track points, so the adapter has two rows and row 1 is the
        // second point.
        assertEquals(2, points.getAdapter().getItemCount());
        assertEquals("江苏省苏州市虎丘区", text(row(points, 1), R.id.tv_details_add));
        // The time cell keeps only hours and minutes of the answer's time, so 12:00:00 shows as
        // 12:00.
        assertEquals("12:00", text(row(points, 1), R.id.tv_time));
    }

    @Test
    public void deliveryFromTheListAsksForEachWeightThenSendsIt() {
        login("2");
        // Location permission and an enabled GPS provider are set before the list opens, since the
        // confirmation later sends coordinates.
        grantLocation();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        backend.answer(LIST, page(TO_LOAD))
                .answer("oms-app/order/deliver/beforeDeliverCheck", ok(""))
                .answer("oms-app/order/deliver/readBeforeLoad", ok("\"readFlag\":\"0\""))
                .answer("oms-app/order/deliver/beforeDeliverCargoQuery", ok("\"rootArray\":[{\"cargoId\":\"C1\",\"cargoName\":\"钢材\",\"weight\":\"30\",\"unit\":\"1\"}],"
                        + "\"settleBasisType\":\"1\",\"imageArr\":\"files/w1.jpg\""))
                .answer("oms-app/order/deliver/doConfirmDeliver", ok(""));
        FragmentActivity home = show(server.getMenuFragment());

        // The row's delivery button, present because of the deliverGoods flag, first sends
        // beforeDeliverCheck carrying the detail id DT1.
        find(row(waybills(home), 0), "确认发货").performClick();
        idle();
        assertTrue(sent("oms-app/order/deliver/beforeDeliverCheck").contains("\"DT1\""));
        // From here on, Rx work on the computation scheduler runs only when clock is advanced; the
        // one-second advances before the later taps let that timed work pass.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ShipmentsActivity deliver = follow(ShipmentsActivity.class);
        // The delivery screen loads its cargo by order id W1; the answer has one cargo C1 and one
        // image already stored on the server.
        assertTrue(sent("oms-app/order/deliver/beforeDeliverCargoQuery").contains("\"W1\""));

        // The weight field is still empty, so the first tap stops at a toast naming the cargo 钢材.
        deliver.findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals("请输入[钢材]货物重量", ShadowToast.getTextOfLatestToast());

        ((EditText) deliver.findViewById(R.id.et_account)).setText("29.5");
        ImageSelectProgressView photos = deliver.findViewById(R.id.bill_image_select_view);
        // An upload that has started but not finished blocks the tap with a still-uploading toast;
        // reporting success for the same local path lets the third tap go through.
        photos.onUpLoadStart(List.of("/sdcard/w2.jpg"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        deliver.findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals("图片正在上传,请稍后提交", ShadowToast.getTextOfLatestToast());
        photos.onUpLoadFileSuccess("/sdcard/w2.jpg", "files/w2.jpg");
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        deliver.findViewById(R.id.tv_ok).performClick();
        idle();
        // The confirmation joins the stored image and the uploaded one in that order with a comma,
        // pairs each cargo id with its typed weight as C1:29.5, and sends the coordinates as
        // strings.
        String confirm = sent("oms-app/order/deliver/doConfirmDeliver");
        assertTrue(confirm, confirm.contains("files/w1.jpg,files/w2.jpg") && confirm.contains("C1:29.5") && confirm.contains("\"longitude\":\"118.78\"") && confirm.contains("\"latitude\":\"32.05\""));
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals(COORDINATE)).count());
        // A successful confirmation starts the delivery success screen as the next activity.
        assertEquals(ShipmentsSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiptFromTheToUnloadListAsksForTheWeightThenSendsItWithTheReceipt() {
        login("2");
        grantLocation();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A to-unload row, orderQueryType 5, with receiveGoods set offers the unload button
        // instead of the delivery one.
        backend.answer(LIST, page("{\"orderId\":\"W1\",\"detailId\":\"DT1\",\"orderQueryType\":\"5\",\"buttonDto\":{\"receiveGoods\":true}}"))
                .answer("oms-app/order/receive/beforeReceiveCheck", ok(""))
                .answer("oms-app/order/receive/beforeReceiveQuery", ok("\"rootArray\":[{\"cargoId\":\"C1\",\"cargoName\":\"钢材\",\"weight\":\"30\"}],"
                        + "\"receiveImageArr\":\"files/r1.jpg\",\"carrierSettleMethod\":\"1\""))
                .answer("oms-app/order/receive/checkMoneyIsEnough", ok(""))
                .answer("oms-app/order/receive/checkReceiveAndDeliveryTonnage", ok(""))
                .answer("oms-app/order/receive/doConfirmReceive", ok(""));
        FragmentActivity home = show(server.getMenuFragment());

        find(row(waybills(home), 0), "确认卸货").performClick();
        idle();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        BillNormalActivity receipt = follow(BillNormalActivity.class);
        // The receipt screen queries its cargo by the detail id DT1, not by the order id.
        assertTrue(sent("oms-app/order/receive/beforeReceiveQuery").contains("\"DT1\""));

        // The receive amount is still empty, so the first tap stops at a toast.
        receipt.findViewById(R.id.bt_ok).performClick();
        idle();
        assertEquals("请输入收货量", ShadowToast.getTextOfLatestToast());

        ((EditText) receipt.findViewById(R.id.et_account)).setText("29");
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        receipt.findViewById(R.id.bt_ok).performClick();
        idle();
        String confirm = sent("oms-app/order/receive/doConfirmReceive");
        // The sent receipt carries the typed 29 and the receipt image that beforeReceiveQuery
        // returned.
        assertTrue(confirm, confirm.contains("\"receiveWeight\":\"29\"") && confirm.contains("files/r1.jpg"));
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals(COORDINATE)).count());
        assertEquals(BillSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWaybillSearchIsKeptAsAChipThatSearchesAgain() {
        login("2");
        backend.answer(LIST, page(TO_LOAD));
        WaybillSearchActivity.start(host());
        WaybillSearchActivity search = follow(WaybillSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("W1");
        search.findViewById(R.id.tv_search).performClick();
        idle();
        // A typed search sends the list request with queryType 1 and the search text as title.
        assertTrue(sent(LIST), sent(LIST).contains("\"queryType\":\"1\"") && sent(LIST).contains("\"title\":\"W1\""));

        // The second answer is an empty page: the repeated search only has to be sent, not shown.
        backend.answer(LIST, page(""));
        WaybillSearchActivity.start(host());
        // The earlier search shows as a chip in the history layout; tapping the parent of the
        // chip's text sends a second list request with the same title, giving two in total.
        WaybillSearchActivity again = follow(WaybillSearchActivity.class);
        ((View) find(again.findViewById(R.id.history_flexboxLayout), "W1").getParent()).performClick();
        idle();
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals(LIST) && r.body.contains("\"title\":\"W1\"")).count());
    }

    @Test
    public void aCompletedWaybillIsOrderedAgainFromTheSameShipper() {
        login("2");
        grantLocation();
        // A completed row, orderQueryType 11, with carryAgain set offers the order-again button.
        backend.answer(LIST, page("{\"orderId\":\"W1\",\"orderQueryType\":\"11\",\"buttonDto\":{\"carryAgain\":true}}"))
                .answer("oms-app/order/source/onceMoreOrderPage", page(OrderSourceJobsTest.ROW));
        FragmentActivity home = show(server.getMenuFragment());

        find(row(waybills(home), 0), "再来一单").performClick();
        OrderOneMoreMainActivity again = follow(OrderOneMoreMainActivity.class);
        assertTrue(sent("oms-app/order/source/onceMoreOrderPage").contains("\"W1\""));
        // The order-again list reuses OrderSourceJobsTest.ROW, whose origin shows as city and
        // district separated by one space.
        assertEquals("南京市 鼓楼区", text(row(((SwipeRefreshMoreLayout) again.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView(), 0), R.id.tv_origin));
    }
}
