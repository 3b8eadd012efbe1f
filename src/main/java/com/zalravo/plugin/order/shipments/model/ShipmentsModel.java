/*
 * Drives the delivery screen. openSence builds a location client whose callback stores the
 * coordinates and then queries the cargo to be delivered. The two submit methods build a delivery
 * request or an advance-apply request from a ShipmentUI plus the stored coordinates, send it
 * synchronously inside an Observable, and share the same success and failure handling. Results
 * reach observers as keyed values such as "onDeliverCargoQuerySuccess", "onShipmentSuccess" and
 * "onShowLineServerPhone", or appear as toasts and dialogs. The coordinates are set only inside
 * openSence's callback, so submitting before that callback runs sends null coordinates.
 */
package com.zalravo.plugin.order.shipments.model;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.plugin.order.BillShipmentsServer;
import com.zalravo.plugin.order.NetWorkTypeUtils;
import com.zalravo.plugin.order.ShippingNoteInfoServer;
import com.zalravo.plugin.order.shipments.entity.EShipmentsSuccess;
import com.zalravo.plugin.order.shipments.entity.RxEventShipmentsBillSuccess;
import com.zalravo.plugin.order.shipments.entity.ShipmentUI;
import com.zalravo.plugin.order.shipments.entity.ShipmentsEGoodInfo;
import com.zalravo.plugin.order.shipments.model.request.ReqBeforeDeliverCargoQuery;
import com.zalravo.plugin.order.shipments.model.request.ReqConfrimOrderDeliver;
import com.zalravo.plugin.order.shipments.model.request.ReqDoAdvanceApplyByDeliverAndNotReceive;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 送货
 */
public class ShipmentsModel extends BaseViewModel {

