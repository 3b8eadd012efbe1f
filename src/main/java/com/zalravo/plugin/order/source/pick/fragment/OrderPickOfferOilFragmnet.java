/*
 * Builds, drives and validates the oil or gas card section of an order pick or offer form. A
 * caller hands in the order data through queryOrderConfig, which asks the view model for the card
 * configuration; the answer comes back through the LiveDataMatch handlers, which store it in
 * oilInfo and set which rows, checkboxes and labels are shown. Vehicle changes, from the RxBus
 * event or the expected-vehicle query, set fuelType and decide whether the whole fragment is
 * visible, and may ask for the config again or for the forced-card variant. At submit time check()
 * validates the driver's choice and copies it into the caller's UIPickData.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilLog;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EOilInfo;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.entity.Vehicle;
import com.zalravo.plugin.order.source.pick.event.MoneyWeightEvent;
import com.zalravo.plugin.order.source.pick.model.request.RewarGasdRatio;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole fragment root is shown or hidden as one block. Of its views, only the ratio text is
 * wired to this click handler.
 */
public class OrderPickOfferOilFragmnet extends AbstractLifecycleFragment<OrderPickOilModel> implements View.OnClickListener {

    //用户选择
    private CheckBox cbOilUser;
    //选择比例
    private CheckBox cbOilRatio;
    //是否按照金额计算
    private CheckBox cbOilMoney;
    //金额
    private EditText etOilMoney;
    /**
     * Shows the chosen ratio with a "%" suffix. check() reads this text, not a stored field, to
     * decide whether a ratio was chosen.
     */
    private TextView tvOilRatio;
    /**
     * Row holding the amount input.
     */
    private RelativeLayout rlOilQuota;
    /**
     * Row holding the ratio picker.
     */
    private RelativeLayout rlOilRatio;
    private TextView tvOilConfiguration;
    private TextView tvOilTip;
    /**
     * Holds the server config and also the driver's choices: calculate type, ratios, fixed credit
     * and the gas flag. check() hands it out. Each config response replaces the whole object, so
     * choices made on the previous one are dropped.
     */
    private EOilInfo oilInfo;
    /**
     * Set from the selected vehicle. "1" takes the gas ratio or gas credit branches and "2" the
     * oil ones.
     */
    private String fuelType;
    /**
     * Set in queryOrderConfig and told of every toggle of the use-card checkbox.
     */
    private FAEventListener mListener;
    /**
     * Only tested for null, to decide whether the confirmation dialog appears.
     */
    private EVehicle dataVehicle;//车辆信息
    private ELogin login;
    /**
     * Load threshold from the config. It stays 0 until a config supplies one, so until then only a
     * vehicle load of 0 or less passes the forced-card test in checkOil.
     */
    private double oilFlagLoad = 0D;
    /**
     * "1" selects the join event name in onClick; any other value selects the pick event name.
     */
    private String mFlag = "";

    private String orderId;

    /**
     * Copied from each config that passes the visibility checks in setOilInfo. It must be "1" for
     * checkOil to take the forced path.
     */
    private String strongOilFlag;

    /**
     * Last vehicle handled by eventSelectCar. It is stored before any visibility logic runs, so
     * choosing the same vehicle id again does nothing.
     */
    EVehicle oldEVehicle;

    public void setOfferOrPick(String flag) {
        mFlag = flag;
    }

    /**
     * Starts with an empty EOilInfo, so handlers that run before the first config arrives have an
     * object to read and write.
     */
    public OrderPickOfferOilFragmnet() {
        oilInfo = new EOilInfo();
    }

    @Override
    public int getLayout() {
        return R.layout.order_offer_pickup_oil_include;
    }

