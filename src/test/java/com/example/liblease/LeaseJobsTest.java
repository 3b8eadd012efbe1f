/*
 * Runs each lease job end to end as a user would. Each test logs in, registers canned backend
 * replies per request path before the step that asks for them, and opens a screen. It then clicks
 * and types through the views. It asserts the screen that follows, the fields in the JSON bodies
 * sent, and the dialog messages. Reply values are chosen so each assertion can be traced to the
 * field it came from, and the reload checks count how often a path was requested.
 */
package com.example.liblease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.pluginserver.ALeaseServer;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each job of the lease area from the entry the app gives it.
 */
public class LeaseJobsTest extends LeaseTestBase {

    /**
     * The lease lists sit inside a SwipeRefreshMoreLayout with id refresh_more_layout; this
     * unwraps its RecyclerView.
     */
    private static RecyclerView list(android.app.Activity activity) {
        return ((SwipeRefreshMoreLayout) activity.findViewById(R.id.refresh_more_layout)).getRecyclerView();
    }

    /**
     * Casts to TextView, so an id of another view type fails with ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles after setText, so work a text change starts, such as the salesman lookup, finishes
     * before the next assertion.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Opens the home through the plugin server and checks the news line, the four tiles and where
     * each tile leads. It then follows the refund tile to the contract list and the bills of
     * contract C1.
     */
    @Test
    public void theHomeOpensFromThePluginServerWithItsNewsAndLeadsToAContractsBills() {
        login("12");
        backend.answer("mms-app/mms/appStart/getStartBanner", ok("\"bannerDataArr\":[{\"bannerImgNm\":\"a.png\"}]"))
                .answer("truck-app/app/tradeApply/queryRentalNews", page("{\"mobile\":\"138****0000\",\"vehicleNum\":\"2\",\"shippingFee\":\"8000\"}"))
                .answer(CONTRACTS, page("{\"contractId\":\"C1\",\"contractNums\":\"HT-1\",\"period\":\"3\",\"totalPeriod\":\"12\"}"))
                .answer(BILLS, page("{\"contractId\":\"C1\",\"billId\":\"B1\",\"period\":\"3\",\"totalPeriod\":\"12\",\"repaymentState\":\"1\"}"));

        ALeaseServer server = ALeaseServer.getPluginServer();
        assertEquals(LeaseHomeActivity.class, server.getMenuFragment());
        server.openHomeLease(open(android.app.Activity.class, new Intent()));
        LeaseHomeActivity home = follow(LeaseHomeActivity.class);
        ViewFlipper news = home.findViewById(R.id.viewfli);
        // The news line is built from the reply's fields: mobile "138****0000", then vehicleNum 2
        // and shippingFee 8000 placed into the fixed text.
        assertEquals("138****0000租赁2辆牵引车  已赚运费8000元", text(news.getChildAt(0), R.id.tv_message));

        for (int tile : new int[]{R.id.ll_lease_my, R.id.ll_rental_cars, R.id.ll_lease_red_money, R.id.ll_lease_refund}) {
            // Each tile must be shown and laid out with a height above zero, not merely present in
            // the layout.
            assertTrue(home.findViewById(tile).isShown() && home.findViewById(tile).getHeight() > 0);
        }
        home.findViewById(R.id.ll_lease_my).performClick();
        assertEquals(LeaseMyActivity.class.getName(), startedScreen());
        home.findViewById(R.id.ll_rental_cars).performClick();
        assertEquals(X5WebActivity.class.getName(), startedScreen());
        home.findViewById(R.id.ll_lease_red_money).performClick();
        // The red money tile opens no screen; it shows a message dialog instead.
        assertEquals("该功能暂未上线!", dialogMessage());
        home.findViewById(R.id.ll_lease_refund).performClick();
        LeaseCarListActivity contracts = follow(LeaseCarListActivity.class);
        View contract = row(list(contracts), 0);
        assertEquals("HT-1", text(contract, R.id.lease_plate_number));
        // Built from period 3 and totalPeriod 12 of the contract reply.
        assertEquals("剩余期数:  3/12期", text(contract, R.id.tv_left_date));
        contract.findViewById(R.id.lease_refund).performClick();

        LeaseCarDetailActivity bills = follow(LeaseCarDetailActivity.class);
        // The bills request must carry the clicked contract's id C1 and start at page 1.
        assertTrue(sent(BILLS), sent(BILLS).contains("\"contractId\":\"C1\"") && sent(BILLS).contains("\"nowPage\":1"));
        View bill = row(list(bills), 0);
        // The bill's period 3 becomes "第3期".
        assertEquals("第3期", text(bill, R.id.lease_current_date));
        // For a bill with repaymentState "1", the defer days, defer money and penalty fields all
        // stay hidden.
        assertFalse(bill.findViewById(R.id.lease_detail_defer_day).isShown() || bill.findViewById(R.id.lease_detail_defer_money).isShown()
                || bill.findViewById(R.id.lease_detail_violate_money).isShown());
    }

