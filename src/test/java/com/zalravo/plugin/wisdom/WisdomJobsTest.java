/*
 * Exercises the wallet plug-in screen by screen: the home tab, the first-run guide, adding company
 * and relative bank cards, the ledger and its filters, withdrawal, bank recharge, the fund
 * password, settled and unsettled trades, and the rental wallet. Each test logs in, registers
 * backend answers for the paths it needs, starts a screen through that screen's own start method
 * on host, and then checks both what the screen shows and what it sent. Values chain through a
 * flow, so an id or token from one answer must appear in a later request. The withdrawal test
 * decrypts the sent bodies with the key and IV from WisdomCommonCode and recomputes the signature
 * header.
 */
package com.zalravo.plugin.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calvidor.lib.AppCacheManager;
import com.google.gson.JsonParser;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.lead.ILeadDialog;
import com.zalravo.plugin.wisdom.bank.WisdomAddPersonBankActivity;
import com.zalravo.plugin.wisdom.bank.WisdomAddPublicBankActivity;
import com.zalravo.plugin.wisdom.bank.WisdomBankCheckMoneyActivity;
import com.zalravo.plugin.wisdom.budget.WisdomBudgetListActivity;
import com.zalravo.plugin.wisdom.cash.WisdomCashActivity;
import com.zalravo.plugin.wisdom.cash.WisdomCashSuccessActivity;
import com.zalravo.plugin.wisdom.date.WisdomSelectDateActivity;
import com.zalravo.plugin.wisdom.home.WisdomHomeFragment;
import com.zalravo.plugin.wisdom.home.WisdomManageActivity;
import com.zalravo.plugin.wisdom.home.WisdomRechargeActivity;
import com.zalravo.plugin.wisdom.home.WisdomRechargeBankActivity;
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity;
import com.zalravo.plugin.wisdom.password.WisdomManagePwdActivity;
import com.zalravo.plugin.wisdom.password.WisdomSetPwdActivity;
import com.zalravo.plugin.wisdom.postdata.WisdomCommonCode;
import com.zalravo.plugin.wisdom.rental.RentalWisdomHomeActivity;
import com.zalravo.plugin.wisdom.rental.RentalWisdomSettleBondActivity;
import com.zalravo.plugin.wisdom.rental.RentalWisdomSettleBondDetailActivity;
import com.zalravo.plugin.wisdom.settle.WisdomSettleActivity;
import com.zalravo.plugin.wisdom.settle.WisdomSettleDetailActivity;
import com.zalravo.plugin.wisdom.unsettle.WisdomUnSettleActivity;
import com.zalravo.plugin.wisdom.unsettle.WisdomUnSettleDetailActivity;
import com.zalravo.plugin.wisdom.util.Md5Util;
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.backend.BackendStandIn;

/**
 * Each job of the wallet from the entry the app gives it.
 */
public class WisdomJobsTest extends WisdomTestBase {

    /**
     * Wallet lists sit inside a SwipeRefreshMoreLayout under different ids, so the id is passed in
     * and the inner RecyclerView is returned.
     */
    private static RecyclerView list(Activity activity, int id) {
        return ((SwipeRefreshMoreLayout) activity.findViewById(id)).getRecyclerView();
    }

