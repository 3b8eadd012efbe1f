/*
 * Backs a boss-picking screen: it loads the carrier boss list, lets only users with a given review
 * type go on to add a boss, and switches the login to a chosen boss. Results reach the view as
 * keyed values, and unsuccessful responses are shown as dialog toasts.
 */
package com.zalravo.plugin.order.source.pick.model;

import android.text.TextUtils;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.request.ReqSwitchUserBoss;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCarrierBossInfo;

import java.util.List;

public class OrderPickPersonModel extends BaseViewModel {

    public void queryCarrierBossInfo() {
        execute(true, new ReqQueryCarrierBossInfo(), new IResultSuccess<BaseRsp<PageList<EBoss>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<EBoss>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    // getRootArray may be null; only a non-null list gets EBoss.EMPTY inserted at
                    // index 0, so a two-boss list is posted as three entries with EMPTY first,
                    // while a null list is posted as null.
                    List<EBoss> list = pageListBaseRsp.getData().getRootArray();
                    if (list != null) {
                        list.add(0, EBoss.EMPTY);
                    }
                    setValue("onBossListSuccess", list);
                } else {
                    showDialogToast(pageListBaseRsp.getMsg());
                }
            }
        });
    }

    public void checkUser() {
        execute(true, CommServer.getUserServer().queryUserInfo(), new IResultSuccess<EUser>() {
            @Override
            public void onSuccess(EUser eUser) throws Exception {
                // Only an examine type of exactly "3" posts "gotoAddBoss"; TextUtils.equals treats
                // a null type as unequal instead of throwing, so it falls to the toast.
                if (TextUtils.equals("3", eUser.getExamineNewType())) {
                    setValue("gotoAddBoss");
                } else {
                    showDialogToast("此功能只有终审通过才能使用");
                }
            }
        });
    }

    public void switchUserBoss(EBoss data) {
        // data must be non-null because its boss id is read before the request is built; on
        // success it is both set as a value and posted as an event so other listeners learn of the
        // switch.
        execute(false, new ReqSwitchUserBoss(data.getCarrierBossId()), new IResultSuccess<BaseRsp<ELogin>>() {
            @Override
            public void onSuccess(BaseRsp<ELogin> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onSwitchUserBossSuccess", data);
                    postEvent(data);
                } else {
                    showDialogToast(rsp.getMsg());
                }
            }
        });
    }
}