    /**
     * Fills the rental application through its pickers and text fields, sends it, then pays the
     * bond the answer asks for from the account balance.
     */
    @Test
    public void aRentalApplicationSendsTheChoicesAndPaysTheBondFromTheAccount() {
        login("12");
        backend.answer(RENTAL, ok("\"rentalFlag\":\"1\""))
                .answer("truck-app/app/tradeApply/queryApplySelectData", ok("\"companys\":[{\"companyId\":\"CO1\",\"companyName\":\"上海分公司\"}],"
                        + "\"cycleNums\":[{\"cycleNum\":\"36\"}],\"projectSites\":[{\"siteId\":\"P1\",\"projectName\":\"洋山港\"}]"))
                .answer("truck-app/app/tradeApply/querySalesmanByMobile", ok("\"salesmanNo\":\"S1\",\"salesmanName\":\"李四\""))
                .answer("truck-app/app/truckProduct/queryManufacturerList", page("{\"manufacturerId\":\"M1\",\"manufacturerName\":\"解放\"}"))
                .answer("truck-app/app/truckProduct/queryProductNameList", page("{\"productName\":\"J6P\"}"))
                .answer("truck-app/app/truckProduct/queryProductCodeList", page("{\"productCode\":\"CA4250\",\"productId\":\"PR1\",\"seriesId\":\"SE1\"}"))
                .answer("truck-app/app/tradeApply/addTradeApply", ok("\"applyId\":\"A1\""))
                .answer(BOND, ok("\"tip\":\"需缴纳保证金20000元\",\"accountBalanceEnough\":true,\"performanceBond\":\"20000\""))
                .answer(PAY_BOND, ok(""));
        LeaseHomeActivity home = open(LeaseHomeActivity.class, new Intent());
        home.findViewById(R.id.bt_lease).performClick();
        idle();

        LeaseApplyRentalActivity apply = follow(LeaseApplyRentalActivity.class);
        type(apply, R.id.tv_address, "上海市浦东新区");
        // Typing the salesman's mobile starts the querySalesmanByMobile lookup, which fills in the
        // name checked next.
        type(apply, R.id.et_salesman_mobile, "13900000000");
        assertEquals("李四", text(apply, R.id.tv_salesman_name));
        // Each field opens its picker through its iv_action child, then the first choice is
        // confirmed. The order matters: the product code query needs the product name picked just
        // before.
        for (int id : new int[]{R.id.tv_branch_office, R.id.tv_destination, R.id.tv_factory, R.id.tv_factory_name,
                R.id.tv_factory_number, R.id.tv_term}) {
            apply.findViewById(id).findViewById(R.id.iv_action).performClick();
            idle();
            confirmPicker(apply);
        }
        assertTrue(sent("truck-app/app/truckProduct/queryProductCodeList").contains("\"productName\":\"J6P\""));
        type(apply, R.id.tv_car_num, "2");
        ((CheckBox) apply.findViewById(R.id.cb_book)).setChecked(true);
        apply.findViewById(R.id.bt_commit).performClick();
        idle();

        // The body carries the id of each picked item: P1 from siteId, M1 from manufacturerId, PR1
        // from productId. tenancy 36 comes from cycleNum, and applyNum 2 from the typed count.
        String body = sent("truck-app/app/tradeApply/addTradeApply");
        for (String field : new String[]{"\"companyId\":\"CO1\"", "\"projectLocationId\":\"P1\"", "\"manufacturerFactoryId\":\"M1\"",
                "\"productId\":\"PR1\"", "\"tenancy\":\"36\"", "\"applyNum\":\"2\"", "\"salesmanNo\":\"S1\"", "\"address\":\"上海市浦东新区\""}) {
            assertTrue(field + " in " + body, body.contains(field));
        }
        // The bond query uses applyId A1 from the addTradeApply reply.
        assertTrue(sent(BOND).contains("\"applyId\":\"A1\""));
        // The bond notice is shown in a popup window, not a dialog, so its views are read from the
        // popup's content.
        View bond = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("需缴纳保证金20000元", text(bond, R.id.tv_content));
        ((CheckBox) bond.findViewById(R.id.cb_book)).setChecked(true);
        bond.findViewById(R.id.tv_right).performClick();
        idle();
        // With accountBalanceEnough true, the bond is paid from the account: chargeType "1" and
        // chargeFee equal to performanceBond 20000.
        assertTrue(sent(PAY_BOND), sent(PAY_BOND).contains("\"chargeType\":\"1\",\"chargeFee\":\"20000\""));
        assertEquals("操作成功", dialogMessage());
        clickOk();
        assertTrue(apply.isFinishing());
    }

