/*
 * Tests the certification screens one at a time: each test registers backend replies by request
 * path, opens a screen, drives its views, and checks the recorded request bodies, uploads, toasts,
 * dialogs and started activities. setUp must run first. It builds the app cache, starts the
 * backend and points HttpURLConfig.URL at it, moves the RxJava io and main schedulers onto
 * trampoline, and caches a logged-in user; tearDown undoes each of these. Because of trampoline, a
 * request and its callback finish inside the click or idle() that caused them. Helpers build reply
 * JSON (ok, failed, NO_DATA), search view trees (shows, item, tapText) and query the backend's log
 * (count, sent).
 */
package com.zalravo.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.ui.Finger;
import com.calvidor.lib.ui.OpenedScreens;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalravo.certificate.carowner.CarOwnerCertificationActivity;
import com.zalravo.certificate.carowner.CarOwnerCertificationSubmitSuccessActivity;
import com.zalravo.certificate.carowner.CarOwnerDetailsActivity;
import com.zalravo.certificate.carowner.CarOwnerFaceRecognitionFailureActivity;
import com.zalravo.certificate.carowner.risk.CarOwnerRiskCertificationActivity;
import com.zalravo.certificate.driver.DriverCertificationActivity;
import com.zalravo.certificate.driver.DriverCertificationAddtionalActivtiy;
import com.zalravo.certificate.driver.DriverCertificationFaceTimeOutActivity;
import com.zalravo.certificate.driver.DriverCertificationSubmitInfoActivity;
import com.zalravo.certificate.driver.DriverRealnameCertificateFailedActivity;
import com.zalravo.certificate.driver.DriverRealnameCertificateTimeOutActivity;
import com.zalravo.certificate.driver.DriverfaceRecognitionFailureActivity;
import com.zalravo.certificate.driver.DriverFaceRecognitionSuccessActivity;
import com.zalravo.certificate.enterprises.EnterPrisesCertificationStartActivity;
import com.zalravo.certificate.enterprises.EnterpriseCertificationActivity;
import com.zalravo.certificate.enterprises.EnterpriseCertificationDetailsActivity;
import com.zalravo.certificate.pickverification.PickVerificationActivity;
import com.zalravo.certificate.pickverification.UserFaceAuditingSuccessActivity;
import com.zalravo.certificate.pickverification.UserFaceTimeOutActivity;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerDriverVehicleDetailActivity;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerVehicleManagementActivity;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerVehicleVertifyNopassActivity;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.CarOwnerVehicleSubletActivity;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierVehicleDetailsRevewPassActivity;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierVehicleManagementActivity;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent;
import com.zalravo.certificate.vehiclemanage.enterprise.EnterPriseCarLengthTypeActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

