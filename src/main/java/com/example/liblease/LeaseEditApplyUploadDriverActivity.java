/*
 * Shows and edits a driver's personal details for a lease application: marital status, spouse name
 * and mobile, and two emergency contacts. onCreate reads applyId from the launch intent and fills
 * the applicant's name and mobile from the current login. It then asks the view model for the
 * stored data, which comes back through onSuccess, is kept in mData and is written into the form
 * by initData. isMarry holds the status code that initData, the picker callback and the
 * next-button check all share, and the spouse rows show only for code "2". Pressing next checks
 * the fields and hands a request plus mData, both as JSON, to the next-step screen; this screen
 * closes when a matching RxBus event arrives with flag true.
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
import com.example.liblease.modle.LeaseEditApplyUploadDriverModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseDriverFile;
import com.example.liblease.req.ReqQueryFileData;
import com.example.liblease.rsp.RspLeaseFilePersonBoss;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.widget.AppToolber;

import java.util.ArrayList;
import java.util.List;

public class LeaseEditApplyUploadDriverActivity extends AbstractLifecycleActivity<LeaseEditApplyUploadDriverModle> implements View.OnClickListener {
    /**
     * Stores applyId under the "applyId" extra, which onCreate reads back, so this method is the
     * intended way to open the screen with a given application.
     */
    public static void startContentUI(Context context, String applyId) {
        Intent intent = new Intent(context, LeaseEditApplyUploadDriverActivity.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    /**
     * The two spouse rows are always shown or hidden together, and only code "2" shows them.
     */
    private LinearLayout llSpouseMobile;
    private LinearLayout llSpouseName;
    private EditText tvEmergencyContactName1;
    private EditText tvEmergencyContactMobile1;
    private EditText tvEmergencyContactName2;
    private EditText tvEmergencyContactMobile2;
    private EditText etSpouseName;
    private EditText etSpouseMobile;
    // APP 标题栏
    private AppToolber appToolber;
    // 姓名
    private TextView tvApplicantName;
    // 手机号码
    private TextView tvApplicantMobile;
    // 婚姻状态
    private TextView tvMaritalStatus;
    // 选择框
    private ImageView ivMaritalStatus;
    // 下一步
    private Button btNext;
    // 婚姻状态[未婚，已婚，离婚]
    private List<String> marriageStatus;
    /**
     * Read from the launch intent, then sent in the query request and copied into the request
     * passed on by next.
     */
    private String applyId;
    //婚姻状态标识 未婚1，已婚2，离婚3
    private String isMarry;
    /**
     * Stays null until onSuccess gets a non-null response; it is also serialized and passed on to
     * the next-step screen.
     */
    private RspLeaseFilePersonBoss mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_driver_activity);

        // Must run before the login fields are set below, since those setText calls need the bound
        // views.
        initView();

        applyId = getIntent().getStringExtra("applyId");

        // With no login, the applicant name and mobile keep whatever the layout shows.
        ELogin rLogin = CommServer.getUserServer().getLogin();

        if (rLogin != null) {
            tvApplicantName.setText(rLogin.getMemberName());
            tvApplicantMobile.setText(rLogin.getMobile());
        }

        // The list order sets the picker indices the callback reads: index 0 unmarried, 1 married,
        // 2 divorced.
        marriageStatus = getMarriageStatus();

        ReqQueryFileData queryFileData = new ReqQueryFileData();
        queryFileData.setApplyId(applyId);

        // The answer arrives later in onSuccess, so the form stays unfilled until then.
        getViewModel().queryFileData(queryFileData);

    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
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


    //装填数据
    private void initData() {
        if (mData == null) {
            return;
        }

        // Overwrites any picker choice made before the response arrived.
        isMarry = mData.getMarriage();

        // A code other than "1", "2" or "3" leaves the status text as it was, but isMarry still
        // takes that value.
        if (TextUtils.equals("1", isMarry)) {
            tvMaritalStatus.setText("未婚");
        }

        if (TextUtils.equals("2", isMarry)) {
            tvMaritalStatus.setText("已婚");
        }
        if (TextUtils.equals("3", isMarry)) {
            tvMaritalStatus.setText("离婚");
        }

        // For any status but married, the spouse rows are hidden without clearing their text, and
        // onClick then never reads them.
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

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the status arrow and the next button register this listener in initView.
        if (i == R.id.iv_marital_status) {
            initOpitionView(marriageStatus);
        } else if (i == R.id.bt_next) {//下一步
            ReqDoLeaseDriverFile leaseFile = new ReqDoLeaseDriverFile();
            leaseFile.setApplyId(applyId);
            //已婚
            if (TextUtils.equals("2", isMarry)) {
                String spouseName = etSpouseName.getText().toString().trim();
                if (TextUtils.isEmpty(spouseName)) {
                    showDialogToast("请输入配偶姓名!");
                    return;
                }
                leaseFile.setSpouseName(spouseName);

                String mobi = etSpouseMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobi)) {
                    showDialogToast("请输入配偶手机号!");
                    return;
                }
                leaseFile.setSpousePhone(mobi);
            }

            // Copied as is from the last source that set it, either the response or the picker.
            leaseFile.setMarriage(isMarry);

            // Fields are checked top to bottom, and the first empty one shows a toast and stops.
            // Text is trimmed, so input that is only spaces counts as empty.
            String names = tvEmergencyContactName1.getText().toString().trim();
            if (TextUtils.isEmpty(names)) {
                showDialogToast("请输入紧急联系人1 !");
                return;
            }
            leaseFile.setEmergencyContactOne(names);

            String mobile1 = tvEmergencyContactMobile1.getText().toString().trim();
            if (TextUtils.isEmpty(mobile1)) {
                showDialogToast("请输入紧急联系人1手机号!");
                return;
            }
            leaseFile.setEmergencyContactPhoneOne(mobile1);

            String names2 = tvEmergencyContactName2.getText().toString().trim();
            if (TextUtils.isEmpty(names2)) {
                showDialogToast("请输入紧急联系人2!");
                return;
            }
            leaseFile.setEmergencyContactTwo(names2);

            String mobile2 = tvEmergencyContactMobile2.getText().toString().trim();
            if (TextUtils.isEmpty(mobile2)) {
                showDialogToast("请输入紧急联系人2手机号 !");
                return;
            }
            leaseFile.setEmergencyContactPhoneTwo(mobile2);


            // Nothing is sent from here. This screen stays open until the success event in
            // onRxBusApplyFileSuccess closes it.
            LeaseEditApplyUploadNextDriverActivity.startContentUI(this, LeaseUtils.creatJson(leaseFile), LeaseUtils.creatJson(mData));

        }
    }

    /**
     * A new picker is built on each click, so it always starts from the default selection rather
     * than from the current status.
     */
    private void initOpitionView(List<String> list) {
        //条件选择器
        OptionsPickerView<String> optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the same list given to setPicker. For example, index 1 gives
                // the married label, so isMarry becomes "2" and the spouse rows show. Any label
                // that matches neither check falls through to "1".
                String state = marriageStatus.get(options1);
                tvMaritalStatus.setText(state);
                if (TextUtils.equals("已婚", state)) {
                    isMarry = "2";
                    llSpouseName.setVisibility(View.VISIBLE);
                    llSpouseMobile.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("离婚", state)) {
                    isMarry = "3";
                    llSpouseName.setVisibility(View.GONE);
                    llSpouseMobile.setVisibility(View.GONE);
                } else {
                    isMarry = "1";
                    llSpouseName.setVisibility(View.GONE);
                    llSpouseMobile.setVisibility(View.GONE);
                }
            }
        })
                .setTitleText("请选择")//标题文字
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .isCenterLabel(false)
                .build();
        // Passing marriageStatus here keeps the picker indices in line with the lookup in the
        // callback.
        optionsPickerView.setPicker(list);
        optionsPickerView.show();
    }


    /**
     * These labels must match the strings compared in the picker callback and set in initData.
     * Editing them here alone would break the mapping between label and code.
     */
    private List<String> getMarriageStatus() {
        List<String> statusList = new ArrayList<>();
        statusList.add("未婚");
        statusList.add("已婚");
        statusList.add("离婚");
        return statusList;
    }

    @LiveDataMatch
    public void onSuccess(RspLeaseFilePersonBoss data) {
        // A null response only shows a toast and leaves the earlier mData and form contents as
        // they were.
        if (data == null) {
            showDialogToast("未获取到详细信息");
            return;
        }

        mData = data;
        initData();
    }

    @RxBusEvent(from = "资料编辑成功")
    public void onRxBusApplyFileSuccess(RxBusApplyFileSuccess success) {
        // Only events with a true flag finish this screen, which removes it from the back stack.
        if (success.flag) {
            finish();
        }
    }
}
