/*
 * Fetches two kinds of paged fuel-record lists, each by page number. Both queries post a
 * successful page under "onOilRecordListSuccess". When the server rejects a request, they show its
 * message as a toast and post the same key with no data. They differ only on a request failure:
 * queryOrderList again posts the success key without data, while queryOrderNoList posts
 * "onOilRecordListError".
 */
package com.zalravo.plugin.driver.oil.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.oil.entity.EOilNoOrdRecord;
import com.zalravo.plugin.driver.oil.entity.EOilOrdRecord;
import com.zalravo.plugin.driver.oil.model.request.ReqOilOrdList;
import com.zalravo.plugin.driver.oil.model.request.ReqOilOrdNoList;

public class OilOrdModel extends BaseViewModel {

    /**
     * 记录列表
     */
    public void queryOrderList(String oilcardType,int nowPage) {
        // The card type and page number both go into the request; no loading indicator is
        // requested.
        execute(new ReqOilOrdList(oilcardType,nowPage), new IResult<BaseRsp<PageList<EOilOrdRecord>>>() {
            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
                // A failed request still posts the success key, only without a page, so observers
                // of this list never get a separate error key from it.
                setValue("onOilRecordListSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EOilOrdRecord>> response) throws Exception {
                if (response.success()) {
                    setValue("onOilRecordListSuccess", response.getData());
                } else {
                    showToast(response.getMsg());
                    setValue("onOilRecordListSuccess");
                }
            }
        });
    }

    public void queryOrderNoList(String oilcardType,int nowPage) {
        // Only the page number is put into this request.
        execute(new ReqOilOrdNoList(nowPage), new IResult<BaseRsp<PageList<EOilNoOrdRecord>>>() {
            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
                setValue("onOilRecordListError");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EOilNoOrdRecord>> response) throws Exception {
                if (response.success()) {
                    setValue("onOilRecordListSuccess", response.getData());
                } else {
                    showToast(response.getMsg());
                    setValue("onOilRecordListSuccess");
                }
            }
        });
    }
}
