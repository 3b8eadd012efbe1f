/*
 * Checks the refusals and branches the lease jobs depend on: the rental permission replies, the
 * order of the application checks, and a missing login. It also covers the bond agreement, the
 * repayment limits, the bill states, the file steps and a short balance at first payment. Most
 * tests assert the dialog text and that no request was sent or no screen started.
 */
package com.example.liblease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvidor.lib.AppCacheManager;
import com.example.liblease.rsp.RLeaseCarList;
import com.zalravo.certificate.driver.DriverCertificationAddtionalActivtiy;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.rental.RentalWisdomRechargeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

/**
 * The checks and branches the lease jobs rest on.
 */
public class LeaseRulesTest extends LeaseTestBase {

    private static final String APPLY = "truck-app/app/tradeApply/addTradeApply";
    private static final String REPAY = "truck-app/app/truckBill/repayment";

    private static RecyclerView list(Activity activity) {
        return ((SwipeRefreshMoreLayout) activity.findViewById(R.id.refresh_more_layout)).getRecyclerView();
    }

    /**
     * Idles after the click, so the requests and dialogs it starts are done before the asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void theRentalPermissionDecidesWhereTheLeaseButtonLeadsACarrier() {
        login("7");
        LeaseHomeActivity home = open(LeaseHomeActivity.class, new Intent());
        // Replies are changed between clicks on the same open screen, so each click reads the
        // latest one.
        backend.answer(RENTAL, ok("\"rentalFlag\":\"0\",\"resultFlag\":\"1\""));
        click(home, R.id.bt_lease);
        assertEquals("请您终审通过后进行租车！", dialogMessage());
        backend.answer(RENTAL, ok("\"rentalFlag\":\"0\",\"resultFlag\":\"6\""));
        click(home, R.id.bt_lease);
        assertEquals("您的实名认证信息进入人工审核中，请耐心等待审核通过后继续租赁申请！", dialogMessage());
        // The dialogs for resultFlag "1" and "6" open no screen, whereas "4" opens the driver
        // certification screen.
        assertNull(startedScreen());
        backend.answer(RENTAL, ok("\"rentalFlag\":\"0\",\"resultFlag\":\"4\""));
        click(home, R.id.bt_lease);
        assertEquals(DriverCertificationAddtionalActivtiy.class.getName(), startedScreen());
        // A refused reply shows the server's own message and starts nothing.
        backend.answer(RENTAL, refused("暂无租车权限"));
        click(home, R.id.bt_lease);
        assertEquals("暂无租车权限", dialogMessage());
        assertNull(startedScreen());
    }

    /**
     * The checks run in order: address, then salesman mobile, then a salesman name found by
     * lookup. A failed lookup shows its message at once, and committing afterwards complains the
     * name is missing.
     */
    @Test
    public void anApplicationMissingAnEntryIsNotSent() {
        login("12");
        backend.answer("truck-app/app/tradeApply/querySalesmanByMobile", refused("业务员不存在"));
        Activity apply = open(LeaseApplyRentalActivity.class, new Intent());
        click(apply, R.id.bt_commit);
        assertEquals("请输入地址", dialogMessage());
        ((EditText) apply.findViewById(R.id.tv_address)).setText("上海市");
        click(apply, R.id.bt_commit);
        assertEquals("请输入业务员手机号码", dialogMessage());
        ((EditText) apply.findViewById(R.id.et_salesman_mobile)).setText("13900000000");
        idle();
        assertEquals("业务员不存在", dialogMessage());
        click(apply, R.id.bt_commit);
        assertEquals("未获取到业务员姓名，请检查输入的业务员手机号是否存在!", dialogMessage());

        backend.answer("truck-app/app/tradeApply/querySalesmanByMobile", ok("\"salesmanNo\":\"S1\",\"salesmanName\":\"李四\""));
        ((EditText) apply.findViewById(R.id.et_salesman_mobile)).setText("13900000001");
        idle();
        ((EditText) apply.findViewById(R.id.et_salesman_mobile)).setText("1390000000");
        click(apply, R.id.bt_commit);
        assertEquals("未获取到业务员姓名，请检查输入的业务员手机号是否存在!", dialogMessage());
        assertEquals(0, count(APPLY));
    }

