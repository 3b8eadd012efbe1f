/*
 * Sends a map-detail request with the loading indicator shown and hides it when the reply arrives.
 * On success it posts the reply data under "onSuccess"; otherwise it shows the reply data's result
 * message in a dialog toast.
 */
package com.zalravo.plugin.driver.oil.model;

import android.text.TextUtils;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.driver.oil.model.request.ReqOilMapDetail;

public class OilMapDetailModel extends BaseViewModel {

    public void queryList(ReqOilMapDetail reqOilMap){
        execute(true,reqOilMap,t -> {
            hideLoading();
            if(t.success()){
                setValue("onSuccess" ,t.getData());
            }else {
                if (TextUtils.equals(t.getData().getResultCode(), "4001")) {
                    showDialogToast(t.getData().getResultMsg());
                } else {
                    showDialogToast(t.getData().getResultMsg());
                }
            }
        });
    }
}
