/*
 * Runs the driver plugin's fuel screens end to end under Robolectric. Each test queues canned
 * answers per path on the backend, opens screens through ADriverServer or direct intents, taps
 * views, and then checks what reached the backend (HTTP bodies and socket frames) and what each
 * screen shows or starts next. The flows covered are plugin routing, paying at the pump with a
 * fuel type and a six-key password, order detail, proposing a station, decrypting QR payloads, the
 * socket-driven pay code with a coupon renewal and pay result, retry after a failed payment, the
 * first-run guide with nearby stations, the coupon list and the help page. A cached login is added
 * where a request needs a user.
 */
package com.zalravo.plugin.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvidor.lib.ui.Finger;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.utils.UtilMd5;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.pluginserver.ADriverServer;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.lead.ILeadDialog;
import com.zalravo.plugin.driver.maintenance.MaintenanceEncodeActivity;
import com.zalravo.plugin.driver.oil.OilActivity;
import com.zalravo.plugin.driver.oil.OilAddStationActivity;
import com.zalravo.plugin.driver.oil.OilAddStationSuccessActivity;
import com.zalravo.plugin.driver.oil.OilCouponActivity;
import com.zalravo.plugin.driver.oil.OilEncodeActivity;
import com.zalravo.plugin.driver.oil.OilEncodePayStatusActivity;
import com.zalravo.plugin.driver.oil.OilHelpWebActivity;
import com.zalravo.plugin.driver.oil.OilInputActivity;
import com.zalravo.plugin.driver.oil.OilMerchantActivity;
import com.zalravo.plugin.driver.oil.OilOrderActivity;
import com.zalravo.plugin.driver.oil.OilOrderDetailActivity;
import com.zalravo.plugin.driver.oil.OilsRecordListActivity;
import com.zalravo.plugin.driver.oil.entity.ROilEncodeResult;
import com.zalravo.plugin.driver.oil.entity.RspTOilEncode;
import com.zalravo.plugin.driver.oil.model.RSAUtil;
import com.zalravo.plugin.driver.oil.model.request.ReqApplyQrcode;
import com.zalravo.plugin.driver.oil.model.request.RspOilCoupon;
import com.zalravo.plugin.order.OrderTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = DriverJobsBase.App.class)
public class DriverFuelJobsTest extends DriverJobsBase {

    private static final String OIL_TYPES = "oil/oilcard-app/oilcard/queryOilTypes";
    private static final String PAY = "oil/oilcard-app/oilcard/payOrder";
    private static final String ORDERS = "oil/oilcard-app/oilcard/queryOrderList";
    private static final String ORDER = "oil/oilcard-app/oilcard/queryOrderDetail";
    private static final String ADD_STATION = "oilcard-app/oilcard/addWishOilStation";
    private static final String APPLY_QR = "oilcard-app/oilcard/qrcode/applyQrcode";
    private static final String CARDS = "oil/oilcard-app/oilcard/queryOilCards";
    /**
     * Socket endpoint. Its answer is a JSON array of frames, and the frames the app sends are read
     * back through bodies like HTTP request bodies.
     */
    private static final String PAY_CODE_SOCKET = "oil/oilcard-app/openws/qrsafe";
    private static final String STATIONS = "oilcard-app/oilcard/queryStationList";
    private static final String COUPONS = "mms-app/coupon/queryUserCouponList";

