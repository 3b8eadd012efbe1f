/*
 * Supplies the city screens with data: a one-time device location, turned into an ELocationCity by
 * a server request, and the cached city tree used for search. Results are posted with setValue
 * under keys that match @LiveDataMatch methods in UserCityActivity and UserCitySearchActivity. The
 * location client exists only after permission is granted, and it is destroyed when the model is
 * cleared.
 */
package com.zalravo.user.city;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.user.model.entity.ELocationCity;
import com.zalravo.user.model.request.ReqLocationCity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserCityModel extends BaseViewModel implements AMapLocationListener {

    /**
     * Null until location permission is granted; it is set in initData.
     */
    AMapLocationClient client;

    public void initData(final Context context) {
        PermissionUtil.location(context, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                UserCityModel.this.client = LocationUtil.getSingleLocationClient(context, UserCityModel.this);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check covers the case where permission was never granted and so no client was
        // created.
        if (client != null) {
            client.onDestroy();
        }
    }

    public void getCityInfo() {
        Disposable disposable = CommServer.getCacheServer().getCity(new IResult<List<ECity>>() {
            @Override
            public void onSuccess(List<ECity> eCities) {
                setValue("onCityInfoSuccess", eCities);
            }

            // A failed city load posts nothing, which leaves the search screen's data empty.
            @Override
            public void onFail(HandleException e) {

            }
        });

        putDisposable(disposable);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Only a non-null fix with error code 0 triggers the address lookup; any other result is
        // dropped without notice.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            ReqLocationCity myRequest = new ReqLocationCity();
            myRequest.setAddressTxt(aMapLocation);
            Disposable disposable = myRequest.sendRequest(new IResult<BaseRsp<ELocationCity>>() {
                @Override
                public void onSuccess(final BaseRsp<ELocationCity> cityBaseRsp) throws Exception {
                    // An unsuccessful response posts nothing, so the city screen never receives a
                    // location.
                    if (cityBaseRsp.success()) {
                        setValue("onAreaCodeByAddressSuccess", cityBaseRsp.getData());
                    }
                }

                @Override
                public void onFail(HandleException e) {

                }
            });

            putDisposable(disposable);
        }
    }

}
