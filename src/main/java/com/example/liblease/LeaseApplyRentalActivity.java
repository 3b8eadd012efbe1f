/*
 * Collects a vehicle lease application on one screen, submits it, and then takes the user through
 * the deposit step. onCreate wires the views and asks the view model for branch, site and term
 * lists. Each picker row reports its select code to onItemClickListener, which either opens the
 * picker from cached lists or first queries factories, products or product numbers. Their
 * LiveDataMatch callbacks store the result under currentType and then open the picker. Each pick
 * fills the row text and the shared reqDoLease, and committing chains the returned applyId into
 * the deposit query, the deposit dialog, and then payment or recharge.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.liblease.fragment.LeaseSingleFileFragment;
import com.example.liblease.modle.LeaseApplyRentalModle;
import com.example.liblease.req.ReqBondMoney;
import com.example.liblease.req.ReqDoLease;
import com.example.liblease.req.ReqLeaseQueryNumber;
import com.example.liblease.req.ReqLeaseQueryProduct;
import com.example.liblease.req.ReqQueryBondMoney;
import com.example.liblease.req.ReqSalemanName;
import com.example.liblease.rsp.RspLeaseCompanysList;
import com.example.liblease.rsp.RspLeaseDestinationList;
import com.example.liblease.rsp.RspLeaseQueryBondMoney;
import com.example.liblease.rsp.RspLeaseQueryFactory;
import com.example.liblease.rsp.RspLeaseQueryNumber;
import com.example.liblease.rsp.RspLeaseQueryProduct;
import com.example.liblease.rsp.RspLeaseRental;
import com.example.liblease.rsp.RspLeaseRentalData;
import com.example.liblease.rsp.RspLeaseSalesmanName;
import com.example.liblease.rsp.RspLeaseTermList;
import com.example.liblease.widget.LeaseBondMoneyDialog;
import com.example.liblease.widget.LeaseRentalLinearLayout;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AWisdomServer;
import com.zalravo.comm.x5.X5WebActivity;

import java.util.ArrayList;
import java.util.List;

import static com.example.liblease.LeaseApplyRentalActivity.LeaseSelectType.*;

/**
 * 申请租凭界面
 */