    /**
     * Without a login or any reply, a picker has nothing to show and reports "未获取到对应数据!".
     */
    @Test
    public void theApplyScreenStaysOpenWithoutALoginOrItsChoices() {
        Activity apply = open(LeaseApplyRentalActivity.class, new Intent());
        apply.findViewById(R.id.tv_branch_office).findViewById(R.id.iv_action).performClick();
        idle();
        assertEquals("未获取到对应数据!", dialogMessage());
    }

    /**
     * The bond, reached from the fourth card button, is paid only once the agreement is ticked.
     * Before that, the popup stays. With accountBalanceEnough false, the recharge screen opens and
     * payBond is not sent.
     */
    @Test
    public void theBondIsPaidOnlyWithTheAgreementAndAShortAccountIsRecharged() {
        login("12");
        backend.answer(MY, page("{\"applyId\":\"A1\",\"freezeBtn\":true}"))
                .answer(BOND, ok("\"tip\":\"需缴纳保证金20000元\",\"accountBalanceEnough\":false,\"performanceBond\":\"20000\""));
        LeaseMyActivity my = open(LeaseMyActivity.class, new Intent());
        row(list(my), 0).findViewById(R.id.tv_bottom4).performClick();
        idle();
        View bond = shadowOf(app).getLatestPopupWindow().getContentView();
        bond.findViewById(R.id.tv_right).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        ((CheckBox) bond.findViewById(R.id.cb_book)).setChecked(true);
        bond.findViewById(R.id.tv_right).performClick();
        idle();
        assertEquals(RentalWisdomRechargeActivity.class.getName(), startedScreen());
        assertEquals(0, count(PAY_BOND));
    }

    /**
     * The bill has repaymentState "3", 3000 left, and a balance of 1000.
     */
    @Test
    public void aRepaymentIsCheckedAgainstTheBillAndTheBalance() {
        login("12");
        backend.answer(ACCOUNT, ok("\"balanceMoney\":\"1000\""));
        RLeaseCarList bill = new RLeaseCarList();
        bill.setBillId("B1");
        bill.setRepaymentLeftMoney("3000");
        bill.setRepaymentState("3");
        Activity refund = open(LeaseRefundActivity.class, new Intent().putExtra("data", bill));
        click(refund, R.id.lease_refund_edit_money);
        // State "3" blocks editing the amount, and no screen starts.
        assertEquals("已逾期、展期内不能修改还款金额", dialogMessage());
        assertNull(startedScreen());

        refund.<android.widget.TextView>findViewById(R.id.lease_real_refund_money).setText("3500");
        click(refund, R.id.to_refund_bt);
        // 3500 is over the 3000 left, so the limit message shows it as 3000.0.
        assertEquals("你的还款额超上限啦！本期最大可还款额为￥!3000.0", dialogMessage());
        refund.<android.widget.TextView>findViewById(R.id.lease_real_refund_money).setText("2000");
        click(refund, R.id.to_refund_bt);
        // 2000 is within the bill but above the 1000 balance, so the recharge screen opens and no
        // repayment is sent.
        assertEquals(RentalWisdomRechargeActivity.class.getName(), startedScreen());
        assertEquals(0, count(REPAY));
    }

