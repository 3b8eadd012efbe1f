/*
 * Asks the server for carrier bond money on the order held in the shared pick data, and routes the
 * reply. A failed response or a type "3" warning ends in a toast. A type "2" warning opens a
 * confirm dialog whose OK sends the request again with type 3. Bond-money data goes to the
 * caller's listener. The request runs through the view model's execute. It is built inside the
 * observable, so the pick-data fields are read when the work is subscribed, not when sendRequest
 * is called.
 */
package com.zalravo.plugin.order.source.pick.model.action;

import android.text.TextUtils;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EWarningType;
import com.zalravo.plugin.order.source.pick.model.request.ReqCarrierBondMoney;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CheckWarningMenonyAction {

    /**
     * View model that runs the request and shows every dialog and toast raised here.
     */
    private BaseViewModel viewModel;
    /**
     * Pick data supplying order id, batch weight and bidding money; it is read again on each send,
     * including the retry.
     */
    private UIPickData pickData;

    public CheckWarningMenonyAction(BaseViewModel viewModel, UIPickData pickData) {
        this.viewModel = viewModel;
        this.pickData = pickData;
    }

    /**
     * The type is sent as its decimal string. The listener is called only when the reply data is
     * EBondMoney; every warning path returns without calling it.
     */
    public void sendRequest(int type, IResultSuccess<EBondMoney> listener) {
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                ReqCarrierBondMoney reqCarrierBondMoney = new ReqCarrierBondMoney();
                reqCarrierBondMoney.setOrderId(pickData.orderId);
                // The batch weight goes into the heavy field of the request.
                reqCarrierBondMoney.setHeavy(pickData.bacthWeight);
                reqCarrierBondMoney.setCarrierBidingMoney(pickData.carrierBidingMoney);
                reqCarrierBondMoney.setType(String.valueOf(type));
                BaseRsp rsp = reqCarrierBondMoney.sendRequest();
                emitter.onNext(rsp);
                emitter.onComplete();
            }
        });

        viewModel.execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // On server failure the message is shown and no data is inspected.
                if (!resultDataBaseRsp.success()) {
                    viewModel.showDialogToast(resultDataBaseRsp.getMsg());
                    return;
                }
                ResultData resultData = resultDataBaseRsp.getData();
                // The reply data is either a warning or the bond money, so the runtime type picks
                // the branch.
                if (resultData instanceof EWarningType) {
                    EWarningType warningType = (EWarningType) resultData;
                    // TextUtils.equals handles a null warning type, which matches neither branch
                    // and so shows nothing.
                    if (TextUtils.equals("2", warningType.getWarningType())) {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("提示");
                        builder.setMessage(warningType.getResultMsg());
                        builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                                // Confirming sends the request again, now with type 3.
                                dialog.dismiss();
                                //确认后再次请求
                                sendRequest(3, listener);
                            }
                        });
                        // Nothing more happens until the user confirms; cancelling leaves the
                        // listener uncalled.
                        viewModel.showDialog(builder);
                    } else if (TextUtils.equals("3", warningType.getWarningType())) {
                        //不允许接单
                        viewModel.showDialogToast(warningType.getResultMsg());
                    }
                } else if (resultData instanceof EBondMoney) {
                    listener.onSuccess((EBondMoney) resultData);
                }
            }
        });
    }

}
