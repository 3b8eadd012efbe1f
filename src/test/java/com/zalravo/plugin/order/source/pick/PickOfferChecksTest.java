/*
 * Drives the pick and offer view models and their pre-pick check actions against a local HTTP
 * backend that records each request, and asserts both the JSON bodies sent and what reaches the
 * screen. setUp points HttpURLConfig.URL at the backend, makes the IO scheduler a trampoline, and
 * registers a Screen on the RxBus; tearDown undoes each step. The test subclasses of the two
 * models override setValue and, for the offer model, the toast and dialog methods. That way each
 * action, toast and dialog the model would give its view is stored as a string in Screen.calls,
 * while bus events go to Screen.events. idle() drains the main looper so that results posted there
 * arrive before the asserts run.
 */
package com.zalravo.plugin.order.source.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EDriverUser;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.model.BossPickModel;
import com.zalravo.plugin.order.source.pick.model.CyrOfferModel;
import com.zalravo.plugin.order.source.pick.model.action.CheckWarningMenonyAction;
import com.zalravo.plugin.order.source.pick.model.action.CyrVehicleCheckAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

/**
 * The pick (delist) and offer jobs of the three roles, from their view models against the backend
 * stand-in: what each sends, and how the checks before a pick branch on the replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickOfferChecksTest {

    /**
     * Each test sets a reply for one of these paths before the call that reaches it, then finds
     * the recorded body by the same path.
     */
    private static final String BOND = "oms-app/carrier/common/queryCarrierBondMoney";
    private static final String CHECK_RECORDS = "oms-app/carrier/common/queryCheckRecords";
    private static final String CTE_ACCOUNT = "oms-app/carrier/common/queryCteAccountInfo";

    /** Records what a view model hands its screen. */
    public static final class Screen {
        /**
         * Keeps actions, toasts (as "toast " plus the message) and dialogs in the order they came,
         * so a test can compare the whole sequence with one List.
         */
        final List<String> calls = new ArrayList<>();
        final List<Object> events = new ArrayList<>();

        /**
         * Called for each RxEventPickOffer posted on the bus while the Screen is registered; the
         * tests read its type, which is 0 after an offer and 1 after a boss pick.
         */
        @RxBusEvent(from = "test")
        public void onPickOffer(RxEventPickOffer event) {
            events.add(event);
        }
    }

    /**
     * Replaces the offer model's view hooks so no Activity is needed; a dialog's builder content
     * is dropped and only the fact that a dialog was shown is kept.
     */
    static class CyrOffer extends CyrOfferModel {
        final Screen screen;

        CyrOffer(Screen screen) {
            this.screen = screen;
        }

        @Override
        public void setValue(String action, Object... data) {
            screen.calls.add(action);
        }

        @Override
        public void showDialogToast(CharSequence msg) {
            screen.calls.add("toast " + msg);
        }

        @Override
        public void showDialog(DialogBuilder builder) {
            screen.calls.add("dialog");
        }
    }

    /**
     * Overrides only setValue, so for this model just the actions handed to the screen are
     * recorded.
     */
    static class BossPick extends BossPickModel {
        final Screen screen;

        BossPick(Screen screen) {
            this.screen = screen;
        }

        @Override
        public void setValue(String action, Object... data) {
            screen.calls.add(action);
        }
    }

    private BackendStandIn backend;
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AppCacheManager.Builder(app).setCachePath("test").build();
        backend = new BackendStandIn().start();
        // Sends every request the models build to the backend started above; the property is
        // cleared in tearDown so it does not carry over to other tests.
        System.setProperty(HttpURLConfig.URL, backend.url());
        // Work subscribed on the IO scheduler now runs on the test thread, so each request gets
        // its reply as soon as it is sent; the tests rely on this when they swap a reply between
        // two calls.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxBusEventManager.register(screen);
    }

    @After
    public void tearDown() {
        RxBusEventManager.unregister(screen);
        // Puts the default schedulers back so the trampoline does not leak into later tests.
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        backend.shutdown();
    }

    /**
     * Wraps a successful reply with code "200" and resultCode "0000"; fields must begin with a
     * comma because they are spliced inside data, e.g. ok(",\"bondMoney\":\"500\"") gives data
     * {resultCode, resultMsg, bondMoney}.
     */
    private static String ok(String fields) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"提示信息\"" + fields + "}}";
    }

    /**
     * Builds order O1 with batch weight 30, bid money 1200, coupon C1 and vehicle V1 with its
     * plate, the values the bodies are checked against.
     */
    private static UIPickData order() {
        UIPickData data = new UIPickData();
        data.orderId = "O1";
        data.bacthWeight = "30";
        data.carrierBidingMoney = "1200";
        data.userCouponIds = "C1";
        data.vehicle = new EVehicle();
        data.vehicle.setVehicleId("V1");
        data.vehicle.setPlateNumber("苏A12345");
        return data;
    }

    /**
     * Returns the first recorded request to path, parsed as a JSON object, so later requests to
     * the same path are never inspected; fails and lists every request if none matched.
     */
    private JsonObject sent(String path) {
        for (BackendStandIn.Request request : backend.requests()) {
            if (request.path.equals(path)) return new JsonParser().parse(request.body).getAsJsonObject();
        }
        throw new AssertionError("not sent: " + path + " in " + backend.requests());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bondMoneyGoesOnOnlyWithoutAWarning() {
        UIPickData data = order();
        List<EBondMoney> bonds = new ArrayList<>();
        CyrOffer model = new CyrOffer(screen);

        backend.answer(BOND, ok(",\"bondMoney\":\"500\""));
        // With no WarningType in the reply, the callback gets the EBondMoney holding 500; the body
        // maps bacthWeight to heavy and passes orderId and carrierBidingMoney on.
        new CheckWarningMenonyAction(model, data).sendRequest(1, bonds::add);
        idle();
        assertEquals("500", bonds.get(0).getBondMoney());
        JsonObject body = sent(BOND);
        assertEquals("O1", body.get("orderId").getAsString());
        assertEquals("30", body.get("heavy").getAsString());
        assertEquals("1200", body.get("carrierBidingMoney").getAsString());

        // WarningType 3 makes the action toast the reply's resultMsg and skip the callback.
        backend.answer(BOND, ok(",\"WarningType\":\"3\",\"bondMoney\":\"500\""));
        new CheckWarningMenonyAction(model, data).sendRequest(1, bonds::add);
        // The call above has already run on the test thread with the type 3 reply, so this answer
        // only affects the next call; WarningType 2 shows a dialog and also skips the callback,
        // which leaves bonds at one entry.
        backend.answer(BOND, ok(",\"WarningType\":\"2\""));
        new CheckWarningMenonyAction(model, data).sendRequest(1, bonds::add);
        idle();
        assertEquals(1, bonds.size());
        assertEquals(List.of("toast 提示信息", "dialog"), screen.calls);
    }

    @Test
    public void aHeavyTruckIsCheckedThenItsDriverAccount() throws Exception {
        UIPickData data = order();
        CyrOffer model = new CyrOffer(screen);
        List<Object> passed = new ArrayList<>();

        // checkType 1 leads on to the account query for the vehicle's plate, and unTrained 0 there
        // lets the callback run once.
        backend.answer(CHECK_RECORDS, ok(",\"checkType\":\"1\""));
        backend.answer(CTE_ACCOUNT, ok(",\"unTrained\":\"0\""));
        new CyrVehicleCheckAction().queryCheckRecords(model, data, passed::add);
        idle();
        assertEquals(1, passed.size());
        assertEquals("苏A12345", sent(CTE_ACCOUNT).get("plateNumber").getAsString());

        // unTrained 1 shows a dialog instead of calling back; then checkType 3 sends
        // onQueryCheckRecordsLink to the screen without calling back, so passed stays at one.
        backend.answer(CTE_ACCOUNT, ok(",\"unTrained\":\"1\""));
        new CyrVehicleCheckAction().queryCheckRecords(model, data, passed::add);
        backend.answer(CHECK_RECORDS, ok(",\"checkType\":\"3\""));
        new CyrVehicleCheckAction().queryCheckRecords(model, data, passed::add);
        idle();
        assertEquals(1, passed.size());
        assertEquals(List.of("dialog", "onQueryCheckRecordsLink"), screen.calls);
    }

    @Test
    public void aDriverOffersOnABatchWithItsWeightAndCoupons() {
        // Caches a logged-in user with userId U1 for the bid to read.
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"U1\"}", ELogin.class));
        backend.answer("oms-app/order/bidding/carrierHugeOrderBidding", ok(""));
        UIPickData data = order();
        // A batch offer goes to the huge-order bidding path, where orderId is sent as hugeOrderId,
        // bacthWeight as heavy and userCouponIds as checkedId.
        data.batchType = true;
        data.action = "offer";

        new CyrOffer(screen).orderBidding(data);
        idle();

        JsonObject body = sent("oms-app/order/bidding/carrierHugeOrderBidding");
        assertEquals("O1", body.get("hugeOrderId").getAsString());
        assertEquals("30", body.get("heavy").getAsString());
        assertEquals("C1", body.get("checkedId").getAsString());
        // No oil-card settings were given, so the flag goes as "0".
        assertEquals("0", body.get("haveSupportSdOilCard").getAsString());
        assertEquals(List.of("onOfferResult"), screen.calls);
        assertEquals(0, ((RxEventPickOffer) screen.events.get(0)).type);
    }

    @Test
    public void aBossPicksABatchForItsDriverWithPrepayment() {
        backend.answer("oms-app/order/boss/bossHugeOrderDelist", ok(""));
        UIPickData data = order();
        data.batchType = true;
        data.isAdvance = "1";
        data.driverUser = new EDriverUser();
        // The chosen driver's carrierId is sent as driverUserId alongside the vehicle's id.
        data.driverUser.setCarrierId("D7");

        new BossPick(screen).carrierOrderDelist(data);
        idle();

        JsonObject body = sent("oms-app/order/boss/bossHugeOrderDelist");
        assertEquals("D7", body.get("driverUserId").getAsString());
        assertEquals("V1", body.get("vehicleId").getAsString());
        assertEquals("30", body.get("heavy").getAsString());
        assertEquals("1", body.get("isAdvance").getAsString());
        assertEquals(List.of("onPickOrderResult"), screen.calls);
        RxEventPickOffer event = (RxEventPickOffer) screen.events.get(0);
        assertNotNull(event);
        assertTrue(event.type == 1);
    }
}
