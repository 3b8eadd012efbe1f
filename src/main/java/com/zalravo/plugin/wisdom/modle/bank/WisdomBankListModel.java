/*
 * Loads the bank card list and changes a card's state, reporting to observers through setValue
 * with string event names. queryCardBank emits the page data as onQueryBankListSuccess. Both a
 * failed call and an unsuccessful response emit onQueryBankListError together with a dialog toast
 * of the message.
 */
package com.zalravo.plugin.wisdom.modle.bank;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.bank.ReqBankList;
import com.zalravo.plugin.wisdom.req.bank.ReqChangeBankState;
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList;

public class WisdomBankListModel extends BaseViewModel {

    public void queryCardBank() {
        execute(new ReqBankList(), new IResult<BaseRsp<PageList<RspBankList>>>() {
            @Override
            public void onFail(HandleException handleException) {
                setValue("onQueryBankListError");
                showDialogToast(handleException.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspBankList>> pageListBaseRsp) throws Exception {
                // success() checks the server's answer, and a transport error never reaches this
                // method because it goes to onFail instead.
                if(pageListBaseRsp.success())
                    setValue("onQueryBankListSuccess",pageListBaseRsp.getData());
                else{
                    showDialogToast(pageListBaseRsp.getMsg());
                    setValue("onQueryBankListError");
                }
            }
        });
    }

    public void editBankState(ReqChangeBankState reqChangeBankState) {
        // Only a successful response emits an event, and an unsuccessful one just shows its
        // message. No failure callback is given in this lambda form.
        execute(false,reqChangeBankState,baseRsp -> {
            if (baseRsp.success()) {
                setValue("onChangeStateSuccess");
            }else
                showDialogToast(baseRsp.getMsg());
        });
    }
}
