/*
 * Loads the city list from the shared cache service and shows a loading indicator until the call
 * returns. On success the list is posted under the tag "onGetCityInfoSuccess" for an observing
 * screen. On failure the error message is shown as a dialog toast.
 */
package com.zalravo.plugin.order.source.route.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ECity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderRouteSearchPathModel extends BaseViewModel {
    public void getCityInfo(){
        showLoading(true);
        Disposable disposable = CommServer.getCacheServer().getCity(new IResult<List<ECity>>() {
            @Override
            public void onSuccess(List<ECity> eCities) {
                hideLoading();
                setValue("onGetCityInfoSuccess", eCities);
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                showDialogToast(e.getMsg());
            }
        });
        // Registering the subscription with the view model lets it be disposed along with the
        // model.
        putDisposable(disposable);
    }
}
