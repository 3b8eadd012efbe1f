/*
 * Runs pick (delist) and bid (offer) flows through real screens on top of OrderTestBase. Each flow
 * logs in as a user type, opens the source detail page, fires its button with a row, follows the
 * form that opens, fills it, accepts the dialogs and checks the body the backend recorded and the
 * result screen. Most tests call answerFormParts first to reply to every list and check the forms
 * request, then replace single paths with other replies. A TestScheduler stands in for the
 * computation scheduler, so time-based input handling moves on only when a test advances the
 * clock. The last test goes from the boss menu's waybill list to the assign screen.
 */
package com.zalravo.plugin.order.source.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.OrderTestBase;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.designation.SpecifiedVehicleDriverActivity;
import com.zalravo.plugin.order.source.OrderSourceJobsTest;
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity;
import com.zalravo.plugin.order.source.pick.boss.OrderBossOfferActivity;
import com.zalravo.plugin.order.source.pick.boss.OrderBossPickingActivity;
import com.zalravo.plugin.order.source.pick.cyr.OrderCyrOfferActivity;
import com.zalravo.plugin.order.source.pick.cyr.OrderCyrPickingActivity;
import com.zalravo.plugin.order.source.pick.cys.OrderCysOfferActivity;
import com.zalravo.plugin.order.source.pick.cys.OrderCysPickingActivity;
import com.zalravo.plugin.order.source.pick.offline.OrderOfflineBossOfferActivity;
import com.zalravo.plugin.order.source.pick.offline.OrderOfflineCysOfferActivity;
import com.zalravo.plugin.order.source.pick.offline.OrderOfflineOfferActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Picking (delist) and bidding (offer) on a cargo source in each role, from the source page's
 * buttons through the form's parts (person, vehicle, driver, price) to the request and the result
 * screen; and a fleet boss assigning the vehicle and driver of a waybill.
 */
public class PickOfferJobsTest extends OrderTestBase {

    /**
     * String.replace acts on every "}", so this appends weight 30, freightType and cargoCategory
     * once only while the base row is a flat object.
     */
    private static final String ROW = OrderSourceJobsTest.ROW.replace("}", ",\"weight\":\"30\",\"freightType\":\"1\",\"cargoCategory\":\"1\"}");
    /**
     * Two vehicles in reply order: position 0 chooses V1 and position 1 chooses V2, as the bodies
     * below check.
     */
    private static final String VEHICLES = page("{\"vehicleId\":\"V1\",\"plateNumber\":\"苏A12345\"},{\"vehicleId\":\"V2\",\"plateNumber\":\"苏B67890\"}");
    /**
     * One driver, so row 0 of the driver list is always D1 with this mobile number.
     */
    private static final String DRIVERS = page("{\"driverId\":\"D1\",\"driverName\":\"李四\",\"driverMobile\":\"13900000000\"}");
    private static final String BOND = "oms-app/carrier/common/queryCarrierBondMoney";
    /**
     * price() taps row 1 of this list, the entry with dictKey "24", which is why the bodies carry
     * expectValidityHours "24".
     */
    private static final String HOURS = "[{\"value\":\"2小时\",\"dictKey\":\"2\"},{\"value\":\"24小时\",\"dictKey\":\"24\"}]";

