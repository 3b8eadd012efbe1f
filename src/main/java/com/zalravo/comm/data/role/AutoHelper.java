/*
 * Decides where a user should be sent and which verification or credit screen state to show, using
 * role flags on the user's relation and status strings on EUser. checkViewStatus handles the
 * shipper, cys, boss and fran roles directly from examineType. Every other user goes through
 * checkCarrierAutoStatus, and its CarrierStatus result is then mapped to a ViewStatus.
 * isNoSeniorVip is a separate gate that also opens the login page or the order-source dialog
 * through plugin servers when those are available.
 */
package com.zalravo.comm.data.role;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AOrderServer;

public final class AutoHelper {

    /**
     * 是否非高级会员：未登录时打开登录页，非高级会员时打开货源提示框
     */
    public static boolean isNoSeniorVip(Context view){
        // Returns false only for a logged-in senior VIP. Both other paths return true even when
        // the plugin server is null and nothing opens, and the dialog needs a FragmentActivity, so
        // a plain Context gets none.
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if(eLogin != null){
            boolean isSeenier = eLogin.getRelation().isSeniorVip();
            if(!isSeenier){
                AOrderServer aOrderServer = AOrderServer.getPluginServer();
                if (aOrderServer != null && view instanceof FragmentActivity) {
                    aOrderServer.openOrderSourceDialog((FragmentActivity) view);
                }
                return true;
            }
            return false;
        }else{
            AMainServer server = AMainServer.getPluginServer();
            if(server != null){
                server.openLogin(view);
            }
            return true;
        }
    }

    public static GotoDirection checkUserSkipStatus(EUser bean) {
        // The checks run in a fixed priority, so a user flagged with several roles gets the first
        // match; with no role flag the result falls back to CARRIER.
        IRelation iRelation = bean.getRelation();
        if (iRelation.isShipper()) {
            return GotoDirection.HZ;
        } else if (iRelation.isCarrier()) {
            return GotoDirection.CARRIER;
        }else if (iRelation.isCys()) {
            return GotoDirection.MERCHANT;
        }else if (iRelation.isBoss()) {
            return GotoDirection.BOSS;
        }
        return GotoDirection.CARRIER;
    }

    public static ViewStatus checkViewStatus(EUser bean) {
        IRelation iRelation = bean.getRelation();
        if (iRelation.isShipper() || iRelation.isCys() || iRelation.isBoss() || iRelation.isFran()) {
            // Risk is checked before VIP, so a senior VIP who fails isRiskAudit still gets RISK.
            if (!bean.isRiskAudit()) {
                return ViewStatus.RISK;
            } else {
                //VIP身份，vip可以下单以下状态直接就可以走vip流程
                if(iRelation.isSeniorVip()){
                    return ViewStatus.AUTOED;
                }
                // Any examineType other than "0", "1" or "2", null included, maps to AUTO; "1"
                // gives AUTOED only once the profile is complete.
                if (TextUtils.equals("0", bean.getExamineType())) {
                    return ViewStatus.CHECK;
                } else if (TextUtils.equals("1", bean.getExamineType())) {
                    //授信成功，判断是否完善资料
                    if (!bean.isCompletePercent()) {
                        return ViewStatus.PASSCOMPLETE;
                    }
                    //授信成功且资料完善
                    return ViewStatus.AUTOED;
                } else if (TextUtils.equals("2", bean.getExamineType())) {
                    return ViewStatus.NOPASS;
                } else {
                    return ViewStatus.AUTO;
                }
            }
        }

        // Roles not handled above reach this point, including plain carriers and users with no
        // role flag.
        CarrierStatus autoStatus = checkCarrierAutoStatus(bean);

        if(CarrierStatus.RISK == autoStatus){
            // Within RISK, riskAudit "3" and "2" choose the check and reject screens, and any
            // other value shows the generic RISK.
            if(TextUtils.equals("3",bean.getRiskAudit())){
                return ViewStatus.RISK_CHECK;
            }else if(TextUtils.equals("2",bean.getRiskAudit())){
                return ViewStatus.RISK_REJECT;
            }else {
                return ViewStatus.RISK;
            }
        }
        // PERSON_4 and PERSON_5 both map to PERSON1. PERSON_1 and PERSON_8 have no branch and fall
        // to the completeness check below; e.g. verifyStatus "2" with examineType "1" gives
        // PERSON_1, then PASSCOMPLETE or PERSON2.
        if (CarrierStatus.PERSON_0 == autoStatus) {
            return ViewStatus.AUTO;
        }else if (CarrierStatus.PERSON_2 == autoStatus) {
            return ViewStatus.PERSON3;
        }else if (CarrierStatus.PERSON_6 == autoStatus) {
            return ViewStatus.UNAUTO;
        }else if (CarrierStatus.PERSON_4 == autoStatus) {
            return ViewStatus.PERSON1;
        }else if (CarrierStatus.PERSON_5 == autoStatus) {
            return ViewStatus.PERSON1;
        }else if (CarrierStatus.PERSON_7 == autoStatus) {
            return ViewStatus.PERSON4;
        }else if (CarrierStatus.PERSON_9 == autoStatus) {
            if (!bean.isCompletePercent()) {
                return ViewStatus.PASSCOMPLETE;
            }
            return ViewStatus.PERSON5;
        }else if (CarrierStatus.PERSON_10 == autoStatus) {
            return ViewStatus.PERSON6;
        }
        if (!bean.isCompletePercent()) {
            return ViewStatus.PASSCOMPLETE;
        }

        return ViewStatus.PERSON2;
    }

