/*
 * Loads a paged order list and a single order's details. The view model passes itself as the
 * callback for list requests, so onFail and onSuccess below handle queryOrderList results only.
 * queryOrderDetail uses its own callback and shows the loading indicator. List results go to
 * "onOilRecordListSuccess", list failures to "onOilRecordListError", and details to
 * "onInfoSuccess".
 */
package com.zalravo.plugin.driver.oil.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.oil.entity.EOilOrder;
import com.zalravo.plugin.driver.oil.entity.EOilOrderInfo;
import com.zalravo.plugin.driver.oil.model.request.ReqOilOrderInfo;
import com.zalravo.plugin.driver.oil.model.request.ReqOilOrderList;

public class OilOrderModel extends BaseViewModel implements IResult<BaseRsp<PageList<EOilOrder>>> {
    /**
     * 记录列表
     */
    public void queryOrderList(int nowPage) {
        execute(new ReqOilOrderList(nowPage), this);
    }

    @Override
    public void onFail(HandleException e) {
        // A list request failure posts only the error key, with no toast.
        setValue("onOilRecordListError");
    }

    @Override
    public void onSuccess(BaseRsp<PageList<EOilOrder>> response) throws Exception {

        if (response.success()) {
            setValue("onOilRecordListSuccess", response.getData());
        } else {
            // A rejected list reply posts the success key with no data and shows no message.
            setValue("onOilRecordListSuccess");
        }
    }

    public void queryOrderDetail(String tradeId ,String oilcardType){
        // The request carries the trade id and card type. A failure or a rejected reply shows a
        // dialog toast and posts nothing.
        execute(true, new ReqOilOrderInfo(tradeId,oilcardType), new IResult<BaseRsp<EOilOrderInfo>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<EOilOrderInfo> rsp) throws Exception {
                if(rsp.success()){
                    setValue("onInfoSuccess" ,rsp.getData());
                }else {
                    showDialogToast(rsp.getMsg());
                }
            }
        });
    }
}