    /** The clock of the debounced text fields and throttled buttons. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void takeTheClock() {
        // Only the computation scheduler is swapped, so requests still run as the base class sets
        // them up while timed input waits on clock.advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /**
     * The form parts' lists (no linked boss, two vehicles, one driver, the validity periods) and
     * the checks before a pick or a bid, each passed.
     */
    private void answerFormParts() {
        // Each later answer to one of these paths replaces the reply given here, as the fuel-type
        // and bond tests do after calling this.
        backend.answer("mms-app/driver/queryCarrierBossRelationList", page(""))
                .answer("oms-app/carrier/common/queryVehicle", VEHICLES)
                .answer("oms-app/carrier/common/queryBigCarrierVehicle", VEHICLES)
                .answer("oms-app/carrier/common/queryBigCarrierDriver", DRIVERS)
                .answer("oms-app/carrier/common/queryBossCarrierDriver", DRIVERS)
                .answer("oms-app/carrier/common/getExpectValidityTimeListAndBiddingCount", ok("\"biddingCount\":\"3\",\"dictDtoList\":" + HOURS))
                .answer("oms-app/carrier/common/checkUserIsFreeze", ok("\"freezeFlag\":\"0\""))
                .answer("oms-app/carrier/common/queryCarrierLatelyDelist", ok("\"latelyDelist\":\"1\""))
                .answer(BOND, ok("\"bondMoney\":\"0\""))
                .answer("oms-app/carrier/common/queryMyBondMoneyCouponApp", ok(""))
                .answer("oms-app/carrier/common/vehicleTransportCheck", ok(""))
                .answer("oms-app/carrier/common/queryCarrierVehicleOwner", ok(""))
                .answer("oms-app/carrier/common/bossCarrierThreshildWarning", ok("\"bossWarningType\":\"1\""))
                .answer("oms-app/carrier/common/checkCarrierVehicleType", ok("\"checkVehicleType\":\"1\""));
    }

    /** Opens the source page and presses its pick ("grabOrder") or bid ("offerPrice") button. */
    private <T extends Activity> T fromSourcePage(String button, String row, Class<T> screen) throws Exception {
        // Opens the detail page for order O1, hands the button name and row to its webLayout
        // through bridge, and returns the screen that follows.
        OrderSourceDetailActivity detail = open(OrderSourceDetailActivity.class,
                new Intent(app, OrderSourceDetailActivity.class).putExtra("extra_order_id_string", "O1"));
        bridge(detail.findViewById(R.id.webLayout), button, row);
        return follow(screen);
    }

