/*
 * Runs the integral screens' server requests and either posts their outcomes by key with setValue
 * or shows a dialog toast. queryPage serves paged record lists and posts onPageData with the page,
 * or with no payload on any failure. queryAllPage loads the score total together with the user's
 * info. The sign-in calendar, daily sign-in and task list methods report errors as toasts instead
 * of keys.
 */
package com.zalravo.user.integral;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.user.integral.req.PageListIntegral;
import com.zalravo.user.integral.req.ReqIntegralTask;
import com.zalravo.user.integral.req.ReqSignCycleList;
import com.zalravo.user.integral.req.ReqUserSign;
import com.zalravo.user.integral.req.RspIntegralTask;
import com.zalravo.user.integral.req.SignCycle;
import com.zalravo.user.integral.req.SignGuideList;
import com.zalravo.user.integral.req.UserSign;

public class IntegralModel extends BaseViewModel {

    /**
     * nowPage comes from the list's refresh or load-more callback and is passed unchanged into
     * ReqIntegral.
     */
    public void queryPage(int nowPage) {
        execute(new ReqIntegral(nowPage), new IResult<BaseRsp<PageList<EIntegral>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<EIntegral>> IntegralPageListBaseRsp) throws Exception {
                if (IntegralPageListBaseRsp.success()){
                    setValue("onPageData", IntegralPageListBaseRsp.getData());
                } else {
                    // Posting the key with no data, on both a non-success reply and a failed call,
                    // tells the listener the request ended even when nothing came back.
                    setValue("onPageData");
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onPageData");
            }
        });
    }

    public void queryAllPage() {
        execute(new ReqIntegralInfo(), new IResult<BaseRsp<IntegralScore>>() {
            @Override
            public void onSuccess(BaseRsp<IntegralScore> IntegralPageListBaseRsp) throws Exception {
                if (IntegralPageListBaseRsp.success()) {
                    setValue("onPageScoreSuccess", IntegralPageListBaseRsp.getData());
                } else {
                    setValue("onPageScoreError");
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onPageScoreError");
            }
        });

        // 个人信息
        putDisposable(CommServer.getUserServer().queryUserInfo(new IResult<EUser>() {
            @Override
            public void onSuccess(EUser eUser) throws Exception {
                setValue("onUserInfo", eUser);
            }

            @Override
            public void onFail(HandleException e) {
                // 不处理
            }
        }));
    }

    /**
     * 展示日历的数据
     */
    public void querySignCycleList() {
        execute(true, new ReqSignCycleList(), new IResult<BaseRsp<SignGuideList<SignCycle>>>() {

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<SignGuideList<SignCycle>> signGuideListBaseRsp) throws Exception {
                if (signGuideListBaseRsp.success()) {
                    // The whole reply, not just its data, is posted on success.
                    setValue("onQuerySignCycleListSuccess", signGuideListBaseRsp);
                } else {
                    // On non-success the message shown comes from the data's resultMsg rather than
                    // from the reply's own message.
                    showDialogToast(signGuideListBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 用户签到
     */
    public void userSignIntegral() {
        execute(true, new ReqUserSign(), new IResult<BaseRsp<UserSign>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<UserSign> integralBeanBaseRsp) throws Exception {
                if (integralBeanBaseRsp.success()) {
                    // A non-success reply posts nothing and shows nothing; only success notifies
                    // the listener, passing the sign result.
                    setValue("onUserSignIntegral", integralBeanBaseRsp.getData());
                }
            }
        });
    }

    /**
     * 查询任务列表
     */
    public void queryTask() {
        execute(true, new ReqIntegralTask(), new IResult<BaseRsp<PageListIntegral<RspIntegralTask>>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<PageListIntegral<RspIntegralTask>> queryTaskBaseRsp) throws Exception {
                if (queryTaskBaseRsp.success()) {
                    setValue("onQueryTaskSuccess", queryTaskBaseRsp.getData());
                } else {
                    // As with the calendar, the error text is read from the data's resultMsg.
                    showDialogToast(queryTaskBaseRsp.getData().getResultMsg());
                }
            }
        });
    }


}