    /**
     * 检查个人车主认证的授信状态
     */
    public static CarrierStatus checkCarrierAutoStatus(EUser bean) {
        // A failed risk audit overrides every other status field.
        if (!bean.isRiskAudit()) {
            return CarrierStatus.RISK;
        }
        String NORMAL = "0";//&认证之前;授信之前,
        String PASS = "1";//&认证成功;授信同意
        String UNPASS = "2";//&认证失败,授信拒绝
        String ING = "3";//&待认证,授信审核中

        String examineType = bean.getExamineType();
        String examineNewType = bean.getExamineNewType();
        String verifyStatus = bean.getVerifyStatus();
        // An empty examineNewType selects the older rules, which combine verifyStatus and
        // examineType; a non-empty examineNewType is read on its own.
        if (TextUtils.isEmpty(examineNewType)) {
            // PERSON_0 here needs verifyStatus "0" or empty, so verifyStatus "1" with examineType
            // "3" skips it and later matches PERSON_6.
            if ((TextUtils.equals(NORMAL, verifyStatus) || TextUtils.isEmpty(verifyStatus))
                    && TextUtils.equals(ING, examineType)) {
                //未认证
                return CarrierStatus.PERSON_0;
            }
            if (TextUtils.equals(PASS, verifyStatus) && TextUtils.equals(PASS, examineType)) {
                //新用户-已通过
                return CarrierStatus.PERSON_5;
            }
            if ((TextUtils.equals(PASS, verifyStatus) || TextUtils.equals(UNPASS, verifyStatus)
                    || TextUtils.isEmpty(verifyStatus)) && TextUtils.equals(NORMAL, examineType)) {
                //认证首次提交
                return CarrierStatus.PERSON_4;
            }
            if ((TextUtils.equals(PASS, verifyStatus) || TextUtils.equals(UNPASS, verifyStatus))
                    && TextUtils.equals(ING, examineType)) {
                //认证再来一次
                return CarrierStatus.PERSON_6;
            }
            // This must precede the looser verifyStatus-only rule: verifyStatus "2" with
            // examineType "2" gives PERSON_2 here, not PERSON_1.
            if (TextUtils.equals(UNPASS, verifyStatus) && TextUtils.equals(UNPASS, examineType)) {
                //审核拒绝
                return CarrierStatus.PERSON_2;
            }
            if (TextUtils.equals(UNPASS, verifyStatus)) {
                //认证失败
                return CarrierStatus.PERSON_1;
            }
            if (TextUtils.equals(UNPASS, examineType)) {
                //审核拒绝
                return CarrierStatus.PERSON_2;
            }
        } else {
            String CARRIER_NOEXAMINE = "1";//个人认证之前
            String CARRIER_NEW_UNPASS = "2";//个人认证未通过
            String CARRIER_NEW_AUDIT = "3";//个人认证审核中
            String CARRIER_NEW_PASS = "4";//个人认证无需审核
            String CARRIER_OLD_PASS = "5";//个人认证老用户审核通过

            // Values outside "1" to "5" match none of these and fall to the PERSON_0 default, and
            // "5" shares PERSON_5 with the older pass rule.
            if (TextUtils.equals(CARRIER_NOEXAMINE, examineNewType)) {
                return CarrierStatus.PERSON_7;
            }
            if (TextUtils.equals(CARRIER_NEW_UNPASS, examineNewType)) {
                return CarrierStatus.PERSON_8;
            }
            if (TextUtils.equals(CARRIER_NEW_AUDIT, examineNewType)) {
                return CarrierStatus.PERSON_9;
            }
            if (TextUtils.equals(CARRIER_NEW_PASS, examineNewType)) {
                return CarrierStatus.PERSON_10;
            }
            if (TextUtils.equals(CARRIER_OLD_PASS, examineNewType)) {
                return CarrierStatus.PERSON_5;
            }
        }

        // Default for combinations that match no rule; e.g. verifyStatus "1" with an empty
        // examineType fails every older check and lands here.
        return CarrierStatus.PERSON_0;
    }

}
