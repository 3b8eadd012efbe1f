/*
 * Collects a lease applicant's marital status, spouse details and two emergency contacts. It
 * pre-fills the member's name and mobile from the current login, and the other fields from a JSON
 * draft in the app cache. onCreate binds the views, reads applyId, restores the draft and then
 * calls initData to fill the fields. The marital picker sets isMarry and shows or hides the spouse
 * rows. Next checks each field in a fixed order and copies it into both the draft and a
 * ReqDoLeaseDriverFile request, then saves the draft and opens the next step with the request as
 * JSON. A bus event whose flag is true closes the screen.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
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
import com.example.liblease.req.ReqDoLeaseDriverFile;
import com.google.gson.Gson;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.widget.AppToolber;

import java.util.ArrayList;
import java.util.List;

/**
 * lease apply upload driver activity
 *
 */

public class LeaseApplyUploadDriverActivity extends AbstractLifecycleActivity implements View.OnClickListener {

    /**
     * Cache key for the draft JSON. onCreate reads it back and a successful Next writes it, so
     * both sides must use the same key.
     */
    private static final String CACHE_FLAG = "driverCacheData";

    private Button btNext;
    private TextView tvApplicantName;
    private TextView tvApplicantMobile;
    private TextView tvMaritalStatus;
    private ImageView ivMaritalStatus;
    private EditText etSpouseName;
    private EditText etSpouseMobile;

    private EditText tvEmergencyContactName1;
    private EditText tvEmergencyContactMobile1;
    private EditText tvEmergencyContactName2;
    private EditText tvEmergencyContactMobile2;

    private LinearLayout llSpouseName;
    private LinearLayout llSpouseMobile;
    private AppToolber appToolber;

    /**
     * Built once by getMarriageStatus. The picker's selected index is looked up in this list, so
     * its order decides which label each index gives.
     */
    private List<String> marriageStatus;

    // marriage value 1单身 2已婚 3离婚
    private String isMarry;

    /**
     * Draft restored from the cache. It is null when no cached draft exists, until the first Next
     * press creates one.
     */
    private LeaseApplyUploadData leaseApplyUploadDriverData;
    private String applyId;

