/*
 * Holds the launch screen's two requests. init fetches the start-up advert and posts
 * "onAdvertSuccess" with the advert only when the response succeeds and has a picture url. A
 * failure or any other response posts the same key with no payload. updateDeviceInfo sends the
 * device report and ignores the result.
 */
package com.obnovan.minials;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.obnovan.minials.request.EStartAdvert;
import com.obnovan.minials.request.ReqQueryAppStartHome;
import com.obnovan.minials.request.ReqUpdateDeviceInfo;

public class MainModel extends BaseViewModel {

    public void init() {
        execute(new ReqQueryAppStartHome(), new IResult<BaseRsp<EStartAdvert>>() {

            @Override
            public void onFail(HandleException e) {
                setValue("onAdvertSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<EStartAdvert> t) throws Exception {
                if (t.success() && !TextUtils.isEmpty(t.getData().getPicUrl())) {
                    setValue("onAdvertSuccess", t.getData());
                } else {
                    setValue("onAdvertSuccess");
                }
            }
        });
    }

    void updateDeviceInfo() {
        execute(new ReqUpdateDeviceInfo(), new EmptyResult());
    }
}
