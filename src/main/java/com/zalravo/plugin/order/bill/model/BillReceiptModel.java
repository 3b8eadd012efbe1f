/*
 * Drives the bank-card step of the receipt screen: it loads the card list and, before a card may
 * be added or chosen, runs a chain of account checks and turns the outcome into a toast, a dialog
 * or a value for the view. Each check chain is an Observable whose subscribe body sends its
 * requests one after another and emits only the last response it reached. The consumer then works
 * out what happened from the runtime type of that response's data. Results reach the view through
 * setValue under fixed names.
 */
package com.zalravo.plugin.order.bill.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.bill.entity.EBCACDictConfig;
import com.zalravo.plugin.order.bill.entity.EBank;
import com.zalravo.plugin.order.bill.entity.ECheckReceiveUserInfo;
import com.zalravo.plugin.order.bill.entity.EUserAccountFlag;
import com.zalravo.plugin.order.bill.model.request.ReqCheckCarryUserAccount;
import com.zalravo.plugin.order.bill.model.request.ReqCheckReceiveUserInfo;
import com.zalravo.plugin.order.bill.model.request.ReqQueryBCACDictConfig;
import com.zalravo.plugin.order.bill.model.request.ReqQueryOwnerCardList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class BillReceiptModel extends BaseViewModel {

    public BillReceiptModel() {
    }

    /**
     * Each of the three outcomes (request failure, unsuccessful response, success) sets
     * onShowBankListSuccess, so the view is handed a list even when loading fails, and on failure
     * it also sees the error text.
     */
    public void queryRBankList() {
        execute(false, new ReqQueryOwnerCardList(), new IResult<BaseRsp<PageList<EBank>>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onShowBankListSuccess", new ArrayList());
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EBank>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onShowBankListSuccess", pageListBaseRsp.getData().getRootArray());
                } else {
                    setValue("onShowBankListSuccess", new ArrayList());
                    showDialogToast(pageListBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 判断是否能添加银行卡
     */
    public void isAddBank(String orderId) {
        // The chain stops at the first response that is unsuccessful or whose flags block the next
        // step, and that response is the one emitted; for example carryUserAccountFlag "1" stops
        // after the first request, so the consumer receives EUserAccountFlag data.
        Observable rsp = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                BaseRsp rsp = new ReqCheckCarryUserAccount(orderId).sendRequest();
                if (rsp.success()) {
                    // Only flag "0" lets the chain continue; rsp is overwritten by the next
                    // response, so the earlier one is dropped.
                    if (TextUtils.equals("0", ((EUserAccountFlag) rsp.getData()).getCarryUserAccountFlag())) {
                        rsp = new ReqCheckReceiveUserInfo(orderId).sendRequest();
                        if (rsp.success()) {
                            // The config is fetched only for examineNewType "3" with userinfoFlag
                            // other than "4"; every other combination leaves the
                            // ECheckReceiveUserInfo response as the result.
                            if (TextUtils.equals("3", ((ECheckReceiveUserInfo) rsp.getData()).getExamineNewType()) && !TextUtils.equals("4", ((ECheckReceiveUserInfo) rsp.getData()).getUserinfoFlag())) {
                                rsp = new ReqQueryBCACDictConfig().sendRequest();
                            }
                        }
                    }
                }
                // One response is emitted, from whichever step the chain reached.
                emitter.onNext(rsp);
                emitter.onComplete();
            }
        });
        execute(true, rsp, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> t) throws Exception {
                if (t.success()) {
                    ResultData resultData = t.getData();
                    // EUserAccountFlag data only arrives when the flag was not "0": "1" gets the
                    // arrears message, any other value the server's own message.
                    if (resultData instanceof EUserAccountFlag) {
                        EUserAccountFlag accountFlag = (EUserAccountFlag) resultData;
                        if (TextUtils.equals("1", accountFlag.getCarryUserAccountFlag())) {
                            showDialogToast("您存在欠款，无法收款至银行卡");
                        } else {
                            showDialogToast(accountFlag.getResultMsg());
                        }
                    } else if (resultData instanceof ECheckReceiveUserInfo) {
                        // This data only arrives when the config request was skipped, so
                        // userinfoFlag is "4" or examineNewType is not "3"; e.g. examineNewType
                        // "2" with userinfoFlag "1" opens the completion dialog.
                        ECheckReceiveUserInfo checkReceiveUserInfo = (ECheckReceiveUserInfo) resultData;
                        // userinfoFlag "4" is tested first, so it wins over any examineNewType and
                        // shows the face-recognition notice.
                        if (TextUtils.equals("4", checkReceiveUserInfo.getUserinfoFlag())) {
                            showDialogToast("应国家税务局要求，需要在个人中心完成人脸识别后方可选择银行卡结算，感谢你的支持和理解。\n 信息补录:个人中心->继续完善");
                        } else if (TextUtils.equals("4", checkReceiveUserInfo.getExamineNewType()) || TextUtils.equals("2", checkReceiveUserInfo.getExamineNewType())) {
                            DialogBuilder dialogBuilder = new DialogBuilder();
                            dialogBuilder.setMessage("您的资料还未完善，暂时无法选择银行卡结算，请您尽快完善");
                            // The confirm button closes the dialog and then signals
                            // gotoUserAuthentActivity to the view.
                            dialogBuilder.setOKTextListener("去完善", (dialogInterface, which) -> {
                                dialogInterface.dismiss();
                                setValue("gotoUserAuthentActivity");
                            });
                            showDialog(dialogBuilder);
                        } else {
                            // Reached for examineNewType values other than "2", "3" and "4", which
                            // get the under-review message.
                            showDialogToast("您的补录资料正在审核中，我们将尽快审核完毕，请耐心等待");
                        }
                    } else if (resultData instanceof EBCACDictConfig) {
                        // Reaching the config response means every check passed; its data is
                        // handed on as onSelectAddBankSuccess.
                        setValue("onSelectAddBankSuccess", ((EBCACDictConfig) resultData).getData());
                    } else {
                        showDialogToast(resultData.getResultMsg());
                    }
                } else {
                    // An unsuccessful final response, from whichever step, shows its own message.
                    showDialogToast(t.getMsg());
                }
            }
        });
    }

    /**
     * 是否能选择银行卡
     */
    public void isCanSelectBank(String orderId, EBank data) {
        // Runs the same first two checks as isAddBank without the config request; when both pass,
        // the card the caller passed in is handed back as onSelectBankSuccess.
        Observable rsp = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                BaseRsp rsp = new ReqCheckCarryUserAccount(orderId).sendRequest();
                if (rsp.success()) {
                    if (TextUtils.equals("0", ((EUserAccountFlag) rsp.getData()).getCarryUserAccountFlag())) {
                        rsp = new ReqCheckReceiveUserInfo(orderId).sendRequest();
                    }
                }
                emitter.onNext(rsp);
                emitter.onComplete();
            }
        });
        execute(true, rsp, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> t) throws Exception {
                if (t.success()) {
                    ResultData resultData = t.getData();
                    // Unlike in isAddBank, the passing case (examineNewType "3" with userinfoFlag
                    // not "4") arrives here as ECheckReceiveUserInfo data.
                    if (resultData instanceof ECheckReceiveUserInfo) {
                        ECheckReceiveUserInfo checkReceiveUserInfo = (ECheckReceiveUserInfo) resultData;
                        if (TextUtils.equals("3", checkReceiveUserInfo.getExamineNewType()) && !TextUtils.equals("4", checkReceiveUserInfo.getUserinfoFlag())) {
                            setValue("onSelectBankSuccess", data);
                        } else if (TextUtils.equals("4", checkReceiveUserInfo.getUserinfoFlag())) {
                            showDialogToast("应国家税务局要求，需要在个人中心完成人脸识别后方可选择银行卡结算，感谢你的支持和理解。\n 信息补录:个人中心->继续完善");
                        } else if (TextUtils.equals("4", checkReceiveUserInfo.getExamineNewType()) || TextUtils.equals("2", checkReceiveUserInfo.getExamineNewType())) {
                            DialogBuilder dialogBuilder = new DialogBuilder();
                            dialogBuilder.setMessage("您的资料还未完善，暂时无法选择银行卡结算，请您尽快完善");
                            dialogBuilder.setOKTextListener("去完善", (dialogInterface, which) -> {
                                dialogInterface.dismiss();
                                setValue("gotoUserAuthentActivity");
                            });
                            showDialog(dialogBuilder);
                        } else {
                            showDialogToast("您的补录资料正在审核中，我们将尽快审核完毕，请耐心等待");
                        }
                    } else if (resultData instanceof EUserAccountFlag) {
                        // Reached when carryUserAccountFlag was not "0"; successful data of any
                        // other type shows nothing.
                        EUserAccountFlag accountFlag = (EUserAccountFlag) resultData;
                        if (TextUtils.equals("1", accountFlag.getCarryUserAccountFlag())) {
                            showDialogToast("您存在欠款，无法收款至银行卡");
                        } else {
                            showDialogToast(accountFlag.getResultMsg());
                        }
                    }
                } else {
                    showDialogToast(t.getMsg());
                }
            }
        });
    }

}
