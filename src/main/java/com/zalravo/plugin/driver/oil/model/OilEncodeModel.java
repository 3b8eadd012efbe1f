/*
 * Loads the user's oil cards, picks one, and drives a chain of QR-code providers that produce the
 * payment code image for it. The card query runs inside an Observable passed to execute. On
 * success the model opens a socket-based provider with an HTTP-based one linked as its fallback.
 * Providers call back through onNext, onEncodeImage and onPayEncodeState, and the model
 * republishes the images and pay states as LiveData keys. Card or coupon changes go to whichever
 * provider is current, and onCleared releases it.
 */
package com.zalravo.plugin.driver.oil.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.oil.entity.EOilCrad;
import com.zalravo.plugin.driver.oil.entity.EQilList;
import com.zalravo.plugin.driver.oil.entity.ROilEncodeResult;
import com.zalravo.plugin.driver.oil.model.qr.OilEncodeHttp;
import com.zalravo.plugin.driver.oil.model.qr.OilEncodeSocket;
import com.zalravo.plugin.driver.oil.model.qr.OilQRListener;
import com.zalravo.plugin.driver.oil.model.qr.OilQRReultListener;
import com.zalravo.plugin.driver.oil.model.request.ReqOilCards;
import com.zalravo.plugin.driver.oil.model.request.ReqOilCoupon;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * 油卡二维码
 */
public class OilEncodeModel extends BaseViewModel implements OilQRReultListener{
    int mCodeTime;
    EOilCrad mOilCrad;
    String mTxId;
    /**
     * The current provider in the chain; onNext replaces it with its next link.
     */
    OilQRListener oilQRListener;

    public void queryOilCards() {
        execute(Observable.create((ObservableOnSubscribe<BaseRsp<EQilList>>) emitter -> {
                    BaseRsp<EQilList> rsp = new ReqOilCards(true).sendRequest();
                    if (rsp.success()) {
                        List<EOilCrad> list = rsp.getData().getCradList();
                        // A card whose isLastestPayment is "1" wins; otherwise the first card is
                        // used, but only when no card is already held, so a repeated query keeps
                        // an earlier choice.
                        if (list != null && list.isEmpty() == false) {
                            //优先定位到最近使用油卡
                            for (EOilCrad crad : list) {
                                if (TextUtils.equals("1", crad.getIsLastestPayment())) {
                                    mOilCrad = crad;
                                    break;
                                }
                            }
                            if (mOilCrad == null) {
                                mOilCrad = list.get(0);
                            }
                        }
                    }
                    // The response is emitted whether or not it succeeded, so onSuccess also
                    // handles the failure message.
                    emitter.onNext(rsp);
                    emitter.onComplete();
                })
                , new IResult<BaseRsp<EQilList>>() {
                    @Override
                    public void onFail(HandleException e) {
                        showDialogToast(e.getMsg());
                    }

                    @Override
                    public void onSuccess(BaseRsp<EQilList> pageListBaseRsp) throws Exception {
                        if (pageListBaseRsp.success()) {
                            if(mOilCrad!=null) {
                                mCodeTime = pageListBaseRsp.getData().getQrfreshTime();
                                mTxId = randomNum();
                                oilQRListener = new OilEncodeSocket(OilEncodeModel.this, OilEncodeModel.this);
                                oilQRListener.next = new OilEncodeHttp(OilEncodeModel.this, OilEncodeModel.this);
                                oilQRListener.open(mTxId, mCodeTime, mOilCrad);
                            }
                            // Published even when no card was found; the observer then receives a
                            // null card along with the response data.
                            setValue("onOilCardList", mOilCrad, pageListBaseRsp.getData());

                        } else {
                            showDialogToast(pageListBaseRsp.getMsg());
                        }
                    }
                });
    }


    public void changeCardTyle(EOilCrad crad) {
        this.mOilCrad = crad;
        if (oilQRListener != null) {
            oilQRListener.changeCardTyle(mOilCrad);
        }
    }


    /**
     * The coupon fields are written into the current card object itself, and that same card is
     * then resent to the provider.
     */
    public void changeCardCoupon(String couponNo, String couponType) {
        if (this.mOilCrad != null) {
            this.mOilCrad.setCouponType(couponType);
            this.mOilCrad.setCouponNo(couponNo);
        }
        if (oilQRListener != null) {
            oilQRListener.changeCardTyle(mOilCrad);
        }
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        if (oilQRListener != null) {
            oilQRListener.onCleared();
        }
    }

    private String randomNum() {
        // Math.random() is in [0,1), so the product lies in [100000, 1000000) and the result is
        // always six digits; for 0.5 it is (4.5+1)*100000 = 550000.
        int num = (int) ((Math.random() * 9 + 1) * 100000);
        return String.valueOf(num);
    }

    @Override
    public void onNext(String messageID, int codeTime, EOilCrad card, String erMsg) {
        // Falls through to the next provider and reopens it with the same message id, code time
        // and card; when no provider remains, the error message is shown instead.
        if (oilQRListener != null && oilQRListener.next != null) {
            this.oilQRListener = oilQRListener.next;
            oilQRListener.open(messageID, codeTime, card);
        } else {
            showDialogToast(erMsg);
        }
    }

    @Override
    public void onEncodeImage(Bitmap qrCodeBitmap) {
        setValue("onEncodeImage", qrCodeBitmap);
    }

    @Override
    public void onPayEncodeState(ROilEncodeResult model) {
        setValue("onPayEncodeState", model);
    }

    public void getOilCouponNum(String userId) {
        ReqOilCoupon req = new ReqOilCoupon();
        req.setCurrent(1);
        req.setCouponTypeId(5);
        req.setQueryType(1);
        req.setUserId(userId);
        // Only the first page is requested; the data is published under "onQueryNumSuccess" on
        // success, and nothing is published otherwise.
        execute(req, pageListBaseRsp -> {
            if (pageListBaseRsp.success()) {
                setValue("onQueryNumSuccess", pageListBaseRsp.getData());
            }
        });
    }
}
