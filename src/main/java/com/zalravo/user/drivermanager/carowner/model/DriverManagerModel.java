/*
 * A view model that sends the car-owner driver-management requests and reports each outcome to the
 * screen as a named event through setValue, which observers match by the exact key string. Most
 * request methods go through the inherited execute with an IResult callback: success posts either
 * the whole BaseRsp or only its data, while a business or transport failure usually shows a dialog
 * toast and posts nothing. A few paths post an event on failure as well, and the picture upload
 * goes through the shared file server instead of execute. No method reads state left by another,
 * so they can be called in any order.
 */
package com.zalravo.user.drivermanager.carowner.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.carownerlist.req.ReqHandleCarrierBossRelation;
import com.zalravo.user.carownerregister.bean.ContractBean;
import com.zalravo.user.carownerregister.req.ReqContractDetail;
import com.zalravo.user.drivermanager.carowner.bean.AllRealtionNumber;
import com.zalravo.user.drivermanager.carowner.bean.CarOwnerVehicleBean;
import com.zalravo.user.drivermanager.carowner.bean.DriverDetails;
import com.zalravo.user.drivermanager.carowner.bean.DriverListBean;
import com.zalravo.user.drivermanager.carowner.bean.PrePaySwitch;
import com.zalravo.user.drivermanager.carowner.bean.RelationUserInfo;
import com.zalravo.user.drivermanager.carowner.req.ReqAddDriver;
import com.zalravo.user.drivermanager.carowner.req.ReqAgreeCarrierRelation;
import com.zalravo.user.drivermanager.carowner.req.ReqCancelApply;
import com.zalravo.user.drivermanager.carowner.req.ReqCarOwnerVehicleList;
import com.zalravo.user.drivermanager.carowner.req.ReqDriverDetails;
import com.zalravo.user.drivermanager.carowner.req.ReqDriverManager;
import com.zalravo.user.drivermanager.carowner.req.ReqHandleInform;
import com.zalravo.user.drivermanager.carowner.req.ReqPrepaySwitch;
import com.zalravo.user.drivermanager.carowner.req.ReqQueryRelationNumber;
import com.zalravo.user.drivermanager.carowner.req.ReqRejectRelation;
import com.zalravo.user.drivermanager.carowner.req.ReqRelationUserInfo;
import com.zalravo.user.drivermanager.carowner.req.ReqRelieveDriver;
import com.zalravo.user.drivermanager.carowner.req.ReqRemoveCteRelation;
import com.zalravo.user.drivermanager.carowner.req.ReqUpdateCteRelation;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class DriverManagerModel extends BaseViewModel {
    /**
     * Every outcome posts the same key, onQueryDriverListSuccess. A good response carries the page
     * list, while a business failure or transport error posts the key with no payload, so the
     * observer must treat a missing value as failure.
     */
    public void queryCarrierBossDriverList(ReqDriverManager req) {
        execute(true, req, new IResult<BaseRsp<PageList<DriverListBean>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<DriverListBean>> pageListBaseRsp) throws Exception {
                // Only the PageList is posted, not the BaseRsp wrapper, so the observer never sees
                // the server message here.
                if (pageListBaseRsp.success()) {
                    setValue("onQueryDriverListSuccess", pageListBaseRsp.getData());
                } else {
                    setValue("onQueryDriverListSuccess");
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onQueryDriverListSuccess");
            }
        });
    }

    /**
     * Builds its own request with examine type "1", so callers pass nothing.
     */
    public void getCarrierVehicleList() {
        ReqCarOwnerVehicleList req = new ReqCarOwnerVehicleList();
        req.setExamineType("1");
        execute(false, req, new IResult<BaseRsp<PageList<CarOwnerVehicleBean>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<CarOwnerVehicleBean>> vehicleBeanPageList) throws Exception {
                // The whole response is posted without checking success(), so the observer has to
                // check it before reading the list. A transport failure posts the same key with no
                // payload.
                setValue("onVehicleListSuccess", vehicleBeanPageList);
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onVehicleListSuccess");
            }
        });

    }

    /**
     * The whole response is posted only on success. A business failure shows the server's getMsg
     * text in a dialog toast and posts no event, so the observer hears only about success.
     */
    public void addDriver(ReqAddDriver reqAddDriver) {
        execute(false, reqAddDriver, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("addDriverSuccess", baseRsp);
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Posts just the DriverDetails payload on success. Failures of either kind surface only as a
     * dialog toast.
     */
    public void queryCarrierBossDriver(ReqDriverDetails req) {
        execute(false, req, new IResult<BaseRsp<DriverDetails>>() {
            @Override
            public void onSuccess(BaseRsp<DriverDetails> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("queryCarrierBossDriverSuccess", baseRsp.getData());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }


    /**
     * Follows the same pattern as addDriver under its own key: the full response on success, a
     * dialog toast with getMsg otherwise.
     */
    public void releaseCteRelation(ReqRelieveDriver req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                if (dataBaseRsp.success()) {
                    setValue("releaseCteRelationSuccess", dataBaseRsp);
                } else {
                    showDialogToast(dataBaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Same pattern as releaseCteRelation, posting under rejectRelationSuccess.
     */
    public void rejectRelation(ReqRejectRelation req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                if (dataBaseRsp.success()) {
                    setValue("rejectRelationSuccess", dataBaseRsp);
                } else {
                    showDialogToast(dataBaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Same pattern, posting under onHandleCarrierBossRelationSuccess. The request type comes from
     * the car-owner list package, not this one.
     */
    public void handleCarrierBossRelation(ReqHandleCarrierBossRelation req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                if (dataBaseRsp.success()) {
                    setValue("onHandleCarrierBossRelationSuccess", dataBaseRsp);
                } else {
                    showDialogToast(dataBaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Uses the execute overload without the leading boolean and builds an empty
     * ReqQueryRelationNumber itself. Observers must subscribe with the key exactly as spelled
     * here, onQueryRelationNumberSuucess, or they never receive the counts.
     */
    public void getEveryRelationNum() {
        execute(new ReqQueryRelationNumber(), new IResult<BaseRsp<AllRealtionNumber>>() {
            @Override
            public void onSuccess(BaseRsp<AllRealtionNumber> realtionNumberBaseRsp) throws Exception {
                if (realtionNumberBaseRsp.success()) {
                    setValue("onQueryRelationNumberSuucess", realtionNumberBaseRsp.getData());
                } else {
                    showDialogToast(realtionNumberBaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    public void getAgreeCarrierRelation(ReqAgreeCarrierRelation req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onAgreeCarrierRelation", baseRsp);
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * On a business failure the toast text comes from the payload's getResultMsg rather than the
     * response's getMsg, so that branch reads getData() even though the response reported failure.
     */
    public void getContractDetail(ReqContractDetail req) {
        execute(true, req, new IResult<BaseRsp<ContractBean>>() {

            @Override
            public void onSuccess(BaseRsp<ContractBean> data) throws Exception {
                if (data.success()) {
                    setValue("OnContractDetailSuccess", data.getData());
                } else {
                    showDialogToast(data.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Shows loading before anything else, and every path below hides it again: the upload
     * callbacks each call hideLoading, and so does the branch for a missing file.
     */
    public void upLoadPic(String file) {
        showLoading(true);
        IFileServer fileServer = CommServer.getFileServer();
        File old = new File(file);
        // Only an existing file is uploaded. For a path that does not exist, the method just hides
        // the loading state and gives no toast or event.
        if (old.exists()) {
            Disposable disposable = fileServer.update(old, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File tag, String url) {
                    hideLoading();
                    // The picked file is posted with the uploaded URL. A failed upload shows a plain
                    // toast and posts no event.
                    setValue("upLoadPicSuccess", tag, url);
                }

                @Override
                public void onFailure(File tag, String error) {
                    hideLoading();
                    showToast(error);
                }
            }, true);
            // The Disposable returned by update is handed to the base class so it is held
            // alongside the view model's other subscriptions.
            putDisposable(disposable);
        } else {
            hideLoading();
        }

    }

    /**
     * Each callback here posts an event, unlike the toast-only methods. Success posts
     * OnHandleInformSuccess with no payload, and a business failure posts OnHandleInformFaile with
     * the payload's result message.
     */
    public void getHandleInform(ReqHandleInform req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("OnHandleInformSuccess");
                } else {
                    setValue("OnHandleInformFaile", resultDataBaseRsp.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                // A transport failure both shows the dialog toast and posts the fail event with
                // the same message, so the observer is told even when the request never got a
                // response.
                showDialogToast(e.getMessage());
                setValue("OnHandleInformFaile", e.getMessage());
            }
        });
    }

    /**
     * Posts the RelationUserInfo payload on success. A business failure shows the payload's result
     * message, as in getContractDetail.
     */
    public void queryRelationUserInfo(ReqRelationUserInfo req) {
        execute(true, req, new IResult<BaseRsp<RelationUserInfo>>() {
            @Override
            public void onSuccess(BaseRsp<RelationUserInfo> relationUserInfoBaseRsp) throws Exception {
                if (relationUserInfoBaseRsp.success()) {
                    setValue("onQueryRelationUserInfo", relationUserInfoBaseRsp.getData());
                } else {
                    showDialogToast(relationUserInfoBaseRsp.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Posts the full response on success. A business failure shows the payload's getResultMsg, the
     * same as removeCteRelation and cancelApply below.
     */
    public void updateCteRelation(ReqUpdateCteRelation req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("updateCteRelationSuccess", resultDataBaseRsp);
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Same shape as updateCteRelation, posting under removeCteRelationSuccess.
     */
    public void removeCteRelation(ReqRemoveCteRelation req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("removeCteRelationSuccess", resultDataBaseRsp);
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Same shape again, posting under cancelApplySuccess.
     */
    public void cancelApply(ReqCancelApply req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("cancelApplySuccess", resultDataBaseRsp);
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Posts only the PrePaySwitch payload under OnQueryCtePrepaySwitchSuccess. Both kinds of
     * failure end in a dialog toast, and no event is posted for them.
     */
    public void queryCtePrepaySwitch(ReqPrepaySwitch req) {
        execute(true,req, new IResult<BaseRsp<PrePaySwitch>>() {
            @Override
            public void onSuccess(BaseRsp<PrePaySwitch> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("OnQueryCtePrepaySwitchSuccess", resultDataBaseRsp.getData());
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }
}
