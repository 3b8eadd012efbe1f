/*
 * Form screen for a lease application that collects two emergency contacts, keyed by applyId.
 * onCreate shows the logged-in applicant's name and mobile. It then parses any JSON draft cached
 * under "cysCacheData" into leaseApplyUploadCysData, which initData copies into the four contact
 * fields. The next button checks each contact field in order and fills the draft and a
 * ReqDoLeaseCysFile together. It then caches the draft and opens LeaseApplyUploadNextCysActivity
 * with the request as JSON. A success event sent over RxBus closes the screen.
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

import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseCysFile;
import com.google.gson.Gson;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.widget.AppToolber;

public class LeaseApplyUploadCysActivity extends AbstractLifecycleActivity implements View.OnClickListener {

    private AppToolber appToolber;
    private TextView tvApplicantName, tvApplicantMobile;//申请人姓名申请人手机号
    private EditText tvEmergencyContactName1, tvEmergencyContactName2;//紧急联系人姓名
    private EditText tvEmergencyContactMobile1, tvEmergencyContactMobile2;//紧急联系人手机
    private Button btNext;//下一步
    private String applyId;// 申请编号
    /**
     * Null when nothing was cached, and created on the first press of next.
     */
    private LeaseApplyUploadCysData leaseApplyUploadCysData;


    /**
     * The id is passed under the extra key "applyId", which onCreate reads back.
     */
    public static void startContentUI(Context context, String applyId){
        Intent intent = new Intent(context, LeaseApplyUploadCysActivity.class);
        intent.putExtra("applyId",applyId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_cys_activity);
        initView();

        // With no login the applicant rows keep the layout's text.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login!= null){
            tvApplicantName.setText(login.getMemberName());
            tvApplicantMobile.setText(login.getMobile());
        }

        // Null if the starting Intent has no such extra; it is copied into the request unchanged.
        applyId = getIntent().getStringExtra("applyId");

        // The default of "" makes the isEmpty check skip parsing on a first visit.
        String driverTempData  = AppCacheManager.getCache("cysCacheData",String.class,"");
        if (!TextUtils.isEmpty(driverTempData)){
            Gson dataGson = new Gson();
            leaseApplyUploadCysData = dataGson.fromJson(driverTempData,LeaseApplyUploadCysData.class);
        }
        initData();
    }
    /**
     * Runs after initView has bound the fields. Without a draft the contact fields keep the
     * layout's contents.
     */
    private void initData(){
        if (leaseApplyUploadCysData == null){
            return;
        }
        tvEmergencyContactName1.setText(leaseApplyUploadCysData.getTvEmergencyContactName1());
        tvEmergencyContactMobile1.setText(leaseApplyUploadCysData.getTvEmergencyContactMobile1());
        tvEmergencyContactName2.setText(leaseApplyUploadCysData.getTvEmergencyContactName2());
        tvEmergencyContactMobile2.setText(leaseApplyUploadCysData.getTvEmergencyContactMobile2());
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        appToolber.setTitle("租车上传资料");
        tvApplicantName = (TextView) findViewById(R.id.tv_applicant_name);
        tvApplicantMobile = (TextView) findViewById(R.id.tv_applicant_mobile);

        tvEmergencyContactName1 = (EditText) findViewById(R.id.tv_emergency_contact_name1);
        tvEmergencyContactMobile1 = (EditText) findViewById(R.id.tv_emergency_contact_mobile1);
        tvEmergencyContactName2 = (EditText) findViewById(R.id.tv_emergency_contact_name2);
        tvEmergencyContactMobile2 = (EditText) findViewById(R.id.tv_emergency_contact_mobile2);

        btNext = (Button) findViewById(R.id.bt_next);

        btNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String tem = "";
        // Only the next button is registered with this listener in initView.
        int id = v.getId();
        if (id == R.id.bt_next){
            ReqDoLeaseCysFile reqDoLeaseFileCys = new ReqDoLeaseCysFile();
            reqDoLeaseFileCys.setApplyId(applyId);



            // Created here so the setters and the cache write below always have a target.
            if (leaseApplyUploadCysData == null){
                leaseApplyUploadCysData = new LeaseApplyUploadCysData();
            }
            //紧急联系人 缓存
            tem = tvEmergencyContactName1.getText().toString().trim();
            if (TextUtils.isEmpty(tem)){
                showDialogToast("请输入紧急联系人1 !");
                return;
            }
            leaseApplyUploadCysData.setTvEmergencyContactName1(tem);
            reqDoLeaseFileCys.setEmergencyContactOne(tem);
            tem = tvEmergencyContactMobile1.getText().toString().trim();
            if (TextUtils.isEmpty(tem)){
                showDialogToast("请输入紧急联系人1手机号!");
                return;
            }
            leaseApplyUploadCysData.setTvEmergencyContactMobile1(tem);
            reqDoLeaseFileCys.setEmergencyContactPhoneOne(tem);
            tem = tvEmergencyContactName2.getText().toString().trim();
            if (TextUtils.isEmpty(tem)){
                showDialogToast("请输入紧急联系人2!");
                return;
            }
            leaseApplyUploadCysData.setTvEmergencyContactName2(tem);
            reqDoLeaseFileCys.setEmergencyContactTwo(tem);
            tem = tvEmergencyContactMobile2.getText().toString().trim();
            if (TextUtils.isEmpty(tem)){
                showDialogToast("请输入紧急联系人2手机号 !");
                return;
            }
            leaseApplyUploadCysData.setTvEmergencyContactMobile2(tem);
            reqDoLeaseFileCys.setEmergencyContactPhoneTwo(tem);



            // Written only after all four checks pass. The request is serialised to JSON as the
            // payload for the next screen.
            AppCacheManager.putCache("cysCacheData",LeaseUtils.creatJson(leaseApplyUploadCysData));
            //打开下一个界面
            LeaseApplyUploadNextCysActivity.startContentUI(LeaseApplyUploadCysActivity.this,LeaseUtils.creatJson(reqDoLeaseFileCys));
        }
    }
    /**
     * A null event is ignored, and the screen finishes only when flag is true.
     */
    @RxBusEvent(from = "提交进件页面")
    public void onRxBusApplyFileSuccess(RxBusApplyFileSuccess data){
        if (data == null) return;
        //关闭此界面
        if (data.flag){
            finish();
        }
    }
}
