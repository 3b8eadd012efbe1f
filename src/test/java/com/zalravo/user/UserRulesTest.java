/*
 * Drives the user-area screens under Robolectric against canned server replies and checks the
 * dialogs, toasts, started activities and request bodies that follow. Each test registers replies
 * with backend.answer, keyed by endpoint path, before it opens a screen, so the screen's first
 * load already sees them. It then acts through the helpers inherited from UserTestBase, calls
 * idle() between an action and its checks, and reads what was sent through sent(path) or
 * backend.requests(). Logged-in state lives in CommServer's user server and is set by login(...)
 * or by a completed login flow.
 */
package com.zalravo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calvidor.lib.ui.Finger;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.ui.OpenedScreens;
import com.obnovan.minials.R;
import com.obnovan.minials.wxapi.RxWXLoginResultData;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.scan.RxCodeResult;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.home.HomeActivity;
import com.zalravo.user.account.AccountRealNameCertificationFailedActivity;
import com.zalravo.user.account.AccountRetrieveActivity;
import com.zalravo.user.account.AccountSetPhoneActivity;
import com.zalravo.user.city.UserCityActivity;
import com.zalravo.user.drivermanager.carowner.DriverAddActivity;
import com.zalravo.user.drivermanager.carowner.DriverNopassActivity;
import com.zalravo.user.evaluate.EvaluateSearchActivity;
import com.zalravo.user.info.UserInfoActivity;
import com.zalravo.user.integral.UsersIntegralActivity;
import com.zalravo.user.login.AgreementView;
import com.zalravo.user.login.UserBindAccountActivity;
import com.zalravo.user.login.UserLoginAccountActivity;
import com.zalravo.user.login.UserLoginErrorDialogActivity;
import com.zalravo.user.login.UserLoginOtherErrorDialogActivity;
import com.zalravo.user.login.UserLoginPhoneActivity;
import com.zalravo.user.message.UserMessageDetailActivity;
import com.zalravo.user.message.UserMessageMainActivityV3;
import com.zalravo.user.register.UserRegisterOneActivity;
import com.zalravo.user.register.UserRegisterTwoActivity;
import com.zalravo.user.satisfaction.SatisfactionEvaluationActionActivity;
import com.zalravo.user.setting.UserSettingActivity;
import com.zalravo.user.setting.safe.UserSafeSettingActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The checks and reply branches the user area's jobs rest on.
 */
public class UserRulesTest extends UserTestBase {

    /**
     * Endpoint paths used both as the key for backend.answer and as the value compared against
     * each recorded request's path.
     */
    private static final String LOGIN = "mms-app/platform/login/loginApp";
    private static final String SEND_CODE = "mms-app/mms/verifyCode/sendVerifyCode";
    private static final String DEVICE_CODE = "mms-app/mms/verifyCode/checkDeviceVerifyCode";
    private static final String REGISTER = "mms-app/platform/register/registerMember";
    private static final String COUNTS = "mms-app/tips/allMsgCountNew";
    private static final String READ_ALL = "mms-app/tips/readTipsByType";
    private static final String PUSH = "mms-app/memberConfig/queryMemberConfig";
    private static final String PUSH_CLOSE = "mms-app/memberConfig/closeCarrierPushSwitch";
    private static final String ADD_DRIVER = "mms-app/driver/addCteRelation";
    private static final String PICKING = "mms-app/member/queryPickOrderRelation";
    private static final String PICKING_UPDATE = "mms-app/member/updatePickOrderRelation";
    private static final String EVALUATION = "mms-app/consultationEvaluate/saveEvaluate";

    /**
     * Registers the reply before opening, so the click's request gets it. Ticking the agreement
     * box is required: without it the click only raises a toast and sends nothing, as the first
     * test proves. The screen is returned so callers can check whether it finished.
     */
    private UserLoginAccountActivity loginWith(String reply) {
        backend.answer(LOGIN, reply);
        UserLoginAccountActivity screen = open(UserLoginAccountActivity.class, new Intent());
        type(screen, R.id.etAccount, "13812345678");
        type(screen, R.id.etPwd, "abc12345");
        ((AgreementView) screen.findViewById(R.id.agreementView)).getCheckBox().setChecked(true);
        click(screen, R.id.btLogin);
        return screen;
    }

