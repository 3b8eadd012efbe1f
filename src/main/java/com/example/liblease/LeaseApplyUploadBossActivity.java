/*
 * Form screen for a lease application, identified by applyId, that collects marital status, spouse
 * details when married, and two emergency contacts. onCreate shows the logged-in applicant's name
 * and mobile, then parses any JSON draft cached under "bossCacheData" into
 * leaseApplyUploadDriverData, which initData copies into the fields. The picker writes a code into
 * isMarry and shows or hides the spouse rows. The next button checks the fields in order and fills
 * the draft and a ReqDoLeaseBossFile side by side. It then caches the draft and opens
 * LeaseApplyUploadNextBossActivity with the request as JSON. A success event sent over RxBus
 * closes the screen.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseBossFile;
import com.google.gson.Gson;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.widget.AppToolber;

import java.util.ArrayList;
import java.util.List;

public class LeaseApplyUploadBossActivity extends AbstractLifecycleActivity implements View.OnClickListener {
    private AppToolber appToolber;
    private TextView tvApplicantName, tvApplicantMobile;//申请人姓名申请人手机号
    private TextView tvMaritalStatus;//婚姻状态
    private ImageView ivMaritalStatus;//箭头
    private EditText etSpouseName;//配偶姓名
    private EditText etSpouseMobile;//配偶手机号
    private LinearLayout llSpouseName, llSpouseMobile;
    private EditText tvEmergencyContactName1, tvEmergencyContactName2;//紧急联系人姓名
    private EditText tvEmergencyContactMobile1, tvEmergencyContactMobile2;//紧急联系人手机
    private Button btNext;//下一步
    private String applyId;// 申请编号
    /**
     * Stays null until the picker or a cached draft sets it. The next button sends it without a
     * check, and only code "2" makes the spouse fields required.
     */
    private String isMarry;// 婚姻状态（1未婚，2已婚，3离婚）



    /**
     * List order is the picker's index order, and the picker callback turns the chosen index back
     * into a label through this list.
     */
    private List<String> marriageStatus;//婚姻状态
    /**
     * Draft saved to and restored from the cache key "bossCacheData". It is null when no draft was
     * cached and is created on the first press of next.
     */
    private LeaseApplyUploadData leaseApplyUploadDriverData;


    /**
     * The id travels under the extra key "applyId", the same key onCreate reads back.
     */
    public static void startContentUI(Context context, String applyId){
        Intent intent = new Intent(context, LeaseApplyUploadBossActivity.class);
        intent.putExtra("applyId",applyId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_boss_activity);
        initView();
        // Null when the starting Intent did not carry the extra; it is copied into the request
        // unchanged.
        applyId = getIntent().getStringExtra("applyId");

        // With no login the applicant rows keep whatever text the layout gives them.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login!= null){
            tvApplicantName.setText(login.getMemberName());
            tvApplicantMobile.setText(login.getMobile());
        }

        marriageStatus = getMarriageStatus();


        // The default of "" makes the isEmpty check skip parsing when nothing has been cached yet.
        String driverTempData  = AppCacheManager.getCache("bossCacheData",String.class,"");
        if (!TextUtils.isEmpty(driverTempData)){
            Gson dataGson = new Gson();
            leaseApplyUploadDriverData = dataGson.fromJson(driverTempData,LeaseApplyUploadData.class);
        }
        // Must run after initView has bound the fields and after the draft has been parsed,
        // because it writes the draft into those views.
        initData();
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        appToolber.setTitle("租车上传资料");
        tvApplicantName = (TextView) findViewById(R.id.tv_applicant_name);
        tvApplicantMobile = (TextView) findViewById(R.id.tv_applicant_mobile);
        tvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);
        ivMaritalStatus = (ImageView) findViewById(R.id.iv_marital_status);
        etSpouseName = (EditText) findViewById(R.id.et_spouse_name);
        llSpouseName = (LinearLayout) findViewById(R.id.ll_spouse_name);
        etSpouseMobile = (EditText) findViewById(R.id.et_spouse_mobile);
        llSpouseMobile = (LinearLayout) findViewById(R.id.ll_spouse_mobile);
        tvEmergencyContactName1 = (EditText) findViewById(R.id.tv_emergency_contact_name1);
        tvEmergencyContactMobile1 = (EditText) findViewById(R.id.tv_emergency_contact_mobile1);
        tvEmergencyContactName2 = (EditText) findViewById(R.id.tv_emergency_contact_name2);
        tvEmergencyContactMobile2 = (EditText) findViewById(R.id.tv_emergency_contact_mobile2);
        btNext = (Button) findViewById(R.id.bt_next);

        ivMaritalStatus.setOnClickListener(this);
        btNext.setOnClickListener(this);

    }

    /**
     * Restores the cached marital status, the emergency contacts and, for code "2", the spouse
     * fields. Does nothing without a draft, leaving the spouse rows as the layout sets them.
     */
    private void initData(){
        if (leaseApplyUploadDriverData == null){
            return;
        }
        // 婚姻状态（1未婚，2已婚，3离婚）
        isMarry = leaseApplyUploadDriverData.getIsMarry();
        tvEmergencyContactName1.setText(leaseApplyUploadDriverData.getTvEmergencyContactName1());
        tvEmergencyContactMobile1.setText(leaseApplyUploadDriverData.getTvEmergencyContactMobile1());
        tvEmergencyContactName2.setText(leaseApplyUploadDriverData.getTvEmergencyContactName2());
        tvEmergencyContactMobile2.setText(leaseApplyUploadDriverData.getTvEmergencyContactMobile2());
        // A code other than 1, 2 or 3, including null, leaves the status label as the layout sets
        // it.
        if (TextUtils.equals("1",isMarry)){
            tvMaritalStatus.setText("未婚");
        }
        if (TextUtils.equals("2",isMarry)){
            tvMaritalStatus.setText("已婚");
        }
        if (TextUtils.equals("3",isMarry)){
            tvMaritalStatus.setText("离婚");
        }

        // Spouse values are restored only for code "2". For other codes they stay in the draft but
        // are hidden and not shown.
        if (TextUtils.equals("2",isMarry)){
            etSpouseName.setText(leaseApplyUploadDriverData.getEtSpouseName());
            etSpouseMobile.setText(leaseApplyUploadDriverData.getEtSpouseMobile());
            llSpouseName.setVisibility(View.VISIBLE);
            llSpouseMobile.setVisibility(View.VISIBLE);
        }else {
            llSpouseName.setVisibility(View.GONE);
            llSpouseMobile.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Holds each trimmed field value in turn for the check, the draft and the request.
        String tem = "";
        int vId = v.getId();
        if (vId == R.id.iv_marital_status){
            initOpitionView(marriageStatus);
        }else if (vId == R.id.bt_next){
            //下一步
            ReqDoLeaseBossFile reqDoLeaseFile = new ReqDoLeaseBossFile();
            reqDoLeaseFile.setApplyId(applyId);

            // Created here so the setters below and the cache write always have an object, even on
            // a first visit with no draft.
            if (leaseApplyUploadDriverData == null){
                leaseApplyUploadDriverData = new LeaseApplyUploadData();
            }
            // Setters run one at a time before each check. A failed check returns after the
            // earlier fields have changed the in-memory draft, but nothing is written to the
            // cache.
            leaseApplyUploadDriverData.setIsMarry(isMarry);

            //婚姻状态 配偶信息 缓存
            if (TextUtils.equals("2",isMarry)){
                tem = etSpouseName.getText().toString().trim();
                if (TextUtils.isEmpty(tem)){
                    showDialogToast("请输入配偶姓名!");
                    return;
                }
                leaseApplyUploadDriverData.setEtSpouseName(tem);
                reqDoLeaseFile.setSpouseName(tem);

                tem = etSpouseMobile.getText().toString().trim();
                if (TextUtils.isEmpty(tem)){
                    showDialogToast("请输入配偶手机号!");
                    return;
                }
                leaseApplyUploadDriverData.setEtSpouseMobile(tem);
                reqDoLeaseFile.setSpousePhone(tem);
            }
            // Set whatever isMarry holds, so choosing nothing sends null here.
            reqDoLeaseFile.setMarriage(isMarry);

            //紧急联系人 缓存
            tem = tvEmergencyContactName1.getText().toString().trim();
            if (TextUtils.isEmpty(tem)){
                showDialogToast("请输入紧急联系人1 !");
                return;
            }
            leaseApplyUploadDriverData.setTvEmergencyContactName1(tem);
            reqDoLeaseFile.setEmergencyContactOne(tem);

            tem = tvEmergencyContactMobile1.getText().toString().trim();
            if (TextUtils.isEmpty(tem)){
                showDialogToast("请输入紧急联系人1手机号!");
                return;
            }
            leaseApplyUploadDriverData.setTvEmergencyContactMobile1(tem);
            reqDoLeaseFile.setEmergencyContactPhoneOne(tem);

            tem = tvEmergencyContactName2.getText().toString().trim();
            if (TextUtils.isEmpty(tem)){
                showDialogToast("请输入紧急联系人2!");
                return;
            }
            leaseApplyUploadDriverData.setTvEmergencyContactName2(tem);
            reqDoLeaseFile.setEmergencyContactTwo(tem);

            tem = tvEmergencyContactMobile2.getText().toString().trim();
            if (TextUtils.isEmpty(tem)){
                showDialogToast("请输入紧急联系人2手机号 !");
                return;
            }
            leaseApplyUploadDriverData.setTvEmergencyContactMobile2(tem);
            reqDoLeaseFile.setEmergencyContactPhoneTwo(tem);



            // Reached only after every check passes, so the next onCreate restores a complete
            // draft. The request is then serialised to JSON to hand over to the next screen.
            AppCacheManager.putCache("bossCacheData",LeaseUtils.creatJson(leaseApplyUploadDriverData));

            //打开下一个界面
            LeaseApplyUploadNextBossActivity.startContentUI(LeaseApplyUploadBossActivity.this,LeaseUtils.creatJson(reqDoLeaseFile));
        }
    }
    /**
     * Index 0 is unmarried, 1 married and 2 divorced. These labels are matched again by text in
     * the picker callback.
     */
    private List<String> getMarriageStatus() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("未婚");
        strings.add("已婚");
        strings.add("离婚");
        return strings;
    }
    private void initOpitionView(List<String> data) {
      // A new picker is built on each tap, with the first entry preselected by setSelectOptions(0,
      // 1).
      OptionsPickerView<String> pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int options2, int options3, View v) {
              // Reads the field marriageStatus rather than the data parameter. onClick passes that
              // same list, so the index lines up. For example, options1 = 1 gives "已婚", sets the
              // code to "2" and shows the spouse rows.
              String marriageState = marriageStatus.get(options1);
              tvMaritalStatus.setText(marriageState);
              if (TextUtils.equals("已婚",marriageState)){
                  isMarry = "2";
                  llSpouseName.setVisibility(View.VISIBLE);
                  llSpouseMobile.setVisibility(View.VISIBLE);
              }else if (TextUtils.equals("离婚",marriageState)){
                  isMarry = "3";
                  llSpouseName.setVisibility(View.GONE);
                  llSpouseMobile.setVisibility(View.GONE);
              }else {
                  isMarry = "1";
                  llSpouseName.setVisibility(View.GONE);
                  llSpouseMobile.setVisibility(View.GONE);
              }


          }
      }).setTitleText("请选择")
              .setContentTextSize(20)
              .setDividerColor(Color.GRAY)
              .setSelectOptions(0, 1)
              .isCenterLabel(false)
              .build();
      pickerView.setPicker(data);
      pickerView.show();
    }

    /**
     * A null event is ignored, and the screen closes only when flag is true.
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
