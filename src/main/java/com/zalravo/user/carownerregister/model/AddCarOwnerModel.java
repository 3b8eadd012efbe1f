/*
 * Checks the input for adding a car owner and sends the related network requests, each through the
 * base class's execute with an IResult callback. A failed call shows the exception message in a
 * dialog toast. A successful response is posted with setValue under a string key, for an observing
 * screen to pick up. Most methods post the whole BaseRsp, so the observer must check its success
 * flag; both getContractDetail overloads check it here and post only the data. A failed input
 * check returns before any request is made.
 */
package com.zalravo.user.carownerregister.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.carownerregister.bean.AddCarOwnerbean;
import com.zalravo.user.carownerregister.bean.ContractBean;
import com.zalravo.user.carownerregister.bean.VehicleBean;
import com.zalravo.user.carownerregister.req.ReqAddCarBossContractDetail;
import com.zalravo.user.carownerregister.req.ReqAddCarrierBoss;
import com.zalravo.user.carownerregister.req.ReqAddExitCarrierBoss;
import com.zalravo.user.carownerregister.req.ReqCarrierVehicle;
import com.zalravo.user.carownerregister.req.ReqNoRelationAddCarBossContractDetail;
import com.zalravo.user.carownerregister.req.ReqQueryInfo;

public class AddCarOwnerModel extends BaseViewModel {
    public AddCarOwnerModel() {
    }

    public void queryUserInfoByMobile(ReqQueryInfo reqQueryInfo) {
        // A null or empty mobile stops here with a plain toast, not the dialog toast the other
        // methods use, and no request is sent.
        if (TextUtils.isEmpty(reqQueryInfo.getMobile())) {
            showToast("请输入车老板注册手机号!");
            return;
        }

        execute(false, reqQueryInfo, new IResult<BaseRsp<AddCarOwnerbean>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<AddCarOwnerbean> dataBaseRsp) throws Exception {
                // The whole response is posted without checking its success flag, so the
                // onQueryUserInfoByMobileSuccess observer gets failed responses as well.
                setValue("onQueryUserInfoByMobileSuccess", dataBaseRsp);
            }
        });

    }

    /**
     * carrierId is passed to ReqCarrierVehicle without any check, so a null or empty value still
     * leads to a request.
     */
    public void getCarrierVehicleList(String carrierId) {
        execute(false, new ReqCarrierVehicle(carrierId), new IResult<BaseRsp<PageList<VehicleBean>>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<PageList<VehicleBean>> vehicleBeanPageList) throws Exception {
                setValue("onVehicleListSuccess", vehicleBeanPageList);
            }
        });
    }

    public void addCarrierBossRelationNew(ReqAddCarrierBoss reqAddCarrierBoss) {
        String carrierBossMobile = reqAddCarrierBoss.getCarrierBossMobile();
        // The checks run in a fixed order and stop at the first failure: empty mobile, mobile
        // length, ID card, then name. For example, an empty mobile with an empty name shows only
        // the mobile message.
        if (TextUtils.isEmpty(carrierBossMobile)) {
            showDialogToast("手机号码不能为空!");
            return;
        }

        // Only the length is checked, not the characters: any 11-character string passes, and a
        // 10-digit number is rejected.
        if (carrierBossMobile.length() != 11) {
            showDialogToast("你输入手机号码有误,请确认后重新输入!");
            return;
        }

        if (TextUtils.isEmpty(reqAddCarrierBoss.getCarrierBossIdCard())) {
            showDialogToast("请输入车老板身份证号码");
            return;
        }

        if (TextUtils.isEmpty(reqAddCarrierBoss.getCarrierBossName())) {
            showDialogToast("请输入车老板姓名");
            return;
        }

        execute(false, reqAddCarrierBoss, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                // As in queryUserInfoByMobile, the raw response is posted under
                // addCarrierBossSuccess without checking its success flag.
                setValue("addCarrierBossSuccess", dataBaseRsp);
            }
        });
    }

    /**
     * Checks less than addCarrierBossRelationNew: name first, then mobile. There is no length
     * check and no ID card check, and ReqAddExitCarrierBoss has no ID card field.
     */
    public void addCarrierBossRelation(ReqAddExitCarrierBoss reqAddExitCarrierBoss) {
        if (TextUtils.isEmpty(reqAddExitCarrierBoss.getCarrierBossName())) {
            showDialogToast("车老板姓名不能为空!");
            return;
        }

        if (TextUtils.isEmpty(reqAddExitCarrierBoss.getCarrierBossMobile())) {
            showDialogToast("车老板注册号不能为空!");
            return;
        }

        execute(false, reqAddExitCarrierBoss, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                setValue("addExitCarrierBossSuccess", dataBaseRsp);
            }
        });
    }

    /**
     * Both overloads post to the same key, OnContractDetailSuccess, so the observer cannot tell
     * which request produced the ContractBean.
     */
    public void getContractDetail(ReqAddCarBossContractDetail contractDetail) {
        execute(true, contractDetail, new IResult<BaseRsp<ContractBean>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ContractBean> contractBeanBaseRsp) throws Exception {
                // Here the success flag is checked. On success only the data is posted, not the
                // wrapper. On failure the result message is read from the data, which needs
                // getData() to be non-null.
                if (contractBeanBaseRsp.success()) {
                    setValue("OnContractDetailSuccess", contractBeanBaseRsp.getData());
                } else {
                    showDialogToast(contractBeanBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * Same as the overload above apart from the request type.
     */
    public void getContractDetail(ReqNoRelationAddCarBossContractDetail contractDetail) {
        execute(true, contractDetail, new IResult<BaseRsp<ContractBean>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ContractBean> contractBeanBaseRsp) throws Exception {
                if (contractBeanBaseRsp.success()) {
                    setValue("OnContractDetailSuccess", contractBeanBaseRsp.getData());
                } else {
                    showDialogToast(contractBeanBaseRsp.getData().getResultMsg());
                }
            }
        });
    }


}
