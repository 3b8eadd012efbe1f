/*
 * Opens the add-bank-card screen that fits the logged-in user, or does nothing when no login is
 * stored.
 */
package com.zalravo.plugin.wisdom.util;

import android.content.Context;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.plugin.wisdom.bank.WisdomAddPersonBankActivity;
import com.zalravo.plugin.wisdom.bank.WisdomAddPublicBankActivity;

/**
 * 添加银行卡工具类
 */
public class WisdomAddBankUtil {



    public static void addBank(Context mContext){
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (null == eLogin){
            return;
        }
        IRelation role = eLogin.getRelation();
        // The role from the login decides the screen: isCys() opens the public-account activity
        // and every other role opens the personal one.
        if(role.isCys()){
            WisdomAddPublicBankActivity.startContentUI(mContext);
        }else{
            WisdomAddPersonBankActivity.startContentUI(mContext);
        }
    }
    /**
     * Skips the login and role check and always uses the personal activity's only-user entry
     * point.
     */
    public static void addBankOnlyUser(Context mContext){
        WisdomAddPersonBankActivity.startOnlyUserContentUI(mContext);
    }
}
