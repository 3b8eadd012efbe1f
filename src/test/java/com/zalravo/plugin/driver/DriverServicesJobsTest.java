/*
 * Drives the driver-side service screens (fleet fuel cards, maintenance stations, area pickers and
 * traffic fines) against the backend set up in DriverJobsBase, checking both the request bodies it
 * records and what each screen then shows. Each test registers its replies with backend.answer
 * before opening a screen, because open() idles the main looper and the screen loads at that
 * point. Screens are reached the way a user would: by tapping shown views, by following the intent
 * the last screen started, or through the ADriverServer plugin entry points. Registering a reply
 * for a path again within a test changes what the next request to that path receives.
 */
package com.zalravo.plugin.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvidor.lib.ui.Finger;
import com.zalravo.comm.pluginserver.ADriverServer;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.driver.maintenance.MaintenanceHomeActivity;
import com.zalravo.plugin.driver.maintenance.MaintenanceHomeDetailActivity;
import com.zalravo.plugin.driver.maintenance.MaintenanceSelectAreaActivity;
import com.zalravo.plugin.driver.oil.SelectAreaActivity;
import com.zalravo.plugin.driver.oilboss.OilBossChildListActivity;
import com.zalravo.plugin.driver.oilboss.OilBossListActivity;
import com.zalravo.plugin.driver.peccancy.DriverPeccancyQueryActivity;
import com.zalravo.plugin.driver.peccancy.DriverPeccancyResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * DriverJobsBase.App is used so that a lost token does nothing and cannot pull the test off the
 * screen it drives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverJobsBase.App.class)
public class DriverServicesJobsTest extends DriverJobsBase {

    /**
     * Paths are matched exactly by bodies(), relative to the backend root; FINES starts with
     * "fines/" because the PECCANCY property points the fines service at that prefix.
     */
    private static final String BOSS_CARDS = "oilcard-app/oilcard/threeEntity/queryEntityOilCardList";
    private static final String CHILD_CARDS = "oilcard-app/oilcard/threeEntity/queryEntityThreeOilCardList";
    private static final String ASSIGN = "oilcard-app/oilcard/threeEntity/assignmentMoney";
    private static final String REPAIR_LIST = "oilcard-app/repairStation/queryRepairStationList";
    private static final String FINES = "fines/illegal/query";
    private static final String REPAIR_AREAS = "oilcard-app/repairStation/queryRepairStationArea";
    private static final String AREAS = "mms-app/area/queryAreaList";

    /**
     * Leaves the child-card screen with its assignment dialog open, which both assignment tests
     * rely on; the boss list holds one entity card E1 and the child list one card C1 under it.
     */
    private OilBossChildListActivity childCards() {
        backend.answer(BOSS_CARDS, page("{\"id\":\"E1\",\"cardNo\":\"CARD1\",\"oilCardMoney\":\"1000\",\"threeCardCount\":\"1\"}"));
        backend.answer(CHILD_CARDS, page("{\"id\":\"C1\",\"entityCardId\":\"E1\",\"entityCardNo\":\"CARD1\",\"threeCardNo\":\"T1\","
                + "\"plateNumber\":\"苏A12345\",\"oilCardMoney\":\"1000\"}"));
        OilBossListActivity cards = open(new Intent(RuntimeEnvironment.getApplication(), OilBossListActivity.class));
        // Taps the child-card entry of the first shown row, so the next list is asked for E1's
        // cards.
        Finger.tap(shown(cards.getWindow().getDecorView(), R.id.tv_child));
        OilBossChildListActivity children = follow(cards);
        // Opens the assignment dialog for row C1; callers read it through
        // ShadowDialog.getLatestDialog().
        Finger.tap(shown(children.getWindow().getDecorView(), R.id.tv_assignment));
        return children;
    }

