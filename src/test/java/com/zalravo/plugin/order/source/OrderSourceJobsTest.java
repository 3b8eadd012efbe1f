/*
 * Covers the cargo-source screens of the order plug-in, each reached from the entry the app gives
 * it. Most tests log in a driver, answer the source query with ROW, and show the hosting fragment
 * on a plain home screen. They then check what the rows render and what bodies were posted. Every
 * source-list request goes to SOURCES, and sent(SOURCES) reads only the latest one, so reload
 * checks see the newer filter. Two tests skip login to check what a logged-out user gets.
 */
package com.zalravo.plugin.order.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvidor.lib.event.RxBusEventManager;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.OrderTestBase;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.detail.OrderSourceBatchDetailActivity;
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity;
import com.zalravo.plugin.order.source.detail.SpecialAreaDetailActivity;
import com.zalravo.plugin.order.source.follow.OrderMainListFollowFragment;
import com.zalravo.plugin.order.source.history.SourceHistoryActivity;
import com.zalravo.plugin.order.source.list.OrderSourceListFragment;
import com.zalravo.plugin.order.source.onehz.OrderSourceOneHZActivity;
import com.zalravo.plugin.order.source.pick.cyr.OrderCyrPickingActivity;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.returnsource.OrderReturnSourceActivity;
import com.zalravo.plugin.order.source.route.activity.OrderRouteAddOrEditActivity;
import com.zalravo.plugin.order.source.route.fragment.OrderMainListRouteFragment;
import com.zalravo.plugin.order.source.search.ui.OrderSourceSearchActivity;
import com.zalravo.plugin.order.source.search.ui.OrderSourceSearchResultAllActivity;
import com.zalravo.user.login.UserLoginAccountActivity;

import org.junit.Test;

/**
 * The cargo source jobs of the order plug-in, each from the entry the app gives it.
 */
public class OrderSourceJobsTest extends OrderTestBase {

    /**
     * The one path the square and the search result screen use to fetch sources.
     */
    static final String SOURCES = "oms-app/order/source/querySourceOfGoods";
    /**
     * One source row: its city and district fields render as "南京市 鼓楼区" and "上海市 浦东新区", and the
     * same JSON is handed to the detail page's grabOrder call.
     */
    public static final String ROW = "{\"orderId\":\"O1\",\"despatchCity\":\"南京市\",\"despatchDis\":\"鼓楼区\","
            + "\"deliverCity\":\"上海市\",\"deliverDis\":\"浦东新区\",\"goodsDescription\":\"钢材 30吨\"}";

