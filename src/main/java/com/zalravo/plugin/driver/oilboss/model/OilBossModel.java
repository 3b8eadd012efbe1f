/*
 * Backs the oil card screens. It loads pages of top-level entity cards, loads pages of the child
 * cards under one entity card, and assigns money to a child card. Both list queries publish under
 * the same "onPageList" key: data on success, no data after toasting the message on any failure. A
 * screen observing this model therefore gets either list kind through one callback. Assignment
 * reports separately through "onAssignmentMoneySuccess".
 */
package com.zalravo.plugin.driver.oilboss.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.driver.oilboss.entity.OilBossCar;
import com.zalravo.plugin.driver.oilboss.entity.OilBossChildCar;
import com.zalravo.plugin.driver.oilboss.model.request.ReqAssignmentMoney;
import com.zalravo.plugin.driver.oilboss.model.request.ReqOilBossCar;
import com.zalravo.plugin.driver.oilboss.model.request.ReqOilBossChildCar;

public class OilBossModel extends BaseViewModel {

    /**
     * The page number is sent unchanged in ReqOilBossCar, which fixes the page size at 10.
     */
    public void queryPage(int nowpage) {
        execute(new ReqOilBossCar(nowpage), new IResult<BaseRsp<PageList<OilBossCar>>>() {
            @Override
            public void onFail(HandleException throwable) {
                showDialogToast(throwable.getMsg());
                // Publishing without data still notifies the observer, so a failed load ends the
                // request on screen just like a successful one.
                setValue("onPageList");

            }

            @Override
            public void onSuccess(BaseRsp<PageList<OilBossCar>> result) throws Exception {
                if (result.success()) {
                    setValue("onPageList", result.getData());
                } else {
                    showDialogToast(result.getMsg());
                    setValue("onPageList");
                }
            }
        });
    }


    /**
     * The entityCardId decides whose child cards come back. Paging uses the same 10-per-page
     * scheme as queryPage.
     */
    public void queryChildPage(int nowpage, String entityCardId) {
        execute(new ReqOilBossChildCar(nowpage, entityCardId), new IResult<BaseRsp<PageList<OilBossChildCar>>>() {
            @Override
            public void onFail(HandleException throwable) {
                showDialogToast(throwable.getMsg());
                setValue("onPageList");

            }

            @Override
            public void onSuccess(BaseRsp<PageList<OilBossChildCar>> result) throws Exception {
                if (result.success()) {
                    setValue("onPageList", result.getData());
                } else {
                    showDialogToast(result.getMsg());
                    setValue("onPageList");
                }
            }
        });
    }

    /**
     * 分配
     */
    public void assignmentMoney(OilBossChildCar car, String money) {
        // Only a success callback is supplied here. The server message is toasted whether or not
        // the assignment was accepted, and only an accepted one fires "onAssignmentMoneySuccess".
        // The request takes the entity card id and number plus the child's own id from car, so car
        // must be a filled list item.
        execute(false
                , new ReqAssignmentMoney(car.getEntityCardId(), car.getEntityCardNo(), car.getId(), money)
                , new IResultSuccess<BaseRsp<ResultData>>() {
                    @Override
                    public void onSuccess(BaseRsp<ResultData> result) throws Exception {
                        showDialogToast(result.getMsg());
                        if (result.success()) {
                            setValue("onAssignmentMoneySuccess");
                        }
                    }
                });
    }
}
