/*
 * Loads the lease home screen's banner images, the banner's text list, and whether the user may
 * rent. The three requests share no state, send no loading flag and can be fired in any order;
 * each reports through its own setValue keys. For banner images and banner text, both a rejected
 * reply and a failed call go to their error keys with a message. The rental check sets only a
 * success key and shows a dialog toast otherwise.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqCarRental;
import com.example.liblease.req.ReqLeaseHomeBanner;
import com.example.liblease.req.ReqLeaseHomeBannerTv;
import com.example.liblease.rsp.BannerPageList;
import com.example.liblease.rsp.RspBanner;
import com.example.liblease.rsp.RspLeaseBannerTv;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class LeaseHomeModle extends BaseViewModel {

    /**
     * 查询banner信息
     */
    public void queryBannerIv() {
        // The data arrives as BannerPageList rather than the common PageList. It is passed as is
        // under onBannerIvSuccess.
        execute(new ReqLeaseHomeBanner(), new IResult<BaseRsp<BannerPageList<RspBanner>>>() {
            @Override
            public void onSuccess(BaseRsp<BannerPageList<RspBanner>> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onBannerIvSuccess", baseRsp.getData());
                } else {
                    setValue("onBannerIvError", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onBannerIvError", e.getMsg());
            }
        });
    }

    /**
     * 查询banner上方信息
     */
    public void queryBannerTv() {
        // This reply uses the common PageList. The error message comes from the reply on a
        // rejection, or from the exception on a failed call, and both go under onBannerTvError.
        execute(new ReqLeaseHomeBannerTv(), new IResult<BaseRsp<PageList<RspLeaseBannerTv>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspLeaseBannerTv>> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onBannerTvSuccess", baseRsp.getData());
                } else {
                    setValue("onBannerTvError", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onBannerTvError", e.getMsg());
            }
        });
    }

    /**
     * 查询租车权限
     */
    public void queryCarRental() {
        // This makes the same call as LeaseCarListModle.queryCarRental. Observers get
        // onCarRentalSuccess with the data, or nothing at all, because a rejection only shows a
        // toast.
        execute(new ReqCarRental(), baseRsp -> {
            if (baseRsp.success()) {
                setValue("onCarRentalSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