    /**
     * A boss's files come from the draft cached under bossCacheData. The two steps send them with
     * the typed contacts through personApply, then both screens close and the list reloads.
     */
    @Test
    public void aBossHandsInTheFilesOfTheDraftAndBothStepsClose() {
        login("12");
        AppCacheManager.putCache("bossCacheData", "{\"isMarry\":\"1\",\"ivAccountBookHome\":\"files/h.jpg\",\"ivAccountBookSelf\":\"files/s.jpg\","
                + "\"ivDeed\":\"files/d.jpg\",\"ivHireDriverLicense\":\"files/l.jpg\",\"lufBankFlow\":[{\"imagUrl\":\"files/b1.jpg\"},"
                + "{\"imagUrl\":\"files/b2.jpg\"}],\"lufCreditReportSelf\":[{\"imagUrl\":\"files/c.jpg\"}]}");
        backend.answer(MY, page("{\"applyId\":\"A1\",\"applyCode\":\"AC1\",\"applyState\":\"4\",\"uploadDataBtn\":true}"))
                .answer("truck-app/app/creditInvestigation/personApply", ok(""));
        LeaseMyActivity my = open(LeaseMyActivity.class, new Intent());
        row(list(my), 0).findViewById(R.id.tv_bottom1).performClick();

        LeaseApplyUploadBossActivity first = follow(LeaseApplyUploadBossActivity.class);
        // isMarry "1" in the draft is shown as "未婚" and sent below as marriage "1".
        assertEquals("未婚", text(first, R.id.tv_marital_status));
        type(first, R.id.tv_emergency_contact_name1, "王五");
        type(first, R.id.tv_emergency_contact_mobile1, "13700000001");
        type(first, R.id.tv_emergency_contact_name2, "赵六");
        type(first, R.id.tv_emergency_contact_mobile2, "13700000002");
        first.findViewById(R.id.bt_next).performClick();

        LeaseApplyUploadNextBossActivity next = follow(LeaseApplyUploadNextBossActivity.class);
        next.findViewById(R.id.bt_next).performClick();
        idle();
        String body = sent("truck-app/app/creditInvestigation/personApply");
        // Draft fields map to request fields: ivAccountBookHome to registerBookOwer,
        // ivHireDriverLicense to employDrivingLicense. The two lufBankFlow images are joined with
        // a comma into fundFlow.
        for (String field : new String[]{"\"applyId\":\"A1\"", "\"marriage\":\"1\"", "\"emergencyContactPhoneTwo\":\"13700000002\"",
                "\"registerBookOwer\":\"files/h.jpg\"", "\"employDrivingLicense\":\"files/l.jpg\"", "\"fundFlow\":\"files/b1.jpg,files/b2.jpg\""}) {
            assertTrue(field + " in " + body, body.contains(field));
        }
        clickOk();
        assertTrue(first.isFinishing() && next.isFinishing());
        // Two requests for the list: the first load and the reload after the steps close.
        assertEquals(2, count(MY));
    }