    @Override
    public void initData(View view) {
        // Binds the views, hides the fragment until a config or vehicle shows it, and wires the
        // listeners that keep the checkboxes consistent.
        cbOilUser = view.findViewById(R.id.cb_oil_user);
        cbOilMoney = view.findViewById(R.id.cb_oil_money);
        cbOilRatio = view.findViewById(R.id.cb_oil_ratio);
        etOilMoney = view.findViewById(R.id.et_oil_money);
        tvOilRatio = view.findViewById(R.id.tv_oil_ratio);
        rlOilQuota = view.findViewById(R.id.rl_oil_quota);
        rlOilRatio = view.findViewById(R.id.rl_oil_ratio);
        tvOilConfiguration = view.findViewById(R.id.tv_oil_configuration);
        tvOilTip = view.findViewById(R.id.tv_oil_tip);
        showVisibilityGone();
        tvOilRatio.setOnClickListener(this);
        // Fires 1500 ms after typing stops. An empty text is ignored, so clearing the field in
        // code does not reset anything. For example, typing "500" and pausing stores "500" as the
        // fixed credit, switches to amount mode and clears the ratio.
        Disposable disposable = UtilRxView.afterTextChangeEvents(etOilMoney, 1500, charSequence -> {
            if (!TextUtils.isEmpty(charSequence)) {
                cbOilUser.setChecked(true);
                // This runs after cbOilUser is checked. If the use-card box was unchecked, its
                // listener clears the amount box, and this line then sets it again.
                cbOilMoney.setChecked(true);
                tvOilRatio.setText("");
                tvOilRatio.setHint("请选择");
                oilInfo.setOilFixedCredit(charSequence.toString().trim());
                tvOilTip.setText(Html.fromHtml("预计可获得</font><font color=\"#fb6b40\">X%(柴油)/X%(天然气)</font>奖励(以实际到账奖励为准)"));
                queryAwardOilCardMoneyFun();
            }
        });
        putDisposable(disposable);

        // The ratio and amount boxes exclude each other. Checking one unchecks the other and
        // disables itself, so it cannot be tapped off. Being unchecked re-enables it. Calculate
        // type "1" means ratio and "2" means amount, and both listeners keep that value
        // consistent.
        cbOilRatio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbOilUser.setChecked(true);
                oilInfo.setOilCalculateType("1");
                cbOilMoney.setChecked(false);
                cbOilRatio.setEnabled(false);
            } else {
                oilInfo.setOilCalculateType("2");
                cbOilRatio.setEnabled(true);
            }
        });
        cbOilMoney.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbOilUser.setChecked(true);
                oilInfo.setOilCalculateType("2");
                cbOilRatio.setChecked(false);
                cbOilMoney.setEnabled(false);
            } else {
                oilInfo.setOilCalculateType("1");
                cbOilMoney.setEnabled(true);
            }

        });
        // The listener is told first. Then checking resets both mode boxes to unchecked and
        // enabled, logs a UMS event with the user id ("" when not logged in), and, for a
        // non-forced card, applies the default ratio and shows the confirmation. Unchecking clears
        // and disables every input.
        cbOilUser.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mListener != null) {
                mListener.checkOilListene(isChecked);
            }

            if (isChecked) {
                //当用户选择油卡时，按钮默认不选中
                cbOilRatio.setChecked(false);
                cbOilRatio.setEnabled(true);
                cbOilMoney.setChecked(false);
                cbOilMoney.setEnabled(true);
                tvOilRatio.setEnabled(true);
                etOilMoney.setEnabled(true);
                //UMS上报 选择油卡
                String userId = "";
                ELogin login = CommServer.getUserServer().getLogin();
                if (login != null)
                    userId = login.getUserId();

                UmsAgent.onEvent(getContext(), "pick_oil", userId);

                if (oilInfo == null) return;

                // A forced card already has its values set by setOilInfo, so the default ratio and
                // the confirmation dialog are skipped.
                if (!oilInfo.force()) {
                    //读取后台配置的默认比例，有值则设置为默认比例
                    String defaultOilCardRatio = oilInfo.getDefaultOilCardRatio();
                    // The default ratio is applied only in oil mode. Both the text and
                    // sdOilCardRatio are set, so check() sees a ratio chosen. In gas mode only the
                    // hint is reset.
                    if (!defaultOilCardRatio.isEmpty()) {
                        if (oilInfo.getBooleanGas()) {
                            tvOilRatio.setHint("请选择");
                        } else {
                            tvOilRatio.setText(defaultOilCardRatio + "%");
                            oilInfo.setSdOilCardRatio(defaultOilCardRatio);
                            queryAwardOilCardMoneyFun();
                        }
                    } else {
                        tvOilRatio.setHint("请选择");
                    }

                    if (dataVehicle != null) {
                        // The dialog has no cancel button and cannot be dismissed by back or
                        // outside taps; only its OK button closes it.
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.setTitle("提示");
                        dialogBuilder.setMessage("此运单部分运费将根据您选择的额度作为油品金额结算，无法撤回，请确认");
                        dialogBuilder.setOKText("我知道了");
                        dialogBuilder.setHideCancel(true);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setOkListener((dialog, which) -> {
                            dialog.dismiss();
                        });
                        showDialog(dialogBuilder);
                    }
                }
            } else {

                //当用户取消选择时
                tvOilRatio.setText("");
                // The ratio box is disabled after it is unchecked, because its unchecked branch
                // re-enables it.
                cbOilRatio.setChecked(false);
                cbOilRatio.setEnabled(false);
                cbOilMoney.setEnabled(false);
                cbOilMoney.setChecked(false);
                tvOilRatio.setEnabled(false);
                etOilMoney.setEnabled(false);
                // Clearing the amount text also reaches the debounced watcher, but empty text is
                // ignored there.
                etOilMoney.setText("");
                etOilMoney.setHint("请输入");
                tvOilRatio.setHint("请选择");
                tvOilTip.setText(Html.fromHtml("预计可获得</font><font color=\"#fb6b40\">X%(柴油)/X%(天然气)</font>奖励(以实际到账奖励为准)"));
            }
        });

        // Cached for the carrier boss check in both vehicle handlers.
        login = CommServer.getUserServer().getLogin();

        // Starts with the placeholder tip until onRewardGasdRatioSuccess supplies a real ratio.
        tvOilTip.setText(Html.fromHtml("预计可获得</font><font color=\"#fb6b40\">X%(柴油)/X%(天然气)</font>奖励(以实际到账奖励为准)"));
    }

    @Override
    public void onClick(View v) {
        UtilLog.e("OrderPickOfferOilFragmnet", "View onClick");
        if (v.getId() == R.id.tv_oil_ratio) {
            //选择比例
            //获取后台给的油品比例和气品比例
            List<EOilInfo.OilPercent> oilPercents = oilInfo.getGasPercents();
            List<EOilInfo.OilPercent> gasPercents = oilInfo.getOilPercents();

            //dialog
            String title = "";
            List<EOilInfo.OilPercent> list = new ArrayList<>();
            // When both lists are non-empty, fuelType "1" takes the gas-titled branch. When only
            // one list is non-empty, that list is used whatever the fuel. For example, fuelType
            // "1" with both lists filled gives a gas title, sets booleanGas to true, and the pick
            // is saved to sdGasCardRatio.
            if (oilPercents != null && gasPercents != null && oilPercents.size() > 0 && gasPercents.size() > 0) {
                //对比车品类型
                if (TextUtils.equals("1", fuelType)) {

                    list = oilPercents;
                    title = "选择气品比例";
                    oilInfo.setBooleanGas(true);
                } else {//其他
                    oilInfo.setBooleanGas(false);
                    title = "选择油品比例";
                    list = gasPercents;
                }
            } else if (gasPercents != null && gasPercents.size() > 0) {
                title = "选择油品比例";
                list = gasPercents;
                oilInfo.setBooleanGas(false);
            } else if (oilPercents != null && oilPercents.size() > 0) {
                title = "选择气品比例";
                list = oilPercents;
                oilInfo.setBooleanGas(true);
            }

            // With no list, nothing opens and no box changes. Otherwise use-card and ratio mode
            // are checked and the amount is cleared before the menu opens, so a pick always lands
            // in ratio mode.
            if (list.size() > 0) {
                cbOilUser.setChecked(true);
                cbOilRatio.setChecked(true);
                etOilMoney.setText("");
                etOilMoney.setHint("请输入");
                // Each entry is shown as its value plus "%". The callback stores the value in the
                // gas or oil ratio according to booleanGas, shows it, and returns null to end the
                // callback.
                MenuDialogV1.instance(list).setFlatMap(it -> it.getValue() + "%")
                        .setTitle(title).setClick((value, number) -> {
                    if (oilInfo.getBooleanGas()) {
                        oilInfo.setSdGasCardRatio(value.getValue());
                    } else {
                        oilInfo.setSdOilCardRatio(value.getValue());
                    }
                    tvOilRatio.setText(value.getValue() + "%");
                    queryAwardOilCardMoneyFun();
                    return null;
                }).show(this);
            }

            //UMS上报
            if (TextUtils.equals(mFlag, "1")) {
                UmsAgent.onEvent(getContext(), "join_detail_gasoline", CommServer.getUserServer().getLogin().getUserId());
            } else {
                UmsAgent.onEvent(getContext(), "pick_detail_gasoline", CommServer.getUserServer().getLogin().getUserId());
            }
        }
    }

    /**
     * Default instance, so the weight checks and OnMoneyWeightEvent have an object before any
     * caller supplies one.
     */
    UIPickData uiPickOrOfferData = new UIPickData();

    /**
     * The listener is stored even when the data is null; in that case no query runs. The action
     * "offer_cancle_again" goes through the relation config, whose result then triggers the
     * expected-vehicle query. Any other action asks for the plain config.
     */
    public void queryOrderConfig(UIPickData uiPickOrOfferData, FAEventListener listener) {
        mListener = listener;
        if (uiPickOrOfferData != null) {
            this.uiPickOrOfferData = uiPickOrOfferData;
            orderId = uiPickOrOfferData.orderId;
            if (TextUtils.equals("offer_cancle_again", this.uiPickOrOfferData.action)) {
                getViewModel().queryRelationOrderConfig(orderId);
            } else {
                getViewModel().queryOrderConfig(orderId);

            }
        }
    }

    /**
     * Stores the data and order id only; no query is started.
     */
    public void showOrderOfflineBossOffer(UIPickData uiPickOrOfferData) {
        if (uiPickOrOfferData != null) {
            this.uiPickOrOfferData = uiPickOrOfferData;
            orderId = uiPickOrOfferData.orderId;
        }
    }

    @RxBusEvent(from = "选择车辆")
    public void eventSelectCar(EVehicle data) {

        if (oilInfo == null || data == null) return;

        if (oldEVehicle != null && TextUtils.equals(data.getVehicleId(), oldEVehicle.getVehicleId())) {
            return;
        }
        oldEVehicle = data;

        String oilCardType = oilInfo.getOilCardType();

        fuelType = data.getFuelType();
        double oilFlagLoad = 0D;
        if (!TextUtils.isEmpty(data.getVehicleLoad())) {
            oilFlagLoad = Double.valueOf(data.getVehicleLoad());
        }
        if (login != null && !TextUtils.isEmpty(login.getCarrierBossId())) {
            if (TextUtils.equals(data.getSelectOil(), "1")) {
                setOilFlag(oilCardType, oilFlagLoad);
            } else {
                showVisibilityGone();
            }
        } else {
            setOilFlag(oilCardType, oilFlagLoad);
        }
        //首次进入该页面未输入吨位时，不计算油卡金额
        if (!TextUtils.isEmpty(uiPickOrOfferData.bacthWeight)) {
            getViewModel().queryAwardOilCardMoneyFun(fuelType, uiPickOrOfferData);
        }
    }

    /**
     * With card type "3", fuelType "1" shows the section and runs checkOil, "2" hides it, and any
     * other fuel changes nothing. Other card types go to checkOil without touching visibility.
     */
    private void setOilFlag(String oilCardType, double oilFlagLoad) {

        if (TextUtils.equals(oilCardType, "3")) {
            if (TextUtils.equals(fuelType, "1")) {
                showVisibilityVisible();
                checkOil(oilFlagLoad);
            } else if (TextUtils.equals(fuelType, "2")) {
                showVisibilityGone();
            }
        } else {
            checkOil(oilFlagLoad);
        }
    }

    /**
     * Takes the forced-card query when the vehicle load is within the config threshold and both
     * strongOilFlag and sdOilCardFlag are "1". For example, with a threshold of 30 and both flags
     * "1", a load of 25 queries the forced flag while a load of 35 queries the config again.
     */
    private void checkOil(double oilFlagLoad) {
        if (oilFlagLoad <= this.oilFlagLoad && TextUtils.equals("1", strongOilFlag) && TextUtils.equals("1", this.oilInfo.getSdOilCardFlag())) {  //当前车辆载重在强制油卡标准内，走强制油卡接口
            getViewModel().queryStrongOilFlag(orderId);
        } else {
            getViewModel().queryOrderConfig(orderId);
        }
    }

    @LiveDataMatch(tag = "油品配置")
    public void onQueryOrderConfigSuccess(EOilInfo data) {
        setOilInfo(data);
    }

    /**
     * Replaces oilInfo and shows the config text. The section is hidden when the configured amount
     * or ratio for the vehicle's fuel is empty or "0". Those early returns also skip updating
     * strongOilFlag and the reward query.
     */
    private void setOilInfo(EOilInfo data) {
        if (data == null) return;
        oilInfo = data;
        //设置配置文案
        if (TextUtils.isEmpty(data.getOilcardCopywritin())) {
            tvOilConfiguration.setVisibility(View.GONE);
        } else {
            tvOilConfiguration.setText(data.getOilcardCopywritin());
        }

        String oilCalculateType = data.getOilCalculateType();
        String fixedQuotaSwitch = data.getFixedQuotaSwitch();
        // When the new config has no threshold, the previous one is kept.
        if (!TextUtils.isEmpty(data.getOilFlagLoad())) {
            oilFlagLoad = Double.valueOf(data.getOilFlagLoad());
        }
        // Only fuelType "1" and "2" are tested here; any other fuel passes straight on.
        if (TextUtils.equals(oilCalculateType, "2")) {
            //按金额
            if (TextUtils.equals("1", fuelType)) {
                if (TextUtils.isEmpty(data.getGasFixedCredit()) || TextUtils.equals("0", data.getGasFixedCredit())) {
                    //隐藏整个模块
                    showVisibilityGone();
                    return;
                }
            }
            if (TextUtils.equals("2", fuelType)) {
                if (TextUtils.isEmpty(data.getOilFixedCredit()) || TextUtils.equals("0", data.getOilFixedCredit())) {
                    //隐藏整个模块
                    showVisibilityGone();
                    return;
                }
            }
        } else {
            //按比例
            if (TextUtils.equals("1", fuelType)) {
                if (TextUtils.isEmpty(data.getSdGasCardRatio()) || TextUtils.equals("0", data.getSdGasCardRatio())) {
                    //隐藏整个模块
                    showVisibilityGone();
                    return;
                }
            }
            if (TextUtils.equals("2", fuelType)) {
                if (TextUtils.isEmpty(data.getSdOilCardRatio()) || TextUtils.equals("0", data.getSdOilCardRatio())) {
                    //隐藏整个模块
                    showVisibilityGone();
                    return;
                }
            }
        }
        if (!data.force()) {
            // Not forced: once the checks above have read it, the stored oil ratio is cleared so
            // only a ratio the driver picks (or the default one) is sent.
            oilInfo.setSdOilCardRatio("");
        }
        // Saved here so the next checkOil call uses this config's forced flag.
        strongOilFlag = data.getStrongOilFlag();

        // Card supported: the section is shown. A forced card locks the use-card box in the
        // checked state and prefills the mode the server chose. A non-forced card lets the driver
        // pick.
        if (data.haveSupportSdOilCard()) { //支持油卡就需要判断是否是强制油卡
            showVisibilityVisible();
            cbOilUser.setEnabled(true);
            if (data.force()) {
                // Checking here fires the use-card listener, which resets both mode boxes before
                // the lines below set them again.
                cbOilUser.setChecked(true);
                cbOilUser.setEnabled(false);
                if (TextUtils.equals(oilCalculateType, "2")) {
                    //按照金额
                    etOilMoney.setEnabled(false);
                    oilInfo.setBooleanGas(TextUtils.equals("1", fuelType));
                    // Prefills the gas or oil credit by fuel. 1.5 s later the debounced watcher
                    // copies the text into the fixed credit and checks the amount box.
                    etOilMoney.setText(TextUtils.equals("1", fuelType) ? data.getGasFixedCredit() : data.getOilFixedCredit());
                    //隐藏左侧按比例下拉
                    rlOilRatio.setVisibility(View.GONE);
                    rlOilQuota.setVisibility(View.VISIBLE);
                    //去掉按金额选择框图标
                    cbOilMoney.setButtonDrawable(null);
                    cbOilMoney.setPadding(0, 0, 0, 0);
                    oilInfo.setOilCalculateType("2");
                } else {
                    //按照比例
                    tvOilRatio.setEnabled(false);
                    tvOilRatio.setCompoundDrawables(null, null, null, null);
                    tvOilRatio.setPadding(0, 0, 0, 0);
                    cbOilRatio.setButtonDrawable(null);
                    cbOilRatio.setPadding(0, 0, 0, 0);
                    rlOilQuota.setVisibility(View.GONE);
                    //按照比例的话，OilCardOrGas为1则按照返回参数，否则是sdGasCardRatio这个参数
                    if (TextUtils.equals("1", data.getOilCardOrGas())) {
                        if (TextUtils.equals("1", fuelType) && !TextUtils.equals("0", data.getSdGasCardRatio())) {
                            cbOilRatio.setText("按比例计算气品");
                            oilInfo.setBooleanGas(true);
                            tvOilRatio.setText(data.getSdGasCardRatio() + "%");
                        } else {
                            cbOilRatio.setText("按比例计算油品");
                            oilInfo.setBooleanGas(false);
                            tvOilRatio.setText(data.getSdOilCardRatio() + "%");
                        }
                    } else {
                        tvOilRatio.setText(data.getSdGasCardRatio() + "%");
                        cbOilRatio.setText("按比例计算气品");
                        oilInfo.setBooleanGas(true);
                    }
                    oilInfo.setOilCalculateType("1");
                }
            } else {
                // Unless fixedQuotaSwitch is "2", only the ratio row is offered and ratio mode is
                // fixed. With "2", both rows show and the ratio checkbox icon returns so the
                // driver can switch modes.
                if (!TextUtils.equals(fixedQuotaSwitch, "2")) {
                    rlOilQuota.setVisibility(View.GONE);
                    cbOilRatio.setButtonDrawable(null);
                    cbOilRatio.setPadding(0, 0, 0, 0);
                    rlOilRatio.setVisibility(View.VISIBLE);
                    oilInfo.setOilCalculateType("1");
                } else {
                    rlOilQuota.setVisibility(View.VISIBLE);
                    rlOilRatio.setVisibility(View.VISIBLE);
                    //设置左侧按比例文案
                    cbOilRatio.setButtonDrawable(R.drawable.carriage_selector_check_blue);
                    cbOilRatio.setPadding(ResUtil.dp2px(5), 0, 0, 0);
                }
                // When OilCardOrGas is "1", the gas label needs fuelType "1" and a non-empty gas
                // list; otherwise the oil label is used. Any other OilCardOrGas value always uses
                // the gas label.
                if (TextUtils.equals("1", data.getOilCardOrGas())) {
                    if (TextUtils.equals("1", fuelType) && data.getGasPercents() != null && data.getGasPercents().size() > 0) {
                        cbOilRatio.setText("按比例计算气品");
                        oilInfo.setBooleanGas(true);
                    } else {
                        cbOilRatio.setText("按比例计算油品");
                        oilInfo.setBooleanGas(false);
                    }
                } else {
                    cbOilRatio.setText("按比例计算气品");
                    oilInfo.setBooleanGas(true);
                }

                // If the box was checked, its listener clears and disables the inputs, so the
                // driver starts from nothing selected.
                cbOilUser.setChecked(false);
            }
        } else {
            showVisibilityGone();
        }
        queryAwardOilCardMoneyFun();
    }

    @LiveDataMatch(tag = "油品配置")
    public void onQueryRelationOrderConfigSuccess(EOilInfo data) {
        if (data == null) return;

        oilInfo = data;
        tvOilConfiguration.setText(TextUtils.isEmpty(data.getOilcardCopywritin()) ? "--" : data.getOilcardCopywritin());
        getViewModel().queryExpectVehicle(orderId);
    }

    @LiveDataMatch(tag = "查询车辆")
    public void onQueryExpectVehicleSuccess(Vehicle vehicle) {

        if (oilInfo == null || vehicle == null) return;

        String oilCardType = oilInfo.getOilCardType();

        fuelType = vehicle.getFuelType();
        double oilFlagLoad = 0D;
        if (!TextUtils.isEmpty(vehicle.getVehicleLoad())) {
            oilFlagLoad = Double.valueOf(vehicle.getVehicleLoad());
        }
        if (login != null && !TextUtils.isEmpty(login.getCarrierBossId())) {

            //车辆支持油卡
            if (TextUtils.equals(vehicle.getSelectOil(), "1") && TextUtils.equals(oilInfo.getSdOilCardFlag(), "1")) {
                setOilFlag(oilCardType, oilFlagLoad);
            }
        } else {
            setOilFlag(oilCardType, oilFlagLoad);
        }
        //首次进入该页面未输入吨位时，不计算油卡金额
        if (!TextUtils.isEmpty(uiPickOrOfferData.bacthWeight)) {
            getViewModel().queryAwardOilCardMoneyFun(fuelType, uiPickOrOfferData);
        }
    }

    /**
     * Its only effect is enabling the confirmation dialog when the use-card box is checked.
     */
    public void setPickVehicleChange(EVehicle data) {
        this.dataVehicle = data;
    }

    /**
     * Returns false only after showing a toast. Otherwise it writes haveSupportSdOilCard and
     * oilInfo into uiOffData and returns true. A hidden section, or card type "3" with a fuel
     * other than "1", clears both fields.
     */
    public boolean check(UIPickData uiOffData) {
        if (oilInfo == null) {
            return true;
        } else if (mRoot.getVisibility() == View.GONE) {
            uiOffData.haveSupportSdOilCard = false;
            uiOffData.oilInfo = null;
            return true;
        } else {
            String oilCardType = oilInfo.getOilCardType();
            if (TextUtils.equals(oilCardType, "3") && !TextUtils.equals(fuelType, "1")) {
                uiOffData.haveSupportSdOilCard = false;
                uiOffData.oilInfo = null;
                return true;
            }
        }
        // If the card is not supported, uiOffData is left as it was.
        if (oilInfo != null && oilInfo.haveSupportSdOilCard()) {
            if (oilInfo.force()) {
                if (!cbOilUser.isChecked()) {
                    showToast(oilInfo.getBooleanGas() ? "请选择使用汽卡" : "请选择使用油卡");
                    return false;
                }
                uiOffData.haveSupportSdOilCard = true;
                uiOffData.oilInfo = oilInfo;
            } else {
                // When checked, ratio mode needs a non-empty ratio text. Amount mode needs an
                // amount that is not empty and whose trimmed text is not exactly "0". For example,
                // amount mode with "0" shows a toast and returns false. Any other calculate type
                // passes without a check.
                if (cbOilUser.isChecked()) {
                    if (TextUtils.equals(oilInfo.getOilCalculateType(), "1")) {
                        if (TextUtils.isEmpty(tvOilRatio.getText().toString().trim())) {
                            showToast(oilInfo.getBooleanGas() ? "请选择使用气品比例" : "请选择使用油品比例");
                            return false;
                        }
                    } else if (TextUtils.equals(oilInfo.getOilCalculateType(), "2")) {
                        if (TextUtils.isEmpty(etOilMoney.getText().toString().trim())) {
                            showToast("请输入油品额度");
                            return false;
                        } else if (TextUtils.equals(etOilMoney.getText().toString().trim(), "0")) {
                            showToast("油品额度必须是正整数");
                            return false;
                        }
                    }
                    uiOffData.haveSupportSdOilCard = true;
                    uiOffData.oilInfo = oilInfo;
                } else {
                    uiOffData.haveSupportSdOilCard = false;
                    uiOffData.oilInfo = null;
                }
            }
        }
        return true;
    }


    /**
     * check() reads this root visibility to decide whether the card data is sent.
     */
    public void showVisibilityGone() {
        mRoot.setVisibility(View.GONE);
    }

    public void showVisibilityVisible() {
        mRoot.setVisibility(View.VISIBLE);
    }

    @RxBusEvent(from = "批量货输入吨位和价格")
    public void OnMoneyWeightEvent(MoneyWeightEvent data) {
        uiPickOrOfferData.bacthWeight = data.getHeavy();
        uiPickOrOfferData.carrierBidingMoney = data.getCarrierBidingMoney();
        queryAwardOilCardMoneyFun();
    }

    public void queryAwardOilCardMoneyFun() {

    }

    @LiveDataMatch
    public void onRewardGasdRatioSuccess(RewarGasdRatio data) {
        if (data != null) {
            String ratio = data.getRewarGasdRatio();
            if (oilInfo != null && oilInfo.getBooleanGas()) {
                tvOilTip.setText(Html.fromHtml("预计可获得</font><font color=\"#fb6b40\">" + ratio + "%(天然气)</font>奖励(以实际到账奖励为准)"));
            } else {
                tvOilTip.setText(Html.fromHtml("预计可获得</font><font color=\"#fb6b40\">" + ratio + "%(柴油)</font>奖励(以实际到账奖励为准)"));
            }
        }
    }

}