    /**
     * The coordinates are stored as strings and written only by a successful location callback;
     * they stay null until then, and both submit requests read them as they are.
     */
    private String longitude;
    private String latitude;
    /**
     * The client is held so that onCleared can destroy it.
     */
    private AMapLocationClient mapLocationClient;

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check covers a model cleared before openSence ever ran.
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
            mapLocationClient = null;
        }
    }

    public void openSence(String orderId, String detailId) {
        // Loading is shown before the location arrives and is hidden only in the query callbacks,
        // so it also covers the wait for the location.
        showLoading(true);
        mapLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The location's coordinates are kept for the delivery requests; its arrival also triggers the cargo query.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    // Only a non-null location with error code 0 updates the coordinates; on a
                    // failed fix they keep their previous values, and the cargo query below still
                    // runs.
                    longitude = String.valueOf(aMapLocation.getLongitude());
                    latitude = String.valueOf(aMapLocation.getLatitude());
                }
                // The cargo query runs synchronously inside the Observable, and its response is
                // wrapped in a map under "ShipmentsEGoodInfo", which onSuccess reads back with the
                // same key.
                execute(Observable.create(emitter -> {
                    BaseRsp<ShipmentsEGoodInfo> goodInfoBaseRsp = new ReqBeforeDeliverCargoQuery(orderId, detailId).sendRequest();
                    Map<String, BaseRsp> result = new HashMap<>(2);
                    result.put("ShipmentsEGoodInfo", goodInfoBaseRsp);
                    emitter.onNext(result);
                }), new IResult<Map<String, BaseRsp>>() {
                    @Override
                    public void onSuccess(Map<String, BaseRsp> baseRsp) throws Exception {
                        hideLoading();
                        BaseRsp<ShipmentsEGoodInfo> goodInfo = baseRsp.get("ShipmentsEGoodInfo");
                        // An unsuccessful response shows only the server message and publishes no
                        // value to observers.
                        if (goodInfo.success()) {
                            setValue("onDeliverCargoQuerySuccess", goodInfo.getData());
                        } else {
                            showDialogToast(goodInfo.getMsg());
                        }
                    }

                    @Override
                    public void onFail(HandleException e) {
                        hideLoading();
                        showDialogToast(e.getMsg());
                    }
                });
            }
        });
    }

    /**
     * 发货
     *
     * @param shipmentUI
     */
    public void confrimOrderDeliver(ShipmentUI shipmentUI) {
        execute(false, Observable.<BaseRsp<EShipmentsSuccess>>create(emitter -> {
            ReqConfrimOrderDeliver req = new ReqConfrimOrderDeliver(shipmentUI.orderId, shipmentUI.detailId);

            // A null or empty value is sent as "2"; any other value is passed through unchanged.
            // The ShipmentUI field itself is left as it was.
            if (shipmentUI.isAdvanceButtonOn != null && !TextUtils.isEmpty(shipmentUI.isAdvanceButtonOn))
                req.setIsAdvanceButtonOn(shipmentUI.isAdvanceButtonOn);
            else req.setIsAdvanceButtonOn("2");

            req.setCreditPoint(shipmentUI.creditPoint);
            req.setWeightDetails(shipmentUI.getCargoIdWeightData());
            //用户 上传路单图
            req.setPicUrls(shipmentUI.getImages("TAG_IMAGE_WAYBILL"));
            //用户 上传个人跟车图
            req.setPicUrls2(shipmentUI.getImages("TAG_IMAGE_PERSONCAR"));


            req.setUserCouponId(shipmentUI.userCouponIds);
            req.setCouponMoneyType(shipmentUI.couponMoney, shipmentUI.couponAmountType);
            req.setApplyAdvance(shipmentUI.applyAdvance);
            req.setAdvanceWay(shipmentUI.advanceWay);
            req.setSignalType(NetWorkTypeUtils.GetNetworkType());
            // These are the coordinates from the last successful fix in openSence, or null if no
            // fix has succeeded.
            req.setLongLatitude(longitude, latitude);
            req.setGrossAndTareWeightDetails(shipmentUI.getGrossWeightDetails(), shipmentUI.getTareWeightDetails());
            emitter.onNext(req.sendRequest());
            emitter.onComplete();
        }), resultDataBaseRsp -> {
            // On success this starts BillShipmentsServer for the detail id, posts the success
            // event, publishes "onShipmentSuccess", and then starts ShippingNoteInfoServer with
            // type 1. The published flag is true only when isAdvanceButtonOn is exactly "1", so a
            // null field, which was sent as "2", gives false.
            if (resultDataBaseRsp.success()) {
                new BillShipmentsServer(AppCacheManager.getApplication(), BillShipmentsServer.TYPE_SHIPMENTS, shipmentUI.detailId).start();
                postEvent(RxEventShipmentsBillSuccess.ShipmentsSuccess());
                setValue("onShipmentSuccess", TextUtils.equals("1", shipmentUI.isAdvanceButtonOn), resultDataBaseRsp.getData(), shipmentUI);
                new ShippingNoteInfoServer(1, shipmentUI.orderId, shipmentUI.detailId, shipmentUI.despatchDisCode, shipmentUI.deliverDisCode).start();
            } else {
                // Code "2021" opens a titled dialog whose cancel button dismisses it and publishes
                // "onShowLineServerPhone"; any other failure shows only the message.
                if (TextUtils.equals("2021", resultDataBaseRsp.getCode())) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setTitle("确认发货失败");
                    dialogBuilder.setMessage(resultDataBaseRsp.getMsg());
                    dialogBuilder.setCancelTextListener("联系客服", (dialog, which) -> {
                        dialog.dismiss();
                        setValue("onShowLineServerPhone");
                    });
                    showDialog(dialogBuilder);
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * Sends the advance-apply request with the same fields as confrimOrderDeliver, except
     * isAdvanceButtonOn, the weight details, applyAdvance and the gross and tare weights. Success
     * and failure are handled identically, including the flag read from
     * shipmentUI.isAdvanceButtonOn.
     */
    public void doAdvanceApplyByDeliverAndNotReceive(ShipmentUI shipmentUI) {
        execute(false, Observable.<BaseRsp<EShipmentsSuccess>>create(emitter -> {
            ReqDoAdvanceApplyByDeliverAndNotReceive req = new ReqDoAdvanceApplyByDeliverAndNotReceive(shipmentUI.orderId, shipmentUI.detailId);
            req.setCreditPoint(shipmentUI.creditPoint);
            req.setPicUrls(shipmentUI.getImages("TAG_IMAGE_WAYBILL"));
            req.setPicUrls2(shipmentUI.getImages("TAG_IMAGE_PERSONCAR"));
            req.setUserCouponId(shipmentUI.userCouponIds);
            req.setCouponMoneyType(shipmentUI.couponMoney, shipmentUI.couponAmountType);
            req.setAdvanceWay(shipmentUI.advanceWay);
            req.setSignalType(NetWorkTypeUtils.GetNetworkType());
            req.setLongLatitude(longitude, latitude);
            emitter.onNext(req.sendRequest());
            emitter.onComplete();
        }), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                new BillShipmentsServer(AppCacheManager.getApplication(), BillShipmentsServer.TYPE_SHIPMENTS, shipmentUI.detailId).start();
                postEvent(RxEventShipmentsBillSuccess.ShipmentsSuccess());
                setValue("onShipmentSuccess", TextUtils.equals("1", shipmentUI.isAdvanceButtonOn), resultDataBaseRsp.getData(), shipmentUI);
                new ShippingNoteInfoServer(1, shipmentUI.orderId, shipmentUI.detailId, shipmentUI.despatchDisCode, shipmentUI.deliverDisCode).start();
            } else {
                if (TextUtils.equals("2021", resultDataBaseRsp.getCode())) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setTitle("确认发货失败");
                    dialogBuilder.setMessage(resultDataBaseRsp.getMsg());
                    dialogBuilder.setCancelTextListener("联系客服", (dialog, which) -> {
                        dialog.dismiss();
                        setValue("onShowLineServerPhone");
                    });
                    showDialog(dialogBuilder);
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
}