    /**
     * For this card the first button reads "修改资料". The edit screen loads the files already handed
     * in and passes them, with the applyId, to the next step as JSON.
     */
    @Test
    public void editingACompanysFilesStartsFromTheFilesHandedIn() {
        login("3");
        backend.answer(MY, page("{\"applyId\":\"A1\",\"applyState\":\"7\",\"uploadDataBtn\":true}"))
                .answer("truck-app/app/creditInvestigation/queryApplyFile", ok("\"emergencyContactOne\":\"王五\","
                        + "\"emergencyContactPhoneOne\":\"13700000001\",\"emergencyContactTwo\":\"赵六\",\"emergencyContactPhoneTwo\":\"13700000002\""));
        LeaseMyActivity my = open(LeaseMyActivity.class, new Intent());
        View card = row(list(my), 0);
        assertEquals("修改资料", text(card, R.id.tv_bottom1));
        card.findViewById(R.id.tv_bottom1).performClick();

        LeaseEditApplyUploadCysActivity edit = follow(LeaseEditApplyUploadCysActivity.class);
        assertTrue(sent("truck-app/app/creditInvestigation/queryApplyFile").contains("\"applyId\":\"A1\""));
        assertEquals("王五", text(edit, R.id.tv_emergency_contact_name1));
        assertEquals("13700000002", text(edit, R.id.tv_emergency_contact_mobile2));
        edit.findViewById(R.id.bt_next).performClick();
        LeaseEditApplyUploadNextCysActivity next = follow(LeaseEditApplyUploadNextCysActivity.class);
        // The next step gets the whole request as a JSON string extra named reqDoLeaseFileCys.
        String carried = next.getIntent().getStringExtra("reqDoLeaseFileCys");
        assertTrue(carried, carried.contains("\"applyId\":\"A1\"") && carried.contains("\"emergencyContactTwo\":\"赵六\""));
    }

    /**
     * A rentalFlag "0" reply with resultFlag "2" sends the lease button to face recognition. After
     * the dialog is confirmed, the verify request carries the orderNo from the init reply, and the
     * listener reports the pass.
     */
    @Test
    public void faceRecognitionAsksTheServerAboutTheOrderAndReportsSuccess() {
        login("7");
        // The camera and storage permissions are granted up front, so the flow is not stopped at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        backend.answer(RENTAL, ok("\"rentalFlag\":\"0\",\"resultFlag\":\"2\""))
                .answer("mms-app/mms/upgrade/initFaceRecognition", ok("\"orderNo\":\"F1\",\"faceId\":\"FID\",\"nonceStr\":\"n\",\"sign\":\"s\""))
                .answer("mms-app/mms/upgrade/faceRecognitionVerifyV2", ok("\"idCardName\":\"张三\""));
        boolean[] passed = {false};
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        FaceRecognitionActivity.setListenter(() -> passed[0] = true);
        LeaseHomeActivity home = open(LeaseHomeActivity.class, new Intent());
        home.findViewById(R.id.bt_lease).performClick();
        idle();

        FaceRecognitionActivity face = follow(FaceRecognitionActivity.class);
        assertEquals("请先完成实名认证后再操作！", dialogMessage());
        clickOk();
        idle();
        assertTrue(sent("mms-app/mms/upgrade/faceRecognitionVerifyV2").contains("\"orderNo\":\"F1\""));
        assertTrue(passed[0]);
        assertTrue(face.isFinishing());
    }

