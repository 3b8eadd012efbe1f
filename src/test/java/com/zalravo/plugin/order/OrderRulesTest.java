/*
 * Checks the rules behind the order screens: which screen a pick or offer opens for each user type
 * and tender flag, how a freeze check blocks picking, that the friends list reply is AES-encrypted
 * and Base64-encoded as a whole body, the checks that run before delivery and receipt, and the
 * empty-input refusals of two forms. Each test logs in as a user type first, registers its replies
 * with backend.answer, and drives screens through host(), follow() and plugin server entries.
 * Outcomes are read from the next started activity, the latest dialog or toast, and the request
 * log; a null next activity means nothing was opened.
 */
package com.zalravo.plugin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.EditText;

import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.bill.BillNormalActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierPeopleListActivity;
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity;
import com.zalravo.plugin.order.source.pick.PickSourceTools;
import com.zalravo.plugin.order.source.pick.boss.OrderBossOfferActivity;
import com.zalravo.plugin.order.source.pick.cyr.OrderCyrOfferActivity;
import com.zalravo.plugin.order.source.pick.cyr.OrderCyrPickingActivity;
import com.zalravo.plugin.order.source.pick.cys.OrderCysPickingActivity;
import com.zalravo.plugin.order.source.pick.offline.OrderOfflineCysOfferActivity;
import com.zalravo.plugin.order.source.pick.offline.OrderOfflineOfferActivity;
import com.zalravo.plugin.order.stevedore.StevedoreListActivity;
import com.zalravo.plugin.order.violate.OrderViolateMainActivity;
import com.zalravo.plugin.order.waybill.WaybillMainListFragment;
import com.zalravo.plugin.order.waybill.cyr.ShipmentsSafeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The rules the order jobs rest on: who picks on which screen, the checks before a pick, a
 * delivery and a receipt, the encrypted friends reply, and the forms that refuse empty input.
 */
public class OrderRulesTest extends OrderTestBase {