    /**
     * The apply id travels as the "applyId" extra, which onCreate reads back and copies into every
     * request built on Next.
     */
    public static void startContentUI(Context context, String applyId) {
        Intent intent = new Intent(context, LeaseApplyUploadDriverActivity.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_driver_activity);
        initView();

        applyId = getIntent().getStringExtra("applyId");

        // With no login, the applicant name and mobile labels are left as the layout set them.
        ELogin rLogin = CommServer.getUserServer().getLogin();
        if (rLogin != null) {
            tvApplicantName.setText(rLogin.getMemberName());
            tvApplicantMobile.setText(rLogin.getMobile());
        }

        marriageStatus = getMarriageStatus();

        // An empty default means "no draft", so the Gson parse runs only when a non-empty string
        // was cached.
        String driverTempData = AppCacheManager.getCache(CACHE_FLAG, String.class, "");
        if (!TextUtils.isEmpty(driverTempData)) {
            Gson dataGson = new Gson();
            leaseApplyUploadDriverData = dataGson.fromJson(driverTempData, LeaseApplyUploadData.class);
        }

        // Must run after initView and the draft restore, since it writes into the bound views from
        // the parsed draft.
        initData();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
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

    private void initData() {
        // Without a draft, isMarry stays null and the spouse rows keep their layout visibility.
        if (leaseApplyUploadDriverData == null) { return;}
        isMarry = leaseApplyUploadDriverData.getIsMarry();
        // Maps the stored code to a label, for example "2" gives 已婚. A null or unknown code leaves
        // the label text unchanged.
        if (TextUtils.equals("1", isMarry)) {
            tvMaritalStatus.setText("未婚");
        }

        if (TextUtils.equals("2", isMarry)){
            tvMaritalStatus.setText("已婚");
        }

        if (TextUtils.equals("3", isMarry)) {
            tvMaritalStatus.setText("离婚");
        }

        // Spouse values are restored and their rows shown only for code "2". For any other code,
        // including null, both rows are hidden.
        if (TextUtils.equals("2", isMarry)) {
            etSpouseName.setText(leaseApplyUploadDriverData.getEtSpouseName());
            etSpouseMobile.setText(leaseApplyUploadDriverData.getEtSpouseMobile());
            llSpouseName.setVisibility(View.VISIBLE);
            llSpouseMobile.setVisibility(View.VISIBLE);
        } else {
            llSpouseName.setVisibility(View.GONE);
            llSpouseMobile.setVisibility(View.GONE);
        }

        tvEmergencyContactName1.setText(leaseApplyUploadDriverData.getTvEmergencyContactName1());
        tvEmergencyContactMobile1.setText(leaseApplyUploadDriverData.getTvEmergencyContactMobile1());
        tvEmergencyContactName2.setText(leaseApplyUploadDriverData.getTvEmergencyContactName2());
        tvEmergencyContactMobile2.setText(leaseApplyUploadDriverData.getTvEmergencyContactMobile2());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_marital_status) {
            initOpitionView(marriageStatus);

        } else if (i == R.id.bt_next) {

            ReqDoLeaseDriverFile reqDoLeaseFile = new ReqDoLeaseDriverFile();
            reqDoLeaseFile.setApplyId(applyId);

            // On a first submission with no cached draft, an empty draft is created so the setters
            // below have a target.
            if (leaseApplyUploadDriverData == null) {
                leaseApplyUploadDriverData = new LeaseApplyUploadData();
            }

            // The draft is changed in memory before any check runs. A failed check returns before
            // putCache, so the cached copy keeps its old values.
            leaseApplyUploadDriverData.setIsMarry(isMarry);
            // Spouse name and mobile are required only when married. Otherwise the request's
            // spouse fields stay unset, and the draft keeps any spouse values it already held.
            if (TextUtils.equals("2", isMarry)) {
                //1 Spouse name
                String spouseName = etSpouseName.getText().toString().trim();
                if (TextUtils.isEmpty(spouseName)){
                    showDialogToast("请输入配偶姓名!");
                    return;
                }
                leaseApplyUploadDriverData.setEtSpouseName(spouseName);
                reqDoLeaseFile.setSpouseName(spouseName);
                //2 Spouse mobile
                String spouseMobile = etSpouseMobile.getText().toString().trim();
                if (TextUtils.isEmpty(spouseMobile)){
                    showDialogToast("请输入配偶手机号!");
                    return;
                }

                leaseApplyUploadDriverData.setEtSpouseMobile(spouseMobile);
                reqDoLeaseFile.setSpousePhone(spouseMobile);
            }

            // isMarry is null here if no status was picked and none was restored from a draft.
            reqDoLeaseFile.setMarriage(isMarry);
            // 1 Contact 1 name
            String emergencyContactName1 = tvEmergencyContactName1.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactName1)) {
                showDialogToast("请输入紧急联系人1 !");
                return;
            }
            leaseApplyUploadDriverData.setTvEmergencyContactName1(emergencyContactName1);
            reqDoLeaseFile.setEmergencyContactOne(emergencyContactName1);
            // 2 Contact 1 mobile
            String emergencyContactMobile1 = tvEmergencyContactMobile1.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactMobile1)) {
                showDialogToast("请输入紧急联系人1手机号!");
                return;
            }
            leaseApplyUploadDriverData.setTvEmergencyContactMobile1(emergencyContactMobile1);
            reqDoLeaseFile.setEmergencyContactPhoneOne(emergencyContactMobile1);
            //3 Contact 2 name
            String emergencyContactName2 = tvEmergencyContactName2.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactName2)) {
                showDialogToast("请输入紧急联系人2!");
                return;
            }
            leaseApplyUploadDriverData.setTvEmergencyContactName2(emergencyContactName2);
            reqDoLeaseFile.setEmergencyContactTwo(emergencyContactName2);
            //4 Contact 2 mobile
            String emergencyContactMobile2 = tvEmergencyContactMobile2.getText().toString().trim();
            if (TextUtils.isEmpty(emergencyContactMobile2)) {
                showDialogToast("请输入紧急联系人2手机号 !");
                return;
            }
            leaseApplyUploadDriverData.setTvEmergencyContactMobile2(emergencyContactMobile2);
            reqDoLeaseFile.setEmergencyContactPhoneTwo(emergencyContactMobile2);

            // Runs only after every check has passed. The draft JSON is stored for the next visit,
            // and the request JSON goes to the next step.
            AppCacheManager.putCache(CACHE_FLAG, LeaseUtils.creatJson(leaseApplyUploadDriverData));
            LeaseApplyUploadNextDriverActivity.startContentUI(this, LeaseUtils.creatJson(reqDoLeaseFile));
        }
    }

    /**
     * Builds a fresh single-column picker on each tap. The chosen row updates the label, isMarry
     * and the spouse row visibility.
     */
    private void initOpitionView(final List<String> data) {

        //条件选择器
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the marriageStatus field rather than the data parameter. They
                // match only because onClick passes that same list. For example, index 1 gives 已婚
                // and sets isMarry to "2".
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
                    // Covers 未婚, the only remaining label, with code "1"; spouse rows are hidden
                    // as for 离婚.
                    isMarry = "1";
                    llSpouseName.setVisibility(View.GONE);
                    llSpouseMobile.setVisibility(View.GONE);
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(0xFF888888)
                .setSelectOptions(0, 1)
                .isCenterLabel(false)
                .build();
        // The displayed list is the one passed in, and the default selection points the first
        // column at index 0, which is 未婚.
        pickerView.setPicker(data);
        pickerView.show();
    }

    /**
     * Index order 未婚, 已婚, 离婚 lines up with the codes "1", "2" and "3" that the picker callback
     * assigns.
     */
    private List<String> getMarriageStatus() {
        ArrayList<String> list = new ArrayList<>();
        list.add("未婚");
        list.add("已婚");
        list.add("离婚");
        return list;
    }

    @RxBusEvent(from = "提交进件页面")
    public void onRxBusApplyFileSuccess(RxBusApplyFileSuccess data) {
        if (data == null) { return; }
        if (data.flag) {
            finish();
        }
    }
}