    /**
     * Source screens keep their list inside a SwipeRefreshMoreLayout; the RecyclerView is read
     * from it.
     */
    private static RecyclerView sources(FragmentActivity screen) {
        return ((SwipeRefreshMoreLayout) screen.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
    }

    @Test
    public void theSourceSquareLoadsFromTheFixAndKeepsTheServersLengthFilter() {
        login("2");
        // The answer's vehicleLengthList ["9.6"] is expected to become the length filter shown in
        // tvLength.
        backend.answer(SOURCES, ok("\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"vehicleLengthList\":[\"9.6\"],\"rootArray\":[" + ROW + "]"))
                .answer("mms-app/message/queryCornerMarker", ok("\"messageCount\":\"3\""));

        // The location client is shadowed to post a Nanjing fix on the main looper; show idles, so
        // the first load has run.
        FragmentActivity home = show(OrderSourceMainFragmentV2.class);

        String first = sent(SOURCES);
        // The city from the fix sits inside a nested JSON string, which is why its quotes appear
        // escaped in the body.
        assertTrue(first, first.contains("\"initFlag\":\"1\"") && first.contains("\\\"city\\\":\\\"南京市\\\""));
        // The first load sends an empty length filter even though the answer then supplies 9.6.
        assertTrue(first, first.contains("\"vehicleLengthStr\":\"\""));
        assertEquals("南京市 鼓楼区", text(row(sources(home), 0), R.id.tv_origin));
        assertEquals("上海市 浦东新区", text(row(sources(home), 0), R.id.tv_end));
        assertEquals("9.6", text(home, R.id.tvLength));

        // Posting RxEventPickOffer makes the list reload; that request must carry the 9.6 kept
        // from the server's answer.
        RxBusEventManager.postEvent(new RxEventPickOffer(1));
        idle();
        assertTrue(sent(SOURCES).contains("\"vehicleLengthStr\":\"9.6\""));
    }

    @Test
    public void theOtherFilterSendsTheOneOrderModeChosen() {
        login("2");
        // One dictionary answer serves both the length and the type lookups.
        String dict = ok("\"rootArray\":[{\"value\":\"9.6\"}]");
        backend.answer(SOURCES, page(ROW)).answer("mms-app/vehicle/queryVehicleLengthDict", dict)
                .answer("mms-app/vehicle/queryVehicleTypeDict", dict).answer("mms-app/cargo/queryCargoLayerOneClassInfo", ok(""));
        FragmentActivity home = show(OrderSourceMainFragmentV2.class);

        // The car type filter opens as a popup window, read back through the latest popup.
        home.findViewById(R.id.tv_car_type).performClick();
        idle();
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        // select_4 holds the order-mode choices; row 1 is the mode expected to send orderModel
        // "0".
        RecyclerView modes = filter.findViewById(R.id.select_4).findViewById(R.id.recycler_view);
        tapRow(modes, 1);
        filter.findViewById(R.id.btn_commit).performClick();
        idle();
        assertTrue(sent(SOURCES), sent(SOURCES).contains("\"orderModel\":\"0\""));
    }

    @Test
    public void searchSendsTheCargoNameAndTheHistoryListsViewedSources() {
        login("2");
        // grantLocation gives both location permissions to the app.
        grantLocation();
        backend.answer(SOURCES, page(ROW)).answer("oms-app/order/source/queryCarrierViewOrderRecord", page(ROW));
        FragmentActivity home = show(OrderSourceMainFragmentV2.class);

        // The search entry needs the fragment instance, found by class among the host's fragments.
        server.openOrderMainSearchRouteActivity(fragment(home, OrderSourceMainFragmentV2.class));
        OrderSourceSearchActivity search = follow(OrderSourceSearchActivity.class);
        ((InputViewEdit) search.findViewById(R.id.input_name)).setContent("钢材");
        // Committing starts the result screen, whose load sends the name set on the input as
        // cargoName.
        search.findViewById(R.id.btn_commit).performClick();
        OrderSourceSearchResultAllActivity result = follow(OrderSourceSearchResultAllActivity.class);
        assertTrue(sent(SOURCES), sent(SOURCES).contains("\"cargoName\":\"钢材\""));
        assertEquals("南京市 鼓楼区", text(row(sources(result), 0), R.id.tv_origin));

        // The history button lives on the home fragment, which stays open under the search
        // screens.
        home.findViewById(R.id.btn_history).performClick();
        SourceHistoryActivity history = follow(SourceHistoryActivity.class);
        // The history query carries the logged-in userId 42 as carrierUserId.
        assertTrue(sent("oms-app/order/source/queryCarrierViewOrderRecord").contains("\"carrierUserId\":\"42\""));
        assertEquals(1, list(history.getWindow().getDecorView()).getAdapter().getItemCount());
    }

    @Test
    public void aRowOpensItsPageWhosePickButtonChecksTheFreezeBeforeTheDriversPickScreen() throws Exception {
        login("2");
        // A freezeFlag of "0" lets the pick go on to the driver's pick screen.
        backend.answer(SOURCES, page(ROW)).answer("oms-app/carrier/common/checkUserIsFreeze", ok("\"freezeFlag\":\"0\""));
        FragmentActivity home = show(OrderSourceMainFragmentV2.class);

        tapRow(sources(home), 0);
        OrderSourceDetailActivity detail = follow(OrderSourceDetailActivity.class);
        // ROW has no tenderFlag, so the detail URL ends with tenderFlag=null.
        assertTrue(webUrl(detail.findViewById(R.id.webLayout)).endsWith("#/gooddetail?orderId=O1&tenderFlag=null"));

        // grabOrder receives the row JSON as its single String argument, and bridge idles so the
        // freeze check has returned before the next check.
        bridge(detail.findViewById(R.id.webLayout), "grabOrder", ROW);
        assertEquals(OrderCyrPickingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // true and H1 select the batch detail page, whose URL ends with hugeOrderId=H1.
        server.openWaybillDetails(home, true, "H1");
        OrderSourceBatchDetailActivity batch = follow(OrderSourceBatchDetailActivity.class);
        assertTrue(webUrl(batch.findViewById(R.id.webLayout)), webUrl(batch.findViewById(R.id.webLayout)).endsWith("#/hugegooddetail?hugeOrderId=H1"));
    }

    @Test
    public void aGuestOfferingOnABatchSourceOfTheSpecialAreaIsAskedToUpgrade() throws Exception {
        // Without login, so the caller is a guest; the page is any URL on the backend.
        SpecialAreaDetailActivity.start(host(), backend.url() + "area");
        SpecialAreaDetailActivity area = follow(SpecialAreaDetailActivity.class);

        // An offer on a source with hugeOrderId is expected to show the dialog fragment tagged
        // OrderSourceDialog.
        bridge(area.findViewById(R.id.webLayout), "offerPrice", "{\"orderId\":\"O1\",\"hugeOrderId\":\"H1\"}");
        assertNotNull(area.getSupportFragmentManager().findFragmentByTag("OrderSourceDialog"));
    }

    @Test
    public void aCommonRouteShowsItsSourcesAndIsDeletedInEditMode() {
        login("2");
        // orderCount "5" renders as "5条货源" in the route row.
        backend.answer("mms-app/runline/queryCommonRunlineList", ok("\"guessArray\":[],\"rootArray\":[{\"commonRouteId\":\"R1\","
                + "\"despatchPlace\":\"南京\",\"deliverPlace\":\"上海\",\"orderCount\":\"5\"}]"))
                .answer("mms-app/runline/delCommonRunline", ok(""));
        FragmentActivity home = show(OrderMainListRouteFragment.class);
        RecyclerView routes = home.findViewById(R.id.route_recycler);
        assertEquals("5条货源", text(row(routes, 0), R.id.tv_count));

        // route_btn_add switches the list into edit mode, which exposes the delete buttons.
        home.findViewById(R.id.route_btn_add).performClick();
        tapChild(routes, 0, R.id.btn_delete);
        assertEquals("确认删除吗?", dialogMessage());
        clickOk();
        // The delete request carries the route's commonRouteId R1.
        assertTrue(sent("mms-app/runline/delCommonRunline").contains("\"R1\""));
    }

    @Test
    public void aGuestSeesOnlyTheLoginButtonOfTheFollowedShippersListAndItOpensLogin() {
        FragmentActivity home = show(OrderMainListFollowFragment.class);

        // Without login neither the reload button nor the list is shown; only the login button is.
        assertFalse(home.findViewById(R.id.net_btn_reload).isShown());
        assertFalse(home.findViewById(R.id.swipe_refresh_more_layout).isShown());
        home.findViewById(R.id.btn_load).performClick();
        assertEquals(UserLoginAccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewCommonRouteIsSavedWithTheVehicleTypesAndLengthChosen() {
        login("2");
        // Two vehicle types and two lengths are offered.
        backend.answer("mms-app/runline/queryCommonRunlineList", ok("\"guessArray\":[],\"rootArray\":[]"))
                .answer("mms-app/vehicle/queryVehicleTypeDict", ok("\"rootArray\":[{\"value\":\"高栏\"},{\"value\":\"平板\"}]"))
                .answer("mms-app/vehicle/queryVehicleLengthDict", ok("\"rootArray\":[{\"value\":\"9.6\"},{\"value\":\"13\"}]"))
                .answer("mms-app/runline/addOrEditRunline", ok(""));
        FragmentActivity home = show(OrderMainListRouteFragment.class);

        home.findViewById(R.id.btn_add_new_route).performClick();
        OrderRouteAddOrEditActivity add = follow(OrderRouteAddOrEditActivity.class);
        RecyclerView types = list(add.findViewById(R.id.select_1));
        // The expected body pairs type rows 1 and 2 with the dictionary's two values, sent joined
        // by a slash.
        tapRow(types, 1);
        tapRow(types, 2);
        // Length row 2 is expected to send "13", the dictionary's second value.
        tapRow(list(add.findViewById(R.id.select_2)), 2);
        add.findViewById(R.id.btn_commit).performClick();
        idle();

        String saved = sent("mms-app/runline/addOrEditRunline");
        assertTrue(saved, saved.contains("\"vehicleType\":\"高栏/平板\"") && saved.contains("\"vehicleLength\":\"13\""));
        // A successful save finishes the edit screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void returnAndOneShipperSourcesLoadForTheirKey() {
        login("2");
        // Location permission is granted before the screens open.
        grantLocation();
        backend.answer("oms-app/display/sourceOfGoodsReturn", page(ROW))
                .answer("oms-app/order/source/queryOrderSourceFromQRcode", page(ROW));
        FragmentActivity home = host();

        // The return-source query sends D1 as its node.
        server.openOrderReturnSourceActivity(home, "D1");
        OrderReturnSourceActivity returns = follow(OrderReturnSourceActivity.class);
        assertTrue(sent("oms-app/display/sourceOfGoodsReturn").contains("\"node\":\"D1\""));
        assertEquals("上海市 浦东新区", text(row(list(returns.getWindow().getDecorView()), 0), R.id.tv_end));

        // The one-shipper screen titles itself with the name passed and queries by the consignor
        // id U9.
        server.openOrderSourceOneHzActivity(home, "某物流公司", "U9");
        OrderSourceOneHZActivity one = follow(OrderSourceOneHZActivity.class);
        assertEquals("某物流公司", text(one, R.id.tv_title));
        assertTrue(sent("oms-app/order/source/queryOrderSourceFromQRcode").contains("\"consignorUserId\":\"U9\""));
        assertEquals(1, list(one.getWindow().getDecorView()).getAdapter().getItemCount());
    }
}
