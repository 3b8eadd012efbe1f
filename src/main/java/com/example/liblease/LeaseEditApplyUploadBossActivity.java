/*
 * Collects the marital and emergency-contact details for a lease application and hands them to the
 * next step of the flow. onCreate binds the views, fills the applicant name and mobile from the
 * current login, and asks the view model for the saved record of the given applyId. That record
 * arrives in onSuccess, which keeps it in mData and fills the form. The marital picker and
 * initData both write the shared isMarry code, which decides whether the spouse rows are shown and
 * checked. Next checks the fields and opens the next screen with the request and mData as JSON;
 * nothing is submitted from here.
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
import com.example.liblease.modle.LeaseEditApplyUploadBossModle;
import com.example.liblease.req.ReqDoLeaseBossFile;
import com.example.liblease.req.ReqQueryFileData;
import com.example.liblease.rsp.RspLeaseFilePersonBoss;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.widget.AppToolber;

import java.util.ArrayList;
import java.util.List;

public class LeaseEditApplyUploadBossActivity extends AbstractLifecycleActivity<LeaseEditApplyUploadBossModle> implements View.OnClickListener {


    private TextView tvApplicantName, tvApplicantMobile,
            tvMaritalStatus;
    private ImageView ivMaritalStatus;
    private EditText etSpouseName;//配偶姓名
    private LinearLayout llSpouseName;
    private EditText etSpouseMobile;//配偶手机号
    private LinearLayout llSpouseMobile;
    private EditText tvEmergencyContactName1, tvEmergencyContactMobile1,
            tvEmergencyContactName2, tvEmergencyContactMobile2;
    private AppToolber appToolber;
    private Button btNext;

    /**
     * The id travels under the key "applyId", which onCreate reads back with the same key, so both
     * spellings must stay in step.
     */
    public static void startContentUI(Context context, String applyId) {
        Intent intent = new Intent(context, LeaseEditApplyUploadBossActivity.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_boss_activity);
        initView();

        // Name and mobile come from the logged-in user, not from the queried record; with no login
        // they keep whatever the layout shows.
        ELogin rLogin = CommServer.getUserServer().getLogin();
        if (rLogin != null) {
            tvApplicantName.setText(rLogin.getMemberName());
            tvApplicantMobile.setText(rLogin.getMobile());
        }
        // Must be built before the picker can open, because the picker listener looks up the
        // chosen position in this list.
        marriageStatus = getMarriageStatus();

        // The reply comes back later through onSuccess; until then mData and isMarry are null and
        // the editable fields stay empty.
        applyId = getIntent().getStringExtra("applyId");
        ReqQueryFileData reqQueryFileData = new ReqQueryFileData();
        reqQueryFileData.setApplyId(applyId);
        getViewModel().queryFileData(reqQueryFileData);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvApplicantName = findViewById(R.id.tv_applicant_name);
        tvApplicantMobile = findViewById(R.id.tv_applicant_mobile);
        tvMaritalStatus = findViewById(R.id.tv_marital_status);
        ivMaritalStatus = findViewById(R.id.iv_marital_status);
        etSpouseName = findViewById(R.id.et_spouse_name);
        llSpouseName = findViewById(R.id.ll_spouse_name);
        etSpouseMobile = findViewById(R.id.et_spouse_mobile);
        llSpouseMobile = findViewById(R.id.ll_spouse_mobile);
        tvEmergencyContactName1 = findViewById(R.id.tv_emergency_contact_name1);
        tvEmergencyContactMobile1 = findViewById(R.id.tv_emergency_contact_mobile1);
        tvEmergencyContactName2 = findViewById(R.id.tv_emergency_contact_name2);
        tvEmergencyContactMobile2 = findViewById(R.id.tv_emergency_contact_mobile2);
        btNext = findViewById(R.id.bt_next);

        ivMaritalStatus.setOnClickListener(this);

        btNext.setOnClickListener(this);
    }

    /**
     * Last record delivered to onSuccess, or null until one arrives; Next passes it on as JSON, so
     * it may still be null at that point.
     */
    private RspLeaseFilePersonBoss mData;

    /**
     * Turns the record into form contents. The codes map to labels as "1" to 未婚, "2" to 已婚 and "3"
     * to 离婚; any other code, null included, leaves the status label unchanged.
     */
    private void initData() {
        if (mData == null) {
            return;
        }
        isMarry = mData.getMarriage();
        if (TextUtils.equals("1", isMarry)) {
            tvMaritalStatus.setText("未婚");
        }
        if (TextUtils.equals("2", isMarry)) {
            tvMaritalStatus.setText("已婚");
        }
        if (TextUtils.equals("3", isMarry)) {
            tvMaritalStatus.setText("离婚");
        }
        // Spouse name and mobile are filled and shown only for code "2"; for every other code the
        // rows are hidden and their text is not set.
        if (TextUtils.equals("2", isMarry)) {
            etSpouseName.setText(mData.getMateNm());
            etSpouseMobile.setText(mData.getMatePhone());
            llSpouseName.setVisibility(View.VISIBLE);
            llSpouseMobile.setVisibility(View.VISIBLE);
        } else {
            llSpouseName.setVisibility(View.GONE);
            llSpouseMobile.setVisibility(View.GONE);
        }
        tvEmergencyContactName1.setText(mData.getEmergencyContactOne());
        tvEmergencyContactMobile1.setText(mData.getEmergencyContactPhoneOne());
        tvEmergencyContactName2.setText(mData.getEmergencyContactTwo());
        tvEmergencyContactMobile2.setText(mData.getEmergencyContactPhoneTwo());
    }

    /**
     * The order of this list is a contract: positions 0, 1 and 2 are turned into codes "1", "2"
     * and "3" by matching the label text in the picker listener.
     */
    private List<String> marriageStatus;//婚姻状态
    private OptionsPickerView optionsPickerView;

    private String applyId;
    /**
     * Written by initData from the server record and by the picker; Next sends it unchanged, so it
     * is null if neither has run.
     */
    private String isMarry;//婚姻状态 1-未婚；2-已婚；3-离婚

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tap builds a new picker rather than reusing optionsPickerView.
        if (id == R.id.iv_marital_status) {
            initOpitionView(marriageStatus);
        } else if (id == R.id.bt_next) {
            ReqDoLeaseBossFile reqDoLeaseFile = new ReqDoLeaseBossFile();
            reqDoLeaseFile.setApplyId(applyId);
            // Spouse fields are required only when married. For example, with isMarry "3" any
            // spouse text is ignored and neither spouse field is set on the request.
            if (TextUtils.equals("2", isMarry)) {
                String spouseName = etSpouseName.getText().toString().trim();
                if (TextUtils.isEmpty(spouseName)) {
                    showDialogToast("请输入配偶姓名!");
                    return;
                }
                reqDoLeaseFile.setSpouseName(spouseName);
                String spouseMobile = etSpouseMobile.getText().toString().trim();
                if (TextUtils.isEmpty(spouseMobile)) {
                    showDialogToast("请输入配偶手机号!");
                    return;
                }
                reqDoLeaseFile.setSpousePhone(spouseMobile);
            }
            reqDoLeaseFile.setMarriage(isMarry);
            // Fields are checked top to bottom. The first empty or whitespace-only one shows its
            // toast and returns, so the next screen opens only once every required field has text.
            String emergencyContactName1 = tvEmergencyContactName1.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactName1)) {
                showDialogToast("请输入紧急联系人1 !");
                return;
            }
            reqDoLeaseFile.setEmergencyContactOne(emergencyContactName1);
            String emergencyContactMobile1 = tvEmergencyContactMobile1.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactMobile1)) {
                showDialogToast("请输入紧急联系人1手机号!");
                return;
            }
            reqDoLeaseFile.setEmergencyContactPhoneOne(emergencyContactMobile1);
            String emergencyContactName2 = tvEmergencyContactName2.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactName2)) {
                showDialogToast("请输入紧急联系人2!");
                return;
            }
            reqDoLeaseFile.setEmergencyContactTwo(emergencyContactName2);
            String emergencyContactMobile2 = tvEmergencyContactMobile2.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactMobile2)) {
                showDialogToast("请输入紧急联系人2手机号 !");
                return;
            }
            reqDoLeaseFile.setEmergencyContactPhoneTwo(emergencyContactMobile2);

            // The request and the loaded record both go to the next screen as JSON strings.
            LeaseEditApplyUploadNextBossActivity.startContentUI(this, LeaseUtils.creatJson(reqDoLeaseFile), LeaseUtils.creatJson(mData));
        }
    }

    /**
     * Labels shown in the picker; their text is also matched in the listener to derive isMarry, so
     * renaming one changes the code it produces.
     */
    private List<String> getMarriageStatus() {
        List<String> status = new ArrayList<>();
        status.add("未婚");
        status.add("已婚");
        status.add("离婚");
        return status;
    }

    // 根据已有内容初始化选择界面
    private void initOpitionView(List<String> data) {
        // The first column's initial selection is index 0, the first label in the list.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(LeaseEditApplyUploadBossActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen position. For example, 1 gives "已婚", which sets isMarry
                // to "2" and shows both spouse rows; an unmatched label falls back to "1".
                String marriageState = marriageStatus.get(options1);
                tvMaritalStatus.setText(marriageState);
                if (TextUtils.equals("已婚", marriageState)) {
                    isMarry = "2";
                    llSpouseName.setVisibility(View.VISIBLE);
                    llSpouseMobile.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("离婚", marriageState)) {
                    isMarry = "3";
                    llSpouseName.setVisibility(View.GONE);
                    llSpouseMobile.setVisibility(View.GONE);
                } else {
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

        // The listener reads the field marriageStatus, not this parameter, so callers must pass
        // that same list for the positions to line up.
        pvOptions.setPicker(data);
        pvOptions.show();
    }


    /**
     * Stores the delivered record and refills the form; a null record is stored too, and initData
     * then returns without changing anything.
     */
    @LiveDataMatch
    public void onSuccess(RspLeaseFilePersonBoss data) {
        mData = data;
        initData();
    }

}