    /**
     * Sets the field's text and then drains the main looper, so text watchers that enable buttons
     * or regroup input have run before the next check.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    @Test
    public void theHomeTabShowsBalanceBankCardsAndSettledMoneyOfASeniorMember() {
        login("2");
        // Each home panel has its own request; the answers give balance, income, frozen amount,
        // card count, settled amount and the truck amount with its flag.
        backend.answer(PPS + "queryAccount", ok("\"accountBalance\":\"1000.00\",\"lastIncome\":\"300.00\",\"accountFreeze\":\"20.00\""))
                .answer(PPS + "bankCard/queryBankCardCount", ok("\"cardCount\":\"2\""))
                .answer(PPS + "querySettledAmount", ok("\"settledAmount\":\"88.00\""))
                .answer(PPS + "queryTrunckAccount", ok("\"truckFlag\":true,\"truckMoney\":\"5.00\""));

        // The menu fragment is instantiated from the class name WisdomPluginServer reports and
        // added to a bare FragmentActivity, as the app embeds the tab.
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        Fragment menu = Fragment.instantiate(host, new WisdomPluginServer().getMenuFragment().getName());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        idle();

        assertEquals("1000.00", text(host, R.id.tv_money));
        assertEquals("300.00", text(host, R.id.tv_zjsr_value));
        // queryAccount returns no expense value, and the expense cell shows 0.00.
        assertEquals("0.00", text(host, R.id.tv_zjzc_value));
        // The frozen amount carries a label prefix, and a cardCount of 2 is shown as 2张.
        assertEquals("冻结金额：20.00", text(host, R.id.tv_bond_money));
        assertEquals("2张", text(host, R.id.tv_bank));
        assertEquals("88.00", text(host, R.id.tv_money_settle));
        assertEquals("5.00", text(host, R.id.tv_money_lease));
    }

    @Test
    public void theWalletHomeGuidesAPrimaryCarrierOnceThroughSettlingAndAddingACard() {
        login("7");
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, WisdomHomeFragment.newInstance()).commitNow();
        idle();

        // The guide is picked out of all shown dialogs by its ILeadDialog type, so other dialogs
        // shown at the same time don't matter.
        Dialog guide = ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof ILeadDialog).findFirst().get();
        // The guide has two pages; on each one the lead image must be shown with RelativeLayout
        // parameters before next is tapped.
        for (int page = 0; page < 2; page++) {
            View lead = guide.findViewById(R.id.iv_lead);
            assertTrue(lead.isShown() && lead.getLayoutParams() instanceof RelativeLayout.LayoutParams);
            guide.findViewById(R.id.iv_next).performClick();
            idle();
        }
        // After the second tap the guide is closed, and the Lead_wid cache key holds its own name
        // as value.
        assertTrue(!guide.isShowing());
        assertEquals("Lead_wid", AppCacheManager.getCache("Lead_wid", String.class));
    }

    @Test
    public void aCompanyAddsAPublicCardWithTheChosenBankAndTheNumberWithoutSpaces() {
        login("3");
        backend.answer("mms-app/member/queryUserBriefInfo", ok("\"memberName\":\"示例物流\",\"mobile\":\"13800000000\""))
                .answer(PPS + "bankCard/queryList", page("{\"bankName\":\"工商银行\",\"bankno\":\"B1\"}"))
                .answer(PPS + "bankCard/verifyPayment", ok("\"bizImei\":\"BZ1\""));

        WisdomAddBankUtil.addBank(host());
        WisdomAddPublicBankActivity add = follow(WisdomAddPublicBankActivity.class);
        // Choosing the bank opens a popup list; tapping its first row puts that bank's name on
        // screen and keeps its bankno B1 for the request.
        add.findViewById(R.id.ll_select_bank_chanle).performClick();
        idle();
        row((RecyclerView) popup().findViewById(R.id.recyclerView), 0).performClick();
        idle();
        assertEquals("工商银行", text(add, R.id.tv_bank_chanle));

        // The number field regroups digits as they are typed: 16 digits become four groups of four
        // separated by spaces.
        type(add, R.id.et_bank_number, "6222000011112222");
        assertEquals("6222 0000 1111 2222", text(add, R.id.et_bank_number));
        add.findViewById(R.id.tv_add_bank).performClick();
        idle();
        // verifyPayment gets the digits without spaces, the chosen bankno and, as realName, the
        // member name from queryUserBriefInfo.
        String body = sent(PPS + "bankCard/verifyPayment");
        assertTrue(body, body.contains("\"cardNumber\":\"6222000011112222\"") && body.contains("\"bankno\":\"B1\"")
                && body.contains("\"realName\":\"示例物流\""));
        // A successful verification reveals the panel that leads to the small-amount check.
        assertEquals(View.VISIBLE, add.findViewById(R.id.cl_check_bank_info).getVisibility());

        backend.answer(PPS + "bankCard/addBankCard", ok(""));
        add.findViewById(R.id.tv_check_money).performClick();
        WisdomBankCheckMoneyActivity check = follow(WisdomBankCheckMoneyActivity.class);
        // The amount check sends the typed amount as validateAmt along with bizImei BZ1 from the
        // verifyPayment answer, which ties the two requests together.
        type(check, R.id.etc_money, "0.12");
        check.findViewById(R.id.tv_sure).performClick();
        idle();
        body = sent(PPS + "bankCard/addBankCard");
        assertTrue(body, body.contains("\"validateAmt\":\"0.12\"") && body.contains("\"bizImei\":\"BZ1\""));
    }

    @Test
    public void aRelativesCardIsBoundWithTheRelativesIdNumber() {
        login("2");
        backend.answer("mms-app/member/queryUserBriefInfo", ok("\"memberName\":\"张三\",\"idCardNo\":\"320102199001011234\""))
                .answer(PPS + "bankRelative/isHaveRelative", ok(""))
                .answer(PPS + "bankRelative/queryRelative", ok("\"dto\":{\"bindName\":\"李四\",\"bindCard\":\"3*****************8\","
                        + "\"bindBankNo\":\"6222000011112222\",\"bindBankName\":\"工商银行\"}"))
                .answer(PPS + "bankCard/queryCardBank", ok("\"bankSimpleName\":\"工商银行\",\"bankid\":\"B1\""))
                .answer(PPS + "bankRelative/addBankCard", ok(""));

        WisdomAddBankUtil.addBank(host());
        // The toolbar's right text then switches the personal card screen to the relative flow,
        // which loads the stored relative through queryRelative.
        WisdomAddPersonBankActivity add = follow(WisdomAddPersonBankActivity.class);
        ((AppToolber) add.findViewById(R.id.appToolber)).getTvRight().performClick();
        idle();
        add.findViewById(R.id.tv_add_bank).performClick();
        idle();
        // The bind request carries the relative's name and the masked id number exactly as
        // queryRelative returned them.
        String body = sent(PPS + "bankRelative/addBankCard");
        assertTrue(body, body.contains("\"bindName\":\"李四\"") && body.contains("\"bindCard\":\"3*****************8\""));
    }

    @Test
    public void theLedgerListsRecordsAndFiltersThemByVehicleAndMonth() {
        login("12");
        backend.answer(PPS + "ordList", page("{\"recordId\":\"R1\",\"ordType\":\"3\",\"title\":\"运费结算\",\"money\":\"+500.00\",\"plateNumber\":\"沪A12345\"}"))
                .answer("oms-app/carrier/common/queryVehicle", page("{\"plateNumber\":\"沪A12345\"}"));

        WisdomBudgetListActivity.startContentUI(host());
        WisdomBudgetListActivity ledger = follow(WisdomBudgetListActivity.class);
        // The ledger loads as soon as it opens, and that first request has an empty financeType.
        assertEquals("运费结算", text(row(list(ledger, R.id.lvContent), 0), R.id.tv_title));
        assertTrue(backend.requests().stream().anyMatch(r -> r.body.contains("\"financeType\":\"\"")));

        ((AppToolber) ledger.findViewById(R.id.appToolber)).getTvRight().performClick();
        idle();
        // The toolbar's right text opened the vehicle filter popup; choosing its first plate and
        // submitting reloads the list with that plateNumber.
        View dialog = popup();
        row((RecyclerView) dialog.findViewById(R.id.recyclerView), 0).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        idle();
        assertTrue(sent(PPS + "ordList").contains("\"plateNumber\":\"沪A12345\""));

        ledger.findViewById(R.id.select_date).performClick();
        // The date picker is opened from the intent the ledger started, and its result intent is
        // handed back to the ledger with receiveResult, the way Robolectric delivers an activity
        // result.
        Intent pick = shadowOf(app).getNextStartedActivity();
        WisdomSelectDateActivity dates = open(WisdomSelectDateActivity.class, pick);
        dates.findViewById(R.id.tv_month).performClick();
        idle();
        // Confirming the month wheel and submitting leaves the chosen month in tv_month, which the
        // next list request must carry as financeMonth.
        tap(dates.getWindow().getDecorView(), "确定");
        dates.findViewById(R.id.tv_submit).performClick();
        String month = text(dates, R.id.tv_month);
        shadowOf(ledger).receiveResult(pick, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        idle();
        assertTrue(sent(PPS + "ordList").contains("\"financeMonth\":\"" + month + "\""));

        ledger.findViewById(R.id.select_date).performClick();
        pick = shadowOf(app).getNextStartedActivity();
        dates = open(WisdomSelectDateActivity.class, pick);
        // Submitting without choosing a month makes the ledger ask for the current month as
        // WisdomUtils gives it.
        dates.findViewById(R.id.tv_submit).performClick();
        shadowOf(ledger).receiveResult(pick, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        idle();
        assertTrue(sent(PPS + "ordList").contains("\"financeMonth\":\"" + WisdomUtils.INSTANCE.getCurrentMonth() + "\""));
    }

    /**
     * The Config swaps in the LocationFix shadow, and instrumentedPackages lets Robolectric apply
     * that shadow to classes in com.amap.api.location.
     */
    @Test
    @Config(shadows = LocationFix.class, instrumentedPackages = "com.amap.api.location")
    public void aWithdrawalSendsTheEncryptedSignedApplicationThenThePasswordAndShowsTheResult() throws Exception {
        login("2");
        // The answers cover the default own card, the withdrawals left today, the server time and
        // both steps of the withdrawal.
        backend.answer(PPS + "bankCard/queryOwnerCardList", page("{\"cid\":\"C1\",\"bankName\":\"工商银行\",\"bankCardNo\":\"6222000011112222\",\"cardType\":\"储蓄卡\",\"isDefault\":\"1\",\"isSelf\":\"1\"}"))
                .answer(PPS + "deposit/queryDepositLeftTimes", ok("\"cashCount\":\"3\""))
                .answer("mms-app/mms/system/currentTime", ok("\"time\":\"1700000000000\""))
                .answer(PPS + "deposit/applyDepositNoHUE", ok("\"authToken\":\"AT1\""))
                .answer(PPS + "deposit/confirmDeposit", ok("\"bankName\":\"工商银行\",\"bankNo\":\"2222\",\"money\":\"50.00\""));

        WisdomCashActivity.Companion.startContentUI(host(), "100.00");
        WisdomCashActivity cash = follow(WisdomCashActivity.class);
        // The card line shows the last four digits of bankCardNo followed by cardType.
        assertEquals("尾号2222储蓄卡", text(cash, R.id.tv_bank_detail));
        assertEquals("当日剩余转出次数为3次", text(cash, R.id.tv_cash_count));
        type(cash, R.id.et_money, "50");
        cash.findViewById(R.id.tv_commit).performClick();
        idle();

        // The application body is JSON whose data field holds the Base64 ciphertext; decrypted, it
        // shows card id C1, the amount as typed and the city from the location step.
        String apply = new JsonParser().parse(sent(PPS + "deposit/applyDepositNoHUE")).getAsJsonObject().get("data").getAsString();
        String plain = decrypt(apply);
        assertTrue(plain, plain.contains("\"cardId\":\"C1\"") && plain.contains("\"depositMoney\":\"50\"") && plain.contains("\"city\":\"上海市\""));

        // Typing the password on the popup keyboard sends confirmDeposit without any further tap.
        typePassword(popup(), "123456");
        BackendStandIn.Request confirmRequest = last(PPS + "deposit/confirmDeposit");
        // The timestamp header is the server time in seconds: 1700000000000 ms divided by 1000
        // gives 1700000000.
        assertEquals("1700000000", confirmRequest.header("timestamp"));
        // The signature is Md5Util.mmd5 over the test's two fixed leading parts, the nonceStr
        // header, the seconds and the raw encrypted body, all joined with &.
        assertEquals(Md5Util.mmd5("42&tok&" + confirmRequest.header("nonceStr") + "&1700000000&" + confirmRequest.body),
                confirmRequest.header("signature"));
        // Unlike the application, the whole confirm body is ciphertext; inside are authToken AT1
        // from the application answer and, as depositPwd, a fixed 32-character hex value rather
        // than the typed digits.
        String confirm = decrypt(confirmRequest.body);
        assertTrue(confirm, confirm.contains("\"token\":\"AT1\"") && confirm.contains("\"depositPwd\":\"e10adc3949ba59abbe56e057f20f883e\""));
        WisdomCashSuccessActivity success = follow(WisdomCashSuccessActivity.class);
        // The success screen shows the bank name, two spaces and the tail from bankNo, and the
        // money followed by 元.
        assertEquals("工商银行  尾号2222", text(success, R.id.tv_bank_detail));
        assertEquals("50.00元", text(success, R.id.tv_cash_money));
    }

