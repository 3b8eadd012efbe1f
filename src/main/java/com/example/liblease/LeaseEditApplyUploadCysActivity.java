/*
 * Collects the emergency contacts for a lease application and passes them to the next step of the
 * flow. onCreate binds the views, shows the logged-in applicant's name and mobile, and asks the
 * view model for the saved record of the given applyId. A non-null reply arrives in onSuccess, is
 * kept in mData and fills the four contact fields. Next checks the four fields in order and opens
 * the next screen with the request as JSON. onRxBusApplyFileSuccess closes the screen.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.liblease.modle.LeaseEditApplyUploadCysModle;
import com.example.liblease.req.ReqDoLeaseCysFile;
import com.example.liblease.req.ReqQueryFileData;
import com.example.liblease.rsp.RspLeaseFileCys;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.widget.AppToolber;

public class LeaseEditApplyUploadCysActivity extends AbstractLifecycleActivity<LeaseEditApplyUploadCysModle> implements View.OnClickListener {


    private TextView tvApplicantName, tvApplicantMobile;
    private EditText tvEmergencyContactName1, tvEmergencyContactMobile1,
            tvEmergencyContactName2, tvEmergencyContactMobile2;

    private AppToolber appToolber;
    private Button btNext;

    /**
     * The id travels under the key "applyId", which onCreate reads back with the same key.
     */
    public static void startContentUI(Context context, String applyId) {
        Intent intent = new Intent(context, LeaseEditApplyUploadCysActivity.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_cys_activity);
        initView();
        // Applicant details come from the current login, not from the queried record; with no
        // login they keep the layout's text.
        ELogin rLogin = CommServer.getUserServer().getLogin();
        if (rLogin != null) {
            tvApplicantName.setText(rLogin.getMemberName());
            tvApplicantMobile.setText(rLogin.getMobile());
        }

        // The result arrives later through onSuccess; until then the contact fields stay empty but
        // can still be typed in.
        applyId = getIntent().getStringExtra("applyId");
        ReqQueryFileData reqQueryFileData = new ReqQueryFileData();
        reqQueryFileData.setApplyId(applyId);
        getViewModel().queryFileData(reqQueryFileData);
    }

    /**
     * Set only from a non-null reply in onSuccess, so it stays null if the query returns nothing.
     */
    private RspLeaseFileCys mData;

    /**
     * Has no null check of its own; it relies on onSuccess rejecting a null record before calling
     * it.
     */
    private void initData() {
        tvEmergencyContactName1.setText(mData.getEmergencyContactOne());
        tvEmergencyContactMobile1.setText(mData.getEmergencyContactPhoneOne());
        tvEmergencyContactName2.setText(mData.getEmergencyContactTwo());
        tvEmergencyContactMobile2.setText(mData.getEmergencyContactPhoneTwo());
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvApplicantName = findViewById(R.id.tv_applicant_name);
        tvApplicantMobile = findViewById(R.id.tv_applicant_mobile);

        tvEmergencyContactName1 = findViewById(R.id.tv_emergency_contact_name1);
        tvEmergencyContactMobile1 = findViewById(R.id.tv_emergency_contact_mobile1);
        tvEmergencyContactName2 = findViewById(R.id.tv_emergency_contact_name2);
        tvEmergencyContactMobile2 = findViewById(R.id.tv_emergency_contact_mobile2);
        btNext = findViewById(R.id.bt_next);

        btNext.setOnClickListener(this);
    }

    private String applyId;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fields are checked top to bottom. The first empty or whitespace-only one shows its toast
        // and returns, so the next screen opens only when all four have text.
        if (id == R.id.bt_next) {
            ReqDoLeaseCysFile reqDoLeaseFileCys = new ReqDoLeaseCysFile();
            reqDoLeaseFileCys.setApplyId(applyId);
            String emergencyContactName1 = tvEmergencyContactName1.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactName1)) {
                showDialogToast("请输入紧急联系人1 !");
                return;
            }
            reqDoLeaseFileCys.setEmergencyContactOne(emergencyContactName1);
            String emergencyContactMobile1 = tvEmergencyContactMobile1.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactMobile1)) {
                showDialogToast("请输入紧急联系人1手机号!");
                return;
            }
            reqDoLeaseFileCys.setEmergencyContactPhoneOne(emergencyContactMobile1);
            String emergencyContactName2 = tvEmergencyContactName2.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactName2)) {
                showDialogToast("请输入紧急联系人2!");
                return;
            }
            reqDoLeaseFileCys.setEmergencyContactTwo(emergencyContactName2);
            String emergencyContactMobile2 = tvEmergencyContactMobile2.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactMobile2)) {
                showDialogToast("请输入紧急联系人2手机号 !");
                return;
            }
            reqDoLeaseFileCys.setEmergencyContactPhoneTwo(emergencyContactMobile2);

            // Only the request goes to the next screen; the loaded record in mData is not passed
            // on.
            LeaseEditApplyUploadNextCysActivity.startContentUI(this, LeaseUtils.creatJson(reqDoLeaseFileCys));
        }
    }

    /**
     * A null reply shows a toast and leaves mData and the form unchanged, which keeps initData
     * from reading a null record.
     */
    @LiveDataMatch
    public void onSuccess(RspLeaseFileCys data) {
        if(data==null){
            showDialogToast("未获取到详细信息");
            return;
        }
        mData = data;
        initData();
    }

    /**
     * Takes no data and, whenever it is called, finishes this activity, removing the filled form
     * from the back stack.
     */
    @LiveDataMatch
    public void onRxBusApplyFileSuccess(){
        finish();
    }

}