/**
 * The certification jobs, each opened from its own screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CertificationJobsTest.App.class)
public class CertificationJobsTest {

    public static class App extends ZczyApplication {
        @Override
        public void onLoseToken(String resultCode, String userDismissReason) {
        }
    }

    /**
     * The user-summary path that UserAuthentActivity queries on open to choose the next screen.
     */
    static final String USER = "mms-app/member/queryUserBriefInfo";

    BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        new AppCacheManager.Builder(app).setCachePath("test").build();
        backend = new BackendStandIn().start();
        System.setProperty(HttpURLConfig.URL, backend.url());
        // Trampoline runs each task at once on the thread that schedules it, so network work and
        // its main-thread callback run synchronously. The handlers are reset in tearDown so they
        // do not carry into other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The logged-in user every screen sees: userId 42, token tok, userType 7.
        CommServer.getUserServer().putCache(new Gson().fromJson(
                "{\"userId\":\"42\",\"ssoTokenId\":\"tok\",\"userType\":\"7\"}", ELogin.class));
    }

    @After
    public void tearDown() {
        // Closes the opened screens before the backend they talk to is shut down.
        OpenedScreens.closeAll();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        backend.shutdown();
    }

    /** A successful reply whose data holds the given JSON members. */
    static String ok(String members) {
        // For example, ok("") gives
        // {"code":"200","msg":"ok","data":{"resultCode":"0000","resultMsg":"ok"}}, and
        // ok("\"a\":1") adds ,"a":1 inside data. members must be JSON members with no leading
        // comma.
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"ok\""
                + (members.isEmpty() ? "" : "," + members) + "}}";
    }

    /**
     * A failed reply with no data member at all.
     */
    static final String NO_DATA = "{\"code\":\"500\",\"msg\":\"no\"}";

    /**
     * The same code goes into both the outer code and data.resultCode; for example, failed("X")
     * gives {"code":"X","msg":"no","data":{"resultCode":"X","resultMsg":"no"}}.
     */
    static String failed(String resultCode) {
        return "{\"code\":\"" + resultCode + "\",\"msg\":\"no\",\"data\":{\"resultCode\":\"" + resultCode
                + "\",\"resultMsg\":\"no\"}}";
    }

    /**
     * Opens with a null intent, then idles so the requests a screen sends on open, and their
     * callbacks, are done before the test looks at it.
     */
    static <T extends Activity> T open(Class<T> cls) {
        T screen = OpenedScreens.open(cls, null);
        idle();
        return screen;
    }

    static void idle() {
        // Runs the main-looper tasks due now without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickOk() {
        // The first idle lets the dialog opened by a preceding click be created. The cast expects
        // the latest dialog to be a support AlertDialog. The last idle runs what the positive
        // button triggered.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String nextScreen(Activity activity) {
        // Each call consumes one recorded start, so a second call returns the next start, or null
        // when there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Whether a shown TextView under root reads text. */
    static boolean shows(View root, String text) {
        // Needs an exact, whole-text match on a shown TextView, and returns true at the first
        // match in depth-first order.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list item under root that shows text (lists are laid out on a 320x800 area first). */
    static View item(View root, String text) {
        // A RecyclerView adds its row views only when laid out, so it is measured and laid out at
        // exactly 320x800 before its children are searched.
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 320, 800);
        }
        // Returns the row, the direct child of the RecyclerView, whose subtree shows text, not the
        // TextView inside it.
        if (root.getParent() instanceof RecyclerView && shows(root, text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    long count(String path) {
        // Counts every recorded request whose path matches exactly, so repeated calls to one path
        // all count.
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    BackendStandIn.Request sent(String path) {
        // Reducing to the second element keeps the last match, so this is the most recent request
        // to the path, or null when there was none.
        return backend.requests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void authenticationSendsAnUncertifiedDriverToRealNameCertification() {
        // With this reply, opening the screen alone starts the driver certification screen and
        // finishes the authentication screen.
        backend.answer(USER, ok("\"userType\":\"7\",\"examineType\":\"3\",\"verifyStatus\":\"0\""));

        UserAuthentActivity screen = open(UserAuthentActivity.class);

        assertEquals(DriverCertificationActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void roleChangeSendsTheConfirmedRoleAndOpensTheSuccessScreen() {
        backend.answer("mms-app/member/primaryMemberChangeRole", ok(""));
        CertificateRoleChangeActivity screen = open(CertificateRoleChangeActivity.class);

        // Tapping ivBoss raises a confirmation dialog; only after clickOk does the role-change
        // request, carrying changeUserType 12, go out.
        screen.findViewById(R.id.ivBoss).performClick();
        clickOk();

        assertTrue(sent("mms-app/member/primaryMemberChangeRole").body.contains("\"changeUserType\":\"12\""));
        assertEquals(RoleChangeSuccessActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void driverIdCardGoesThroughTheFaceCheckAndTheServerVerdictOpensTheResult() {
        // The camera and storage permissions are granted before the screen opens, so the
        // face-check flow can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // answer returns the backend, so replies can be chained. The init reply supplies orderNo
        // ord-7, which the verdict request must carry back.
        backend.answer("mms-app/platform/authentication/memberAuthAddIdCard", ok(""))
                .answer("mms-app/mms/upgrade/initFaceRecognition", ok("\"orderNo\":\"ord-7\",\"faceId\":\"f\""))
                .answer("mms-app/platform/authentication/faceRecognitionForUpgrade", ok(""));
        DriverCertificationActivity screen = open(DriverCertificationActivity.class);

        ((EditText) screen.findViewById(R.id.et_driver_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_driver_idcard)).setText("110101199001011234");
        ((TextView) screen.findViewById(R.id.et_driver_validity)).setText("2035-01-01");
        screen.findViewById(R.id.tv_next).performClick();
        idle();

        assertTrue(sent("mms-app/platform/authentication/memberAuthAddIdCard").body.contains("\"idCardNo\":\"110101199001011234\""));
        assertTrue(sent("mms-app/platform/authentication/faceRecognitionForUpgrade").body.contains("\"orderNo\":\"ord-7\""));
        assertEquals(DriverFaceRecognitionSuccessActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void pickVerificationTellsTheListenerWhenTheCheckIsAlreadyDone() {
        // Nests a second data member: the reply becomes
        // {"code":"200",...,"data":{"resultCode":"0000","resultMsg":"ok","data":"0"}}.
        backend.answer("mms-app/mms/upgrade/queryVerifyStatus", ok("\"data\":\"0\""));
        // A one-element array lets the listener lambda set a flag the test can read afterwards.
        boolean[] told = new boolean[1];
        PickVerificationActivity.setListenter(() -> told[0] = true);

        PickVerificationActivity screen = open(PickVerificationActivity.class);

        assertNotNull(sent("mms-app/mms/upgrade/queryVerifyStatus"));
        assertTrue(told[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void carOwnerFaceCheckRejectedByTheServerOpensTheFailureScreenThenGoesToAudit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        backend.answer("mms-app/platform/authentication/memberAuthAddIdCard", ok(""))
                .answer("mms-app/mms/upgrade/initFaceRecognition", ok("\"orderNo\":\"ord-9\""))
                .answer("mms-app/platform/authentication/faceRecognitionForCarrierBoss", failed("MC300186"))
                .answer("mms-app/platform/authentication/submitExamingForFaceFailed", ok(""));
        CarOwnerCertificationActivity screen = open(CarOwnerCertificationActivity.class);
        ((EditText) screen.findViewById(R.id.et_carowner_name)).setText("李四");
        ((EditText) screen.findViewById(R.id.et_carowner_idcard)).setText("110101198001011234");
        screen.findViewById(R.id.tv_next).performClick();
        idle();

        String face = sent("mms-app/platform/authentication/faceRecognitionForCarrierBoss").body;
        assertTrue(face, face.contains("\"idCardName\":\"李四\"") && face.contains("\"orderNo\":\"ord-9\""));
        assertEquals(CarOwnerFaceRecognitionFailureActivity.class.getName(), nextScreen(screen));
        // Calls the callback directly with NO_DATA parsed as BaseRsp<ResultData>; the anonymous
        // TypeToken keeps the generic type for Gson. The next nextScreen reads the start made by
        // this call, because the earlier start was already consumed.
        screen.faceRecognitionSuccess(new Gson().fromJson(NO_DATA, new TypeToken<BaseRsp<ResultData>>() { }.getType()));
        assertEquals(CarOwnerFaceRecognitionFailureActivity.class.getName(), nextScreen(screen));

        // The failure screen is opened on its own, not from the recorded intent.
        CarOwnerFaceRecognitionFailureActivity failure = open(CarOwnerFaceRecognitionFailureActivity.class);
        failure.findViewById(R.id.tv_carowner_resubmit).performClick();
        idle();
        assertEquals(CarOwnerCertificationSubmitSuccessActivity.class.getName(), nextScreen(failure));
    }

    @Test
    public void riskCarOwnersPickedIdCardPicturesAreUploadedAndLetTheFaceCheckStart() throws Exception {
        backend.answer("mms-app/mms/upgrade/getMemberDetail", ok(""));
        CarOwnerRiskCertificationActivity screen = open(CarOwnerRiskCertificationActivity.class);
        // A 4x4 JPEG in the cache directory serves as the picture picked from the album.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // For each side, the image is tapped, "从相册选择" is chosen in the dialog, and the file URI is
        // returned to the pending start-for-result. receiveResult matches the result to that
        // start's request.
        for (int side : new int[]{R.id.iv_idcardz, R.id.iv_idcardf}) {
            screen.findViewById(side).performClick();
            assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            idle();
        }
        // One upload per ID-card side.
        assertEquals(2, backend.uploads().size());

        screen.findViewById(R.id.tv_next).performClick();
        idle();
        assertNotNull(sent("mms-app/mms/upgrade/initFaceRecognition"));
    }

    @Test
    public void enterpriseDetailsShowTheSubmittedCompanyAndTheEntrustedRegistrantPictures() {
        backend.answer("mms-app/mms/upgrade/getMemberDetail", ok("\"companyName\":\"示例物流有限公司\","
                + "\"contacter\":\"王五\",\"isEntrustRegister\":\"1\""));

        EnterpriseCertificationDetailsActivity screen = open(EnterpriseCertificationDetailsActivity.class);

        // With isEntrustRegister 1, the letter-of-attorney row shows and the legal-person ID-card
        // row is hidden.
        assertEquals("示例物流有限公司", ((InputViewClick) screen.findViewById(R.id.tv_enterprise_name)).getContent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.letter_attorney).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.legal_person_idcard).getVisibility());
    }

    @Test
    public void carOwnerDetailsShowTheProvinceCityAndDistrict() {
        backend.answer("mms-app/mms/upgrade/getMemberDetail",
                ok("\"provinceName\":\"江苏省\",\"cityName\":\"南京市\",\"areaName\":\"玄武区\""));

        CarOwnerDetailsActivity screen = open(CarOwnerDetailsActivity.class);

        // The three names are joined with no separator.
        assertEquals("江苏省南京市玄武区", ((InputViewClick) screen.findViewById(R.id.tv_area)).getContent());
    }

    /** Taps the shown view under root that reads text; false when none does. */
    static boolean tapText(View root, String text) {
        // Returns performClick's result, which is true only when a click listener ran. The loop
        // condition also checks instanceof, so a view that is not a group ends the search at once.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLogisticsCompanyCertificationUploadsItsLicencesAndSubmitsOnceTheProtocolIsTicked() throws Exception {
        backend.answer(USER, ok("\"userType\":\"11\",\"examineType\":\"3\""))
                .answer("mms-app/platform/authentication/userPromote", ok(""));
        // Opening UserAuthentActivity with userType 11 is used only to read its next screen; the
        // start screen is then opened directly.
        assertEquals(EnterPrisesCertificationStartActivity.class.getName(), nextScreen(open(UserAuthentActivity.class)));
        EnterPrisesCertificationStartActivity screen = open(EnterPrisesCertificationStartActivity.class);
        assertTrue(shows(screen.findViewById(R.id.bcv), "我已阅读并同意"));

        ((InputViewEdit) screen.findViewById(R.id.tv_contact)).setContent("王五");
        ((InputViewEdit) screen.findViewById(R.id.tv_contact_phoneNumber)).setContent("13900000000");
        ((InputViewEdit) screen.findViewById(R.id.tv_enterprise_name)).setContent("示例物流有限公司");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        for (int slot : new int[]{R.id.business_license, R.id.road_transport_license}) {
            // Each slot's inner img_right opens the picture-source dialog.
            screen.findViewById(slot).findViewById(R.id.img_right).performClick();
            assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            idle();
        }
        screen.findViewById(R.id.tv_submit).performClick();
        // Without the protocol ticked, submitting sends no request.
        assertEquals(0, count("mms-app/platform/authentication/userPromote"));

        // img_rb_2 inside bcv is what ticks the protocol.
        screen.findViewById(R.id.bcv).findViewById(R.id.img_rb_2).performClick();
        screen.findViewById(R.id.tv_submit).performClick();
        idle();
        String body = sent("mms-app/platform/authentication/userPromote").body;
        // The upload log is in fill order, so entry 0 is the business licence and entry 1 is the
        // road transport licence.
        assertTrue(body, body.contains("\"companyName\":\"示例物流有限公司\"") && body.contains("\"contacter\":\"王五\"")
                && body.contains("\"busiLicUrl\":\"" + backend.uploads().get(0).url + "\"")
                && body.contains("\"transportUrl\":\"" + backend.uploads().get(1).url + "\""));
        assertEquals(EnterpriseCertificationActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void theDriverAndVehiclePhotoShowsItsSampleLabelledOnTheRight() {
        DriverCertificationSubmitInfoActivity screen = open(DriverCertificationSubmitInfoActivity.class);

        screen.findViewById(R.id.iv_personcar_pic).performClick();
        View sample = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(sample, "从相册选择"));
        ConstraintLayout.LayoutParams label = (ConstraintLayout.LayoutParams) sample.findViewById(R.id.ivSampleLabel).getLayoutParams();
        // endToEnd set to clSample's id pins the label to the end (right) edge of the sample.
        assertEquals(R.id.clSample, label.endToEnd);
    }

    @Test
    public void expiredLicenceRowIsAskedForAndItsNewPictureIsUploadedAndSent() throws Exception {
        // The reply lists one expired row, of type 200001, which makes the transport_certificate
        // row visible.
        backend.answer("mms-app/member/queryExpireDateLicense", ok("\"data\":[{\"type\":\"200001\"}]"))
                .answer("mms-app/member/uploadExpireDateLicense", ok(""));
        ExpireInfoActivity screen = open(ExpireInfoActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.transport_certificate).getVisibility());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "permit.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked picture is delivered by calling onActivityResult directly with request code
        // 1.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        screen.findViewById(R.id.tv_next).performClick();
        idle();

        String stored = backend.uploads().get(0).url;
        String body = sent("mms-app/member/uploadExpireDateLicense").body;
        // The row is sent back as its type paired with the uploaded picture's URL.
        assertTrue(body, body.contains("{\"type\":\"200001\",\"picUrl\":\"" + stored + "\"}"));
        assertEquals(CarOwnerCertificationSubmitSuccessActivity.class.getName(), nextScreen(screen));
    }

    static final String LIST = "mms-app/vehicle/queryVehicleList";
    static final String COUNT = "mms-app/vehicle/queryVehicleExamineTypeCount";

    static String vehicles(String rows) {
        // Wraps the given rows as a single-page list reply; totalSize stays 1 whatever the rows
        // are.
        return ok("\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[" + rows + "]");
    }

    @Test
    public void carrierVehiclesAreListedByAuditStateAndADeletionRefreshesTheCounts() {
        backend.answer(COUNT, ok("\"vehicleExamineAccess\":\"1\""))
                .answer(LIST, vehicles("{\"vehicleId\":\"v1\",\"plateNumber\":\"苏A12345\",\"examineType\":\"1\"}"));

        CarrierVehicleManagementActivity screen = open(CarrierVehicleManagementActivity.class);

        // The list request sent on open asks for examineType 1.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals(LIST) && r.body.contains("\"examineType\":\"1\"")));
        assertNotNull(item(screen.getWindow().getDecorView(), "苏A12345"));
        long counts = count(COUNT);
        // A deletion event with false sends no new count query; one with true does.
        RxBusEventManager.postEvent(new DriverDeleteVehicleEvent(false));
        idle();
        assertEquals(counts, count(COUNT));
        RxBusEventManager.postEvent(new DriverDeleteVehicleEvent(true));
        idle();
        assertTrue(count(COUNT) > counts);
    }

    @Test
    public void aCarrierVehicleWithAnExpiredLicenceShowsTheExpiryBanner() {
        backend.answer("mms-app/vehicle/detail", ok(""));
        // Opened with explicit extras vehicleId v4 and expireFlag "1"; the expiry banner ll_expire
        // must then be visible.
        Activity screen = OpenedScreens.open(CarrierVehicleDetailsRevewPassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarrierVehicleDetailsRevewPassActivity.class)
                        .putExtra("vehicleId", "v4").putExtra("expireFlag", "1"));
        idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_expire).getVisibility());
    }

    @Test
    public void carOwnerAgreesToADriversVehicleAfterConfirming() {
        backend.answer(COUNT, ok(""))
                .answer(LIST, vehicles("{\"vehicleId\":\"v8\",\"plateNumber\":\"苏B00001\",\"showAgreeBtn\":true}"))
                .answer("mms-app/vehicle/carrierBoss/handleVehicle", ok(""));
        CarOwnerVehicleManagementActivity screen = open(CarOwnerVehicleManagementActivity.class);

        // tv_agree in the row raises a confirmation; the request sent after clickOk carries
        // vehicleId v8 and type 1.
        item(screen.getWindow().getDecorView(), "苏B00001").findViewById(R.id.tv_agree).performClick();
        clickOk();

        String body = sent("mms-app/vehicle/carrierBoss/handleVehicle").body;
        assertTrue(body, body.contains("\"vehicleId\":\"v8\"") && body.contains("\"type\":\"1\""));
    }

    @Test
    public void carOwnersVehicleInAuditShowsItsTrailerLicenceLarge() {
        backend.answer(COUNT, ok(""))
                .answer(LIST, vehicles("{\"vehicleId\":\"v9\",\"plateNumber\":\"苏B00002\",\"examineType\":\"0\"}"))
                .answer("mms-app/vehicle/detail", ok("\"vehicleFlag\":\"2\",\"trailerNewUrl\":\"trailer.png\""));
        CarOwnerVehicleManagementActivity list = open(CarOwnerVehicleManagementActivity.class);
        View row = item(list.getWindow().getDecorView(), "苏B00002");
        // Tapping the row makes the list record a start; that intent is then opened as the detail
        // screen.
        Finger.tap((RecyclerView) row.getParent(), row);
        Activity detail = OpenedScreens.open(CarOwnerDriverVehicleDetailActivity.class,
                shadowOf(list).getNextStartedActivity());
        idle();

        // Tapping the trailer licence picture's img_right starts the image preview.
        detail.findViewById(R.id.body_driver_license_pic).findViewById(R.id.img_right).performClick();

        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void aVehicleDetailSendsItsPickupSettingOnlyWhenTheOwnerTurnsIt() {
        backend.answer("mms-app/vehicle/detail", ok("\"orderVerify\":\"1\",\"selectOil\":\"1\""))
                .answer("mms-app/vehicle/carrierBoss/updateOrderVerify", ok(""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOwnerDriverVehicleDetailActivity.class)
                .putExtra("vehicleBean", new Gson().fromJson("{\"vehicleId\":\"v5\"}", VehicleBean.class));
        Activity detail = OpenedScreens.open(CarOwnerDriverVehicleDetailActivity.class, intent);
        idle();
        // Opening the detail alone sends neither setting update.
        assertEquals(0, count("mms-app/vehicle/carrierBoss/updateOrderVerify") + count("mms-app/vehicle/carrierBoss/updateSelectOil"));

        // Turning the pickup toggle from orderVerify 1 sends orderVerify 0.
        detail.findViewById(R.id.tb_pickup_order).performClick();
        idle();
        assertTrue(sent("mms-app/vehicle/carrierBoss/updateOrderVerify").body.contains("\"orderVerify\":\"0\""));
    }

    @Test
    public void carOwnersRejectedPersonCarPhotoMustBeUploadedAgainBeforeResubmitting() {
        backend.answer("mms-app/vehicle/detail",
                ok("\"plateNumber\":\"苏B00007\",\"vehicleFlag\":\"1\",\"roadTransportPermitUrl\":\"permit.png\","
                        + "\"triverPermitUrl\":\"licence.png\",\"personCarRiskAudit\":\"1\",\"personCarPictureUrl\":\"old.png\""));
        Activity screen = OpenedScreens.open(CarOwnerVehicleVertifyNopassActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CarOwnerVehicleVertifyNopassActivity.class).putExtra("vehicleId", "v7"));
        idle();

        // With personCarRiskAudit 1, submitting shows the toast asking for the person-and-car
        // photo, and no submit request goes out.
        screen.findViewById(R.id.tv_submit).performClick();
        idle();

        assertEquals("请上传人车合照！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("mms-app/vehicle/carrierBoss/submit"));
    }

    @Test
    public void carOwnerCannotConfirmASubleaseBeforeChoosingTheTarget() {
        Activity screen = OpenedScreens.open(CarOwnerVehicleSubletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarOwnerVehicleSubletActivity.class)
                        .putExtra("carOwner", "张三").putExtra("plateNumber", "苏B00003").putExtra("vehicleId", "v3"));
        idle();

        // Confirming before a target is chosen raises no dialog at all.
        screen.findViewById(R.id.confirm_sublet).performClick();
        idle();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void enterpriseVehicleLengthAndTypeChoiceIsHandedBack() {
        backend.answer("mms-app/vehicle/logistics/queryVehicleLength", ok("\"rootArray\":[{\"id\":\"1\",\"value\":\"9.6米\"}]"))
                .answer("mms-app/vehicle/logistics/queryVehicleType", ok("\"rootArray\":[{\"id\":\"2\",\"value\":\"厢式货车\"}]"));
        EnterPriseCarLengthTypeActivity screen = open(EnterPriseCarLengthTypeActivity.class);

        // Only the length row is chosen, so the result carries an empty string for vehicleType.
        item(screen.getWindow().getDecorView(), "9.6米").performClick();
        screen.findViewById(R.id.tv_submit).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("9.6米", result.getStringExtra("vehicleLength"));
        assertEquals("", result.getStringExtra("vehicleType"));
    }

    @Test
    public void theServersFaceVerdictCodeChoosesTheDriversResultScreen() {
        DriverCertificationActivity screen = open(DriverCertificationActivity.class);
        // Each verdict code is paired with its expected screen; the unknown code MC999999 falls to
        // the face-failure screen. The assert message is the code.
        String[][] cases = {
                {"MC300186", DriverfaceRecognitionFailureActivity.class.getName()},
                {"MC300175", DriverRealnameCertificateFailedActivity.class.getName()},
                {"MC300183", DriverCertificationFaceTimeOutActivity.class.getName()},
                {"MC300275", DriverRealnameCertificateTimeOutActivity.class.getName()},
                {"MC999999", DriverfaceRecognitionFailureActivity.class.getName()}};
        for (String[] c : cases) {
            screen.faceRecognitionSuccess(new Gson().fromJson(failed(c[0]),
                    new TypeToken<BaseRsp<ResultData>>() { }.getType()));
            assertEquals(c[0], c[1], nextScreen(screen));
        }
        // A reply with no data member also opens the face-failure screen.
        screen.faceRecognitionSuccess(new Gson().fromJson(NO_DATA, new TypeToken<BaseRsp<ResultData>>() { }.getType()));
        assertEquals(DriverfaceRecognitionFailureActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void pickVerificationStatesOpenTheAuditResultOrAskForTheFaceCheck() {
        // Answering the same path again replaces the earlier reply, as the next open expects: data
        // 2 and data 3 lead to different screens.
        backend.answer("mms-app/mms/upgrade/queryVerifyStatus", ok("\"data\":\"2\""));
        assertEquals(UserFaceAuditingSuccessActivity.class.getName(), nextScreen(open(PickVerificationActivity.class)));
        backend.answer("mms-app/mms/upgrade/queryVerifyStatus", ok("\"data\":\"3\""));
        assertEquals(UserFaceTimeOutActivity.class.getName(), nextScreen(open(PickVerificationActivity.class)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        backend.answer("mms-app/mms/upgrade/queryVerifyStatus", ok("\"data\":\"1\""))
                .answer("mms-app/mms/upgrade/initFaceRecognition", ok("\"orderNo\":\"ord-3\""))
                .answer("mms-app/mms/upgrade/faceRecognitionVerifyV2", failed("MC300183"));
        PickVerificationActivity screen = open(PickVerificationActivity.class);
        // With data 1, the screen asks for confirmation; clickOk starts the face check, whose
        // verdict request carries ord-3.
        clickOk();
        assertTrue(sent("mms-app/mms/upgrade/faceRecognitionVerifyV2").body.contains("\"orderNo\":\"ord-3\""));
        assertEquals(UserFaceTimeOutActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void submissionsStopOnAMissingIdPhotoOrAnOverAgeIdNumber() {
        Intent supplement = new Intent(RuntimeEnvironment.getApplication(), DriverCertificationAddtionalActivtiy.class)
                .putExtra("fromSupplement", "1");
        // Built with Robolectric.buildActivity and the fromSupplement extra, not through
        // OpenedScreens.
        DriverCertificationAddtionalActivtiy addtional = Robolectric.buildActivity(DriverCertificationAddtionalActivtiy.class, supplement).setup().get();
        addtional.findViewById(R.id.tv_next).performClick();
        idle();
        // With no front ID photo, a toast appears and no supplement request is sent.
        assertEquals("身份证正面照片不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("mms-app/platform/authentication/supplementIdCard"));

        DriverCertificationActivity screen = open(DriverCertificationActivity.class);
        ((EditText) screen.findViewById(R.id.et_driver_name)).setText("赵六");
        ((EditText) screen.findViewById(R.id.et_driver_idcard)).setText("110101195001011234");
        ((TextView) screen.findViewById(R.id.et_driver_validity)).setText("2035-01-01");
        screen.findViewById(R.id.tv_next).performClick();
        idle();
        // No ID-card request is sent; a dialog is shown instead.
        assertEquals(0, count("mms-app/platform/authentication/memberAuthAddIdCard"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
