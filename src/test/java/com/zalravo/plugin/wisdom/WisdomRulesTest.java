/*
 * Checks the limits and refusals the wallet's jobs rest on: the message the withdraw button shows
 * for each account state, which amounts enable the withdraw and recharge buttons, how a mismatched
 * or refused fund password is handled, and how the vehicle filter moves to a full list. Each test
 * registers backend answers, opens one screen and types through type, so button states are current
 * before they are checked. Answers built with refused carry a code and a message, and the tests
 * check that the message reaches a dialog.
 */
package com.zalravo.plugin.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.budget.WisdomBudgetListActivity;
import com.zalravo.plugin.wisdom.budget.WisdomBudgetVehicleActivity;
import com.zalravo.plugin.wisdom.cash.WisdomCashActivity;
import com.zalravo.plugin.wisdom.home.WisdomRechargeActivity;
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity;
import com.zalravo.plugin.wisdom.password.WisdomSetPwdActivity;
import com.zalravo.plugin.wisdom.rental.RentalWisdomRechargeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The checks the wallet's jobs rest on: the account states before a withdrawal, the amounts, the
 * password rules and the server's refusals.
 */
public class WisdomRulesTest extends WisdomTestBase {

    /**
     * Sets the text and then drains the main looper, so the enabled state of the commit button
     * reflects the new text.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    @Test
    public void theWithdrawButtonAnswersEachAccountState() {
        login("2");
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        Fragment menu = Fragment.instantiate(host, new WisdomPluginServer().getMenuFragment().getName());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        idle();
        // Each pair maps a checkState code returned by checkCashOptEnable to the dialog message
        // the withdraw button must show for it.
        String[][] states = {{"1", "您还未设置资金密码!"}, {"4", "您还未本人添加银行卡!"}, {"5", "没有转出权限!"}, {"6", "人脸识别审核中"}};
        for (String[] state : states) {
            // The answer is replaced before each tap, so every tap sees the next state in the
            // table.
            backend.answer(PPS + "checkCashOptEnable", ok("\"checkState\":\"" + state[0] + "\""));
            host.findViewById(R.id.tv_cash).performClick();
            idle();
            assertEquals(state[1], dialogMessage());
        }
        // A refused check shows the server's own message instead of a state message.
        backend.answer(PPS + "checkCashOptEnable", refused("9001", "账户已冻结"));
        host.findViewById(R.id.tv_cash).performClick();
        idle();
        assertEquals("账户已冻结", dialogMessage());
    }

    @Test
    @Config(shadows = LocationFix.class, instrumentedPackages = "com.amap.api.location")
    public void theAmountMustBeWithinTheBalanceAndAWrongPasswordOffersTheForgottenPasswordPage() {
        login("2");
        backend.answer(PPS + "bankCard/queryOwnerCardList", page("{\"cid\":\"C1\",\"bankName\":\"工商银行\",\"bankCardNo\":\"6222000011112222\",\"isDefault\":\"1\"}"))
                .answer("mms-app/mms/system/currentTime", ok("\"time\":\"1700000000000\""))
                .answer(PPS + "deposit/applyDepositNoHUE", ok("\"authToken\":\"AT1\""))
                .answer(PPS + "deposit/confirmDeposit", refused("PA109", "资金密码错误"));
        WisdomCashActivity.Companion.startContentUI(host(), "100.00");
        WisdomCashActivity cash = follow(WisdomCashActivity.class);
        View commit = cash.findViewById(R.id.tv_commit);
        // setText replaces the text, so 1 then . leaves only a dot, which must not enable the
        // button; the balance passed in is 100.00, so 100.01 is over it, 0 is refused and exactly
        // 100 is allowed.
        type(cash, R.id.et_money, "1");
        type(cash, R.id.et_money, ".");
        assertFalse(commit.isEnabled());
        type(cash, R.id.et_money, "100.01");
        assertFalse(commit.isEnabled());
        type(cash, R.id.et_money, "0");
        assertFalse(commit.isEnabled());
        type(cash, R.id.et_money, "100");
        assertTrue(commit.isEnabled());

        commit.performClick();
        idle();
        typePassword(popup(), "111111");
        // The confirm is refused with code PA109 and its message is shown; the negative button
        // then opens the mobile check with type 2.
        assertEquals("资金密码错误", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        WisdomCheckMobileActivity check = follow(WisdomCheckMobileActivity.class);
        assertEquals("2", check.getIntent().getStringExtra("type"));
    }

    @Test
    public void theSecondPasswordMustMatchAndARefusalOffersToSetItAgain() {
        login("2");
        backend.answer(PPS + "setPasswordWithToken", refused("9002", "密码过于简单"));
        WisdomSetPwdActivity.startContentUI(host(), "T1");
        WisdomSetPwdActivity set = follow(WisdomSetPwdActivity.class);
        View keyboard = set.findViewById(R.id.wisdom_kb);
        // Two different entries keep the success button hidden and show the bottom title; a third
        // entry equal to the first lets the button be tapped.
        typePassword(keyboard, "123456");
        typePassword(keyboard, "654321");
        assertEquals(View.GONE, set.findViewById(R.id.bt_success).getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_bottom_title).getVisibility());

        typePassword(keyboard, "123456");
        set.findViewById(R.id.bt_success).performClick();
        idle();
        // After the refusal, the negative button resets the screen: the top title asks for a new
        // password again and the button is disabled.
        assertEquals("密码过于简单", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("请输入新的资金密码，用于金融交易转出", text(set, R.id.tv_top_title));
        assertFalse(set.findViewById(R.id.bt_success).isEnabled());
    }

    @Test
    public void aRechargeNeedsAnAmountUpTo50000AndWeChatNeedsTheApp() {
        login("2");
        backend.answer(PPS + "recharge/applyRecharge", ok("\"outTradeNo\":\"W1\",\"prepayid\":\"P1\""));
        WisdomRechargeActivity.startContentUI(host());
        WisdomRechargeActivity recharge = follow(WisdomRechargeActivity.class);
        View commit = recharge.findViewById(R.id.tv_commit);
        // WeChat is chosen before the amount; 50000.01 disables commit and shows the tips row,
        // while exactly 50000 is allowed.
        recharge.findViewById(R.id.rl_wx).performClick();
        type(recharge, R.id.et_money, "50000.01");
        assertFalse(commit.isEnabled());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.rl_tips).getVisibility());
        type(recharge, R.id.et_money, "50000");
        assertTrue(commit.isEnabled());

        commit.performClick();
        idle();
        // The order is sent with channelType 9 before the app check, and with no WeChat app
        // installed a dialog asks for it to be installed.
        assertTrue(sent(PPS + "recharge/applyRecharge").contains("\"channelType\":\"9\""));
        assertEquals("请先安装微信!", dialogMessage());
    }

    @Test
    public void aRentalAlipayOrderWithoutAPayLinkCanBeSubmittedAgain() {
        login("2");
        String charge = "als-pps-cal-platform/pps-app/app/truck/account/charge";
        // The charge answer carries no pay link, so the screen reports the order as not created
        // and enables commit again; the Alipay choice goes out as channelType 8.
        backend.answer(charge, ok(""));
        RentalWisdomRechargeActivity.startContentUI(host());
        RentalWisdomRechargeActivity recharge = follow(RentalWisdomRechargeActivity.class);
        type(recharge, R.id.et_money, "100");
        recharge.findViewById(R.id.rl_zfb).performClick();
        View commit = recharge.findViewById(R.id.tv_commit);
        commit.performClick();
        idle();
        assertTrue(sent(charge).contains("\"channelType\":\"8\""));
        assertEquals("订单创建不成功!", dialogMessage());
        assertTrue(commit.isEnabled());
    }

    @Test
    public void aFullPageOfVehiclesOffersMoreAndChoosingAllClearsThePlateFilter() {
        login("12");
        StringBuilder vehicles = new StringBuilder();
        // Builds nine comma-separated plate objects, with the comma left off before the first.
        for (int i = 1; i <= 9; i++) {
            vehicles.append(i == 1 ? "" : ",").append("{\"plateNumber\":\"沪A0000").append(i).append("\"}");
        }
        backend.answer(PPS + "ordList", page(""))
                .answer("oms-app/carrier/common/queryVehicle", page(vehicles.toString()));
        WisdomBudgetListActivity.startContentUI(host());
        WisdomBudgetListActivity ledger = follow(WisdomBudgetListActivity.class);
        ((AppToolber) ledger.findViewById(R.id.appToolber)).getTvRight().performClick();
        idle();
        RecyclerView choices = popup().findViewById(R.id.recyclerView);
        // Nine plates give ten rows; the last one, index 9, starts another activity instead of
        // choosing a plate.
        assertEquals(10, choices.getAdapter().getItemCount());
        row(choices, 9).performClick();
        idle();

        Intent more = shadowOf(app).getNextStartedActivity();
        WisdomBudgetVehicleActivity all = open(WisdomBudgetVehicleActivity.class, more);
        ((AppToolber) all.findViewById(R.id.appToolber)).getTvRight().performClick();
        // On that screen the toolbar's right text chooses all vehicles; after submit and the
        // result handed back, the ledger asks with an empty plateNumber.
        all.findViewById(R.id.tv_submit).performClick();
        shadowOf(ledger).receiveResult(more, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        idle();
        assertTrue(sent(PPS + "ordList").contains("\"plateNumber\":\"\""));
    }
}