    @Test
    public void fleetFuelAssignsMoneyToAChildCardAndReloads() {
        // Registered before childCards() because the dialog submit is the first request to this
        // path.
        backend.answer(ASSIGN, ok(""));
        OilBossChildListActivity children = childCards();

        // The child list request carries the id of the boss row that was tapped.
        assertTrue(bodies(CHILD_CARDS).get(0).contains("\"entityCardId\":\"E1\""));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_money)).setText("100");
        dialog.findViewById(R.id.tvRightClick).performClick();
        // Lets the assignment reply and the reload it triggers run on the main looper.
        idle();

        String sent = bodies(ASSIGN).get(0);
        assertTrue(sent, sent.contains("\"entityCardId\":\"E1\"") && sent.contains("\"threeEntityCardId\":\"C1\"")
                && sent.contains("\"money\":\"100\""));
        // Two child-list requests: the one when the screen opened and the reload after a
        // successful assignment.
        assertEquals(2, bodies(CHILD_CARDS).size());
    }

    @Test
    public void assigningNeedsAnAmount() {
        childCards();
        // Submitting with the amount field left empty is refused on the spot with a toast, before
        // any request, so no idle is needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRightClick).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertTrue(bodies(ASSIGN).isEmpty());
    }

    @Test
    public void maintenanceOpensFromItsMenuEntryAndListsStations() {
        backend.answer(REPAIR_LIST, page("{\"repairId\":\"RP1\",\"stationName\":\"顺达汽修\",\"stationProvince\":\"江苏\",\"stationCity\":\"南京\"}"));
        Activity host = host();
        // The plugin server's loan entry opens the maintenance home; follow() casts the started
        // screen to MaintenanceHomeActivity.
        ADriverServer.getPluginServer().openLoanUI(host);
        MaintenanceHomeActivity home = follow(host);

        SwipeRefreshMoreLayout list = (SwipeRefreshMoreLayout) shown(home.getWindow().getDecorView(), R.id.swipe_refresh_more_layout);
        // The station list is loaded by an explicit refresh here, so the first REPAIR_LIST request
        // only exists after this call and the idle.
        list.onAutoRefresh();
        idle();
        assertTrue(bodies(REPAIR_LIST).get(0), bodies(REPAIR_LIST).get(0).contains("\"type\":1"));
        // Tapping the station name in the first row starts the detail screen with that row's
        // repairId, RP1.
        Finger.tap(shown(home.getWindow().getDecorView(), R.id.tv_name));

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MaintenanceHomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RP1", detail.getStringExtra("repairId"));
    }

    /** Taps the second province of an area picker, then submit, and gives what it hands back. */
    private static Intent secondProvinceSubmitted(Activity picker) {
        // Row 1 is the second province in the reply order, so both pickers below pick the second
        // province.
        RecyclerView provinces = picker.findViewById(R.id.province_rv);
        Finger.tap(provinces, provinces.getChildAt(1));
        picker.findViewById(R.id.tv_submit).performClick();
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void theAreaPickersHandBackAnotherProvinceAsAWhole() {
        // The maintenance area reply carries a plain array under data, while AREAS below uses the
        // paged rootArray shape.
        backend.answer(REPAIR_AREAS, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"areaName\":\"江苏\",\"childList\":[{\"areaName\":\"南京\"}]},"
                + "{\"areaName\":\"浙江\",\"childList\":[{\"areaName\":\"杭州\"}]}]}");
        backend.answer(AREAS, page("{\"areaCode\":\"320000\",\"areaName\":\"江苏\",\"childList\":[{\"areaCode\":\"320100\",\"areaName\":\"南京\"}]},"
                + "{\"areaCode\":\"330000\",\"areaName\":\"浙江\",\"childList\":[{\"areaCode\":\"330100\",\"areaName\":\"杭州\"}]}"));
        Activity host = host();

        // The 2 passed here comes back as the picker's result code, as asserted below.
        MaintenanceSelectAreaActivity.Companion.startUI(host, 2);
        MaintenanceSelectAreaActivity repairs = follow(host);
        Intent repairArea = secondProvinceSubmitted(repairs);
        assertEquals(2, shadowOf(repairs).getResultCode());
        // With only a province chosen, the city handed back names the whole province instead of a
        // city.
        assertTrue(repairArea.getStringExtra("province").contains("浙江") && repairArea.getStringExtra("city").contains("全部"));

        SelectAreaActivity.Companion.startUI(host, 1);
        Intent stationArea = secondProvinceSubmitted(follow(host));
        assertTrue(stationArea.getStringExtra("province").contains("浙江"));
        // The station picker hands back the city as JSON whose areaCode is the province code
        // 330000 with the same whole-province suffix.
        assertTrue(stationArea.getStringExtra("city"), stationArea.getStringExtra("city").contains("\"areaCode\":\"330000全部\""));
    }

    /**
     * Fills plate, frame number and engine number, then submits; the plate decides whether a
     * request is sent at all.
     */
    private DriverPeccancyQueryActivity finesForm(String plate) {
        Activity host = host();
        // The plugin server's violation entry opens the fines query screen.
        ADriverServer.getPluginServer().openViolationUI(host);
        DriverPeccancyQueryActivity query = follow(host);
        ((InputViewClick) query.findViewById(R.id.choose_car_num)).setContent(plate);
        ((InputViewEdit) query.findViewById(R.id.input_frame_number)).setContent("VIN123");
        ((InputViewEdit) query.findViewById(R.id.input_engine_number)).setContent("E456");
        query.findViewById(R.id.btn_commit).performClick();
        idle();
        return query;
    }

    @Test
    public void trafficFinesQueryTheFinesServiceAndShowTheTotals() {
        // The fines service answers with status and result rather than the code and data the other
        // services use.
        backend.answer(FINES, "{\"status\":\"0\",\"msg\":\"ok\",\"result\":{\"count\":\"2\",\"totalprice\":\"200\",\"totalscore\":\"3\","
                + "\"list\":[{\"time\":\"2024-05-01\",\"address\":\"中山路\",\"content\":\"超速\",\"price\":\"200\",\"score\":\"3\"}]}}");

        DriverPeccancyResultActivity result = follow(finesForm("苏A12345"));

        // The fines request is form-encoded: the plate 苏A12345 goes out as lsnum=A12345, without
        // its first character, with lstype=02 alongside.
        String sent = backend.requests().stream().filter(r -> r.path.equals(FINES)).findFirst().get().body;
        assertTrue(sent, sent.contains("lsnum=A12345") && sent.contains("frameno=VIN123") && sent.contains("engineno=E456")
                && sent.contains("lstype=02"));
        // Count and total price are shown as the service sent them.
        assertEquals("2", ((TextView) result.findViewById(R.id.tv_un_handle_count)).getText().toString());
        assertEquals("200", ((TextView) result.findViewById(R.id.tv_fine_count)).getText().toString());
    }

    @Test
    public void finesNeedAWholePlateAndShowTheServiceRefusal() {
        // A plate too short to be whole is refused with a toast; no result screen is followed
        // here.
        finesForm("苏A123");
        assertEquals("车牌号不完整!", ShadowToast.getTextOfLatestToast());

        // A non-zero status is a refusal: its msg is shown in a dialog and the result screen keeps
        // "--" in its count.
        backend.answer(FINES, "{\"status\":\"201\",\"msg\":\"车辆信息不匹配\",\"result\":null}");
        DriverPeccancyResultActivity result = follow(finesForm("苏A12345"));
        assertEquals("车辆信息不匹配", dialogMessage());
        assertEquals("--", ((TextView) result.findViewById(R.id.tv_un_handle_count)).getText().toString());
    }
}