    /** Taps the vehicle row and picks the vehicle at position from the sheet that opens. */
    private static void chooseCar(Activity screen, int position) {
        // The vehicle row opens a dialog whose grid lists the vehicles in the reply's order.
        screen.findViewById(R.id.select_car).findViewById(R.id.tv_right).performClick();
        idle();
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_car_gird_view), position).performClick();
        idle();
    }

    /** Taps the driver row and picks the driver from the list screen that opens. */
    private void chooseDriver(View driverRow) {
        driverRow.performClick();
        idle();
        // The driver list is its own Activity rather than a dialog; tapping row 0 chooses D1.
        OrderDriverListActivity drivers = follow(OrderDriverListActivity.class);
        tapRow(((SwipeRefreshMoreLayout) drivers.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView(), 0);
    }

    /** Types the price, waits a second and picks the 24-hour validity. */
    private void price(Activity screen, String money) {
        ((TextView) screen.findViewById(R.id.et_money_input_price)).setText(money);
        // Lets the typed price through before the validity is chosen; without this the price would
        // stay unapplied.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.tv_validate).performClick();
        idle();
        tapRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 1);
    }

    /**
     * Fills the form as a user: the driver where it asks for one, the vehicle at position, the
     * price where given, no cargo insurance where offered; then ticks the agreement and commits.
     */
    private void fillAndCommit(Activity screen, int vehicle, String money) {
        // findViewById returns null where a form lacks the row, so one helper serves forms with
        // and without a driver row, insurance choice or agreement box.
        View driverRow = screen.findViewById(R.id.select_driver);
        if (driverRow != null) {
            chooseDriver(driverRow.findViewById(R.id.tv_right));
        }
        chooseCar(screen, vehicle);
        if (money != null) {
            price(screen, money);
        }
        View noInsurance = screen.findViewById(R.id.rb_no);
        if (noInsurance != null) {
            noInsurance.performClick();
        }
        CheckBox agreement = screen.findViewById(R.id.cb_xieyi);
        if (agreement != null) {
            agreement.setChecked(true);
        }
        screen.findViewById(R.id.bt_ok).performClick();
        idle();
    }

    /** As a member of userType, opens the form from the source page's button, fills and commits it. */
    private Activity commitAs(String userType, String button, String row, Class<? extends Activity> screen, int vehicle, String money) throws Exception {
        // Logging in first lets the source page and the form open with that user type.
        login(userType);
        Activity form = fromSourcePage(button, row, screen);
        fillAndCommit(form, vehicle, money);
        return form;
    }

    /** Agrees to the risk deposit in its dialog. */
    private static void agreeToDeposit() {
        // tvRightClick is the agree button of the deposit dialog that is showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRightClick).performClick();
        idle();
    }

    @Test
    public void eachRolePicksWithTheDriverAndVehicleChosenOnTheForm() throws Exception {
        answerFormParts();
        backend.answer("oms-app/order/carrier/carrierOrderDelist", ok(""))
                .answer("oms-app/order/bigCarrier/bigCarrierOrderDelist", ok(""))
                .answer("oms-app/order/boss/bossOrderDelist", ok(""));

        // User type 2 picks with V2 and accepts the deposit; type 10 below gets a confirmation
        // that clickOk accepts instead.
        String body = pick("2", OrderCyrPickingActivity.class, 1, PickOfferJobsTest::agreeToDeposit, "oms-app/order/carrier/carrierOrderDelist");
        assertTrue(body, body.contains("\"orderId\":\"O1\",\"vehicleId\":\"V2\"") && body.contains("\"carrierPolicyFlag\":\"0\""));
        assertTrue(pick("3", OrderCysPickingActivity.class, 0, PickOfferJobsTest::agreeToDeposit, "oms-app/order/bigCarrier/bigCarrierOrderDelist")
                .contains("\"vehicleId\":\"V1\",\"driverMobile\":\"13900000000\""));
        assertTrue(pick("10", OrderBossPickingActivity.class, 1, OrderTestBase::clickOk, "oms-app/order/boss/bossOrderDelist")
                .contains("\"vehicleId\":\"V2\",\"driverUserId\":\"D1\""));
    }

    /**
     * As a member of userType, picks with the vehicle at position from the source page, agrees to
     * what the dialog that follows asks and sees the result screen; returns what reached path.
     */
    private String pick(String userType, Class<? extends Activity> screen, int vehicle, Runnable agree, String path) throws Exception {
        // No price is passed, since picks commit without one.
        commitAs(userType, "grabOrder", ROW, screen, vehicle, null);
        agree.run();
        follow(OrderPickSuccessActivity.class);
        return sent(path);
    }

    @Test
    public void aDieselTruckKeepsTheOilCardPartWhenTheRatioIsLeftToTheDriver() throws Exception {
        answerFormParts();
        // Inserts fuelType 2 into V1 only, by replacing its id prefix, while the order config
        // turns the oil card on and leaves the ratio to the driver.
        backend.answer("oms-app/carrier/common/queryVehicle", VEHICLES.replace("\"V1\",", "\"V1\",\"fuelType\":\"2\","))
                .answer("oms-app/carrier/common/queryOrderConfig", ok("\"sdOilCardFlag\":\"1\",\"oilCalculateType\":\"1\",\"sdOilCardRatio\":\"5\""));
        login("2");
        OrderCyrPickingActivity form = fromSourcePage("grabOrder", ROW, OrderCyrPickingActivity.class);
        chooseCar(form, 0);
        // Two queryOrderConfig requests have reached the backend by the time the vehicle is
        // chosen, and the oil-card part is visible.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("oms-app/carrier/common/queryOrderConfig")).count());
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.select_oil).getView().isShown());
    }

    @Test
    public void aBatchPickIsHeldToTheCarrierLoadLimit() throws Exception {
        answerFormParts();
        // A carrier limit of 30; the row's hugeOrderId H1 makes this a batch pick, which shows the
        // weight field and sends H1 as the orderId of the deposit query.
        backend.answer("oms-app/carrier/common/queryDepositInfoBatchGoods", ok("\"carrierMaxWeightOrVolume\":\"30\",\"isPolicyCargo\":\"0\""))
                .answer("oms-app/carrier/common/queryPolicyCargoMoneyCheck", ok(""))
                .answer("oms-app/order/carrier/carrierHugeOrderDelist", ok(""));
        login("2");
        Activity form = fromSourcePage("grabOrder", ROW.replace("}", ",\"hugeOrderId\":\"H1\"}"), OrderCyrPickingActivity.class);
        TextView weight = form.findViewById(R.id.et_input_price);
        assertTrue(weight.isShown());
        assertTrue(sent("oms-app/carrier/common/queryDepositInfoBatchGoods").contains("\"orderId\":\"H1\""));

        // 40 exceeds the limit of 30, so committing only toasts the limit message and sends no
        // delist.
        weight.setText("40");
        fillAndCommit(form, 0, null);
        assertEquals("输入的载重不能超过预计承运吨位", ShadowToast.getTextOfLatestToast());

        // 25 is within the limit; the clock is advanced so the typed weight is applied before the
        // form, already filled, is committed again.
        weight.setText("25");
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        form.findViewById(R.id.bt_ok).performClick();
        idle();
        agreeToDeposit();
        follow(OrderPickSuccessActivity.class);
        assertTrue(sent("oms-app/order/carrier/carrierHugeOrderDelist").contains("\"orderId\":\"H1\",\"vehicleId\":\"V1\",\"heavy\":\"25\""));

        // Without a limit (its query refused) the weight goes as entered.
        backend.answer("oms-app/carrier/common/queryDepositInfoBatchGoods", refused("系统繁忙"));
        form = fromSourcePage("grabOrder", ROW.replace("}", ",\"hugeOrderId\":\"H1\"}"), OrderCyrPickingActivity.class);
        ((TextView) form.findViewById(R.id.et_input_price)).setText("40");
        fillAndCommit(form, 0, null);
        agreeToDeposit();
        follow(OrderPickSuccessActivity.class);
        assertTrue(sent("oms-app/order/carrier/carrierHugeOrderDelist").contains("\"heavy\":\"40\""));
    }

    @Test
    public void aBatchBidWithoutALoadLimitGoesWithItsWeight() throws Exception {
        answerFormParts();
        // With the deposit info refused there is no limit, and the bid goes through a confirmation
        // and the deposit dialog.
        backend.answer("oms-app/carrier/common/queryDepositInfoBatchGoods", refused("系统繁忙"))
                .answer("oms-app/carrier/common/queryPolicyCargoMoneyCheck", ok(""))
                .answer("oms-app/carrier/common/bossCarrierDriverVehicleCheck", ok("\"code\":\"1\""))
                .answer("oms-app/order/bidding/queryWhetherExpectTimeConflict", ok(""))
                .answer("oms-app/order/bidding/carrierHugeOrderBidding", ok(""));
        login("2");
        Activity form = fromSourcePage("offerPrice", ROW.replace("}", ",\"hugeOrderId\":\"H1\"}"), OrderCyrOfferActivity.class);
        ((TextView) form.findViewById(R.id.et_weight_input_price)).setText("40");
        fillAndCommit(form, 0, "120");
        clickOk();
        agreeToDeposit();
        follow(OrderOfferSuccessActivity.class);
        assertTrue(sent("oms-app/order/bidding/carrierHugeOrderBidding").contains("\"heavy\":\"40\""));
    }

    @Test
    public void eachRoleBidsItsPriceWithTheChosenVehicle() throws Exception {
        answerFormParts();
        backend.answer("oms-app/order/bidding/queryWhetherExpectTimeConflict", ok(""))
                .answer("oms-app/carrier/common/bossCarrierDriverVehicleCheck", ok("\"code\":\"1\""))
                .answer("oms-app/order/bidding/carrierOrderBidding", ok(""))
                .answer("oms-app/order/bigCarrier/bigCarrierOrderBidding", ok(""))
                .answer("oms-app/order/bidding/bossSelfBidding", ok(""));

        // Type 2's bid carries the row's weight 30 as expectWeight and V1's plate; type 3 chooses
        // V2 and sends the driver's name; type 10 sends D1 as driverUserId.
        assertTrue(bid("2", OrderCyrOfferActivity.class, 0, "120", "oms-app/order/bidding/carrierOrderBidding")
                .contains("\"carrierMoney\":\"120\",\"expectWeight\":\"30\",\"expectValidityHours\":\"24\",\"plateNumber\":\"苏A12345\""));
        assertTrue(bid("3", OrderCysOfferActivity.class, 1, "110", "oms-app/order/bigCarrier/bigCarrierOrderBidding")
                .contains("\"carrierMoney\":\"110\",\"expectValidityHours\":\"24\",\"plateNumber\":\"苏B67890\",\"driverName\":\"李四\""));
        assertTrue(bid("10", OrderBossOfferActivity.class, 0, "100", "oms-app/order/bidding/bossSelfBidding")
                .contains("\"carrierMoney\":\"100\",\"expectWeight\":\"30\",\"driverUserId\":\"D1\",\"expectValidityHours\":\"24\",\"vehicleId\":\"V1\""));

        // A bond warning the driver accepts is asked again as type 3, and the bid then goes on.
        backend.answer(BOND, ok("\"WarningType\":\"2\""));
        // The WarningType 2 reply stops the bid at a dialog showing the reply's message, after a
        // bond query sent with type 1.
        commitAs("2", "offerPrice", ROW, OrderCyrOfferActivity.class, 0, "120");
        assertEquals("操作成功", dialogMessage());
        assertTrue(sent(BOND), sent(BOND).contains("\"type\":\"1\""));
        // The reply is swapped before accepting, so the type 3 query that follows passes and the
        // usual confirmation appears.
        backend.answer(BOND, ok("\"bondMoney\":\"0\""));
        clickOk();
        assertTrue(sent(BOND), sent(BOND).contains("\"type\":\"3\""));
        assertEquals("确认要报价吗？", dialogMessage());
        clickOk();
        agreeToDeposit();
        follow(OrderOfferSuccessActivity.class);
    }

    /**
     * As a member of userType, bids money with the vehicle at position from the source page,
     * confirms, agrees to the deposit and sees the result screen; returns what reached path.
     */
    private String bid(String userType, Class<? extends Activity> screen, int vehicle, String money, String path) throws Exception {
        commitAs(userType, "offerPrice", ROW, screen, vehicle, money);
        assertEquals("确认要报价吗？", dialogMessage());
        clickOk();
        agreeToDeposit();
        follow(OrderOfferSuccessActivity.class);
        return sent(path);
    }

    @Test
    public void anOfflineTenderIsBidInEachRole() throws Exception {
        // tenderFlag 1 makes the bid button open the offline tender forms.
        String tender = ROW.replace("}", ",\"tenderFlag\":\"1\"}");
        answerFormParts();
        // The bidder chosen in the dialog leads to switchUserBoss, whose userId 42 is what the
        // driver's bid sends as driverUserId.
        backend.answer("mms-app/mms/login/queryCarrierBossInfo", page(""))
                .answer("mms-app/mms/login/switchUserBoss", ok("\"userId\":\"42\",\"ssoTokenId\":\"tok\",\"userType\":\"2\""))
                .answer("oms-app/tender/bidding/queryTenderBidData", ok("\"expectTenderNum\":\"2\",\"expectValidityTimeList\":" + HOURS))
                .answer("oms-app/tender/bidding/bidOrder", ok(""));

        login("2");
        OrderOfflineOfferActivity driver = fromSourcePage("offerPrice", tender, OrderOfflineOfferActivity.class);
        driver.findViewById(R.id.select_person).findViewById(R.id.tv_right).performClick();
        idle();
        Dialog bidders = ShadowDialog.getLatestDialog();
        ListView list = bidders.findViewById(R.id.lvSelect);
        // The list in the dialog has no child views until it is measured and laid out, so
        // getChildAt(0) needs these two calls first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        bidders.findViewById(R.id.tvOK).performClick();
        idle();
        assertEquals("自己", text(driver.findViewById(R.id.select_person), R.id.tv_right));
        fillAndCommit(driver, 0, "120");
        // Compared as a whole string, so both the fields and their order must match.
        assertEquals("{\"orderId\":\"O1\",\"carrierUserType\":\"2\",\"driverUserId\":\"42\",\"vehicleId\":\"V1\",\"carrierMoney\":\"120\","
                + "\"expectValidityHours\":\"24\"}", sent("oms-app/tender/bidding/bidOrder"));
        follow(OrderOfferSuccessActivity.class);

        Activity company = commitAs("3", "offerPrice", tender, OrderOfflineCysOfferActivity.class, 1, "110");
        // The expectTenderNum of 2 from the tender data appears in the company form's description.
        assertTrue(text(company, R.id.tv_offer_des).contains("现在已有2人报价"));
        assertTrue(sent("oms-app/tender/bidding/bidOrder").contains("\"carrierUserType\":\"3\",\"driverUserId\":\"D1\",\"vehicleId\":\"V2\",\"carrierMoney\":\"110\""));
        follow(OrderOfferSuccessActivity.class);

        commitAs("10", "offerPrice", tender, OrderOfflineBossOfferActivity.class, 0, "100");
        assertTrue(sent("oms-app/tender/bidding/bidOrder").contains("\"carrierUserType\":\"10\",\"driverUserId\":\"D1\",\"vehicleId\":\"V1\",\"carrierMoney\":\"100\""));
        follow(OrderOfferSuccessActivity.class);
    }

    @Test
    public void aFleetBossAssignsTheVehicleAndDriverOfAWaybill() throws Exception {
        login("10");
        answerFormParts();
        // W1 has updateVehicle set, which gives its row the assign button this test taps.
        backend.answer("oms-app/display/bossCarrierOrderList", page("{\"orderId\":\"W1\",\"orderQueryType\":\"4\",\"payType\":\"2\",\"buttonDto\":{\"updateVehicle\":true}}"))
                .answer("oms-app/carrier/common/queryBossDelistPrePayStatus", ok("\"preStatus\":\"0\""))
                .answer("oms-app/carrier/common/bossAssignDriverVehicle", ok(""));
        // Shows the boss's menu fragment, whose list holds the waybill reply above.
        FragmentActivity home = show(server.getMenuFragment());
        View waybill = row(((SwipeRefreshMoreLayout) home.findViewById(R.id.swipeRefreshMoreLayout)).getRecyclerView(), 0);
        assertEquals("收款方式 线下", text(waybill, R.id.tv_money_type));
        find(waybill, "指派车辆").performClick();
        idle();
        SpecifiedVehicleDriverActivity assign = follow(SpecifiedVehicleDriverActivity.class);

        chooseCar(assign, 1);
        chooseDriver(assign.findViewById(R.id.tv_select_driver));
        assign.findViewById(R.id.tv_commit).performClick();
        idle();
        // The assign body pairs W1 with D1 and V2, the second vehicle chosen above, and sends
        // isAdvance "2" after the prepay status query replied with preStatus "0".
        assertEquals("{\"orderId\":\"W1\",\"driverUserId\":\"D1\",\"vehicleId\":\"V2\",\"isAdvance\":\"2\"}",
                sent("oms-app/carrier/common/bossAssignDriverVehicle"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // On success the assign screen toasts the reply message and closes itself.
        assertTrue(assign.isFinishing());
    }
}