    /**
     * Caches a login for user 42 with the given userType. The tests here pass "2".
     */
    private static void login(String userType) {
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"42\",\"userType\":\"" + userType + "\"}", ELogin.class));
    }

    /**
     * The latest popup shown in the application, used both for the fuel type list and for the
     * password keypad.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Each call takes the next started intent, so successive calls check each opened screen in
     * turn.
     */
    private Intent started(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void pluginServerOpensTheFuelScreensItsCallersAskFor() {
        ADriverServer server = ADriverServer.getPluginServer();
        Activity host = host();

        server.openOilsUI(host);
        assertEquals(OilActivity.class.getName(), started(host).getComponent().getClassName());
        // Arguments are money then type: "20" arrives as couponMoney and "5" as couponType.
        server.openOilEncodeActivity(host, "20", "5");
        Intent encode = started(host);
        assertEquals(OilEncodeActivity.class.getName(), encode.getComponent().getClassName());
        assertEquals("5", encode.getStringExtra("couponType"));
        assertEquals("20", encode.getStringExtra("couponMoney"));
        server.openOilMerchantActivityUI(host, "5", "R9");
        Intent merchants = started(host);
        assertEquals(OilMerchantActivity.class.getName(), merchants.getComponent().getClassName());
        assertEquals("R9", merchants.getStringExtra("couponRecordCode"));
        // The boolean argument arrives as the entityType extra.
        server.openOilsRecordListActivity(host, "2", true);
        Intent records = started(host);
        assertEquals(OilsRecordListActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getBooleanExtra("entityType", false));
        server.openMaintenanceEncodeActivity(host, "cipher");
        assertEquals(MaintenanceEncodeActivity.class.getName(), started(host).getComponent().getClassName());
    }

    /**
     * The QR code and merchant id extras. The merchant id is later sent as stationId when fuel
     * types are loaded.
     */
    private OilInputActivity fuelInput() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OilInputActivity.class)
                .putExtra("code", "QR1").putExtra("merchantId", "M1");
        return open(intent);
    }

    @Test
    public void payForFuelSendsTheChosenFuelAmountAndPassword() {
        backend.answer(OIL_TYPES, page("{\"oilType\":\"1\",\"oilModel\":\"92#\"}"));
        // A tradeState of 3 is treated as a successful trade, which shows the success dialog.
        backend.answer(PAY, ok(",\"tradeState\":\"3\""));
        OilInputActivity input = fuelInput();

        // Tapping the selector loads fuel types for station M1 and lists them in a popup.
        input.findViewById(R.id.tvSelect).performClick();
        idle();
        assertTrue(bodies(OIL_TYPES).get(0).contains("\"stationId\":\"M1\""));
        RecyclerView types = popup().getContentView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> typeAdapter = (BaseQuickAdapter<?, ?>) types.getAdapter();
        // Calls the item-child listener directly for row 0, which writes that row's oilModel into
        // the selector.
        typeAdapter.getOnItemChildClickListener().onItemChildClick(typeAdapter, types, 0);
        assertEquals("92#", ((TextView) input.findViewById(R.id.tvSelect)).getText().toString());

        ((EditText) input.findViewById(R.id.etMoney)).setText("200");
        input.findViewById(R.id.btOK).performClick();
        PopupWindow keypad = popup();
        GridView keys = keypad.getContentView().findViewById(R.id.gridView);
        // Clicks keypad positions 0 to 5. Because the body carries the hash of "123456", these
        // positions enter the digits 1 through 6.
        for (int key = 0; key < 6; key++) {
            keys.performItemClick(null, key, key);
        }
        idle();

        String sent = bodies(PAY).get(0);
        assertTrue(sent, sent.contains("\"qrcode\":\"QR1\"") && sent.contains("\"money\":\"200\"") && sent.contains("\"oilModel\":\"92#\""));
        // The password is sent only as its UtilMd5.mmd5 hash.
        assertTrue(sent, sent.contains("\"userPwd\":\"" + UtilMd5.mmd5("123456") + "\""));
        assertEquals("交易成功", dialogMessage());
    }

    @Test
    public void payNeedsAFuelTypeAndShowsAFailedTrade() {
        // No fuel type is chosen here, so the first OK only shows a toast and sends nothing.
        OilInputActivity input = fuelInput();
        ((EditText) input.findViewById(R.id.etMoney)).setText("200");
        input.findViewById(R.id.btOK).performClick();
        assertEquals("油品型号不能为空", ShadowToast.getTextOfLatestToast());

        backend.answer(PAY, ok(",\"tradeState\":\"2\",\"resultMsg\":\"余额不足\""));
        ((TextView) input.findViewById(R.id.tvSelect)).setText("92#");
        input.findViewById(R.id.btOK).performClick();
        GridView keys = popup().getContentView().findViewById(R.id.gridView);
        for (int key = 0; key < 6; key++) {
            keys.performItemClick(null, key, key);
        }
        idle();
        // Exactly one pay body exists, which shows that the earlier attempt sent nothing.
        assertEquals(1, bodies(PAY).size());
        // A tradeState of 2 shows the reply's resultMsg in the dialog, and the input screen stays
        // open.
        assertEquals("余额不足", dialogMessage());
        assertFalse(input.isFinishing());
    }

    @Test
    public void fuelOrdersOpenTheOrderDetail() {
        backend.answer(ORDERS, page("{\"id\":\"T1\",\"oilcardType\":\"2\",\"gasStation\":\"城东加油站\",\"money\":\"300\"}"));
        backend.answer(ORDER, ok(",\"gasStation\":\"城东加油站\",\"tradeState\":\"交易成功\",\"money\":\"295\","
                + "\"oilPrice\":\"7.5\",\"discountMoney\":\"5\",\"tradeNo\":\"NO1\""));
        OilOrderActivity orders = open(new Intent(RuntimeEnvironment.getApplication(), OilOrderActivity.class));

        // Tapping the first order sends its id as tradeId and opens the detail screen.
        Finger.tap(firstList(orders.getWindow().getDecorView()).getChildAt(0));
        OilOrderDetailActivity detail = follow(orders);

        assertTrue(bodies(ORDER).get(0), bodies(ORDER).get(0).contains("\"tradeId\":\"T1\""));
        assertEquals("城东加油站", ((TextView) detail.findViewById(R.id.tv_oilstate)).getText().toString());
        // oilPrice 7.5 is shown as "￥7.5/升" and discountMoney 5 as "-5元".
        assertEquals("￥7.5/升", ((TextView) detail.findViewById(R.id.tv_dan_money)).getText().toString());
        assertEquals("-5元", ((TextView) detail.findViewById(R.id.tv_zg)).getText().toString());
    }

    @Test
    public void proposeAStationNeedsANameThenSendsItAndShowsSuccess() {
        backend.answer(ADD_STATION, ok(""));
        OilAddStationActivity add = open(new Intent(RuntimeEnvironment.getApplication(), OilAddStationActivity.class));

        // Committing without a name sends nothing.
        add.findViewById(R.id.tv_commit).performClick();
        assertTrue(bodies(ADD_STATION).isEmpty());

        ((InputViewEdit) add.findViewById(R.id.input_oil_name)).setContent("城西加油站");
        ((InputViewEdit) add.findViewById(R.id.input_oil_address)).setContent("城西路1号");
        // The name goes out as stationName and the address as stationSpace. Success opens the
        // success screen and finishes this one.
        add.findViewById(R.id.tv_commit).performClick();
        idle();

        String sent = bodies(ADD_STATION).get(0);
        assertTrue(sent, sent.contains("\"stationName\":\"城西加油站\"") && sent.contains("\"stationSpace\":\"城西路1号\""));
        assertEquals(OilAddStationSuccessActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void aFuelCodeIsDecryptedWithTheAppKeyOrReportedUnreadable() throws Exception {
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"42\"}", ELogin.class));
        // The answer is encrypted with the public key, and the request decrypts it with the app's
        // key.
        backend.answer(APPLY_QR, ok(",\"data\":\"" + RSAUtil.encrypt(OilConfig.PUBLIC_KEY, "PAYCODE-1") + "\""));

        BaseRsp<RspTOilEncode> rsp = new ReqApplyQrcode("B1", "123456", 5, "", "").sendRequest();

        assertEquals("PAYCODE-1", rsp.getData().getData());
        assertNotNull(rsp.getData().getBitmap());
        String sent = bodies(APPLY_QR).get(0);
        // The third constructor argument 5 is sent as activeTime 300, and no userId goes out even
        // though one is cached.
        assertTrue(sent, sent.contains("\"activeTime\":300") && !sent.contains("\"userId\""));

        // A payload that does not decrypt gives resultCode 100 and a message asking to fetch the
        // code again, instead of throwing.
        backend.answer(APPLY_QR, ok(",\"data\":\"bm90IGEgY2lwaGVy\""));
        rsp = new ReqApplyQrcode("B1", "123456", 5, "", "").sendRequest();
        assertEquals("100", rsp.getData().getResultCode());
        assertEquals("解密失败,重新获取二维码", rsp.getData().getResultMsg());
    }

    /** The app's code requests kept by the socket's stand-in, their encrypted user fields read back. */
    private List<String> codeRequests() {
        List<String> sent = new ArrayList<>();
        for (String frame : bodies(PAY_CODE_SOCKET)) {
            // Only applyQrCode frames are kept; START and other frames are skipped.
            if (frame.contains("\"businessCode\":\"applyQrCode\"")) {
                JsonObject message = new Gson().fromJson(frame, JsonObject.class);
                // The data field is encrypted with the public key, so it is read back here with
                // the private key.
                sent.add(RSAUtil.decrypt(OilConfig.PRIVATE_KEY, message.getAsJsonObject("messageBody").get("data").getAsString()));
            }
        }
        return sent;
    }

    @Test
    public void thePayCodeComesOverTheSocketIsRenewedForACouponAndEndsInThePayResult() throws Exception {
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"42\",\"ssoTokenId\":\"T\"}", ELogin.class));
        backend.answer(CARDS, ok(",\"qrfreshTime\":5,\"cardList\":[{\"oilcardType\":\"1\",\"oilcardName\":\"交银卡\",\"oilcardMoney\":\"300\",\"businessCode\":\"B1\"}]"));
        // Frames the socket returns: a START, then an applyQrCode RESPONSE carrying the encrypted
        // pay code.
        backend.answer(PAY_CODE_SOCKET, "[{\"messageType\":\"START\"},{\"messageType\":\"RESPONSE\",\"businessCode\":\"applyQrCode\","
                + "\"messageBody\":{\"resultCode\":\"0000\",\"data\":\"" + RSAUtil.encrypt(OilConfig.PUBLIC_KEY, "PAYCODE-1") + "\"}}]");
        Activity host = host();
        ADriverServer.getPluginServer().openOilEncodeActivity(host, "20", "5");
        OilEncodeActivity encode = follow(host);

        ImageView code = encode.findViewById(R.id.oil_encode_iv);
        // The code arrives asynchronously over the socket, so the looper is idled until the image
        // holds a bitmap.
        idleUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap drawn = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Reads the drawn pixels back and decodes them with ZXing, so the test checks that the
        // image really encodes the decrypted code.
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        RGBLuminanceSource read = new RGBLuminanceSource(drawn.getWidth(), drawn.getHeight(), pixels);
        assertEquals("PAYCODE-1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(read))).getText());
        assertEquals("交银卡", ((TextView) encode.findViewById(R.id.oil_encode_money_name)).getText().toString());
        // The first code request carries the couponType passed to openOilEncodeActivity.
        assertTrue(codeRequests().get(0), codeRequests().get(0).contains("\"couponType\":\"5\""));

        // Pushes a scanQrcode REQUEST frame to the app, which then shows the scanning toast.
        backend.send(PAY_CODE_SOCKET, "{\"messageType\":\"REQUEST\",\"businessCode\":\"scanQrcode\"}");
        idleUntil(() -> "正在扫描，支付中...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("正在扫描，支付中...", ShadowToast.getTextOfLatestToast());

        backend.answer(COUPONS, page("{\"couponRecordCode\":\"R9\",\"couponTypeId\":\"5\",\"couponUnitMoney\":\"30\",\"haveUsed\":\"0\",\"haveExpire\":\"0\",\"isUse\":\"1\"}"));
        Finger.tap(encode.findViewById(R.id.ll_coupon));
        // Tapping the coupon row starts the coupon list for a result.
        ShadowActivity.IntentForResult asked = shadowOf(encode).getNextStartedActivityForResult();
        assertEquals(OilCouponActivity.class.getName(), asked.intent.getComponent().getClassName());
        OilCouponActivity coupons = open(asked.intent);
        Finger.tap(firstList(coupons.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.btn_use));
        // The coupon screen's result code and intent are handed to the encode screen by hand.
        shadowOf(encode).receiveResult(asked.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The chosen coupon's unit money of 30 is shown as "-30".
        assertEquals("-30", ((TextView) encode.findViewById(R.id.oil_money)).getText().toString());
        // Choosing the coupon makes the app request a new code, and that request carries the
        // coupon's record code as couponNo.
        idleUntil(() -> codeRequests().size() > 1);
        assertTrue(codeRequests().get(1), codeRequests().get(1).contains("\"couponNo\":\"R9\""));

        // A payState of 2 finishes the encode screen and opens the status screen, which shows
        // payResult and the money prefixed with "￥".
        backend.send(PAY_CODE_SOCKET, "{\"messageType\":\"RESPONSE\",\"businessCode\":\"payResult\","
                + "\"messageBody\":{\"payState\":2,\"payResult\":\"支付成功\",\"money\":\"270\"}}");
        idleUntil(encode::isFinishing);
        Activity result = follow(encode);
        assertEquals(OilEncodePayStatusActivity.class, result.getClass());
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("￥270", ((TextView) result.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aFailedPayResultOffersToPayAgain() {
        Activity host = host();
        // A result with payState 1 shows a pay-again button on the status screen, and tapping it
        // reopens the encode screen.
        OilEncodePayStatusActivity.startContentUI(host, new Gson().fromJson("{\"payState\":1,\"payResult\":\"交易失败\"}", ROilEncodeResult.class));
        OilEncodePayStatusActivity status = follow(host);

        assertEquals("重新支付", ((TextView) status.findViewById(R.id.tv_ok)).getText().toString());
        status.findViewById(R.id.tv_ok).performClick();
        assertEquals(OilEncodeActivity.class.getName(), started(status).getComponent().getClassName());
    }

    @Test
    @Config(shadows = OrderTestBase.LocationFix.class)
    public void aCertifiedDriverOpensFuelOnItsGuideOnceThenSeesTheStationsNearBy() {
        login("2");
        // Station template whose two placeholders are filled with the same index, giving S1 and
        // S2.
        String station = "{\"stationId\":\"S%d\",\"stationName\":\"城东加油站%d\",\"oilMinPrice\":\"7.2\",\"maxStationDiscount\":\"9.5\"}";
        backend.answer(STATIONS, page(String.format(station, 1, 1) + "," + String.format(station, 2, 2)));
        Activity host = host();
        ADriverServer.getPluginServer().openOilsUI(host);
        OilActivity fuel = follow(host);

        // A first open by a driver with userType "2" shows the guide dialog.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof ILeadDialog && guide.isShowing());
        // The guide has two pages. After the second iv_next tap it closes and stores "lead_oil"
        // under the key "lead_oil".
        for (int page = 0; page < 2; page++) {
            assertTrue(guide.findViewById(R.id.iv_lead).isShown());
            guide.findViewById(R.id.iv_next).performClick();
            idle();
        }
        assertFalse(guide.isShowing());
        assertEquals("lead_oil", AppCacheManager.getCache("lead_oil", String.class, ""));

        String sent = bodies(STATIONS).get(0);
        // The station query sends latitude 32.05 and sortType 1.
        assertTrue(sent, sent.contains("\"mobileLat\":\"32.05\"") && sent.contains("\"sortType\":1"));
        // maxStationDiscount 9.5 appears in the banner text.
        assertEquals("最高可享受9.5折优惠", ((TextView) fuel.findViewById(R.id.tv_youhui)).getText().toString());
        RecyclerView stations = firstList(fuel.getWindow().getDecorView());
        assertEquals(2, stations.getChildCount());
        assertEquals("城东加油站2", ((TextView) shown(stations.getChildAt(1), R.id.tvName)).getText().toString());
        // Opening the screen again adds no second guide, because the stored key is now present.
        open(new Intent(RuntimeEnvironment.getApplication(), OilActivity.class));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof ILeadDialog).count());
    }

    @Test
    public void theFuelCouponListShowsEachCouponAndHandsBackTheOneChosen() {
        login("2");
        String coupon = "{\"couponName\":\"%s\",\"couponTypeId\":\"5\",\"couponUnitMoney\":\"20\",\"minMoney\":\"100\","
                + "\"haveUsed\":\"0\",\"haveExpire\":\"0\",\"isUse\":\"1\",\"instructions\":\"%s\"}";
        backend.answer(COUPONS, page(String.format(coupon, "满100减20", "限92#") + "," + String.format(coupon, "加油券", "")));
        Activity host = host();

        OilCouponActivity.Companion.startContentUI(host, 1, "", 1, false, null);
        OilCouponActivity coupons = follow(host);

        // The coupon query carries the cached userId 42.
        assertTrue(bodies(COUPONS).get(0), bodies(COUPONS).get(0).contains("\"userId\":\"42\""));
        RecyclerView list = firstList(coupons.getWindow().getDecorView());
        assertEquals(2, list.getChildCount());
        // Each row shows its coupon's instructions as the description.
        assertEquals("限92#", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_description)).getText().toString());
        // Tapping use on the second row finishes the screen with result code 1 and that row's
        // coupon as the RspOilCoupon extra.
        Finger.tap(list.getChildAt(1).findViewById(R.id.btn_use));
        assertTrue(coupons.isFinishing());
        assertEquals(1, shadowOf(coupons).getResultCode());
        RspOilCoupon chosen = shadowOf(coupons).getResultIntent().getParcelableExtra("RspOilCoupon");
        assertEquals("加油券", chosen.getCouponName());
    }

    @Test
    public void theFuelHelpPageLoadsItsAddressInTheWebView() {
        Activity host = host();

        OilHelpWebActivity.startContentUI(host, backend.url() + "help.html");
        OilHelpWebActivity help = follow(host);

        View web = help.findViewById(R.id.wisdom_recharge_wb);
        // The help screen's web view wraps a platform WebView returned by getView, and its shadow
        // records the last URL loaded.
        assertEquals(backend.url() + "help.html", shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web).getView()).getLastLoadedUrl());
    }
}
