/*
 * Loads one page of recharge records for a card and publishes it under "onPageList". A transport
 * error and an unsuccessful response are handled alike: the message is toasted and the same event
 * is published with no data. The observer therefore hears back on every outcome and must treat an
 * empty event as a finished request.
 */
package com.zalravo.plugin.driver.oilboss.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.oilboss.entity.OilBossDetail;
import com.zalravo.plugin.driver.oilboss.model.request.ReqOilBossDetail;

public class OilBossDetailModel extends BaseViewModel {

    /**
     * @param type 1：充值成功 2：待充值
     * @param id   实体卡
     */
    public void queryPage(String id, int nowPage, int type, String time) {
        // The type is passed straight to ReqOilBossDetail, which uses it only to pick the paid or
        // the waiting endpoint. The time value goes out as that request's yearMonth field.
        execute(new ReqOilBossDetail(id, nowPage, type, time), new IResult<BaseRsp<PageList<OilBossDetail>>>() {
            @Override
            public void onFail(HandleException throwable) {
                showDialogToast(throwable.getMsg());
                setValue("onPageList");

            }

            @Override
            public void onSuccess(BaseRsp<PageList<OilBossDetail>> result) throws Exception {
                if (result.success()) {
                    setValue("onPageList", result.getData());
                } else {
                    showDialogToast(result.getMsg());
                    setValue("onPageList");
                }
            }
        });
    }
}
