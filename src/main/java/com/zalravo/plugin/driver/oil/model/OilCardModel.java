/*
 * Fetches the user's oil cards once and publishes the card list under the "onPageList" key. On a
 * network failure, or a response that is not successful, it shows the message as a toast and
 * publishes the same key with no payload, so that key is set on every outcome.
 */
package com.zalravo.plugin.driver.oil.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.oil.entity.EQilList;
import com.zalravo.plugin.driver.oil.model.request.ReqOilCards;

public class OilCardModel extends BaseViewModel {
    public void queryOilCards() {
        execute(new ReqOilCards(false), new IResult<BaseRsp<EQilList>>() {
            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
                setValue("onPageList");
            }

            @Override
            public void onSuccess(BaseRsp<EQilList> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onPageList", pageListBaseRsp.getData().getCradList());
                } else {
                    showToast(pageListBaseRsp.getMsg());
                    setValue("onPageList");
                }
            }
        });
    }
}
