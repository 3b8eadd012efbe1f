/*
 * Asks for a car owner's mobile number and enables "next" only at exactly eleven characters. It
 * then queries the user by mobile through the view model. A found user opens the add screen with
 * the returned name and flag "2". Either of the two listed result codes opens a dialog that leads
 * to the add screen with an empty name and flag "1". Any other failure shows the server's message.
 */
package com.zalravo.user.carownerregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.user.carownerregister.bean.AddCarOwnerbean;
import com.zalravo.user.carownerregister.model.AddCarOwnerModel;
import com.zalravo.user.carownerregister.req.ReqQueryInfo;
import com.obnovan.minials.R;

public class RegisterCarOwnerAddMobileActivity extends AbstractLifecycleActivity<AddCarOwnerModel> implements TextWatcher {

    private AppToolber appToolber;
    private InputViewEdit mobile;
    private TextView tvNext;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterCarOwnerAddMobileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_carowner_addmobile_activity);
        UtilStatus.initStatus(this, -1);
        appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mobile = findViewById(R.id.mobile);
        tvNext = findViewById(com.example.liblease.R.id.tv_next);
        // The activity itself is the text watcher; only afterTextChanged does anything, toggling
        // the next button.
        mobile.getEditText().addTextChangedListener(this);

        tvNext.setOnClickListener((v) -> {
            ReqQueryInfo reqQueryInfo = new ReqQueryInfo();
            // Sends the raw field text, without trimming.
            reqQueryInfo.setMobile(mobile.getEditText().getText().toString());
            getViewModel().queryUserInfoByMobile(reqQueryInfo);
        });

    }

    @LiveDataMatch
    public void onQueryUserInfoByMobileSuccess(BaseRsp<AddCarOwnerbean> data) {
        if (data.success()) {//查询到手机号的信息
            // The mobile passed on is read from the field when the result arrives, not the value
            // that was queried.
            RegisterAddCarOwnerActivity.start(this, data.getData().getName(), mobile.getEditText().getText().toString(), "2");
        } else {
            // Only these two result codes lead to the dialog; any other code shows the result
            // message in a dialog instead.
            if (TextUtils.equals(data.getData().getResultCode(), "MC300167") || TextUtils.equals(data.getData().getResultCode(), "MC300024")) { //该手机号未注册
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setTitle("提示");
                dialogBuilder.setOKText("去关联车老板");
                dialogBuilder.setCancelText("取消");
                dialogBuilder.setMessage("检测到此手机未注册车老板，请继续完善车老板资料");
                dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The empty name makes the add screen hide its banner and leave the name
                        // field editable. Flag "1" there shows the ID-card field.
                        RegisterAddCarOwnerActivity.start(RegisterCarOwnerAddMobileActivity.this, "", mobile.getEditText().getText().toString(), "1");
                    }
                });
                showDialog(dialogBuilder);
            }else{
                showDialogToast(data.getData().getResultMsg());
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, not the characters. "13800000000" (11 chars) enables next;
        // 10 or 12 characters, or an empty field, disable it.
        String phone = s.toString();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                tvNext.setEnabled(true);
            } else {
                tvNext.setEnabled(false);
            }
        } else {
            tvNext.setEnabled(false);
        }
    }
}