    /**
     * The progress view opened from the third card button shows the steps, and its second row
     * carries a pay button. Paying the first payment closes the payment screen and reloads the
     * progress, so progress is requested twice.
     */
    @Test
    public void theFirstPaymentIsMadeFromTheProgressViewWhichThenReloads() {
        login("12");
        String progress = "truck-app/app/tradeApply/queryApplyProgress";
        backend.answer(MY, page("{\"applyId\":\"A1\",\"applyCode\":\"AC1\",\"progressWatchBtn\":true}"))
                .answer(progress, ok("\"applyId\":\"A1\",\"currentNodeNm\":\"待付首付款\",\"currentNodeType\":\"6\","
                        + "\"nodeList\":[{\"nodeName\":\"申请提交\",\"nodeType\":\"1\"},{\"nodeName\":\"待付首付款\",\"nodeType\":\"7\",\"payBtn\":true}]"))
                .answer("truck-app/app/tradeApply/queryFirstPayment", ok("\"firstPayment\":\"50000\",\"balanceMoney\":\"80000\",\"hasEnoughMoney\":true"))
                .answer("truck-app/app/tradeApply/payFirstPayment", ok(""));
        LeaseMyActivity my = open(LeaseMyActivity.class, new Intent());
        row(list(my), 0).findViewById(R.id.tv_bottom3).performClick();

        LeaseProccessActivity steps = follow(LeaseProccessActivity.class);
        assertTrue(sent(progress).contains("\"applyCode\":\"AC1\""));
        // The header shows applyId A1 from the progress reply, while the request itself used
        // applyCode AC1.
        assertEquals("租赁申请编号：A1", text(steps, R.id.tv_number));
        row(steps.findViewById(R.id.recyclerView), 1).findViewById(R.id.tv_payment).performClick();

        LeasePaymentActivity payment = follow(LeasePaymentActivity.class);
        assertEquals("首付款金额：50000", text(payment, R.id.tv_payment_money));
        payment.findViewById(R.id.tv_right).performClick();
        idle();
        // firstPayFee is the firstPayment 50000 from the query reply.
        assertTrue(sent("truck-app/app/tradeApply/payFirstPayment").contains("\"applyId\":\"A1\",\"firstPayFee\":\"50000\""));
        clickOk();
        assertTrue(payment.isFinishing());
        assertEquals(2, count(progress));
    }

