/*
 * Drives the ship-confirmation screen for one waybill. The entry point packs the waybill's ids and
 * flags into the intent, creation reads them back and asks the view model to load cargo data, and
 * the load result builds fragment sections inside ll_content. Each section is recorded in a sparse
 * array keyed by the hash of its tag string. The confirm button walks that array so every section
 * can validate and fill one ShipmentUI before the view model submits it. Results come back through
 * methods marked with LiveDataMatch tags, and a successful submission opens the success screen and
 * closes this one.
 */
package com.zalravo.plugin.order.shipments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.EAdvanceInfo;
import com.zalravo.plugin.order.shipments.entity.EGoodInfo;
import com.zalravo.plugin.order.shipments.entity.EShipmentsSuccess;
import com.zalravo.plugin.order.shipments.entity.ShipmentUI;
import com.zalravo.plugin.order.shipments.entity.ShipmentsEGoodInfo;
import com.zalravo.plugin.order.shipments.fragment.CenterAlignImageSpan;
import com.zalravo.plugin.order.shipments.fragment.ShipMentFileFragment;
import com.zalravo.plugin.order.shipments.fragment.ShipmentsBaseFragment;
import com.zalravo.plugin.order.shipments.fragment.ShipmentsGoodsFragment;
import com.zalravo.plugin.order.shipments.fragment.ShipmentsTerracePayFragment;
import com.zalravo.plugin.order.shipments.model.ShipmentsModel;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

import java.util.List;

public class ShipmentsActivity extends AbstractLifecycleActivity<ShipmentsModel> implements ShipmentsTerracePayFragment.OpenCloseListenter, ShipmentsGoodsFragment.GoodInfoTextWatcher {

    /**
     * Filled only from the intent extras written in start; advanceState equal to "2" turns on the
     * rejection banner and the re-confirm button text.
     */
    private String orderId, detailId, advanceState, specifyFlag;
    private TextView mTvOk;
    private TextView tvMoney;
    private TextView tv_nonpase;
    /**
     * Stays empty when no login is available, and is sent as the value of the back and deliver
     * analytics events.
     */
    String userId = "";

