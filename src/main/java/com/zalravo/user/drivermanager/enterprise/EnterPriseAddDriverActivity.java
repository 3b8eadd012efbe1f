/*
 * Collects a driver's name and mobile, checks them, and hands a request to the view model. The
 * request comes from buildRequest, which a subclass can override to change the operation while
 * save keeps the same checks. When the view model reports addDriverSuccess, the screen sets
 * RESULT_OK for the caller's request code and closes.
 */
package com.zalravo.user.drivermanager.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.user.drivermanager.enterprise.model.DriverManagerEnterPriseModel;
import com.zalravo.user.drivermanager.enterprise.req.ReqAddDriver;
import com.obnovan.minials.R;

/**
 * 企业版添加司机: the driver's name and 11-digit mobile; RESULT_OK once the server took it.
 */
public class EnterPriseAddDriverActivity extends AbstractLifecycleActivity<DriverManagerEnterPriseModel> {

    /**
     * These fields are protected so that a subclass can retitle the toolbar and prefill the inputs
     * once this onCreate has bound them.
     */
    protected EditText etName;
    protected EditText etMobile;
    protected AppToolber appToolber;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EnterPriseAddDriverActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_enterprise_driver_edit_activity);
        appToolber = findViewById(R.id.appToolber);
        etName = findViewById(R.id.et_name);
        etMobile = findViewById(R.id.et_mobile);
        appToolber.setTitle("添加司机");
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /**
     * Both values are trimmed first, so a name of only spaces fails as empty. The mobile must then
     * be exactly 11 characters, all of them digits, so a 10-digit entry is rejected, and so is 11
     * characters with a dash in them.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showDialogToast("请输入司机姓名");
            return;
        }
        if (mobile.length() != 11 || !TextUtils.isDigitsOnly(mobile)) {
            showDialogToast("请输入正确的手机号");
            return;
        }
        ReqAddDriver req = buildRequest();
        req.setDriverName(name);
        req.setDriverMobile(mobile);
        getViewModel().addDriver(req);
    }

    /**
     * This is a hook for subclasses: save sets the name and mobile on whatever request this
     * returns.
     */
    protected ReqAddDriver buildRequest() {
        ReqAddDriver req = new ReqAddDriver();
        req.setOperateType(ReqAddDriver.ADD);
        return req;
    }

    @LiveDataMatch
    public void addDriverSuccess(BaseRsp<ResultData> rsp) {
        setResult(RESULT_OK);
        finish();
    }
}
