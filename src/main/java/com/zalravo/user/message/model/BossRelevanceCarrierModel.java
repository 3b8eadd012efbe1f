/*
 * Sends notice-handling requests through BaseViewModel.execute and reports each outcome to the
 * view. Success is signalled as string events via setValue, while the server or error message is
 * shown via showDialogToast. handleInform can emit two events in sequence, decideChangeReject only
 * toasts, and updateInformDealState fires its request without a result callback.
 */
package com.zalravo.user.message.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.message.model.req.ReqHandleInform;
import com.zalravo.user.message.model.req.ReqMessageDecideChange;
import com.zalravo.user.message.model.req.ReqUpdateInformDealState;
import com.zalravo.user.message.model.rsp.RspHandleInform;

public class BossRelevanceCarrierModel extends BaseViewModel {

    /**
     * The car flag only decides whether a successful handling with deal state "1" also asks the
     * view to open the car list.
     */
    public void handleInform(boolean car, ReqHandleInform req) {

        execute(false, req, new IResult<BaseRsp<RspHandleInform>>() {
            @Override
            public void onSuccess(BaseRsp<RspHandleInform> t) {
                // Both the response flag and the payload's dealSuccess value "1" are required; the
                // payload is read only after success() is true.
                if (t.success() && TextUtils.equals("1", t.getData().getDealSuccess())) {
                    setValue("onHandleInform");

                    // For example, with car true and deal state "1" the view gets "onHandleInform"
                    // then "onGotoCarList"; with car false it gets "onHandleInform" then the
                    // message toast.
                    if (car && TextUtils.equals("1", req.getDealState())) {
                        setValue("onGotoCarList");
                    } else {
                        showDialogToast(t.getMsg());
                    }
                } else {
                    showDialogToast(t.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    public void decideChangeReject(ReqMessageDecideChange req) {
        // Shows the server message whether or not the response reports success, so the view
        // receives no event from this call.
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> t) {
                showDialogToast(t.getMsg());
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    public void updateInformDealState(String id, String dealState) {
        // Uses the single-argument execute, so this class neither observes the result nor shows
        // any message for it.
        execute(new ReqUpdateInformDealState(id, dealState));
    }
}