    /**
     * The extra keys written here must match the getStringExtra keys read in onCreate.
     */
    public static void start(Context fragment, EWaybill data) {
        Intent intent = new Intent(fragment, ShipmentsActivity.class);
        intent.putExtra("orderId", data.getOrderId());
        intent.putExtra("detailId", data.getDetailId());
        intent.putExtra("advanceState", data.getAdvanceState());
        intent.putExtra("specifyFlag", data.getSpecifyFlag());
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_shipments_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        orderId = getIntent().getStringExtra("orderId");
        detailId = getIntent().getStringExtra("detailId");
        advanceState = getIntent().getStringExtra("advanceState");
        specifyFlag = getIntent().getStringExtra("specifyFlag");
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null)
            userId = eLogin.getUserId();
        TextView tvOrderId = (TextView) findViewById(R.id.tv_orderId);
        AppToolber appToolber = (AppToolber) findViewById(R.id.appToolber);
        tvOrderId.setText("运单编号   " + orderId);
        tv_nonpase = (TextView) findViewById(R.id.tv_nonpase);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        // Clicks are throttled to one per 1000 ms so a quick double tap cannot submit twice.
        putDisposable(UtilRxView.clicks(mTvOk, 1000).subscribe((o) -> postShipments()));
        // Starts the cargo query, whose result arrives in onDeliverCargoQuerySuccess; until then
        // no section exists and the confirm button returns at once.
        getViewModel().openSence(orderId, detailId);
        appToolber.setLeftOnClickListener((view) -> {
            UmsAgent.onEvent(this, "send_detail_back", userId);
            finish();
        });
    }

    /**
     * Set only after a successful query; colseFragment, advanceMoney and postShipments dereference
     * it, so they rely on the query having returned non-null data first.
     */
    private ShipmentsEGoodInfo shipmentsEGoodInfo;

    @LiveDataMatch(tag = "查询货物信息")
    public void onDeliverCargoQuerySuccess(ShipmentsEGoodInfo goodInfo, EAdvanceInfo info) {
        // A null result builds no sections, so the fragment array stays empty and later taps on
        // confirm do nothing.
        if (goodInfo == null) {
            showDialogToast("未查询到相关货物信息");
            return;
        }
        this.shipmentsEGoodInfo = goodInfo;
        // Copies the intent's detailId onto the loaded object so it carries the id this screen was
        // opened with.
        shipmentsEGoodInfo.setDetailId(this.detailId);

        // The banner appears only for advanceState "2" with a non-empty reason; otherwise
        // tv_nonpase keeps its layout visibility.
        if (TextUtils.equals("2", advanceState) && !TextUtils.isEmpty(shipmentsEGoodInfo.getAdvanceReason())) {
            tv_nonpase.setVisibility(View.VISIBLE);
            SpannableString sp = new SpannableString(" 未通过原因：" + shipmentsEGoodInfo.getAdvanceReason());
            Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.base_message_black_ic);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable1);
            // The span covers index 0 to 1, so the icon replaces the leading space of the text.
            // Bounds are set first because a drawable with unset bounds has zero size.
            sp.setSpan(span, 0, 1, ImageSpan.ALIGN_BASELINE);
            tv_nonpase.setText(sp);
        }

        normallUI(shipmentsEGoodInfo, info);
    }

    /**
     * 平台代付
     */
    private void terracePayUI(ShipmentsEGoodInfo data, EAdvanceInfo advanceInfo) {
        // Builds a pay section followed by a goods section in one transaction, each tagged with
        // the same name that is hashed for its array key.
        if (TextUtils.equals("2", advanceState)){
            mTvOk.setText("重新确认发货");
        }
        tvMoney.setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ShipmentsTerracePayFragment terrace = ShipmentsTerracePayFragment.newFragment();
        // This activity is passed as the listener, so the pay fragment's close callback lands in
        // colseFragment.
        terrace.setData(0, advanceState, data, advanceInfo, this);
        fragments.put("TAG_OFF_ON".hashCode(), terrace);
        transaction.add(R.id.ll_content, terrace, "TAG_OFF_ON");
        ShipmentsGoodsFragment goods = ShipmentsGoodsFragment.newFragment();
        goods.setEGoodInfoList(data.getRootArray(), data.uploadGrossAndTareWeightFlag());
        fragments.put("TAG_GOODINFO".hashCode(), goods);
        transaction.add(R.id.ll_content, goods, "TAG_GOODINFO");
        // commitAllowingStateLoss lets the sections be added even if the result arrives after
        // state was saved; such a change is not kept on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reconciles the sections after the pay option is closed. The waybill photo section is removed
     * when tarraceShowWaybill is false and added when it is true, and left alone when it already
     * matches. Site photo and service charge sections are removed if present. Each removal also
     * drops the array entry, so postShipments no longer validates a detached section. All lookups
     * go through fragment tags.
     */
    @Override
    public void colseFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("TAG_IMAGE_WAYBILL");
        boolean isTerrace = shipmentsEGoodInfo.tarraceShowWaybill();
        if (fragment != null && !isTerrace) {//隐藏纸质运单
            transaction.remove(fragment);
            fragments.remove("TAG_IMAGE_WAYBILL".hashCode());
        } else if (fragment == null && isTerrace) {
            ShipMentFileFragment shipment =
                    ShipMentFileFragment.newFragment(shipmentsEGoodInfo.getImageArr(), "纸质运单照片", "最多可上传20张照片");
            shipment.setFlag("TAG_IMAGE_WAYBILL");
            transaction.add(R.id.ll_content, shipment, "TAG_IMAGE_WAYBILL");
            fragments.put("TAG_IMAGE_WAYBILL".hashCode(), shipment);
            fragment = shipment;
        }
        // Whether kept or newly added, the waybill section gets its photo listener cleared and the
        // same skip-check predicate that normallUI sets.
        if (fragment != null && fragment instanceof ShipMentFileFragment) {
            ShipMentFileFragment temp = (ShipMentFileFragment) fragment;
            temp.setTakePhotoListener(null);
            // The predicate is true only when the invoice upload config is "2" and the settlement
            // basis is not "1". For example, config "2" with basis "0" gives true, and config "2"
            // with basis "1" gives false.
            temp.setNoCheckFileListener(fileList -> TextUtils.equals("2", shipmentsEGoodInfo.getUploadInvoiceConfig()) && !TextUtils.equals("1", shipmentsEGoodInfo.getSettleBasisType()));
        }
        fragment = fm.findFragmentByTag("TAG_IMAGE_PERSONCAR");
        if (fragment != null) {
            transaction.remove(fragment);
            fragments.remove("TAG_IMAGE_PERSONCAR".hashCode());
        }
        Fragment chargeFragment = fm.findFragmentByTag("TAG_SERVICE_CHARGE");
        if (chargeFragment != null) {
            transaction.remove(chargeFragment);
            fragments.remove("TAG_SERVICE_CHARGE".hashCode());
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void openFragment(boolean isCheckSend) {
    }

    /**
     * Builds goods, waybill photo and site photo sections. This is the only builder that registers
     * the activity as the goods text watcher, so advanceMoney refreshes tvMoney only in this
     * layout.
     */
    private void hzTerracePayUI(ShipmentsEGoodInfo data, EAdvanceInfo advanceInfo) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        tvMoney.setVisibility(View.VISIBLE);
        ShipmentsGoodsFragment goods = ShipmentsGoodsFragment.newFragment();
        goods.setGoodInfoTextWatcher(this);
        goods.setEGoodInfoList(data.getRootArray(), data.uploadGrossAndTareWeightFlag());
        fragments.put("TAG_GOODINFO".hashCode(), goods);
        transaction.add(R.id.ll_content, goods);

        ShipMentFileFragment shipment =
                ShipMentFileFragment.newFragment(data.getImageArr(), "纸质运单照片", "最多可上传20张照片");
        shipment.setFlag("TAG_IMAGE_WAYBILL");
        fragments.put("TAG_IMAGE_WAYBILL".hashCode(), shipment);
        transaction.add(R.id.ll_content, shipment);

        shipment = ShipMentFileFragment.newFragment(data.getImageArr2(), "现场照片", "最多可上传20张照片");
        shipment.setFlag("TAG_IMAGE_PERSONCAR");
        fragments.put("TAG_IMAGE_PERSONCAR".hashCode(), shipment);
        transaction.add(R.id.ll_content, shipment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * Recomputes the advance freight from the edited goods list and shows it after a fixed label,
     * with only the amount string colored. If the calculation yields the text 120, str is "¥120"
     * and the color covers indexes 0 to 4.
     */
    @Override
    public void advanceMoney(List<EGoodInfo> goodInfoList) {
        String str = "¥" + shipmentsEGoodInfo.calculationAdvanceMoney(goodInfoList);
        SpannableStringBuilder builder = new SpannableStringBuilder("预付运费 ");
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FB6B40"));
        spannableString.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//更改颜色
        builder.append(spannableString);
        tvMoney.setText(builder);
    }

    private void bossUI(ShipmentsEGoodInfo data, EAdvanceInfo advanceInfo) {

    }

    /**
     * 普通货类型(货物详情、纸质运单照片)
     */
    private void normallUI(ShipmentsEGoodInfo data, EAdvanceInfo advanceInfo) {
        // The money line is hidden because this layout has no fee editing. The goods section is
        // always added, and the waybill photo section only when waybillImageShow accepts the
        // intent's specifyFlag.
        tvMoney.setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ShipmentsGoodsFragment goods = ShipmentsGoodsFragment.newFragment();

        // Reads the list from the field and the flag from data; both are the same object when
        // called from the query callback.
        goods.setEGoodInfoList(shipmentsEGoodInfo.getRootArray(), data.uploadGrossAndTareWeightFlag());
        fragments.put("TAG_GOODINFO".hashCode(), goods);
        transaction.add(R.id.ll_content, goods, "TAG_GOODINFO");
        boolean isShowBill = data.waybillImageShow(specifyFlag);//显示或隐藏纸质运单照片模块
        if (isShowBill) {
            ShipMentFileFragment shipment =
                    ShipMentFileFragment.newFragment(data.getImageArr(), "纸质运单照片", "最多可上传20张照片");
            shipment.setFlag("TAG_IMAGE_WAYBILL");
            fragments.put("TAG_IMAGE_WAYBILL".hashCode(), shipment);
            transaction.add(R.id.ll_content, shipment);
            shipment.setNoCheckFileListener(fileList -> TextUtils.equals("2", shipmentsEGoodInfo.getUploadInvoiceConfig()) && !TextUtils.equals("1", shipmentsEGoodInfo.getSettleBasisType()));
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Keyed by each tag string's hashCode, so adding a section under an existing tag replaces its
     * entry. SparseArray keeps keys sorted, so iteration follows the hash values, not the order
     * the sections were added.
     */
    private SparseArray<ShipmentsBaseFragment> fragments = new SparseArray<>(5);

    /**
     * 发货
     */
    private void postShipments() {
        int size = fragments.size();
        if (size == 0) {
            return;
        }
        UtilSoftKeyboard.hide(mTvOk);
        // With GPS off the user is sent to enable it and must tap again; nothing is submitted on
        // this pass.
        if (!LocationUtil.isOpenGPS(this)) {
            LocationUtil.openGPS(this);
            return;
        }
        ShipmentUI shipmentUI = new ShipmentUI();
        shipmentUI.orderId = orderId;
        shipmentUI.detailId = detailId;
        shipmentUI.deliverDisCode = shipmentsEGoodInfo.getDeliverDisCode();
        shipmentUI.despatchDisCode = shipmentsEGoodInfo.getDespatchDisCode();
        ShipmentsBaseFragment fragment;
        // Each section both validates and writes its fields into shipmentUI. The first false stops
        // the loop, so nothing is sent and the partly filled shipmentUI is dropped.
        for (int i = 0; i < size; i++) {
            fragment = fragments.valueAt(i);
            if (!fragment.checkParams(shipmentUI)) {
                return;
            }
        }
        getViewModel().confrimOrderDeliver(shipmentUI);
        // Logged once the submit request is started, without waiting for its result.
        UmsAgent.onEvent(this, "send_detail_deliver", userId);
    }


    /**
     * Shows the discount dialog only when a coupon amount type was sent, the order is
     * platform-paid and the server asks for the message. The dialog cannot be cancelled and has no
     * cancel button, so its OK action, which opens the success screen with "1", is the only way
     * on. Otherwise the success screen gets "1" for platform pay and "0" otherwise. Both paths
     * finish this activity.
     */
    @LiveDataMatch(tag = "发货成功")
    public void onShipmentSuccess(boolean isTerracePay, EShipmentsSuccess data, ShipmentUI shipment) {
        if (!TextUtils.isEmpty(shipment.couponAmountType) && isTerracePay && data.isShowMsg()) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            View inflater = getLayoutInflater().inflate(R.layout.order_shipments_terrace_pay_favourable_dialog, null);
            TextView mTvContent = inflater.findViewById(R.id.tv_content);
            mTvContent.setText(data.getRealAdvanceServiceMoneyMsg());
            dialogBuilder.setView(inflater);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOkListener((dialog, i) -> {
                dialog.dismiss();
                ShipmentsSuccessActivity.start(this, "1", orderId);
                finish();
            });
            showDialog(dialogBuilder);
        } else {
            ShipmentsSuccessActivity.start(this, isTerracePay ? "1" : "0", orderId);
            finish();
        }
    }

    /**
     * Dials the service line number fixed in code when the view model emits this tag.
     */
    @LiveDataMatch(tag = "客服电话")
    public void onShowLineServerPhone() {
        PhoneUtil.callPhone(this, "0000-00000000");
    }
}
