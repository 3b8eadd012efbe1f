/*
 * Shows a shipment screen for applying or reapplying for an advance payment on one waybill, built
 * from section fragments chosen by the advance type that the view model returns. onCreate reads
 * the intent extras and asks the view model to load the goods and advance info. The matching
 * LiveData callback then either closes the screen through a dialog or adds fragments into
 * ll_content, recording each one in the fragments SparseArray keyed by its tag's hash. In the
 * terrace layout, the pay fragment calls openFragment or colseFragment to add or drop the photo
 * and service-charge sections. The OK button makes every recorded fragment fill and validate one
 * ShipmentUI before submitting it, and the success callback opens ShipmentsSuccessActivity and
 * finishes.
 */
package com.zalravo.plugin.order.shipments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.EAdvanceInfo;
import com.zalravo.plugin.order.shipments.entity.EShipmentsSuccess;
import com.zalravo.plugin.order.shipments.entity.ShipmentUI;
import com.zalravo.plugin.order.shipments.entity.ShipmentsEGoodInfo;
import com.zalravo.plugin.order.shipments.fragment.ShipMentFileFragment;
import com.zalravo.plugin.order.shipments.fragment.ShipmenstIntegrityFragment;
import com.zalravo.plugin.order.shipments.fragment.ShipmentsBaseFragment;
import com.zalravo.plugin.order.shipments.fragment.ShipmentsGoodsFragment;
import com.zalravo.plugin.order.shipments.fragment.ShipmentsTerracePayFragment;
import com.zalravo.plugin.order.shipments.model.ShipmentsModel;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

/**
 * Acts as the OpenCloseListenter for ShipmentsTerracePayFragment, so that fragment's switch drives
 * which photo and service-charge sections this activity holds.
 */
public class ReapplyTerracePayActivity extends AbstractLifecycleActivity<ShipmentsModel> implements ShipmentsTerracePayFragment.OpenCloseListenter {

    /**
     * Launches scene 1, the re-report case; onCreate also falls back to 1 when the extra is
     * missing.
     */
    public static void start(Context context, EWaybill data) {
        Intent intent = new Intent(context, ReapplyTerracePayActivity.class);
        intent.putExtra("orderId", data.getOrderId());
        intent.putExtra("detailId", data.getDetailId());
        intent.putExtra("advanceState", data.getAdvanceState());
        intent.putExtra("senceAdvance", 1);
        context.startActivity(intent);
    }

    /**
     * 完全没有申请过预付款的发货
     *
     * @param context
     * @param data
     */
    public static void start2(Context context, EWaybill data) {
        Intent intent = new Intent(context, ReapplyTerracePayActivity.class);
        intent.putExtra("orderId", data.getOrderId());
        intent.putExtra("detailId", data.getDetailId());
        intent.putExtra("advanceState", data.getAdvanceState());
        // Scene 2 makes the goods inputs read-only and sends the submission to
        // doAdvanceApplyByDeliverAndNotReceive instead of confrimOrderDeliver.
        intent.putExtra("senceAdvance", 2);
        context.startActivity(intent);
    }

    /**
     * Shown in the header, copied into ShipmentUI and passed to the success screen.
     */
    private String orderId;
    private String detailId;
    /**
     * Passed unchanged to the terrace pay fragment and not read anywhere else here.
     */
    private String advanceState;
    /**
     * 主动指定的运单
     */
    private String specifyFlag;
    /**
     * 场景  1 重新报货  2 首次报货
     */
    private int senceAdvance;
    /**
     * 运单是否可以预付款信息
     */
    private EAdvanceInfo mAdvanceInfo;

    /**
     * Set only by the query callback; colseFragment, openFragment and postShipments dereference
     * it, so they depend on a successful query having run first.
     */
    private ShipmentsEGoodInfo shipmentsEGoodInfo;
    private TextView mTvOk;