    @Test
    public void aBankRechargeCreatesTheOrderAndTheBankAnswersUnpaid() throws Exception {
        login("2");
        // The rechargeUrl in the answer is built on backend.url(), so the bank page is pointed at
        // the same backend.
        backend.answer(PPS + "recharge/applyRecharge", ok("\"rechargeUrl\":\"" + backend.url() + "pay\""));

        WisdomRechargeActivity.startContentUI(host());
        WisdomRechargeActivity recharge = follow(WisdomRechargeActivity.class);
        type(recharge, R.id.et_money, "100");
        // Choosing the bank channel makes the order go out with channelType 1 and the typed amount
        // as payment.
        recharge.findViewById(R.id.rl_bank).performClick();
        recharge.findViewById(R.id.tv_commit).performClick();
        assertTrue("a second tap must not send a second order", !recharge.findViewById(R.id.tv_commit).isEnabled());
        idle();
        String body = sent(PPS + "recharge/applyRecharge");
        assertTrue(body, body.contains("\"payment\":\"100\"") && body.contains("\"channelType\":\"1\""));

        follow(WisdomRechargeBankActivity.class);
        // The loop waits in real time for a dialog: up to 50 rounds of a 20 ms sleep and an idle,
        // about one second in all; the message must then start with the unpaid text.
        for (int i = 0; i < 50 && dialogMessageOrNull() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(dialogMessage(), dialogMessage().startsWith("未支付"));
    }

    @Test
    public void theFundPasswordIsSetAfterTheMobileCheckAndTypedTwice() {
        login("2");
        // A setPwdFlag of 0 lets the manage screen lead to setting a password, and checkVerifyCode
        // returns token T1 that the set request must carry.
        backend.answer(PPS + "checkSetPassword", ok("\"setPwdFlag\":\"0\""))
                .answer("als-pps-cal-platform/pps-app/verifycode/checkVerifyCode", ok("\"token\":\"T1\""))
                .answer(PPS + "setPasswordWithToken", ok(""));

        WisdomManageActivity.Companion.startContentUI(host());
        follow(WisdomManageActivity.class).findViewById(R.id.rl_set_pwd).performClick();
        idle();
        follow(WisdomManagePwdActivity.class).findViewById(R.id.tv_set_pwd).performClick();
        WisdomCheckMobileActivity check = follow(WisdomCheckMobileActivity.class);
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0000", text(check, R.id.tv_phone));
        type(check, R.id.etCode, "8888");
        check.findViewById(R.id.tv_commit).performClick();
        idle();
        assertTrue(sent("als-pps-cal-platform/pps-app/verifycode/checkVerifyCode").contains("\"verifyCode\":\"8888\""));

        WisdomSetPwdActivity set = follow(WisdomSetPwdActivity.class);
        // The password is typed twice on the screen's keyboard; matching entries let the success
        // button be tapped.
        typePassword(set.findViewById(R.id.wisdom_kb), "123456");
        typePassword(set.findViewById(R.id.wisdom_kb), "123456");
        set.findViewById(R.id.bt_success).performClick();
        idle();
        String body = sent(PPS + "setPasswordWithToken");
        // setPasswordWithToken carries T1 and, as userPwd, a fixed hex value rather than the typed
        // digits.
        assertTrue(body, body.contains("\"token\":\"T1\"") && body.contains("\"userPwd\":\"e10adc3949ba59abbe56e057f20f883e\""));
        // Confirming the success dialog finishes both the set screen and the mobile check screen
        // under it.
        clickOk();
        assertTrue(set.isFinishing());
        assertTrue(check.isFinishing());
    }

    @Test
    public void settledAndUnsettledTradesOpenTheirDetails() {
        login("2");
        String settlement = "als-ams-cal-platform/ams-app/settlement/carrier/";
        backend.answer(settlement + "querySettledList", page("{\"orderId\":\"O1\",\"despatchCity\":\"上海\",\"deliverCity\":\"南京\",\"cargoName\":\"煤\",\"settleMoney\":\"900\"}"))
                .answer(settlement + "querySettledDetail", ok("\"orderId\":\"O1\",\"settleMoney\":\"900\""))
                .answer(settlement + "queryUnSettledList", page("{\"detailId\":\"D1\",\"despatchCity\":\"上海\",\"deliverCity\":\"杭州\",\"receiveMoney\":\"300\"}"))
                .answer(settlement + "queryUnSettledDetail", ok("\"orderId\":\"O2\",\"receiveMoney\":\"300\""));

        WisdomSettleActivity.startContentUI(host());
        WisdomSettleActivity settled = follow(WisdomSettleActivity.class);
        View trade = row(list(settled, R.id.swipeRefreshMoreLayout), 0);
        // The settled row joins the cargo name and a second part with |, and shows -- for that
        // part because the row gives no value for it.
        assertEquals("煤|--", text(trade, R.id.tv_content));
        tapRow(list(settled, R.id.swipeRefreshMoreLayout), 0);
        follow(WisdomSettleDetailActivity.class);
        assertTrue(sent(settlement + "querySettledDetail").contains("\"orderId\":\"O1\""));

        ((AppToolber) settled.findViewById(R.id.appToolber)).getTvRight().performClick();
        // The toolbar's right text led from settled to unsettled trades.
        WisdomUnSettleActivity unsettled = follow(WisdomUnSettleActivity.class);
        View open = row(list(unsettled, R.id.swipeRefreshMoreLayout), 0);
        assertEquals("300元", text(open, R.id.tv_money));
        tapRow(list(unsettled, R.id.swipeRefreshMoreLayout), 0);
        WisdomUnSettleDetailActivity detail = follow(WisdomUnSettleDetailActivity.class);
        // The unsettled detail is fetched by the row's detailId D1, while the order shown, O2,
        // comes from the detail answer.
        assertTrue(sent(settlement + "queryUnSettledDetail").contains("\"detailId\":\"D1\""));
        assertEquals("O2", text(detail, R.id.tv_order));
        // The detail answer has no actual quantity, so that field shows the unconfirmed-quantity
        // text.
        assertEquals("未确认数量", text(detail, R.id.tv_actual_num));
    }

    @Test
    public void theRentalWalletShowsItsBalanceAndItsFrozenRecords() {
        login("2");
        String truck = "als-pps-cal-platform/pps-app/app/truck/";
        backend.answer(truck + "account", ok("\"bookId\":\"BK1\",\"balanceMoney\":\"800.00\",\"freezeMoney\":\"60.00\""))
                .answer(truck + "account/freeze_info", page("{\"freezeId\":\"F1\",\"operateRemark\":\"租金冻结\",\"money\":\"60.00\"}"))
                .answer(truck + "freezeDetail", ok("\"freezeImei\":\"SN1\",\"title\":\"冻结\",\"money\":\"60.00\""));

        RentalWisdomHomeActivity.startContentUI(host());
        RentalWisdomHomeActivity home = follow(RentalWisdomHomeActivity.class);
        assertEquals("800.00", text(home, R.id.tv_account_money));
        assertEquals("冻结金额：60.00", text(home, R.id.tv_bond_money));

        // Tapping the frozen amount opens the frozen records, which are fetched with bookId BK1
        // from the account answer.
        home.findViewById(R.id.tv_bond_money).performClick();
        RentalWisdomSettleBondActivity bonds = follow(RentalWisdomSettleBondActivity.class);
        assertTrue(sent(truck + "account/freeze_info").contains("\"bookId\":\"BK1\""));
        View bond = row(list(bonds, R.id.swipeRefreshMoreLayout), 0);
        assertEquals("租金冻结", text(bond, R.id.tv_title));
        tapRow(list(bonds, R.id.swipeRefreshMoreLayout), 0);
        RentalWisdomSettleBondDetailActivity detail = follow(RentalWisdomSettleBondDetailActivity.class);
        // The detail screen shows freezeImei as the serial number.
        assertEquals("SN1", text(detail, R.id.tv_serial_number));
    }

    /**
     * Returns null while no dialog has been shown, so the recharge poll can test for a dialog
     * before reading a message.
     */
    private static String dialogMessageOrNull() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() == null ? null : dialogMessage();
    }

    /** The request body as the platform reads it: AES-256-CBC under the SHA-256 of the key text. */
    private static String decrypt(String base64) throws Exception {
        // The key is the 32-byte SHA-256 digest of the UTF-8 bytes of WisdomCommonCode.EN, so AES
        // always runs with a 256-bit key whatever the length of EN.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(WisdomCommonCode.EN.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is WisdomCommonCode.EN_IV decoded from Base64; if it differs from the sender's
        // IV, the first block decrypts to different bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Base64.decode(WisdomCommonCode.EN_IV, Base64.DEFAULT)));
        // The input is Base64 text; doFinal strips PKCS5 padding and throws when key or data don't
        // match, which fails the test.
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