    @Test
    public void aRefusedLoginIsShownByItsCodeAndCachesNobody() {
        // This first attempt leaves the agreement unticked on purpose.
        UserLoginAccountActivity screen = open(UserLoginAccountActivity.class, new Intent());
        type(screen, R.id.etAccount, "13812345678");
        type(screen, R.id.etPwd, "abc12345");
        click(screen, R.id.btLogin);
        assertEquals("请先勾选同意后再登录", ShadowToast.getTextOfLatestToast());
        // The agreement guard must stop the flow before any request reaches the LOGIN path.
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.equals(LOGIN)));

        // Each refusal code takes its own branch: the first two start different error dialog
        // activities, and the third shows the server's own message in a dialog.
        loginWith(refused("MC300001", "账号不存在"));
        assertEquals(UserLoginErrorDialogActivity.class.getName(), started());
        loginWith(refused("MC200001", "密码错误"));
        assertEquals(UserLoginOtherErrorDialogActivity.class.getName(), started());
        loginWith(refused("MC100009", "账号已冻结"));
        assertEquals("账号已冻结", dialogMessage());
        // None of the three refusals may leave a stored login behind.
        assertNull(CommServer.getUserServer().getLogin());
    }

    @Test
    public void aLoginFromANewDeviceHoldsUntilTheSmsCodeIsConfirmed() {
        backend.answer(SEND_CODE, ok(""));
        backend.answer(DEVICE_CODE, ok(""));
        // A successful reply with deviceFlag "1" must not log in straight away; it must first send
        // an SMS code to the returned mobile.
        UserLoginAccountActivity screen = loginWith(ok("\"userId\":\"42\",\"ssoTokenId\":\"tok-5\",\"mobile\":\"13812345678\",\"deviceFlag\":\"1\""));

        // The send-code body must carry the mobile from the login reply and moduleType "12".
        assertTrue(sent(SEND_CODE), sent(SEND_CODE).contains("\"mobile\":\"13812345678\"") && sent(SEND_CODE).contains("\"moduleType\":\"12\""));
        // While the code is still unconfirmed, no login is stored.
        assertNull(CommServer.getUserServer().getLogin());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.verify_code_view)).setText("246810");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        idle();

        // The typed code must be forwarded to the device check. Only after that is the token from
        // the earlier login reply stored, home started and the login screen finished.
        assertTrue(sent(DEVICE_CODE), sent(DEVICE_CODE).contains("246810"));
        assertEquals("tok-5", CommServer.getUserServer().getLogin().getSsoTokenId());
        assertEquals(HomeActivity.class.getName(), started());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerPasswordsAreCheckedAndARefusedRegistrationIsShown() {
        // The reply flags dealSuccess "0", so after a request is made the screen is expected to
        // show a message and stay open.
        backend.answer(REGISTER, ok("\"dealSuccess\":\"0\""));
        UserRegisterTwoActivity screen = open(UserRegisterTwoActivity.class, new Intent()
                .putExtra("phone", "13912345678").putExtra("userType", "7").putExtra("code", "654321"));
        ((AgreementView) screen.findViewById(R.id.agreementView)).getCheckBox().setChecked(true);
        // Each row holds password, confirmation and expected dialog text: a mismatch, digits only
        // with no letter, and seven characters, one short of the eight required.
        String[][] cases = {
                {"abc12345", "abc12346", "两次密码不一致,请重新输入"},
                {"12345678", "12345678", "请输入密码,必须包含字母+数字、至少8位数"},
                {"abc1234", "abc1234", "请输入密码,必须包含字母+数字、至少8位数"},
        };
        for (String[] c : cases) {
            type(screen, R.id.etPwd, c[0]);
            type(screen, R.id.etPwdTwo, c[1]);
            click(screen, R.id.btOK);
            // The failing pair is put in the assertion message so a broken case names itself.
            assertEquals(c[0] + "/" + c[1], c[2], dialogMessage());
            later();
        }
        // As long as every case fails its local check, no registration request may be sent.
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.equals(REGISTER)));

        type(screen, R.id.etPwd, "abc12345");
        type(screen, R.id.etPwdTwo, "abc12345");
        click(screen, R.id.btOK);
        // A well-formed pair reaches the server, and the dialog text "操作成功" appears while the
        // screen stays open.
        assertEquals("操作成功", dialogMessage());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void addingADriverNeedsTheContractAndAWellFormedIdCardAndMobile() {
        login("12");
        DriverAddActivity screen = open(DriverAddActivity.class, new Intent());
        // With nothing ticked or filled in, the first dialog names the electronic contract
        // agreement.
        click(screen, R.id.tv_add);
        assertTrue(dialogMessage().contains("《同意生成电子合同》"));

        ((CheckBox) screen.findViewById(R.id.radioCar)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.radioCarBg)).setChecked(true);
        ((InputViewEdit) screen.findViewById(R.id.et_name)).setContent("李四");
        ((InputViewEdit) screen.findViewById(R.id.et_idcard_number)).setContent("3201A");
        ((InputViewEdit) screen.findViewById(R.id.et_mobile)).setContent("13912345678");
        click(screen, R.id.tv_add);
        // A five-character id number is rejected locally, even though the mobile is valid.
        assertEquals("身份证格式错误,请重新输入!", dialogMessage());

        ((InputViewEdit) screen.findViewById(R.id.et_idcard_number)).setContent("32010219900101123X");
        ((InputViewEdit) screen.findViewById(R.id.et_mobile)).setContent("1391234");
        click(screen, R.id.tv_add);
        // Once the id number is well formed, a seven-digit mobile is the next thing rejected.
        assertEquals("请输入正确的手机号码!", dialogMessage());
        // Neither local rejection may reach the add-driver endpoint.
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.equals(ADD_DRIVER)));

        // With a valid form, the server's refusal text is shown as it came and the screen stays
        // open.
        backend.answer(ADD_DRIVER, refused("MC500001", "该司机已被添加"));
        ((InputViewEdit) screen.findViewById(R.id.et_mobile)).setContent("13912345678");
        click(screen, R.id.tv_add);
        assertEquals("该司机已被添加", dialogMessage());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aProofUploadStillRunningWhenTheOtherSlotIsTappedKeepsItsOwnSlot() throws Exception {
        // The detail reply fills the form, so only the contract boxes need ticking later.
        login("12");
        backend.answer("mms-app/driver/queryCarrierBossDriverDetail", ok("\"carrierName\":\"李四\",\"carrierIdCardNo\":\"32010219900101123X\","
                + "\"carrierMobile\":\"13912345678\",\"plateNumber\":\"苏A12345\",\"vehicleWidth\":\"2.4\",\"vehicleHeight\":\"2.6\",\"vehicleLoad\":\"18\""));
        backend.answer("mms-app/driver/updateCteRelation", ok(""));
        DriverNopassActivity screen = open(DriverNopassActivity.class, new Intent().putExtra("relationId", "R1"));
        // A real 4x4 JPEG is written to the cache dir so that the picked Uri points at a readable
        // image file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The first proof slot is tapped and given the picture as the picker result, which starts
        // an upload.
        screen.findViewById(R.id.proof_material_one).findViewById(R.id.img_right).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The other slot is tapped before the upload has been let to finish; idle() lets it
        // complete afterwards.
        screen.findViewById(R.id.proof_material).findViewById(R.id.img_right).performClick();
        idle();

        ((CheckBox) screen.findViewById(R.id.radioCar)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.radioCarBg)).setChecked(true);
        click(screen, R.id.tv_agree_relation);
        String body = sent("mms-app/driver/updateCteRelation");
        // The upload's URL must land in the first slot's field, and the second slot's key must be
        // absent from the body, so the later tap must not redirect the finished upload.
        assertTrue(body, body.contains("\"employmentVerificationUrl1\":\"" + backend.uploads().get(0).url + "\"")
                && !body.contains("employmentVerificationUrl2"));
    }

    @Test
    public void aCityPickedAfterTheFixKeepsNoneOfTheLocatedArea() {
        // The area list offers only one province with one city, while the address lookup resolves
        // the location to a different province, city and district.
        login("2");
        backend.answer("mms-app/area/queryAreaList", ok("\"rootArray\":[{\"areaCode\":\"330000\",\"areaName\":\"浙江省\","
                + "\"childList\":[{\"areaCode\":\"330100\",\"areaName\":\"杭州市\"}]}]"));
        backend.answer("mms-app/area/getAreaCodeByAddress", ok("\"name\":\"南京市玄武区\",\"proCode\":\"320000\",\"proNm\":\"江苏省\","
                + "\"cityCode\":\"320100\",\"cityNm\":\"南京市\",\"areaCode\":\"320102\",\"areaNm\":\"玄武区\""));
        UserCityActivity screen = open(UserCityActivity.class, new Intent());
        // Feeds a location result to the view model; the resolved name must appear in tvLocation.
        screen.getViewModel().onLocationChanged(new AMapLocation("fix"));
        idle();
        assertEquals("南京市玄武区", text(screen, R.id.tvLocation));

        // Child 1 of the picker holds the list columns: column 0 for provinces, column 1 for
        // cities.
        ViewGroup columns = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.order_select_city_view)).getChildAt(1);
        ((ListView) columns.getChildAt(0)).performItemClick(null, 0, 0);
        ((ListView) columns.getChildAt(1)).performItemClick(null, 1, 1);
        // The returned City extra must carry the picked city code and none of the located names.
        String city = shadowOf(screen).getResultIntent().getStringExtra("City");
        assertTrue(city, city.contains("\"cityCode\":\"330100\"") && !city.contains("南京") && !city.contains("玄武区"));
    }

    @Test
    public void messageCountsAboveNinetyNineAreElidedAndMarkingAllReadClearsThem() {
        login("2");
        // A count of 120 is above 99, so the badge must show "···" rather than the number.
        backend.answer(COUNTS, ok("\"moneyNum\":{\"name\":\"资金信息\",\"count\":\"120\",\"sortedId\":\"1\"}"));
        backend.answer(READ_ALL, ok(""));
        UserMessageMainActivityV3 screen = open(UserMessageMainActivityV3.class, new Intent());
        RecyclerView groups = screen.findViewById(R.id.swipe_target);
        TextView badge = row(groups, 0).findViewById(R.id.tv_red_count);
        assertEquals("···", badge.getText().toString());

        ((AppToolber) screen.findViewById(R.id.appToolber)).getTvRight().performClick();
        idle();
        clickOk();
        assertTrue(sent(READ_ALL), sent(READ_ALL).contains("\"allRead\":\"1\""));
        // After read-all, the first group's badge is hidden rather than showing zero.
        assertEquals(View.INVISIBLE, row(groups, 0).findViewById(R.id.tv_red_count).getVisibility());
    }

    @Test
    public void aRefusedPushSwitchTurnsBackAndLoggingOutEndsTheSession() {
        login("2");
        // The config reply says push is on, so the box starts checked.
        backend.answer(PUSH, ok("\"carrierPushSwitch\":\"1\""));
        backend.answer(PUSH_CLOSE, refused("MC900001", "暂不能关闭"));
        UserSettingActivity screen = open(UserSettingActivity.class, new Intent());
        CheckBox push = screen.findViewById(R.id.rb_push);
        assertTrue(push.isChecked());

        // Clicking unchecks the box and asks to close push; the refusal must be shown and the box
        // turned back to checked.
        push.performClick();
        idle();
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals(PUSH_CLOSE)));
        assertEquals("暂不能关闭", dialogMessage());
        assertTrue(push.isChecked());

        // Logout needs a confirmation; afterwards App.lostCode is emptied and the settings screen
        // finishes.
        click(screen, R.id.tvLoginOut);
        clickOk();
        assertEquals("", ((App) RuntimeEnvironment.getApplication()).lostCode);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewPhoneGoesOnAsCheckedAndTheCursorStaysAfterTheCode() {
        backend.answer("mms-app/mms/verifyCode/checkVerifyCode", ok(""));
        AccountSetPhoneActivity screen = open(AccountSetPhoneActivity.class, new Intent());
        // The code is typed first. Filling the phone afterwards must leave the code field's cursor
        // at 6, its length.
        type(screen, R.id.etCode, "654321");
        type(screen, R.id.etPhone, "13912345678");
        assertEquals(6, ((TextView) screen.findViewById(R.id.etCode)).getSelectionStart());

        // The phone field is changed after Next is clicked but before idle() runs the check reply;
        // the started screen must still get the values from the moment of the click.
        screen.findViewById(R.id.btNext).performClick();
        ((TextView) screen.findViewById(R.id.etPhone)).setText("13900000000");
        idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("13912345678", next.getStringExtra("phone"));
        assertEquals("654321", next.getStringExtra("verifyCode"));
    }

    @Test
    public void retryAfterARefusedIdCardReturnsToTheFormWithoutAFaceCheck() {
        // Camera and storage permissions are granted up front so that the flow can reach the
        // id-card request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        backend.answer("mms-app/getBackAccount/memberAuthAddIdCard", refused("600", "认证失败"));
        AccountRetrieveActivity screen = open(AccountRetrieveActivity.class, new Intent());
        // Switches to the form without an id card, then fills in name and id number.
        click(screen, R.id.tv_driver_noidcard);
        type(screen, R.id.et_driver_name, "张三");
        type(screen, R.id.et_driver_idcard, "32010219900101123X");
        click(screen, R.id.tv_next);

        // The refusal must start the certification-failed screen for a result.
        Intent failed = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AccountRealNameCertificationFailedActivity.class.getName(), failed.getComponent().getClassName());
        // Answering that screen with RESULT_OK stands for a retry, which must return to the form
        // without requesting face recognition.
        shadowOf(screen).receiveResult(failed, Activity.RESULT_OK, null);
        idle();
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.equals("mms-app/getBackAccount/faceRecognition")));
    }

    @Test
    public void aScannedCodeThatIsNotALinkIsReported() {
        UserScanHZActivity screen = open(UserScanHZActivity.class, new Intent());
        RxCodeResult code = new RxCodeResult();
        // The decoded text uses a non-web scheme; the screen must report a format failure by toast
        // and stay open.
        code.setResult("mailto:someone@example.com");
        screen.handleDecode(code);
        assertEquals("扫描格式识别失败,重新扫描!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusedEvaluationSearchShowsWhyAndStopsRefreshing() {
        login("2");
        backend.answer("oms-app/order/evaluation/toEvaluationList", refused("MC500002", "查询失败"));
        EvaluateSearchActivity search = open(EvaluateSearchActivity.class, new Intent());
        ((TextView) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("查询失败", dialogMessage());
        assertFalse(((SwipeRefreshMoreLayout) search.findViewById(R.id.swipe_refresh_more_layout)).isRefreshing());
    }

    @Test
    public void aFleetBossSeesThePickingRelationRowAndTurnsItOn() {
        login("12");
        // pickOrderRelation "0" with flag "1" makes the picking row visible with the setting off.
        backend.answer(PICKING, ok("\"pickOrderRelation\":\"0\",\"flag\":\"1\""));
        backend.answer(PICKING_UPDATE, ok(""));
        UserSettingActivity screen = open(UserSettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_picking_setup).getVisibility());

        click(screen, R.id.rbPickingSetup);
        clickOk();
        // After the confirmation, the update body carries pickOrderRelation as the bare number 1,
        // not a quoted string.
        assertTrue(sent(PICKING_UPDATE), sent(PICKING_UPDATE).contains("\"pickOrderRelation\":1"));
    }

    @Test
    public void aPushSwitchThatNeverReachesTheServerTurnsBack() {
        login("2");
        // No reply is registered for PUSH_CLOSE here, so the close never gets an answer, and the
        // box must still end up checked.
        backend.answer(PUSH, ok("\"carrierPushSwitch\":\"1\""));
        CheckBox push = open(UserSettingActivity.class, new Intent()).findViewById(R.id.rb_push);
        push.performClick();
        idle();
        assertTrue(push.isChecked());
    }

    @Test
    public void aNewRatingDropsTheReasonsAndTheReasonPickedUnderTheOldOne() {
        // Row 0 of the list holds the star bar; rows after it list reasons for the chosen rating.
        backend.answer(EVALUATION, ok(""));
        SatisfactionEvaluationActionActivity screen = open(SatisfactionEvaluationActionActivity.class,
                new Intent().putExtra("consultationId", "C1"));
        RecyclerView list = screen.findViewById(R.id.swipe_refresh_more_layout);
        ViewGroup stars = row(list, 0).findViewById(R.id.rb_receipt);
        // Tapping star 1 shows its reasons; Finger.tap picks the reason in row 2, and then star 3
        // replaces the rating.
        stars.getChildAt(0).performClick();
        Finger.tap(list, row(list, 2));
        stars.getChildAt(2).performClick();
        // After the new rating only header and footer remain, so the reason list from star 1 is
        // dropped.
        assertEquals("header and footer only", 2, list.getAdapter().getItemCount());

        click(screen, R.id.tv_accept);
        String body = sent(EVALUATION);
        // Star index 2 gives evaluateLevel 3, and the reason picked under star 1 must not be sent.
        assertTrue(body, body.contains("\"evaluateLevel\":3") && !body.contains("\"evaluateReason\":2"));
    }

    @Test
    public void aCompletePhoneSendsTheCursorToTheEndOfTheCodeTyped() {
        // Screens and field pairs are index-aligned: each pair is the phone field, then the code
        // field of the screen at the same index.
        List<Class<? extends Activity>> screens = Arrays.asList(UserLoginPhoneActivity.class, UserBindAccountActivity.class,
                UserRegisterOneActivity.class);
        int[][] fields = {{R.id.etAccount, R.id.etPwd}, {R.id.etPhone, R.id.etCode}, {R.id.etPhone, R.id.etCode}};
        for (int i = 0; i < fields.length; i++) {
            Activity screen = open(screens.get(i), new Intent());
            // The four-digit code goes in first. Completing the phone afterwards must leave the
            // code field's cursor at 4, its end.
            type(screen, fields[i][1], "1234");
            type(screen, fields[i][0], "13812345678");
            assertEquals(screen.getLocalClassName(), 4, ((EditText) screen.findViewById(fields[i][1])).getSelectionStart());
        }
    }

    @Test
    public void aRefusedWeChatSessionWithoutDataShowsTheServersMessage() {
        login("2");
        // Written as a raw reply with code and msg but no data field, since the test needs a
        // refusal that carries no data.
        backend.answer("mms-app/platform/login/wxAuthSession", "{\"code\":\"500\",\"msg\":\"授权码已失效\"}");
        for (Class<? extends Activity> cls : Arrays.asList(UserLoginPhoneActivity.class, UserLoginAccountActivity.class,
                UserSafeSettingActivity.class)) {
            open(cls, new Intent());
            // Each screen gets the same login result event, and each must show the server's msg in
            // a dialog.
            RxBusEventManager.postEvent(new RxWXLoginResultData(true, "c1"));
            idle();
            assertEquals(cls.getSimpleName(), "授权码已失效", dialogMessage());
            // Closes the opened screens so that the next class starts without the previous one
            // still open.
            OpenedScreens.closeAll();
        }
    }

    @Test
    public void theVolunteerMedalsAreDrawnAfreshOnEveryReturnToPersonalInfo() {
        login("2");
        backend.answer("emergency-logistics-app/app/volunteer/medalInfo", ok("\"volunteer\":\"1\",\"numOfLove\":\"2\""));
        UserInfoActivity screen = open(UserInfoActivity.class, new Intent());
        // An extra resume after opening must redraw the medals: two children show they were
        // replaced rather than added again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idle();
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.volunteer_ll)).getChildCount());
    }

    @Test
    public void theLuckyDrawShowsOnceALaterRefreshNamesItsActivity() {
        login("2");
        backend.answer("ims-app/integral/querySignCycleList", ok("\"actualSignDay\":\"3\",\"cycleDays\":\"7\""));
        UsersIntegralActivity screen = open(UsersIntegralActivity.class, new Intent());
        // The first reply carries no activityId, so the reward line stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_reward_time).getVisibility());

        // Registering the same path again replaces the reply that the next resume fetches.
        backend.answer("ims-app/integral/querySignCycleList", ok("\"activityId\":\"A1\",\"luckyDrawTimes\":\"2\""));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_reward_time).getVisibility());
        // luckyDrawTimes "2" is shown as "抽奖2次".
        assertEquals("抽奖2次", text(screen, R.id.tv_reward_time));
    }

    /**
     * Logs in, then serves a detail reply built from the given template id, businessId and content
     * before opening the detail screen for message m1.
     */
    private UserMessageDetailActivity message(String template, String businessId, String content) {
        login("2");
        backend.answer("mms-app/tips/toTipsDetail", ok("\"informTemplateId\":\"" + template + "\",\"businessId\":\""
                + businessId + "\",\"informAppContent\":\"" + content + "\""));
        return open(UserMessageDetailActivity.class, new Intent().putExtra(UserMessageDetailActivity.EXTRA_MESSAGE_ID_STRING, "m1"));
    }

    @Test
    public void aMessageThatBeginsWithTheServicePhoneKeepsIt() {
        // Each row holds a template id and a phone-like prefix. The content starts with that
        // prefix, and the shown text must be the content unchanged.
        String[][] cases = {{"195", "0000-55501234"}, {"270", "0000-55501234"}, {"271", "0123-45670000"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1] + "请致电", text(message(c[0], "B1", c[1] + "请致电"), R.id.tv_message));
        }
    }

    @Test
    public void aChangedCarrierMessageWithoutASecondIdOpensNothingOnItsButton() {
        // Template "28" with businessId W1 shows "单号：W1". With no second id in the reply, the
        // option button must start no activity.
        UserMessageDetailActivity screen = message("28", "W1", "改派已同意");
        assertEquals("单号：W1", text(screen, R.id.tv_order));
        click(screen, R.id.tv_option);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