    /**
     * A bill with repaymentState "4" is reported paid and opens nothing. Extending the state "1"
     * bill needs the fee dialog confirmed, then sends its billId and contractId, and the bills
     * reload.
     */
    @Test
    public void aPaidBillCannotBeRepaidAndAnOpenOneCanBeExtended() {
        login("12");
        String extend = "truck-app/app/truckBill/askForExtend";
        backend.answer(BILLS, page("{\"contractId\":\"C1\",\"billId\":\"B1\",\"repaymentState\":\"4\"},"
                        + "{\"contractId\":\"C1\",\"billId\":\"B2\",\"repaymentState\":\"1\"}"))
                .answer(extend, ok(""));
        Activity bills = open(LeaseCarDetailActivity.class, new Intent().putExtra("contractId", "C1"));
        row(list(bills), 0).findViewById(R.id.lease_refund).performClick();
        idle();
        assertEquals("本期已还清", dialogMessage());
        assertNull(startedScreen());

        row(list(bills), 1).findViewById(R.id.lease_apply).performClick();
        idle();
        assertEquals("展期内将按天收取一定比例服务费", dialogMessage());
        clickOk();
        assertTrue(sent(extend), sent(extend).contains("\"billId\":\"B2\"") && sent(extend).contains("\"contractId\":\"C1\""));
        assertEquals(2, count(BILLS));
    }

    /**
     * Each file step names the first missing file. With isMarry "2" it asks for the spouse ID
     * front, and with "1" for the applicant's household page instead. The driver edit with
     * marriage "2" asks for a spouse credit report, and the company step for bank statements.
     * personApply is never sent.
     */
    @Test
    public void theFileStepsRequireTheirFilesAndAMarriedApplicantsSpouseFiles() {
        login("12");
        AppCacheManager.putCache("bossCacheData", "{\"isMarry\":\"2\",\"ivAccountBookHome\":\"files/h.jpg\"}");
        Activity boss = open(LeaseApplyUploadNextBossActivity.class, new Intent().putExtra("reqDoLeaseFile", "{\"applyId\":\"A1\"}"));
        click(boss, R.id.bt_next);
        assertEquals("请上传一张配偶身份证正面", dialogMessage());

        AppCacheManager.putCache("bossCacheData", "{\"isMarry\":\"1\",\"ivAccountBookHome\":\"files/h.jpg\"}");
        boss = open(LeaseApplyUploadNextBossActivity.class, new Intent().putExtra("reqDoLeaseFile", "{\"applyId\":\"A1\"}"));
        click(boss, R.id.bt_next);
        assertEquals("请上传一张户口本本人页", dialogMessage());

        Activity edit = open(LeaseEditApplyUploadNextDriverActivity.class, new Intent()
                .putExtra("reqDoLeaseDriverFile", "{\"applyId\":\"A1\",\"marriage\":\"2\"}")
                .putExtra("rspLeaseFilePersonBoss", "{\"fundFlow\":\"files/f.jpg\",\"investationOfMe\":\"files/m.jpg\"}"));
        click(edit, R.id.bt_next);
        assertEquals("请至少上传一张配偶征信报告", dialogMessage());

        Activity company = open(LeaseEditApplyUploadNextCysActivity.class, new Intent().putExtra("reqDoLeaseFileCys", "{\"applyId\":\"A1\"}"));
        click(company, R.id.bt_next);
        assertEquals("请至少上传一张结算银行账户清单及近期银行流水", dialogMessage());
        assertEquals(0, count("truck-app/app/creditInvestigation/personApply"));
    }

    /**
     * With hasEnoughMoney false, pay is disabled and recharge is shown. A restart with enough
     * money queries again and enables pay.
     */
    @Test
    public void aShortAccountCannotMakeTheFirstPayment() {
        login("12");
        backend.answer("truck-app/app/tradeApply/queryFirstPayment", ok("\"firstPayment\":\"50000\",\"balanceMoney\":\"100\",\"hasEnoughMoney\":false"));
        Activity payment = open(LeasePaymentActivity.class, new Intent().putExtra("applyId", "A1"));
        assertFalse(payment.findViewById(R.id.tv_right).isEnabled());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.tv_recharge).getVisibility());
        click(payment, R.id.tv_recharge);
        assertEquals(RentalWisdomRechargeActivity.class.getName(), startedScreen());

        backend.answer("truck-app/app/tradeApply/queryFirstPayment", ok("\"firstPayment\":\"50000\",\"balanceMoney\":\"60000\",\"hasEnoughMoney\":true"));
        // A restart, as on coming back from the recharge screen, reloads the payment data.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(payment);
        idle();
        assertTrue(payment.findViewById(R.id.tv_right).isEnabled());
    }
}