    /**
     * Repays a bill with an amount edited on a separate screen. The balance of 5000 covers 1200,
     * so the repayment is sent, the refund screen finishes, and the bills load a second time.
     */
    @Test
    public void aBillIsRepaidWithTheEditedAmountAndTheBillsReload() {
        login("12");
        backend.answer(BILLS, page("{\"contractId\":\"C1\",\"billId\":\"B1\",\"plateNumber\":\"沪A12345\",\"repaymentState\":\"1\","
                        + "\"repaymentTotalMoney\":\"3000\",\"repaymentLeftMoney\":\"3000\"}"))
                .answer(ACCOUNT, ok("\"balanceMoney\":\"5000\""))
                .answer("truck-app/app/truckBill/repayment", ok(""));
        LeaseCarDetailActivity bills = open(LeaseCarDetailActivity.class,
                new Intent(app, LeaseCarDetailActivity.class).putExtra("contractId", "C1"));
        row(list(bills), 0).findViewById(R.id.lease_refund).performClick();

        LeaseRefundActivity refund = follow(LeaseRefundActivity.class);
        assertEquals("沪A12345", text(refund, R.id.refund_plate_number));
        refund.findViewById(R.id.lease_refund_edit_money).performClick();
        // The amount screen is started for a result. The test opens it from the captured intent
        // and hands its result back with receiveResult, standing in for the system's round trip.
        ShadowActivity.IntentForResult asked = shadowOf(refund).getNextStartedActivityForResult();
        LeaseRefundEditMoneyActivity amount = open(LeaseRefundEditMoneyActivity.class, asked.intent);
        type(amount, R.id.lease_input_refund_money, "1200");
        amount.findViewById(R.id.lease_sure).performClick();
        shadowOf(refund).receiveResult(asked.intent, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        assertEquals("1200", text(refund, R.id.lease_real_refund_money));

        refund.findViewById(R.id.to_refund_bt).performClick();
        idle();
        // The typed "1200" goes out as "1200.0".
        assertTrue(sent("truck-app/app/truckBill/repayment").contains("\"billId\":\"B1\",\"money\":\"1200.0\""));
        assertTrue(refund.isFinishing());
        assertEquals(2, count(BILLS));
    }

    /**
     * Inspects two vehicles of one rental order, one passed and one refused, then receives the
     * vehicle. Each submit closes its screen and reloads the list, for three list requests in all.
     */
    @Test
    public void myLeasesInspectAndReceiveTheVehiclesAndReload() {
        login("12");
        String inspections = "truck-app/app/vehicleInspection/queryInspectionList";
        // Left open on purpose: each row appends its own digit and closing quote, giving VIN1 and
        // VIN2.
        String vehicle = "\"manufacturerName\":\"解放\",\"tractorVinNo\":\"VIN";
        backend.answer(MY, page("{\"applyId\":\"A1\",\"applyCode\":\"AC1\",\"applyState\":\"9\",\"vehicleInspectionBtn\":true,\"showRecieveBtn\":true}"))
                .answer(inspections, page("{\"rentOrderId\":\"R1\",\"vehicleInspectionId\":\"V1\"," + vehicle + "1\"},"
                        + "{\"rentOrderId\":\"R1\",\"vehicleInspectionId\":\"V2\"," + vehicle + "2\"}"))
                .answer("truck-app/app/vehicleInspection/submitInspection", ok(""))
                .answer("truck-app/app/vehicleHandover/queryHandoverList", page("{\"rentOrderId\":\"R1\"," + vehicle + "1\"}"))
                .answer("truck-app/app/vehicleHandover/receiveVehicle", ok(""));
        LeaseMyActivity my = open(LeaseMyActivity.class, new Intent());
        assertEquals("重新验车", text(row(list(my), 0), R.id.tv_bottom2));
        row(list(my), 0).findViewById(R.id.tv_bottom2).performClick();

        LeaseVehicleInspectionActivity inspection = follow(LeaseVehicleInspectionActivity.class);
        assertTrue(sent(inspections).contains("\"tradeApplyCode\":\"AC1\""));
        // The second row is labelled "车辆二" by its place in the list.
        assertEquals("车辆二", text(row(list(inspection), 1), R.id.tv_current_vehicle));
        row(list(inspection), 0).findViewById(R.id.iv_pass).performClick();
        // Commit stays disabled until every vehicle has a pass or a refuse.
        assertFalse(inspection.findViewById(R.id.tv_commit).isEnabled());
        row(list(inspection), 1).findViewById(R.id.iv_refuse).performClick();
        inspection.findViewById(R.id.tv_commit).performClick();
        idle();
        String body = sent("truck-app/app/vehicleInspection/submitInspection");
        // Pass is sent as inspectionState "1" for V1, and refuse as "0" for V2, each with its
        // rentOrderId.
        assertTrue(body, body.contains("\"inspectionState\":\"1\",\"rentOrderId\":\"R1\",\"vehicleInspectionId\":\"V1\"")
                && body.contains("\"inspectionState\":\"0\",\"rentOrderId\":\"R1\",\"vehicleInspectionId\":\"V2\""));
        clickOk();
        assertTrue(inspection.isFinishing());
        assertEquals(2, count(MY));

        row(list(my), 0).findViewById(R.id.tv_bottom5).performClick();
        LeaseInterchangeActivity handover = follow(LeaseInterchangeActivity.class);
        assertEquals("VIN1", text(row(list(handover), 0), R.id.tv_tractor_number));
        // Receiving also waits for the agreement box to be ticked.
        assertFalse("handover before the agreement is ticked", handover.findViewById(R.id.tv_commit).isEnabled());
        ((CheckBox) handover.findViewById(R.id.cb_book)).setChecked(true);
        handover.findViewById(R.id.tv_commit).performClick();
        idle();
        assertTrue(sent("truck-app/app/vehicleHandover/receiveVehicle").contains("\"rentOrderId\":\"R1\""));
        assertTrue(handover.isFinishing());
        assertEquals(3, count(MY));
    }
}
