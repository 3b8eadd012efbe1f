/*
 * Face-recognition failure screen, opened for a result with the ID-card name, number and best
 * captured image URL as extras. From here the user can retry face capture, request a manual
 * review, call support or open help. Every exit except a successful review returns RESULT_OK with
 * a boolean faceRegion extra: true means capture again, false means the user left or dismissed an
 * error. Review requests go through PickVerificationModel, and the two @LiveDataMatch methods
 * handle the outcomes; a success replaces this screen with PickCertificationSubmitSuccessActivity.
 */
package com.zalravo.certificate.pickverification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.R;
import com.zalravo.certificate.pickverification.model.PickVerificationModel;
import com.zalravo.certificate.pickverification.req.ReqArtificialExamine;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class PickRecognitionFailureActivity extends AbstractLifecycleActivity<PickVerificationModel> implements View.OnClickListener {

    /**
     * Uses startActivityForResult so the faceRegion set by finishBack reaches the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, String idCardName, String idCardNumber, String bestImageUrl, int requestCode) {
        Intent intent = new Intent(activity, PickRecognitionFailureActivity.class);
        intent.putExtra("idCardName", idCardName);
        intent.putExtra("idCardNumber", idCardNumber);
        intent.putExtra("bestImageUrl", bestImageUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    private TextView tvDriverResubmit;
    /**
     * These are filled by initData, which onCreate runs before any click can arrive; onClick reads
     * them without further checks.
     */
    private ELogin login;
    private IRelation relation;
    private String bestImageUrl;
    private String idCardName;
    private String idCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_face_recognition_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        initData();
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        tvDriverResubmit = findViewById(R.id.tv_driver_resubmit);
        TextView mTvDriverReface = findViewById(R.id.tv_driver_reface);
        mTvDriverReface.setOnClickListener(this);
        tvDriverResubmit.setOnClickListener(this);
        // A tap does nothing when no plugin server is registered.
        mAppToolber.setRightOnClickListener(view -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        mAppToolber.setLeftOnClickListener(v -> finishBack(false));
        findViewById(R.id.tv_phone).setOnClickListener(v ->
                PhoneUtil.callPhone(PickRecognitionFailureActivity.this, "0510-12345678"));
        findViewById(R.id.tv_wt).setOnClickListener(v -> X5WebActivity.start(PickRecognitionFailureActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助"));
    }

    private void initData() {
        login = CommServer.getUserServer().getLogin();
        relation = login.getRelation();
        // Carriers get the resubmit button hidden; every other role sees it.
        if (relation.isCarrier()) {
            tvDriverResubmit.setVisibility(View.GONE);
        } else {
            tvDriverResubmit.setVisibility(View.VISIBLE);
        }

        bestImageUrl = getIntent().getStringExtra("bestImageUrl");
        idCardName = getIntent().getStringExtra("idCardName");
        idCardNumber = getIntent().getStringExtra("idCardNumber");
    }

    private void finishBack(boolean faceRegion) {
        // putExtra returns the launching intent itself, so the result carries back idCardName,
        // idCardNumber and bestImageUrl plus faceRegion. For example, tapping re-face gives
        // RESULT_OK with faceRegion=true, and the back key gives RESULT_OK with faceRegion=false.
        Intent intent = getIntent().putExtra("faceRegion", faceRegion);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The request is built from the intent extras and the logged-in user's id. Only the
        // carrier branch passes it on; other roles call submitExamingForFaceFailed with no
        // arguments.
        if (v.getId() == R.id.tv_driver_resubmit) {
            ReqArtificialExamine req = new ReqArtificialExamine();
            req.setBestImageUrl(bestImageUrl);
            req.setIdCardName(idCardName);
            req.setIdCardNumber(idCardNumber);
            req.setUserId(login.getUserId());
            if (relation.isCarrier()) {
                getViewModel().submitArtificialExamine(req);
            } else {
                getViewModel().submitExamingForFaceFailed();
            }
        } else if (v.getId() == R.id.tv_driver_reface) {
            finishBack(true);
        }
    }

    /**
     * Shows msg in the blocking dialog, whose OK button ends this screen.
     */
    @LiveDataMatch
    public void submitArtificialFailed(String msg) {
        showCommDialog(msg);
    }

    @LiveDataMatch
    public void submitArtificialSuccess(BaseRsp<ResultData> resultData) {
        // On a success flag the user moves to the submit-success screen, a true event is posted,
        // and this screen finishes without setResult. The caller therefore gets Android's default
        // RESULT_CANCELED and no faceRegion. Otherwise the server's result message is shown in the
        // blocking dialog.
        if (resultData.success()) {
            PickCertificationSubmitSuccessActivity.start(PickRecognitionFailureActivity.this);
            postEvent(true);
            finish();
        } else {
            showCommDialog(resultData.getData().getResultMsg());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through finishBack(false), so the caller receives a
        // faceRegion value instead of a bare cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishBack(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The dialog is not cancelable and has no cancel button, so OK is the only way out; it
     * dismisses and returns faceRegion=false to the caller.
     */
    public void showCommDialog(String mess){
        DialogBuilder dialog = new DialogBuilder();
        dialog.setCancelable(false);
        dialog.setHideCancel(true);
        dialog.setMessageGravity(mess, Gravity.CENTER);
        dialog.setOkListener((dialog1, which) -> {
            dialog1.dismiss();
            finishBack(false);
        });
        showDialog(dialog);
    }

}
