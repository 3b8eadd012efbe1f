/*
 * View model that submits identity authentication and turns the response into dialogs or events.
 * saveAuthentication builds the request with buildCyr or buildOther depending on the flag, and it
 * passes this model as the result handler. A successful response opens a one-button dialog whose
 * OK dismisses it and emits "onAuthenticationSucess". Result code MC300034 opens a two-button
 * dialog: "重新输入" emits "onAuthenticationError", and "联系客服" dials the customer-service line through
 * PhoneUtil. Any other failure shows the message as a toast.
 */
package com.zalravo.user.info.model;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.user.model.entity.ReqIndentityAuthent;

public class UserIdentityModel extends BaseViewModel implements IResult<BaseRsp<ResultData>> {

    public void saveAuthentication(boolean isCyr, ReqIndentityAuthent req) {
        // Because the class implements IResult itself, both request variants share the single
        // onSuccess/onFail pair below.
        execute(false, isCyr ? req.buildCyr() : req.buildOther(), this);
    }

    @Override
    public void onSuccess(BaseRsp<ResultData> resultBaseRsp) throws Exception {
        if (resultBaseRsp.success()) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setMessage(resultBaseRsp.getMsg());
            builder.setHideCancel(true);
            builder.setOKText("确定");
            builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int j) {
                    dialog.dismiss();
                    // The event is emitted only after the user dismisses the dialog, so the screen
                    // reacts after the message has been read.
                    setValue("onAuthenticationSucess");
                }
            });
            showDialog(builder);
        } else if (TextUtils.equals("MC300034", resultBaseRsp.getData().getResultCode())) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setMessage(resultBaseRsp.getMsg());
            builder.setOKText("联系客服");
            builder.setCancelTextListener("重新输入", new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int j) {
                    dialog.dismiss();
                    setValue("onAuthenticationError");
                }
            });
            builder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int j) {
                    dialog.dismiss();
                    // The application context is used for the call, so the dial does not depend on
                    // a live activity.
                    PhoneUtil.callPhone(AppCacheManager.getApplication(), "0000-00000000");
                }
            });
            showDialog(builder);

        } else {
            showDialogToast(resultBaseRsp.getMsg());
        }
    }

    @Override
    public void onFail(HandleException e) {
        showDialogToast(e.getMsg());
    }
}
