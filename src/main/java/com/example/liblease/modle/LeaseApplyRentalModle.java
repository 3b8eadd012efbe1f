/*
 * Each public method sends one request for the lease application screen through the inherited
 * execute and passes the outcome to setValue under a fixed key. Every request here passes true to
 * execute, and each reply handler calls hideLoading before anything else. The factory, product and
 * number queries report both a rejected reply and a failed call under their own error keys. The
 * bond, salesman, area and apply calls show a dialog toast on a rejection instead. Two RxBus
 * events are forwarded unchanged under their own keys.
 */
package com.example.liblease.modle;

import com.example.liblease.postdata.RxBusInspectionSuccess;
import com.example.liblease.postdata.RxBusInterchangeSuccess;
import com.example.liblease.req.ReqBondMoney;
import com.example.liblease.req.ReqDoLease;
import com.example.liblease.req.ReqLeaseQuerFactory;
import com.example.liblease.req.ReqLeaseQueryNumber;
import com.example.liblease.req.ReqLeaseQueryProduct;
import com.example.liblease.req.ReqLeaseQuerySelectData;
import com.example.liblease.req.ReqQueryBondMoney;
import com.example.liblease.req.ReqSalemanName;
import com.example.liblease.rsp.RspLeaseQueryFactory;
import com.example.liblease.rsp.RspLeaseQueryNumber;
import com.example.liblease.rsp.RspLeaseQueryProduct;
import com.example.liblease.rsp.RspLeaseRental;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class LeaseApplyRentalModle extends BaseViewModel {

    /**
     * 查询厂家信息
     */
    public void queryFactory(String productType) {
        // The request is built here from the product type alone, unlike the next two queries,
        // which take a request the caller has already filled.
        ReqLeaseQuerFactory req = new ReqLeaseQuerFactory();
        req.setProductType(productType);
        // A rejected reply and a failed call both end under onQueryFactoryError, carrying the
        // server message or the exception message. One observer can therefore cover every failure.
        execute(true, req, new IResult<BaseRsp<PageList<RspLeaseQueryFactory>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspLeaseQueryFactory>> baseRsp) throws Exception {
                // This runs before the success check, so loading is cleared on both branches.
                hideLoading();
                if (baseRsp.success()) {
                    setValue("onQueryFactorySuccess", baseRsp.getData());
                } else {
                    setValue("onQueryFactoryError", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onQueryFactoryError", e.getMsg());
            }
        });
    }

    /**
     * 查询产品信息
     */
    public void queryProduct(ReqLeaseQueryProduct req) {
        // Routing matches queryFactory, with onQueryProductSuccess for data and
        // onQueryProductError for either kind of failure.
        execute(true, req, new IResult<BaseRsp<PageList<RspLeaseQueryProduct>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspLeaseQueryProduct>> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    setValue("onQueryProductSuccess", baseRsp.getData());
                } else {
                    setValue("onQueryProductError", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onQueryProductError", e.getMsg());
            }
        });
    }

    /**
     * 查询数量
     */
    public void queryNumber(ReqLeaseQueryNumber req) {
        // Routing matches queryFactory, with onQueryNumberSuccess for data and onQueryNumberError
        // for either kind of failure.
        execute(true, req, new IResult<BaseRsp<PageList<RspLeaseQueryNumber>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspLeaseQueryNumber>> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    setValue("onQueryNumberSuccess", baseRsp.getData());
                } else {
                    setValue("onQueryNumberError", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onQueryNumberError", e.getMsg());
            }
        });
    }

    /**
     * 查询需要缴纳的保证金
     */
    public void queryBondMoney(ReqQueryBondMoney req) {
        // Only a reply lambda is passed, so no failure handler is given here. A rejected reply
        // shows a dialog and sets no key, so observers only ever hear of success.
        execute(true, req, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onQueryBondMoneySuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    /**
     * 获取业务员
     */
    public void getSalemanName(ReqSalemanName req) {
        // A rejection shows a dialog toast and sets no key. Success passes the reply data under
        // getSalemanNameSuccess.
        execute(true, req, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("getSalemanNameSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    /**
     * 保证金
     */
    public void bondMoney(ReqBondMoney req) {
        execute(true, req, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                // The reply message is handed over rather than its data, so observers of
                // onBondMoneySuccess receive a String.
                setValue("onBondMoneySuccess", baseRsp.getMsg());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    /**
     * 查询区域
     */
    public void querySelectData() {
        // The method takes no input and builds a new empty request on each call.
        execute(true, new ReqLeaseQuerySelectData(), baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onQuerySelectDataSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    /**
     * 租车申请
     */
    public void doLeaseApply(ReqDoLease req) {
        // Both a rejected reply and a failed call surface as a dialog toast rather than an error
        // key. Observers only ever see doLeaseApplySuccess, carrying the rental data.
        execute(true, req, new IResult<BaseRsp<RspLeaseRental>>() {
            @Override
            public void onSuccess(BaseRsp<RspLeaseRental> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    setValue("doLeaseApplySuccess", baseRsp.getData());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                showDialogToast(e.getMsg());
            }
        });
    }

    /**
     * The inspection event payload is forwarded unchanged to observers under onInspectionSuccess.
     */
    @RxBusEvent(from = "验车成功")
    public void onInspectionSuccess(RxBusInspectionSuccess data) {
        setValue("onInspectionSuccess", data);
    }

    /**
     * The payload has the type that LeaseInterchangeModle.interchange posts after a successful
     * handover. It is forwarded unchanged under onInterchangeSuccess.
     */
    @RxBusEvent(from = "交车成功")
    public void onInterchangeSuccess(RxBusInterchangeSuccess data) {
        setValue("onInterchangeSuccess", data);
    }

    /**
     * This returns true to the base class's event switch, which this class pairs with its two
     * RxBus handlers above.
     */
    @Override
    public boolean eventOnOff() {
        return true;
    }
}