    /**
     * Gives the class name of the screen a pick or offer opens for this user type and tender flag,
     * or null when nothing was started.
     */
    private String pickScreen(String userType, String tenderFlag, String action) {
        login(userType);
        new PickSourceTools().inScene(PickSourceTools.SCENE_SOURCE)
                .setData("{\"orderId\":\"O1\",\"tenderFlag\":\"" + tenderFlag + "\"}").setAction(action).start(host());
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theRoleAndAnOfflineTenderChooseThePickOrOfferScreen() {
        // With tender flag 0, user types 2 and 3 pick on their own screens, 7 and 10 offer on
        // theirs.
        assertEquals(OrderCyrPickingActivity.class.getName(), pickScreen("2", "0", PickSourceTools.ACTION_PICK));
        assertEquals(OrderCyrOfferActivity.class.getName(), pickScreen("7", "0", PickSourceTools.ACTION_OFFER));
        assertEquals(OrderCysPickingActivity.class.getName(), pickScreen("3", "0", PickSourceTools.ACTION_PICK));
        assertEquals(OrderBossOfferActivity.class.getName(), pickScreen("10", "0", PickSourceTools.ACTION_OFFER));
        // Tender flag 1 sends types 3 and 2 to the offline offer screens even for the pick action.
        assertEquals(OrderOfflineCysOfferActivity.class.getName(), pickScreen("3", "1", PickSourceTools.ACTION_PICK));
        assertEquals(OrderOfflineOfferActivity.class.getName(), pickScreen("2", "1", PickSourceTools.ACTION_PICK));
        // User type 1 gets no screen at all.
        assertNull(pickScreen("1", "0", PickSourceTools.ACTION_PICK));
    }

    @Test
    public void aFrozenOrRefusedMemberGetsNoPickScreen() throws Exception {
        login("2");
        OrderSourceDetailActivity detail = open(OrderSourceDetailActivity.class,
                new Intent(app, OrderSourceDetailActivity.class).putExtra("extra_order_id_string", "O1"));

        // freezeFlag 1 in a successful reply means frozen: the web bridge's grab call opens no
        // screen and shows the frozen dialog fragment instead.
        backend.answer("oms-app/carrier/common/checkUserIsFreeze", ok("\"freezeFlag\":\"1\""));
        bridge(detail.findViewById(R.id.webLayout), "grabOrder", "{\"orderId\":\"O1\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("OrderFrozenDialog")).count());

        // A refused freeze check stops the offer call as well, with the refusal's message shown in
        // a dialog.
        backend.answer("oms-app/carrier/common/checkUserIsFreeze", refused("账户异常"));
        bridge(detail.findViewById(R.id.webLayout), "offerPrice", "{\"orderId\":\"O1\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("账户异常", dialogMessage());
    }

    @Test
    public void theEncryptedFriendsReplyIsReadAfterDecryption() throws Exception {
        login("3");
        // The reply is encrypted with AES/ECB/PKCS5Padding under the UTF-8 bytes of
        // OrderConstant's HZ_AES_MOBILE_DECRYPT, so the name appears in the list only if the
        // screen decrypts with the same key and mode.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(OrderConstant.Companion.getHZ_AES_MOBILE_DECRYPT().getBytes(StandardCharsets.UTF_8), "AES"));
        String reply = page("{\"customerName\":\"王五\",\"mobile\":\"13900000000\"}");
        backend.answer("oms-app/orderChange/queryFriendsInfo",
                Base64.encodeToString(cipher.doFinal(reply.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));

        // The W1 passed here is what goes out as orderId in the friends request.
        OrderChangeCarrierPeopleListActivity.Companion.start(host(), "W1", 50);
        OrderChangeCarrierPeopleListActivity people = follow(OrderChangeCarrierPeopleListActivity.class);

        assertTrue(sent("oms-app/orderChange/queryFriendsInfo").contains("\"orderId\":\"W1\""));
        RecyclerView list = ((SwipeRefreshMoreLayout) people.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        assertEquals("王五", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void theDeliveryCheckStopsWithItsMessageOrShowsTheSafetyNoticeFirst() {
        login("2");
        // Location permission and an enabled GPS provider are set first, so the delivery check is
        // reached rather than stopped for location.
        grantLocation();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // deliverGoods true in the row's buttonDto puts the delivery button in the first row.
        backend.answer("oms-app/display/serniorCarrierOrderList", page("{\"orderId\":\"W1\",\"detailId\":\"DT1\",\"orderQueryType\":\"4\",\"buttonDto\":{\"deliverGoods\":true}}"));
        FragmentActivity home = show(WaybillMainListFragment.class);
        RecyclerView list = ((SwipeRefreshMoreLayout) home.findViewById(R.id.swipeRefreshMoreLayout)).getRecyclerView();

        // A refusal stops delivery with its message in a dialog.
        backend.answer("oms-app/order/deliver/beforeDeliverCheck", refused("请先完成车辆认证"));
        find(row(list, 0), "确认发货").performClick();
        idle();
        assertEquals("请先完成车辆认证", dialogMessage());

        // Any other non-success resultCode, here 2021, also stops with its message and starts no
        // screen.
        backend.answer("oms-app/order/deliver/beforeDeliverCheck", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"2021\",\"resultMsg\":\"运单异常\"}}");
        find(row(list, 0), "确认发货").performClick();
        idle();
        assertEquals("运单异常", dialogMessage());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the check passes and readFlag is 1, the safety notice screen is opened.
        backend.answer("oms-app/order/deliver/beforeDeliverCheck", ok(""))
                .answer("oms-app/order/deliver/readBeforeLoad", ok("\"readFlag\":\"1\""));
        find(row(list, 0), "确认发货").performClick();
        idle();
        assertEquals(ShipmentsSafeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReceiptWeightOffTheDeliveryAsksToTypeItAgainOrGoOn() {
        login("2");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The four replies are chained because answer returns the backend; only the tonnage check
        // reports a mismatch, with resultCode 300.
        backend.answer("oms-app/order/receive/beforeReceiveQuery", ok("\"receiveImageArr\":\"files/r1.jpg\",\"carrierSettleMethod\":\"1\""))
                .answer("oms-app/order/receive/checkMoneyIsEnough", ok(""))
                .answer("oms-app/order/receive/checkReceiveAndDeliveryTonnage",
                        "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"300\",\"resultMsg\":\"收货量与发货量相差较大\"}}")
                .answer("oms-app/order/receive/doConfirmReceive", ok(""));
        BillNormalActivity.startContentUI(host(), "W1", "DT1", "", "");
        BillNormalActivity receipt = follow(BillNormalActivity.class);
        EditText weight = receipt.findViewById(R.id.et_account);

        weight.setText("12");
        receipt.findViewById(R.id.bt_ok).performClick();
        idle();
        assertEquals("收货量与发货量相差较大", dialogMessage());
        // Cancelling the mismatch dialog clears the weight for retyping, and the receipt is never
        // confirmed.
        clickCancel();
        assertEquals("", weight.getText().toString());
        assertFalse(backend.requests().stream().anyMatch(r -> r.path.endsWith("doConfirmReceive")));
    }

    @Test
    public void formsRefuseEmptyInputBeforeSending() {
        login("2");
        server.openSteveDoreActivity(host());
        StevedoreListActivity fees = follow(StevedoreListActivity.class);
        // Each submit below reports only the first missing field, in the order order number,
        // amount, receipt photo.
        find(fees.getWindow().getDecorView(), "添加").performClick();
        Activity add = follow(com.zalravo.plugin.order.stevedore.StevedoreAddEditActivity.class);
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        ((InputViewEdit) add.findViewById(R.id.input_orderId)).setContent("W1");
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入装卸费金额", ShadowToast.getTextOfLatestToast());
        ((InputViewEdit) add.findViewById(R.id.input_money)).setContent("150");
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("请上传收据照片", ShadowToast.getTextOfLatestToast());
        ImageSelectProgressView receipts = add.findViewById(R.id.bill_image_select_view);
        // Two uploads started and one finished still count as uploading, so the submit is refused
        // and no fee request is sent.
        receipts.onUpLoadStart(List.of("/sdcard/r1.jpg", "/sdcard/r2.jpg"));
        receipts.onUpLoadFileSuccess("/sdcard/r1.jpg", "files/r1.jpg");
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("图片正在上传,请稍后提交", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().stream().anyMatch(r -> r.path.endsWith("carrierAddLoadPay")));

        server.openOrderViolateMainActivity(host());
        OrderViolateMainActivity breaches = follow(OrderViolateMainActivity.class);
        // The breach search with no order number is refused in a dialog instead of a toast.
        breaches.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入运单号查询", dialogMessage());
    }
}