public class LeaseApplyRentalActivity extends AbstractLifecycleActivity<LeaseApplyRentalModle>
        implements View.OnClickListener, LeaseBondMoneyDialog.OnOkClickListener, LeaseRentalLinearLayout.OnItemClickListener {


    /**
     * Starts this screen with a plain intent that carries no extras, so every list and choice
     * begins empty and is loaded after onCreate.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, LeaseApplyRentalActivity.class);
        context.startActivity(intent);
    }

    /**
     * Select code of the row tapped last. onItemClickListener sets it before any query is sent,
     * and the query callbacks and the picker read it to decide which list to fill and which fields
     * a pick writes.
     */
    String currentType;
    /**
     * Tractor product name and manufacturer id picked so far. The name query sends the
     * manufacturer id and the number query sends both, so each stays null in those requests until
     * its row has been picked.
     */
    private String currentProductName;
    private String currentManufacturerId;
    /**
     * Trailer counterparts of the tractor choices above, used only by the trailer name and number
     * queries.
     */
    private String currentTrailerProductName;
    private String currentTrailerManufacturerId;

    /**
     * Display strings for the picker. Each showPickerView call rebuilds it in the same order as
     * its source list, so a picked row index maps straight back to that list.
     */
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Built anew on every showPickerView call. The field holds only the most recent picker.
     */
    private OptionsPickerView pickerView;

    /**
     * Picker rows. initSelectType gives each row its select code, and each row passes that code
     * back through onItemClickListener when tapped.
     */
    private LeaseRentalLinearLayout tvBranchOffice, tvDestination, tvFactory, tvTerm, tvFactoryName, tvFactoryNumber;
    private LeaseRentalLinearLayout tvTrailerFactory, tvTrailerName, tvTrailerNumber;
    private EditText tvAddress, tvCarNum;
    private TextView tvBook, tvLimit, tvSalesmanName, tvApplicantName, tvApplicantMobile;
    private EditText etSalesmanMobile;
    private CheckBox cbBook;
    private LeaseSingleFileFragment ivDrivingLicense;
    private Button btCommit;
    /**
     * 业务员信息
     */
    private RspLeaseSalesmanName rspLeaseSalesmanNameData;
    /**
     * 申请租凭返回对象id，保证金查询是依赖
     */
    private String applyId;

    /**
     * 保证金弹窗对象
     */
    private LeaseBondMoneyDialog leaseBondMoneyDialog;
    /**
     * 保证金查询返回数据
     */
    private RspLeaseQueryBondMoney rspLeaseQueryBondMoney;

    /**
     * 查询租凭下拉返回参数
     */
    private List<RspLeaseCompanysList> companysLists;
    /**
     * Filled only by onQuerySelectDataSuccess and null until then. showPickerView checks for null
     * before listing these lists and the company list.
     */
    private List<RspLeaseTermList> cycleNumList;
    private List<RspLeaseDestinationList> projectSites;

    /**
     * Start empty so that showPickerView can iterate them before any query returns. Each query
     * callback replaces the list for the current row instead of adding to it.
     */
    private List<RspLeaseQueryFactory> rspLeaseQueryFactories = new ArrayList<>();
    private List<RspLeaseQueryProduct> rspLeaseQueryProducts = new ArrayList<>();
    private List<RspLeaseQueryNumber> rspLeaseQueryNumbers = new ArrayList<>();

    /**
     * Trailer lists are kept apart from the tractor ones so that a trailer query never replaces a
     * tractor list.
     */
    private List<RspLeaseQueryFactory> rspLeaseQueryTrailerFactories = new ArrayList<>();
    private List<RspLeaseQueryProduct> rspLeaseQueryTrailerProducts = new ArrayList<>();
    private List<RspLeaseQueryNumber> rspLeaseQueryTrailerNumbers = new ArrayList<>();

    /**
     * 提交申请租凭信息
     */
    private ReqDoLease reqDoLease;
    /**
     * Logged-in user, read once in onCreate. Its name and mobile fill the applicant fields, and
     * its relation decides whether the license photo is shown and whether commit checks it.
     */
    private ELogin rLogin;

    /**
     * 选择下拉框类型
     */
    enum LeaseSelectType {
        /**
         * Each constant pairs a select code, which a row is given and echoes back when tapped,
         * with a title. The codes are compared as strings against currentType, so each must differ
         * from all the others.
         */
        officeType("1", "分公司"), destinationType("2", "项目运作地"), factoryType("3", "牵引车厂家"), factoryNumberType("7", "牵引车产品编号"), factoryNameType("6", "牵引车名称"),
        trailerType("4", "挂车厂家"), trailerNameType("8", "挂车名称"), trailerNumberType("9", "挂车产品编号"), termType("5", "租赁期限");
        public String selectType, title;

        LeaseSelectType(String selectType, String title) {
            this.selectType = selectType;
            this.title = title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initSelectType and initListener, because both use the rows that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_rental_activity);
        IUserServerKt.isLogin(LeaseApplyRentalActivity.this, () -> null);
        rLogin = CommServer.getUserServer().getLogin();
        initView();
        initSelectType();
        initListener();
        // The deposit dialog is created once here and reused, and this activity receives its OK
        // and agreement-link callbacks.
        leaseBondMoneyDialog = new LeaseBondMoneyDialog(this);
        leaseBondMoneyDialog.setOnViewClickListener(this);
        // Loads the branch, site and term lists, which arrive in onQuerySelectDataSuccess. Until
        // then those three rows report that no data was found.
        getViewModel().querySelectData();
        reqDoLease = new ReqDoLease();
    }

    private void initView() {
        // Caps the address at 80 characters. A LengthFilter keeps only the part that fits, so
        // pasting 90 characters leaves the first 80.
        InputFilter[] filters = {new InputFilter.LengthFilter(80)};

        tvApplicantName = findViewById(R.id.tv_applicant_name);
        tvApplicantMobile = findViewById(R.id.tv_applicant_mobile);

        tvAddress = findViewById(R.id.tv_address);
        tvAddress.setFilters(filters);
        tvSalesmanName = findViewById(R.id.tv_salesman_name);
        tvBranchOffice = findViewById(R.id.tv_branch_office);
        tvDestination = findViewById(R.id.tv_destination);
        tvFactory = findViewById(R.id.tv_factory);
        tvTerm = findViewById(R.id.tv_term);
        tvCarNum = findViewById(R.id.tv_car_num);
        cbBook = findViewById(R.id.cb_book);
        tvBook = findViewById(R.id.tv_book);
        tvBook.setOnClickListener(this);
        // Builds the agreement line from a plain lead-in plus a bracketed title. The title is
        // colored over its whole length, from index 0 to string.length().
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并确认");
        SpannableString string = new SpannableString("《租赁车辆配置》");
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#5086FC")), 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(string);
        tvBook.setText(builder);
        btCommit = findViewById(R.id.bt_commit);
        tvLimit = findViewById(R.id.tv_limit);
        etSalesmanMobile = findViewById(R.id.et_salesman_mobile);
        tvFactoryName = findViewById(R.id.tv_factory_name);
        tvFactoryNumber = findViewById(R.id.tv_factory_number);
        tvTrailerFactory = findViewById(R.id.tv_trailer_factory);
        tvTrailerName = findViewById(R.id.tv_trailer_name);
        // The trailer number view is looked up with the other views, before the login check.
        // initSelectType and initListener use it.
        tvTrailerNumber = findViewById(R.id.lease_product_number);

        if (rLogin != null) {
            tvApplicantName.setText(rLogin.getMemberName());
            tvApplicantMobile.setText(rLogin.getMobile());
        }
        // Without a login the user is asked to log in again, and the rest of setup is skipped.
        // That includes the license fragment and both text watchers.
        if (rLogin == null) {
            showDialogToast("请重新登录!");
            return;
        }
        IRelation relation = rLogin.getRelation();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The driving license fragment is added through this transaction. Both branches below
        // commit it and differ only in whether it is shown.
        ivDrivingLicense = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "驾驶证照片", "请拍摄A1或A2驾驶证", true, true, 2);

        // Users whose relation is isBoss or isSeniorCYS get the fragment hidden. All other
        // relations see it.
        if (relation.isBoss() || relation.isSeniorCYS()) {
            fragmentTransaction.hide(ivDrivingLicense);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.show(ivDrivingLicense);
            fragmentTransaction.commit();
        }

        tvAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit hint is visible only while the address holds text, so clearing the
                // field hides it again.
                if (TextUtils.isEmpty(s)) {
                    tvLimit.setVisibility(View.GONE);
                } else {
                    tvLimit.setVisibility(View.VISIBLE);
                }

            }
        });

        etSalesmanMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the salesman matched earlier and clears the shown name. This
                // keeps commit from pairing an old name with a new mobile.
                rspLeaseSalesmanNameData = null;
                tvSalesmanName.setText("");
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // The lookup runs only at exactly 11 characters, counted before trimming. Typing
                // the 11th digit sends the query, while at 10 or 12 characters the name stays
                // blank and commit stops on it.
                if (s.length() == 11) {
                    ReqSalemanName reqSalemanName = new ReqSalemanName();
                    reqSalemanName.setMobileNum(s.toString().trim());
                    getViewModel().getSalemanName(reqSalemanName);
                }

            }
        });
    }

    /**
     * Gives each row its select code. These are the codes that onItemClickListener and
     * showPickerView compare against currentType.
     */
    private void initSelectType() {
        tvBranchOffice.setSelectType(officeType.selectType);
        tvDestination.setSelectType(destinationType.selectType);
        tvFactory.setSelectType(factoryType.selectType);
        tvFactoryName.setSelectType(factoryNameType.selectType);
        tvFactoryNumber.setSelectType(factoryNumberType.selectType);
        tvTerm.setSelectType(termType.selectType);
        tvTrailerFactory.setSelectType(trailerType.selectType);
        tvTrailerName.setSelectType(trailerNameType.selectType);
        tvTrailerNumber.setSelectType(trailerNumberType.selectType);
    }

    /**
     * All nine rows send their taps to onItemClickListener. Here only the commit button is bound
     * to onClick, because tvBook was bound in initView.
     */
    private void initListener() {
        tvBranchOffice.setOnItemClickListener(this);
        tvDestination.setOnItemClickListener(this);
        tvFactory.setOnItemClickListener(this);
        tvFactoryName.setOnItemClickListener(this);
        tvFactoryNumber.setOnItemClickListener(this);
        tvTerm.setOnItemClickListener(this);
        tvTrailerFactory.setOnItemClickListener(this);
        tvTrailerName.setOnItemClickListener(this);
        tvTrailerNumber.setOnItemClickListener(this);

        btCommit.setOnClickListener(this);
    }

    /**
     * Set to true when a trailer factory is picked, and nothing here resets it. After that, commit
     * also requires the trailer name and number. Before any trailer factory pick, the trailer rows
     * are optional.
     */
    private boolean checkTrailer = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_book) {
            //租赁车辆配置表
            X5WebActivity.startContentUI(this, "租赁车辆配置表", HttpURLConfig.getWebUrl() + "truck-app/app/contractFile/truckConfig");
        } else if (id == R.id.bt_commit) {
            // Commit checks the fields in screen order and stops at the first gap with a toast.
            // Values that pass are written into reqDoLease as it goes, so a failed attempt leaves
            // earlier fields set, and the next attempt overwrites them.
            String address = tvAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                showDialogToast("请输入地址");
                return;
            }
            reqDoLease.setAddress(address);

            String saleManMobile = etSalesmanMobile.getText().toString().trim();
            if (TextUtils.isEmpty(saleManMobile)) {
                showDialogToast("请输入业务员手机号码");
                return;
            }
            reqDoLease.setSalesmanPhone(saleManMobile);

            // Only getSalemanNameSuccess fills this name, so an empty value means no lookup has
            // matched the current mobile.
            String saleManName = tvSalesmanName.getText().toString().trim();
            if (TextUtils.isEmpty(saleManName)) {
                showDialogToast("未获取到业务员姓名，请检查输入的业务员手机号是否存在!");
                return;
            }
            reqDoLease.setSalesmanName(saleManName);
            // The salesman number is copied only when the lookup returned an object. A name alone
            // does not supply it.
            if (rspLeaseSalesmanNameData != null) {
                reqDoLease.setSalesmanNo(rspLeaseSalesmanNameData.getSalesmanNo());
            }

            // These rows are checked only for text. Whatever they write into reqDoLease was set at
            // pick time in the picker callback.
            String tvBranchOfficeName = tvBranchOffice.getText();
            if (TextUtils.isEmpty(tvBranchOfficeName)) {
                showDialogToast("请选择分公司");
                return;
            }

            String tvDestinationName = tvDestination.getText();
            if (TextUtils.isEmpty(tvDestinationName)) {
                showDialogToast("请选择项目运作地");
                return;
            }

            String tvFactoryText = tvFactory.getText();
            if (TextUtils.isEmpty(tvFactoryText)) {
                showDialogToast("请选择牵引车厂家");
                return;
            }
            String tvFactoryNameText = tvFactoryName.getText();
            if (TextUtils.isEmpty(tvFactoryNameText)) {
                showDialogToast("请选择牵引车名称");
                return;
            }
            String tvFactoryNumberText = tvFactoryNumber.getText();
            if (TextUtils.isEmpty(tvFactoryNumberText)) {
                showDialogToast("请选择牵引车编号");
                return;
            }

            String tvTrailerFactoryText = tvTrailerFactory.getText();
            String tvTrailerNameText = tvTrailerName.getText();
            String tvTrailerNumberText = tvTrailerNumber.getText();
            // Trailer rows are required only after a trailer factory has been picked, and then all
            // three must be filled.
            if (checkTrailer) {
                if (TextUtils.isEmpty(tvTrailerFactoryText)) {
                    showDialogToast("请选择挂车厂家");
                    return;
                }
                if (TextUtils.isEmpty(tvTrailerNameText)) {
                    showDialogToast("请选择挂车名称");
                    return;
                }
                if (TextUtils.isEmpty(tvTrailerNumberText)) {
                    showDialogToast("请选择挂车编号");
                    return;
                }
            }

            String tvTermName = tvTerm.getText();
            if (TextUtils.isEmpty(tvTermName)) {
                showDialogToast("请选择租赁期限");
                return;
            }
            String tvCarNumName = tvCarNum.getText().toString().trim();
            if (TextUtils.isEmpty(tvCarNumName)) {
                showDialogToast("请输入租赁数量");
                return;
            }
            reqDoLease.setApplyNum(tvCarNumName);

            //驾驶证照片
            IRelation relation = rLogin.getRelation();
            // Only primary and senior carriers must pass the fragment's own check. For all users,
            // whatever image the fragment holds is then copied into the request.
            if (relation.isPrimaryCarrier() || relation.isSeniorCarrier()) {
                if (!ivDrivingLicense.checkParams()) {
                    return;
                }
            }
            String selectImageUrl = ivDrivingLicense.getSelectImageData();
            reqDoLease.setDrivingLicense(selectImageUrl);

            //租赁车辆配置表
            boolean checked = cbBook.isChecked();
            // The agreement box is checked last, so a user who skipped it sees this message only
            // after every other field passes.
            if (!checked) {
                showDialogToast("请阅读并确认租赁车辆配置!");
                return;
            }
            // Sends the assembled request. doLeaseApplySuccess picks up the returned apply id and
            // continues with the deposit step.
            getViewModel().doLeaseApply(reqDoLease);
        }
    }

    @LiveDataMatch
    public void onQuerySelectDataSuccess(RspLeaseRentalData data) {
        if (data == null) {
            return;
        }
        companysLists = data.getCompanys();
        cycleNumList = data.getCycleNums();
        projectSites = data.getProjectSites();

    }

    @LiveDataMatch
    public void doLeaseApplySuccess(RspLeaseRental data) {
        if (data == null) {
            return;
        }
        applyId = data.getApplyId();
        //查询保证金信息
        ReqQueryBondMoney reqQueryBondMoney = new ReqQueryBondMoney();
        reqQueryBondMoney.setApplyId(applyId);
        getViewModel().queryBondMoney(reqQueryBondMoney);
    }

    @LiveDataMatch
    public void doLeaseApplyError(String msg) {
        showDialogToast(msg);
    }

    @LiveDataMatch
    public void getSalemanNameSuccess(RspLeaseSalesmanName data) {
        rspLeaseSalesmanNameData = data;
        if (rspLeaseSalesmanNameData == null) {
            return;
        }
        tvSalesmanName.setText(rspLeaseSalesmanNameData.getSalesmanName());
    }

    @LiveDataMatch
    public void getSalemanNameError(String error) {
        showDialogToast(error);
        tvSalesmanName.setText("");
    }

    @LiveDataMatch
    public void onBondMoneySuccess(String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setGravity(Gravity.CENTER)
                .setMessage(msg)
                .setHideCancel(true)
                .setOKTextColor("确定", R.color.color_3c75ed)
                .setOkListener((dialogInterface, i1) -> {
                    finish();
                });
        showDialog(dialogBuilder);
    }

    @LiveDataMatch
    public void onQueryBondMoneySuccess(RspLeaseQueryBondMoney data) {
        if (data == null) {
            return;
        }
        if (leaseBondMoneyDialog == null) {
            return;
        }
        rspLeaseQueryBondMoney = data;
        leaseBondMoneyDialog.setTvContent(data.getTip());
        leaseBondMoneyDialog.show(this);
    }

    @Override
    public void onOkClickListener() {
        if (rspLeaseQueryBondMoney == null) {
            return;
        }
        if (rspLeaseQueryBondMoney.isAccountBalanceEnough()) {
            //充足，跳转到缴纳保证金接口
            ReqBondMoney reqBondMoney = new ReqBondMoney();
            reqBondMoney.setApplyId(applyId);
            reqBondMoney.setChargeType("1");
            reqBondMoney.setChargeFee(rspLeaseQueryBondMoney.getPerformanceBond());
            getViewModel().bondMoney(reqBondMoney);
        } else {
            //不足，去充值
            AWisdomServer wisdomServer = AWisdomServer.getPluginServer();
            if (wisdomServer != null) {
                wisdomServer.openRentalRecharge(this);
            }
            finish();
        }
    }

    @Override
    public void onIvBookClickListener() {
        String url = HttpURLConfig.getWebUrl() + "form_h5/documents/truck_app/tradeApplyContract.html?applyId=" + applyId;
        X5WebActivity.start(this, url, "车辆租赁意向协议书");
    }

    private void showPickerView() {
        // This callback runs when a row is confirmed. options1 is the index in mData, which was
        // built from the same list in the same order, so it indexes that list directly. Only the
        // block that matches currentType runs, because the codes differ.
        pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            if (TextUtils.equals(currentType, officeType.selectType)) {
                RspLeaseCompanysList rspLeaseCompanysList = companysLists.get(options1);
                tvBranchOffice.setText(rspLeaseCompanysList.getCompanyName());
                reqDoLease.setCompanyId(rspLeaseCompanysList.getCompanyId());
                reqDoLease.setCompanyAbbr(rspLeaseCompanysList.getCompanyAbbr());
                reqDoLease.setBranchCompany(rspLeaseCompanysList.getCompanyName());
            }
            if (TextUtils.equals(currentType, destinationType.selectType)) {
                RspLeaseDestinationList rspLeaseDestinationList = projectSites.get(options1);
                tvDestination.setText(rspLeaseDestinationList.getProjectName());
                reqDoLease.setProjectLocationId(rspLeaseDestinationList.getSiteId());
            }
            // Picking a factory reveals the name row and records the manufacturer id that the name
            // and number queries send.
            if (TextUtils.equals(currentType, factoryType.selectType)) {
                tvFactoryName.setVisibility(View.VISIBLE);
                RspLeaseQueryFactory rspLeaseFactoryList = rspLeaseQueryFactories.get(options1);
                tvFactory.setText(rspLeaseFactoryList.getManufacturerName());
                currentManufacturerId = rspLeaseFactoryList.getManufacturerId();
                reqDoLease.setManufacturerFactoryId(currentManufacturerId);
            }
            // Picking a name reveals the number row. The product name is kept only for the number
            // query and is not written into reqDoLease.
            if (TextUtils.equals(currentType, factoryNameType.selectType)) {
                tvFactoryNumber.setVisibility(View.VISIBLE);
                RspLeaseQueryProduct rspLeaseFactoryList = rspLeaseQueryProducts.get(options1);
                currentProductName = rspLeaseFactoryList.getProductName();
                tvFactoryName.setText(currentProductName);
            }
            // The product number pick is what supplies the series and product ids for the tractor
            // in the request.
            if (TextUtils.equals(currentType, factoryNumberType.selectType)) {
                RspLeaseQueryNumber rspLeaseQueryNumber = rspLeaseQueryNumbers.get(options1);
                tvFactoryNumber.setText(rspLeaseQueryNumber.getProductCode());
                reqDoLease.setSeriesId(rspLeaseQueryNumber.getSeriesId());
                reqDoLease.setProductId(rspLeaseQueryNumber.getProductId());
                reqDoLease.setSeriesNm(rspLeaseQueryNumber.getSeriesNm());
            }
            // Picking a trailer factory turns on the trailer checks in commit and reveals the
            // trailer name row.
            if (TextUtils.equals(currentType, trailerType.selectType)) {
                tvTrailerName.setVisibility(View.VISIBLE);
                checkTrailer = true;
                RspLeaseQueryFactory rspLeaseBrandList = rspLeaseQueryTrailerFactories.get(options1);
                tvTrailerFactory.setText(rspLeaseBrandList.getManufacturerName());
                reqDoLease.setTrailerSeriesId(rspLeaseBrandList.getManufacturerId());
                currentTrailerManufacturerId = rspLeaseBrandList.getManufacturerId();
                reqDoLease.setTrailerSeriesNm(rspLeaseBrandList.getManufacturerName());
            }
            // Reveals the trailer number row and keeps the trailer product name for the trailer
            // number query.
            if (TextUtils.equals(currentType, trailerNameType.selectType)) {
                tvTrailerNumber.setVisibility(View.VISIBLE);
                RspLeaseQueryProduct rspLeaseTermList = rspLeaseQueryTrailerProducts.get(options1);
                tvTrailerName.setText(rspLeaseTermList.getProductName());
                currentTrailerProductName = rspLeaseTermList.getProductName();
            }
            if (TextUtils.equals(currentType, trailerNumberType.selectType)) {
                RspLeaseQueryNumber rspLeaseTermList = rspLeaseQueryTrailerNumbers.get(options1);
                tvTrailerNumber.setText(rspLeaseTermList.getProductCode());
                reqDoLease.setTrailerSeriesId(rspLeaseTermList.getSeriesId());
                reqDoLease.setTrailerProductId(rspLeaseTermList.getProductId());
                reqDoLease.setTrailerSeriesNm(rspLeaseTermList.getSeriesNm());
            }
            // The cycle number string serves as both the shown term and the tenancy value sent.
            if (TextUtils.equals(currentType, termType.selectType)) {
                RspLeaseTermList rspLeaseTermList = cycleNumList.get(options1);
                tvTerm.setText(rspLeaseTermList.getCycleNum());
                reqDoLease.setTenancy(rspLeaseTermList.getCycleNum());
            }
        }).setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.GRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // Refills mData for currentType only. For example, with two companies loaded, tapping the
        // branch row lists two names, and picking the second reads companysLists.get(1).
        mData.clear();
        if (TextUtils.equals(currentType, officeType.selectType) && companysLists != null) {
            for (RspLeaseCompanysList mBean : companysLists) {
                mData.add(mBean.getCompanyName());
            }
        }
        if (TextUtils.equals(currentType, destinationType.selectType) && projectSites != null) {
            for (RspLeaseDestinationList mBean : projectSites) {
                mData.add(mBean.getProjectName());
            }
        }
        if (TextUtils.equals(currentType, factoryType.selectType)) {
            for (RspLeaseQueryFactory mBean : rspLeaseQueryFactories) {
                mData.add(mBean.getManufacturerName());
            }
        }
        if (TextUtils.equals(currentType, factoryNameType.selectType)) {
            for (RspLeaseQueryProduct mBean : rspLeaseQueryProducts) {
                mData.add(mBean.getProductName());
            }
        }
        if (TextUtils.equals(currentType, factoryNumberType.selectType)) {
            for (RspLeaseQueryNumber mBean : rspLeaseQueryNumbers) {
                mData.add(mBean.getProductCode());
            }
        }
        if (TextUtils.equals(currentType, trailerType.selectType)) {
            for (RspLeaseQueryFactory mBean : rspLeaseQueryTrailerFactories) {
                mData.add(mBean.getManufacturerName());
            }
        }
        if (TextUtils.equals(currentType, trailerNameType.selectType)) {
            for (RspLeaseQueryProduct mBean : rspLeaseQueryTrailerProducts) {
                mData.add(mBean.getProductName());
            }
        }
        if (TextUtils.equals(currentType, trailerNumberType.selectType)) {
            for (RspLeaseQueryNumber mBean : rspLeaseQueryTrailerNumbers) {
                mData.add(mBean.getProductCode());
            }
        }
        if (TextUtils.equals(currentType, termType.selectType) && cycleNumList != null) {
            for (RspLeaseTermList mBean : cycleNumList) {
                mData.add(mBean.getCycleNum());
            }
        }
        // A null or empty source leaves mData empty, so a toast replaces the picker. The picker
        // built above is then never shown.
        if (mData.size() <= 0) {
            showDialogToast("未获取到对应数据!");
            return;
        }
        pickerView.setPicker(mData);
        pickerView.show();

    }

    /**
     * Branch, site and term open the picker at once from cached lists. The six factory, name and
     * number rows first query the view model, and the matching success callback opens the picker.
     * currentType is set first so that callback knows which list to fill.
     */
    @Override
    public void onItemClickListener(String selectType) {
        currentType = selectType;
        if (TextUtils.equals(selectType, officeType.selectType)) {
            showPickerView();
        }
        if (TextUtils.equals(selectType, destinationType.selectType)) {
            showPickerView();
        }
        if (TextUtils.equals(selectType, factoryType.selectType)) {
            // Factory queries pass "1" for tractors and "2" for trailers, the same values used as
            // product types below.
            getViewModel().queryFactory("1");
        }
        if (TextUtils.equals(selectType, factoryNameType.selectType)) {
            ReqLeaseQueryProduct reqLeaseQueryProduct = new ReqLeaseQueryProduct();
            reqLeaseQueryProduct.setManufacturerId(currentManufacturerId);
            //1:牵引车；2:挂车
            reqLeaseQueryProduct.setProductType("1");
            getViewModel().queryProduct(reqLeaseQueryProduct);
        }

        // The number query narrows by both the manufacturer and the product name picked earlier.
        if (TextUtils.equals(selectType, factoryNumberType.selectType)) {
            ReqLeaseQueryNumber reqLeaseQueryNumber = new ReqLeaseQueryNumber();
            reqLeaseQueryNumber.setManufacturerId(currentManufacturerId);
            reqLeaseQueryNumber.setProductName(currentProductName);
            reqLeaseQueryNumber.setProductType("1");
            getViewModel().queryNumber(reqLeaseQueryNumber);
        }
        if (TextUtils.equals(selectType, termType.selectType)) {
            showPickerView();
        }
        if (TextUtils.equals(selectType, trailerType.selectType)) {
            getViewModel().queryFactory("2");
        }
        if (TextUtils.equals(selectType, trailerNameType.selectType)) {
            ReqLeaseQueryProduct reqLeaseQueryProduct = new ReqLeaseQueryProduct();
            reqLeaseQueryProduct.setManufacturerId(currentTrailerManufacturerId);
            reqLeaseQueryProduct.setProductType("2");
            getViewModel().queryProduct(reqLeaseQueryProduct);
        }
        if (TextUtils.equals(selectType, trailerNumberType.selectType)) {
            ReqLeaseQueryNumber reqLeaseQueryNumber = new ReqLeaseQueryNumber();
            reqLeaseQueryNumber.setManufacturerId(currentTrailerManufacturerId);
            reqLeaseQueryNumber.setProductName(currentTrailerProductName);
            reqLeaseQueryNumber.setProductType("2");
            getViewModel().queryNumber(reqLeaseQueryNumber);
        }

    }

    @LiveDataMatch
    public void onQueryFactorySuccess(PageList<RspLeaseQueryFactory> data) {
        if (data == null) {
            showDialogToast("未获取到数据！");
            return;
        }
        List<RspLeaseQueryFactory> list = data.getRootArray();
        if (TextUtils.equals(currentType, factoryType.selectType)) {
            rspLeaseQueryFactories = list;
        } else if (TextUtils.equals(currentType, trailerType.selectType)) {
            rspLeaseQueryTrailerFactories = list;
        }
        showPickerView();

    }

    @LiveDataMatch
    public void onQueryProductSuccess(PageList<RspLeaseQueryProduct> data) {
        if (data == null) {
            showDialogToast("未获取到数据！");
            return;
        }
        List<RspLeaseQueryProduct> list = data.getRootArray();
        if (TextUtils.equals(currentType, factoryNameType.selectType)) {
            rspLeaseQueryProducts = list;
        } else if (TextUtils.equals(currentType, trailerNameType.selectType)) {
            rspLeaseQueryTrailerProducts = list;
        }
        showPickerView();
    }

    @LiveDataMatch
    public void onQueryNumberSuccess(PageList<RspLeaseQueryNumber> data) {
        if (data == null) {
            showDialogToast("未获取到数据！");
            return;
        }
        List<RspLeaseQueryNumber> list = data.getRootArray();
        if (TextUtils.equals(currentType, factoryNumberType.selectType)) {
            rspLeaseQueryNumbers = list;
        } else if (TextUtils.equals(currentType, trailerNumberType.selectType)) {
            rspLeaseQueryTrailerNumbers = list;
        }
        showPickerView();
    }
}
