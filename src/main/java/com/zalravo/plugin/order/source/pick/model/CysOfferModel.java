/*
 * Drives the quoting flow for an order as a chain of server requests, each started from the
 * success handler of the one before. checkVehicleTransport leads into sendRequest. From there a
 * batch order goes straight into step2, and any other order runs a time-conflict query whose
 * result goes to setValue. step2 chooses a route from pickData.action: the bond money and coupon
 * lookup, or orderBidding, which submits the quote. Every step reads the same UIPickData, so its
 * fields must be filled before the first call, while queryBiddingCount and queryValidityTimeList
 * stand alone.
 */
package com.zalravo.plugin.order.source.pick.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.source.pick.entity.ValidityTimeList;
import com.zalravo.plugin.order.source.pick.model.action.CyrVehicleCheckAction;
import com.zalravo.plugin.order.source.pick.model.request.BiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqBiddingCount;
import com.zalravo.plugin.order.source.pick.model.request.ReqBigCarrierBatchOrderBidding;
import com.zalravo.plugin.order.source.pick.model.request.ReqCarrierBondMoney;
import com.zalravo.plugin.order.source.pick.model.request.ReqExpectTimeConflict;
import com.zalravo.plugin.order.source.pick.model.request.ReqOfferCysOrderBidding;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCarrierVehicleOwner;
import com.zalravo.plugin.order.source.pick.model.request.ReqValidityTimeList;
import com.zalravo.plugin.order.source.pick.model.request.ReqVehicleTransportCheck;
import com.zalravo.plugin.order.source.pick.model.request.TimeConflict;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CysOfferModel extends BaseViewModel {

    /**
     * Reads the plate from pickData.vehicle before any request, so vehicle must be non-null. On a
     * refused check the user can still go on, because the OK button dismisses the dialog and calls
     * sendRequest exactly as the success path does.
     */
    public void checkVehicleTransport(UIPickData pickData) {
        execute(true, new ReqVehicleTransportCheck(pickData.vehicle.getPlateNumber()), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                sendRequest(pickData);
            } else {
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle("提示");
                builder.setCancelText("重新选择");
                builder.setOKText("确认车辆");
                // A refusal takes its text from the response data, so getData() must be non-null
                // on this path.
                builder.setMessage(resultDataBaseRsp.getData().getResultMsg());
                builder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    sendRequest(pickData);
                });
                showDialog(builder);
            }
        });
    }


    /**
     * A failed call reaches onFail and a refusal shows the data's result message, both as a toast.
     * Only a success hands the BiddingCount to setValue.
     */
    public void queryBiddingCount(UIPickData pickData) {
        execute(true, new ReqBiddingCount(pickData.orderId), new IResult<BaseRsp<BiddingCount>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<BiddingCount> t) throws Exception {
                if (t.success()) {
                    setValue("onQueryBiddingCountSuccess", t.getData());
                } else {
                    showDialogToast(t.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * Batch orders skip the expected-time conflict query. For other orders this path ends at
     * setValue with the TimeConflict data; step2 is not called from here.
     */
    public void sendRequest(UIPickData pickData) {
        if (pickData.batchType) {
            step2(pickData);
        } else {
            execute(false, new ReqExpectTimeConflict(pickData.orderId), new IResultSuccess<BaseRsp<TimeConflict>>() {
                @Override
                public void onSuccess(BaseRsp<TimeConflict> t) throws Exception {
                    if (t.success()) {
                        setValue("onQueryExpectTimeSuccess", t.getData());
                    } else {
                        showDialogToast(t.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Example: action "offer" with heavyTruck() true runs the check-record action first and
     * reaches the owner query only through its callback. "offer_again" submits the quote at once,
     * with no bond money or coupon lookup. Any other action queries bond money alone with type 2,
     * skipping the owner query.
     */
    public void step2(UIPickData pickData) {
        if (TextUtils.equals("offer", pickData.action)) { // 报价
            if (pickData.vehicle.heavyTruck()) {
                // The chain goes on only if the action calls onSuccess; it receives this model and
                // the same pickData.
                new CyrVehicleCheckAction().queryCheckRecords(this, pickData, new IResultSuccess() {
                    @Override
                    public void onSuccess(Object o) throws Exception {
                        queryCarrierVehicleOwner(pickData, 1);
                    }

                });
            } else {
                queryCarrierVehicleOwner(pickData, 1);
            }
        } else if (TextUtils.equals("offer_again", pickData.action)) { // 重新报价
            orderBidding(pickData);
        } else {
            queryCarrierVehicleOwner(pickData, 2);
        }
    }


    /**
     * 查询保证金
     * type 1： 先查询承运人车主，成功后再查询保证金
     * type 2： 只查询保证金
     */
    private void queryCarrierVehicleOwner(UIPickData pickData, int type) {
        // Both requests run one after another in a single Observable body using synchronous
        // sendRequest calls, so bond money is requested only once the owner result is known. A
        // failed owner response is emitted in its place, so its message reaches the toast below.
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                ReqCarrierBondMoney reqCarrierBondMoney = new ReqCarrierBondMoney();
                reqCarrierBondMoney.setOrderId(pickData.orderId);
                reqCarrierBondMoney.setHeavy(pickData.bacthWeight);
                reqCarrierBondMoney.setCarrierBidingMoney(pickData.carrierBidingMoney);

                BaseRsp rsp;
                if (type == 1) {
                    BaseRsp resultData = new ReqQueryCarrierVehicleOwner(pickData.orderId, pickData.vehicle.getPlateNumber()).sendRequest();
                    if (resultData.success()) {
                        rsp = reqCarrierBondMoney.sendRequest();
                    } else {
                        rsp = resultData;
                    }
                } else {
                    rsp = reqCarrierBondMoney.sendRequest();
                }
                emitter.onNext(rsp);
                emitter.onComplete();
            }
        });
        execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (!resultDataBaseRsp.success()) {
                    showDialogToast(resultDataBaseRsp.getMsg());
                } else {
                    ResultData resultData = resultDataBaseRsp.getData();
                    // The coupon lookup runs only for EBondMoney data. A successful response with
                    // null or other data ends the chain with nothing shown.
                    if (resultData instanceof EBondMoney) {
                        queryBondMoneyCoupon(pickData.orderId, (EBondMoney) resultData);
                    }
                }
            }
        });
    }

    /**
     * Fetches page 1 of coupons for the bond money just returned. The same EBondMoney goes to
     * setValue alongside the coupon page, and the response is forwarded without checking
     * success().
     */
    private void queryBondMoneyCoupon(String orderId, EBondMoney data) {
        ReqQueryBoundMoneyCoupon req = new ReqQueryBoundMoneyCoupon();
        req.setCarrierBondMoney(data.getBondMoney());
        req.setOrderId(orderId);
        req.setNowPage(1);
        req.setType("1");
        execute(req, new IResultSuccess<BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>>>() {
            @Override
            public void onSuccess(BaseRsp<ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon>> eCouponBaseRsp) throws Exception {
                setValue("onQueryBondMoneyCouponSuccess", eCouponBaseRsp.getData(), data);
            }
        });
    }


    /**
     * The request type depends on both batchType and action. Example: batchType true with "offer"
     * sends ReqBigCarrierBatchOrderBidding keyed by hugeOrderId, while batchType true with
     * "offer_again" falls to the else branch and is sent like a single order. A null vehicle or
     * driverUser just leaves those fields unset.
     */
    public void orderBidding(UIPickData pickData) {
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                if (pickData.batchType && "offer".equals(pickData.action)) {
                    ReqBigCarrierBatchOrderBidding req = new ReqBigCarrierBatchOrderBidding();
                    req.setHugeOrderId(pickData.orderId);
                    req.setCarrierMoney(pickData.carrierBidingMoney);
                    req.setHeavy(pickData.bacthWeight);
                    req.setCheckedId(pickData.userCouponIds);
                    if (null != pickData.vehicle) {
                        req.setPlateNumber(pickData.vehicle.getPlateNumber());
                    }
                    req.setExpectValidityHours(pickData.expectValidityHours);
                    req.setBondMoneyCouponId(pickData.bondMoneyCouponId);
                    if (null != pickData.driverUser) {
                        req.setDriverName(pickData.driverUser.getDriverName());
                        req.setDriverMobile(pickData.driverUser.getDriverMobile());
                    }
                    req.setCarrierPolicyFlag(pickData.carrierPolicyFlag);
                    emitter.onNext(req.sendRequest());
                } else {
                    ReqOfferCysOrderBidding req = new ReqOfferCysOrderBidding();
                    req.setOrderId(pickData.orderId);
                    req.setCarrierMoney(pickData.carrierBidingMoney);
                    req.setCheckedId(pickData.userCouponIds);
                    req.setHeavy(pickData.bacthWeight);
                    if (null != pickData.vehicle) {
                        req.setPlateNumber(pickData.vehicle.getPlateNumber());
                    }
                    req.setExpectValidityHours(pickData.expectValidityHours);
                    req.setBondMoneyCouponId(pickData.bondMoneyCouponId);
                    if (null != pickData.driverUser) {
                        req.setDriverName(pickData.driverUser.getDriverName());
                        req.setDriverMobile(pickData.driverUser.getDriverMobile());
                    }
                    req.setCarrierPolicyFlag(pickData.carrierPolicyFlag);
                    // Only the single-order request carries arriveTime; the batch request above
                    // does not set it.
                    req.setArriveTime(pickData.arriveTime);
                    emitter.onNext(req.sendRequest());
                }
                emitter.onComplete();
            }
        });
        execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                // Success also posts RxEventPickOffer(0), where CysPickModel posts 1 after a
                // delist. setValue gets the response either way, so the receiver must check
                // success() itself.
                if (rsp.success()) {
                    postEvent(new RxEventPickOffer(0));
                }
                setValue("onOfferResult", rsp);
            }
        });
    }

    /**
     * A failed response is dropped with no message shown.
     */
    public void queryValidityTimeList(ReqValidityTimeList req) {
        execute(req, new IResultSuccess<BaseRsp<ValidityTimeList>>() {
            @Override
            public void onSuccess(BaseRsp<ValidityTimeList> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onQueryValidityTimeListSuccess", baseRsp.getData());
                }
            }
        });
    }
}