    /**
     * Holds every section whose checkParams runs on submit, keyed by tag.hashCode(); each add or
     * remove in a transaction is mirrored here so validation matches what is on screen.
     */
    private SparseArray<ShipmentsBaseFragment> fragments = new SparseArray<>(5);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_reapply_terracepay_activity);
        UtilStatus.initStatus(ReapplyTerracePayActivity.this, ContextCompat.getColor(ReapplyTerracePayActivity.this, R.color.comm_title_bg));
        orderId = getIntent().getStringExtra("orderId");
        detailId = getIntent().getStringExtra("detailId");
        advanceState = getIntent().getStringExtra("advanceState");
        specifyFlag = getIntent().getStringExtra("specifyFlag");
        // The default of 1 treats a missing extra as a re-report.
        senceAdvance = getIntent().getIntExtra("senceAdvance", 1);

        TextView tv_orderId = findViewById(R.id.tv_orderId);
        tv_orderId.setText("运单编号   " + orderId);
        mTvOk = findViewById(R.id.tv_ok);
        // 防止重复点击
        putDisposable(
                UtilRxView.clicks(mTvOk, 1000L).subscribe(o -> postShipments())
        );
        // Results come back through the LiveData callbacks below, matched by their tag strings.
        getViewModel().openSence(orderId, detailId);
    }

    @LiveDataMatch(tag = "查询货物信息")
    public void onDeliverCargoQuerySuccess(ShipmentsEGoodInfo data, EAdvanceInfo advanceInfo) {
        // On a missing result no fragment is added, so fragments stays empty and a tap on OK
        // returns at once.
        if (advanceInfo == null || data == null) {
            showDialogToast("未查询到相关货物信息");
            return;
        }
        mAdvanceInfo = advanceInfo;
        this.shipmentsEGoodInfo = data;
        // The detailId from the intent overrides whatever the query returned, so later sections
        // and the submission use the waybill this screen was opened for.
        shipmentsEGoodInfo.setDetailId(detailId);
        // The dialog cannot be cancelled and has only one button, so the user can only leave the
        // screen, which shows the server's reason.
        if (!advanceInfo.isAdvance()) {
            // 不支持预付款  不能操作
            DialogBuilder builder = new DialogBuilder();
            builder.setCancelable(false);
            builder.setHideCancel(true);
            builder.setOKTextListener("知道了", new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setMessage(advanceInfo.getNoAdvanceReason());
            showDialog(builder);
            return;
        }
        // Maps the server type to a layout: "2" gives 0, "4" gives 1, "3" gives 2. Any other value
        // such as "5" leaves -1, so neither case below matches and the screen stays empty.
        int type = -1;
        switch (advanceInfo.getAdvanceType()) {
            case "3":// 老板UI
                type = 2;
                break;
            case "2":// 网上UI
                type = 0;
                break;
            case "4":// 天启UI
                type = 1;
                break;
            default:
                break;
        }

        switch (type) {
            // Types 0 and 1 share a layout with the pay switch first and the goods after it; the
            // photo and service sections are added later through openFragment or colseFragment.
            case 0:
            case 1:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                ShipmentsTerracePayFragment terrace = ShipmentsTerracePayFragment.newFragment();
                terrace.setData(senceAdvance, advanceState, shipmentsEGoodInfo, advanceInfo, this);
                // The key must use the same tag string as the transaction so that later lookups by
                // tag and by hash agree.
                fragments.put("TAG_OFF_ON".hashCode(), terrace);
                transaction.add(R.id.ll_content, terrace, "TAG_OFF_ON");

                ShipmentsGoodsFragment goods = ShipmentsGoodsFragment.newFragment();
                goods.setEGoodInfoList(shipmentsEGoodInfo.getRootArray(), shipmentsEGoodInfo.uploadGrossAndTareWeightFlag());
                // 场景2时不可以编辑输入框
                goods.setEditInput(senceAdvance != 2);
                fragments.put("TAG_GOODINFO".hashCode(), goods);
                transaction.add(R.id.ll_content, goods, "TAG_GOODINFO");
                // commitAllowingStateLoss lets the callback commit even after the activity state
                // has been saved, at the risk of that transaction not being restored.
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                bossUI(shipmentsEGoodInfo, advanceInfo);
                break;
        }
    }

    @Override
    public void colseFragment() {
        // Switch off: the waybill photo section follows tarraceShowWaybill, and the person-car and
        // service-charge sections are dropped.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // findFragmentByTag misses fragments whose commit has not executed yet, and sections added
        // without a tag, so the SparseArray is checked as a fallback.
        Fragment waybill = fragmentManager.findFragmentByTag("TAG_IMAGE_WAYBILL");
        if (waybill == null) {
            waybill = fragments.get("TAG_IMAGE_WAYBILL".hashCode());
        }
        boolean showWaybillConfig = shipmentsEGoodInfo.tarraceShowWaybill();
        // Example: a waybill section exists and the config says hide, so it is removed; none
        // exists and the config says show, so one is created; in the other two cases it is left as
        // it is.
        if (waybill != null && !showWaybillConfig) {
            transaction.remove(waybill);
            fragments.remove("TAG_IMAGE_WAYBILL".hashCode());
        } else if (waybill == null && showWaybillConfig) {
            // The hint text differs from the one openFragment uses for the same section.
            ShipMentFileFragment fileFragment = ShipMentFileFragment.newFragment(shipmentsEGoodInfo.getImageArr(), "纸质运单照片", "最多可上传20张照片");
            fileFragment.setFlag("TAG_IMAGE_WAYBILL");
            transaction.add(R.id.ll_content, fileFragment, "TAG_IMAGE_WAYBILL");
            fragments.put("TAG_IMAGE_WAYBILL".hashCode(), fileFragment);
            waybill = fileFragment;
        }
        // 关闭拍照，按配置决定是否跳过运单照片校验
        if (waybill != null && waybill instanceof ShipMentFileFragment) {
            ShipMentFileFragment fileFragment = (ShipMentFileFragment) waybill;
            // Turning off the camera listener disables taking photos while the switch is off.
            fileFragment.setTakePhotoListener(null);
            // File validation is skipped only when the upload invoice config is "2" and the settle
            // basis is not "1"; for example config "2" with basis "0" skips it, while basis "1"
            // still requires photos.
            fileFragment.setNoCheckFileListener(imageList -> {
                return TextUtils.equals("2", shipmentsEGoodInfo.getUploadInvoiceConfig())
                        && !TextUtils.equals("1", shipmentsEGoodInfo.getSettleBasisType());
            });
        }

        Fragment person = fragmentManager.findFragmentByTag("TAG_IMAGE_PERSONCAR");
        if (person == null) {
            person = fragments.get("TAG_IMAGE_PERSONCAR".hashCode());
        }
        if (person != null) {
            transaction.remove(person);
            fragments.remove("TAG_IMAGE_PERSONCAR".hashCode());
        }

        Fragment inter = fragmentManager.findFragmentByTag("TAG_SERVICE_CHARGE");
        if (inter == null) {
            inter = fragments.get("TAG_SERVICE_CHARGE".hashCode());
        }
        if (inter != null) {
            transaction.remove(inter);
            fragments.remove("TAG_SERVICE_CHARGE".hashCode());
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void openFragment(boolean checkPersonCarImage) {
        // Switch on: makes sure a waybill photo section with camera exists, adds a person-car
        // section only when checkPersonCarImage is true, and always ensures a service-charge
        // section.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment waybill = fragmentManager.findFragmentByTag("TAG_IMAGE_WAYBILL");
        if (waybill == null) {
            waybill = fragments.get("TAG_IMAGE_WAYBILL".hashCode());
        }
        if (waybill == null) {
            ShipMentFileFragment fileFragment = ShipMentFileFragment.newFragment(shipmentsEGoodInfo.getImageArr(), "纸质运单照片", "单据需原件，图片清晰");
            fileFragment.setFlag("TAG_IMAGE_WAYBILL");
            transaction.add(R.id.ll_content, fileFragment, "TAG_IMAGE_WAYBILL");
            fragments.put("TAG_IMAGE_WAYBILL".hashCode(), fileFragment);
            waybill = fileFragment;
        }
        if (waybill instanceof ShipMentFileFragment) {
            ShipMentFileFragment fileFragment = (ShipMentFileFragment) waybill;
            fileFragment.setTakePhotoListener((context, requestCode) -> ImageSelector.openCamera(context, requestCode));
            // Clears the skip rule that colseFragment may have set, so waybill photos are
            // validated again.
            fileFragment.setNoCheckFileListener(null);
        }
        Fragment person = fragmentManager.findFragmentByTag("TAG_IMAGE_PERSONCAR");
        if (person == null) {
            person = fragments.get("TAG_IMAGE_PERSONCAR".hashCode());
        }
        // A person-car section that already exists is kept even when checkPersonCarImage is false.
        if (person == null && checkPersonCarImage) {
            ShipMentFileFragment personFragment = ShipMentFileFragment.newFragment(shipmentsEGoodInfo.getImageArr2(), "人车合影照片", "最多可上传20张照片");
            personFragment.setFlag("TAG_IMAGE_PERSONCAR");
            transaction.add(R.id.ll_content, personFragment, "TAG_IMAGE_PERSONCAR");
            fragments.put("TAG_IMAGE_PERSONCAR".hashCode(), personFragment);
        }
        Fragment inter = fragmentManager.findFragmentByTag("TAG_SERVICE_CHARGE");
        if (inter == null) {
            inter = fragments.get("TAG_SERVICE_CHARGE".hashCode());
        }
        if (inter == null) {
            // 天启预付款服务费
            ShipmenstIntegrityFragment inerFragment = new ShipmenstIntegrityFragment();
            // The first argument is true here and false in bossUI; the flag is the only difference
            // between the two setups of this fragment.
            inerFragment.setData(true, detailId, shipmentsEGoodInfo, mAdvanceInfo);
            transaction.add(R.id.ll_content, inerFragment, "TAG_SERVICE_CHARGE");
            fragments.put("TAG_SERVICE_CHARGE".hashCode(), inerFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 老板UI
     * 显示 货物信息、运单照片、人货车合影照片、预付款服务费
     */
    private void bossUI(ShipmentsEGoodInfo data, EAdvanceInfo advanceInfo) {
        // The boss layout is built in one transaction: goods, then an optional waybill photo
        // section, then the person-car and service-charge sections.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ShipmentsGoodsFragment goodsFragment = ShipmentsGoodsFragment.newFragment();
        goodsFragment.setEGoodInfoList(shipmentsEGoodInfo.getRootArray(), data.uploadGrossAndTareWeightFlag());
        // 场景2时不可以编辑输入框
        goodsFragment.setEditInput(senceAdvance != 2);
        fragments.put("TAG_GOODINFO".hashCode(), goodsFragment);
        transaction.add(R.id.ll_content, goodsFragment, "TAG_GOODINFO");

        // specifyFlag comes from the intent extra and is null when neither start method sets it.
        boolean showConfig = data.waybillImageShow(specifyFlag);
        // bossUI is only called after isAdvance() returned true, so when reached from that
        // callback these advance branches run.
        if (advanceInfo.isAdvance() || showConfig) {
            ShipMentFileFragment shipmentBill = ShipMentFileFragment.newFragment(data.getImageArr(), "纸质运单照片", "最多可上传20张照片");
            shipmentBill.setFlag("TAG_IMAGE_WAYBILL");
            fragments.put("TAG_IMAGE_WAYBILL".hashCode(), shipmentBill);
            // Added without a tag, so the open and close methods can find it only through the
            // SparseArray.
            transaction.add(R.id.ll_content, shipmentBill);
            // 如果是可以老板预付款  需要打开拍照功能
            if (advanceInfo.isAdvance()) {
                shipmentBill.setTakePhotoListener((context, requestCode) -> ImageSelector.openCamera(context, requestCode));
            }

        }
        if (advanceInfo.isAdvance()) {
            ShipMentFileFragment shipmentScene = ShipMentFileFragment.newFragment(data.getImageArr2(), "发货照片(人货车合影)", "本单已使用预付款服务");
            shipmentScene.setFlag("TAG_IMAGE_PERSONCAR");
            fragments.put("TAG_IMAGE_PERSONCAR".hashCode(), shipmentScene);
            transaction.add(R.id.ll_content, shipmentScene);

            ShipmenstIntegrityFragment inerFragment = new ShipmenstIntegrityFragment();
            inerFragment.setData(false, detailId, shipmentsEGoodInfo, mAdvanceInfo);
            fragments.put("TAG_SERVICE_CHARGE".hashCode(), inerFragment);
            transaction.add(R.id.ll_content, inerFragment, "TAG_SERVICE_CHARGE");
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 提交发运
     */
    private void postShipments() {
        // Size 0 means the query has not finished, failed, or gave an unknown type, and the tap is
        // ignored.
        int size = fragments.size();
        if (size == 0) return;
        UtilSoftKeyboard.hide(mTvOk);
        ShipmentUI shipmentUI = new ShipmentUI();
        shipmentUI.orderId = orderId;
        shipmentUI.detailId = detailId;
        // Reads mAdvanceInfo, which is set by the same callback that adds the fragments, so a
        // non-empty map implies it is present.
        shipmentUI.creditPoint = mAdvanceInfo.getCreditPoint();
        shipmentUI.deliverDisCode = shipmentsEGoodInfo.getDeliverDisCode();
        shipmentUI.despatchDisCode = shipmentsEGoodInfo.getDespatchDisCode();
        // Every submission from this screen is an advance application.
        shipmentUI.applyAdvance = "1";
        // SparseArray.valueAt walks keys in ascending order, so sections are checked in the order
        // of their tag hashes, not the order they were added; the first failing section stops the
        // submit.
        for (int i = 0; i < size; i++) {
            ShipmentsBaseFragment fragment = fragments.valueAt(i);
            if (!(fragment.checkParams(shipmentUI))) {
                return;
            }
        }
        // Stays empty when no login is stored, and the analytics events still fire with that
        // value.
        String userId = "";
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            userId = eLogin.getUserId();
        }
        // 开启预付款
        if (TextUtils.equals("1", shipmentUI.isAdvanceButtonOn)) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提交预付款审核");
            // Type "4" gets the variant that says the money goes to the linked owner's account
            // instead of the user's own.
            dialogBuilder.setMessage(TextUtils.equals("4", mAdvanceInfo.getAdvanceType()) ?
                    "提交后平台会进行审核，审核通过后会将预付运费打款至您关联的车老板蒙E通账户"
                    : "提交后平台会进行审核，审核通过会将预付运费打款至您的蒙E通账户");
            // A copy so the lambda captures a value that is effectively final.
            String finalUserId = userId;
            dialogBuilder.setOkListener((dialog, which) -> {
                dialog.dismiss();
                UmsAgent.onEvent(this, "deliver_advance", finalUserId);
                // Both the confirmed and the direct paths choose the request by scene: 2 applies
                // without a receipt step, anything else confirms the delivery.
                if (senceAdvance == 2) {
                    getViewModel().doAdvanceApplyByDeliverAndNotReceive(shipmentUI);
                } else {
                    getViewModel().confrimOrderDeliver(shipmentUI);
                }
            });
            showDialog(dialogBuilder);
        } else {
            if (senceAdvance == 2) {
                getViewModel().doAdvanceApplyByDeliverAndNotReceive(shipmentUI);
            } else {
                getViewModel().confrimOrderDeliver(shipmentUI);
            }
        }
        // Fires as soon as validation passes, even when the confirm dialog is still open or is
        // later dismissed, and before the request finishes.
        UmsAgent.onEvent(this, "deliver_deliver", userId);
    }

    /**
     * 发货成功
     */
    @LiveDataMatch(tag = "发货成功")
    public void onShipmentSuccess(boolean payTerrace, EShipmentsSuccess data, ShipmentUI shipmentUI) {
        // 有优惠券时先提示实际服务费
        if (!TextUtils.isEmpty(shipmentUI.couponAmountType) && data.isShowMsg()) {
            // With a coupon type set and the server asking for a message, the real service fee is
            // shown first and navigation waits until OK is tapped.
            DialogBuilder dialogBuilder = new DialogBuilder();
            View contentView = getLayoutInflater().inflate(R.layout.order_shipments_terrace_pay_favourable_dialog, null);
            TextView tvContent = contentView.findViewById(R.id.tv_content);
            tvContent.setText(data.getRealAdvanceServiceMoneyMsg());
            dialogBuilder.setView(contentView);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOkListener((dialog, which) -> {
                dialog.dismiss();
                ShipmentsSuccessActivity.start(ReapplyTerracePayActivity.this, "1", orderId);
                finish();
            });
            showDialog(dialogBuilder);
        } else {
            // Without that message the success screen opens at once and this screen closes, so
            // going back does not return to the submitted form.
            ShipmentsSuccessActivity.start(ReapplyTerracePayActivity.this, "1", orderId);
            finish();
        }
    }

    @LiveDataMatch(tag = "客服电话")
    public void onShowLineServerPhone() {
        // Dials a fixed number when the view model posts this event.
        PhoneUtil.callPhone(ReapplyTerracePayActivity.this, "0000-00000000");
    }
}
