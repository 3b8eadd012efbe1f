/*
 * Implements the AWisdomServer contract. Each override turns a host call into a plugin screen
 * launch or helper call, and getMenuFragment names WisdomMainFragment as the menu page.
 */
package com.zalravo.plugin.wisdom;

import android.content.Context;

import com.zalravo.comm.pluginserver.AWisdomServer;
import com.zalravo.plugin.wisdom.bank.WisdomFamilyAddBankApplyActivity;
import com.zalravo.plugin.wisdom.home.WisdomRechargeActivity;
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity;
import com.zalravo.plugin.wisdom.rental.RentalWisdomRechargeActivity;
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil;

/**
 * 智慧云平台服务类
 *
 *
 */

public class WisdomPluginServer extends AWisdomServer {

    @Override
    public Class<?> getMenuFragment() {
        return WisdomMainFragment.class;
    }

    /**
     * 忘记密码
     */
    @Override
    public void forgetPwd(Context context, String s) {
        // The String argument is not used; the check-mobile screen always receives the fixed value
        // "2".
        WisdomCheckMobileActivity.startContentUI(context, "2");
    }

    /**
     * 邀请家族成员
     */
    @Override
    public void goApplyRelative(Context context, boolean isOwner) {
        // isOwner is passed unchanged to the family bank-apply screen.
        WisdomFamilyAddBankApplyActivity.startUI(context, isOwner);
    }


    /**
     * 去充值
     */

    @Override
    public void goRecharge(Context context) {
        WisdomRechargeActivity.startContentUI(context);
    }

    @Override
    public void initHueSdk() {

    }

    @Override
    public void openAddBank(Context context, String preOrder) {
        // preOrder is not passed on; the helper receives only the context.
        WisdomAddBankUtil.addBankOnlyUser(context);
    }

    /**
     * 打开 Rental 充值页
     */
    @Override
    public void openRentalRecharge(Context context) {
        // Opens the rental recharge screen, which is separate from the WisdomRechargeActivity used
        // by goRecharge.
        RentalWisdomRechargeActivity.startContentUI(context);
    }
}
