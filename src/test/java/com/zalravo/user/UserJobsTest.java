/*
 * Tests the jobs of the user area: login, registration, password change, profile, messages,
 * licences, evaluations, waybill exceptions, drivers, friends and consultations. Each test first
 * sets the backend's answers by path, then reaches its screen as the app does, through
 * AMainServer's plugin server, a screen's start method or a direct open, and drives its views. The
 * checks read the JSON body of the latest request to a path, the screen started next, or the text
 * and visibility of views. Most tests log in first, as user type "2" or "12", and build on helpers
 * inherited from UserTestBase.
 */
package com.zalravo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvidor.lib.ui.Finger;
import com.calvidor.lib.AppCacheManager;
import com.obnovan.minials.R;
import com.zalravo.AppMainContext;
import com.zalravo.certificate.ExpireInfoActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.data.entity.EUserSimpleInfo;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.home.HomeActivity;
import com.zalravo.user.carownerlist.CarOwnerListActivity;
import com.zalravo.user.city.UserCityActivity;
import com.zalravo.user.drivermanager.carowner.CarownerRelationReqActivitiy;
import com.zalravo.user.drivermanager.carowner.DriverAddActivity;
import com.zalravo.user.drivermanager.carowner.DriverDetailsActivity;
import com.zalravo.user.drivermanager.carowner.DriverNopassActivity;
import com.zalravo.user.evaluate.EvaluateActivity;
import com.zalravo.user.evaluate.EvaluateDetailsActivity;
import com.zalravo.user.evaluate.EvaluateManagerActivity;
import com.zalravo.user.evaluate.EvaluateSearchActivity;
import com.zalravo.user.exception.WaybillExceptionActivity;
import com.zalravo.user.exception.WaybillProveInfoSubmitActivity;
import com.zalravo.user.friend.UserFriendDetailActivity;
import com.zalravo.user.friend.UserFriendListActivity;
import com.zalravo.user.friend.UserFriendSearchActivity;
import com.zalravo.user.info.UserInfoActivity;
import com.zalravo.user.login.AgreementView;
import com.zalravo.user.login.UserLoginAccountActivity;
import com.zalravo.user.message.UserMessageListActivityV3;
import com.zalravo.user.message.UserMessageMainActivityV3;
import com.zalravo.user.message.model.UserMessageType;
import com.zalravo.user.register.UserRegisterOneActivity;
import com.zalravo.user.register.UserRegisterSelectActivity;
import com.zalravo.user.register.UserRegisterSuccessActivity;
import com.zalravo.user.register.UserRegisterTwoActivity;
import com.zalravo.user.satisfaction.SatisfactionEvaluationActivity;
import com.zalravo.user.setting.UserEditPasswordTwoctivity;
import com.zalravo.user.setting.UserEditPasswordctivity;
import com.zalravo.user.widget.RatingBarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One test a job of the user area, each from its real entry.
 */
public class UserJobsTest extends UserTestBase {

    /** The app's own Application, without its start-up of the outside SDKs (crash reports, push, maps, X5). */
    public static class MainApp extends AppMainContext {
        /**
         * Configured only for the password-change test, which calls onLoseToken on the application
         * itself.
         */
        @Override
        public void onCreate() {
        }
    }

    /**
     * Endpoint paths the tests answer and read back; some paths are written inline in their single
     * test instead.
     */
    private static final String LOGIN = "mms-app/platform/login/loginApp";
    private static final String CHECK_CODE = "mms-app/mms/verifyCode/checkVerifyCode";
    private static final String REGISTER = "mms-app/platform/register/registerMember";
    private static final String PASSWORD = "mms-app/member/updatePassword";
    private static final String USER = "mms-app/member/queryUserBriefInfo";
    private static final String UPDATE_USER = "mms-app/member/updateUserBasicInfo";
    private static final String COUNTS = "mms-app/tips/allMsgCountNew";
    private static final String TIPS = "mms-app/tips/tipsInfoNew";
    private static final String EVALUATE = "oms-app/order/evaluation/evaluationAdd";
    private static final String EXCEPTION = "oms-app/order/carrier/exception/exceptionOrderDetail";
    private static final String PROOF = "oms-app/order/carrier/exception/exceptionOrderSubmit";
    private static final String VEHICLES = "mms-app/cteVehicle/queryCarrierBossVehicleList";
    private static final String PREPAY = "mms-app/cteVehicle/queryCtePrepaySwitch";
    private static final String ADD_DRIVER = "mms-app/driver/addCteRelation";
    private static final String FRIENDS = "mms-app/friends/goodFriends";
    private static final String CONSULTATIONS = "mms-app/consultationEvaluate/listEvaluate";

    @Test
    public void loginWithAccountAndPasswordCachesTheMemberAndOpensHome() {
        // The reply's token "tok-9" is read back from CommServer after the login, which shows the
        // member was cached from the reply.
        backend.answer(LOGIN, ok("\"userId\":\"42\",\"ssoTokenId\":\"tok-9\",\"userType\":\"2\",\"mobile\":\"13812345678\""));
        // The login screen is started from a plain host screen and then opened with follow.
        AMainServer.getPluginServer().openLogin(host());
        UserLoginAccountActivity screen = follow(UserLoginAccountActivity.class);

        type(screen, R.id.etAccount, "zhangsan");
        type(screen, R.id.etPwd, "abc12345");
        ((AgreementView) screen.findViewById(R.id.agreementView)).getCheckBox().setChecked(true);
        click(screen, R.id.btLogin);

        String body = sent(LOGIN);
        // Account and password go out under loginName and loginPassword, with loginType "1".
        assertTrue(body, body.contains("\"loginName\":\"zhangsan\"") && body.contains("\"loginPassword\":\"abc12345\"")
                && body.contains("\"loginType\":\"1\""));
        assertEquals("tok-9", CommServer.getUserServer().getLogin().getSsoTokenId());
        assertEquals(HomeActivity.class.getName(), started());
        // The login screen finishes once home has been started.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerAsADriverChecksTheSmsCodeThenSendsThePassword() {
        backend.answer(CHECK_CODE, ok(""));
        // dealSuccess "1" is the registration answer that leads on to the success screen.
        backend.answer(REGISTER, ok("\"dealSuccess\":\"1\""));
        AMainServer.getPluginServer().openRegister(host());
        UserRegisterSelectActivity select = follow(UserRegisterSelectActivity.class);
        // Choosing the car role brings up a dialog whose tv_ok view confirms the choice and starts
        // step one.
        click(select, R.id.ivCar);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        UserRegisterOneActivity one = follow(UserRegisterOneActivity.class);
        type(one, R.id.etPhone, "13912345678");
        type(one, R.id.etCode, "654321");
        ((AgreementView) one.findViewById(R.id.agreementView)).getCheckBox().setChecked(true);
        click(one, R.id.btNext);
        String check = sent(CHECK_CODE);
        // Step one posts the phone and the SMS code for checking before step two is started.
        assertTrue(check, check.contains("\"mobile\":\"13912345678\"") && check.contains("\"verifyCode\":\"654321\""));

        UserRegisterTwoActivity two = follow(UserRegisterTwoActivity.class);
        type(two, R.id.etPwd, "abc12345");
        type(two, R.id.etPwdTwo, "abc12345");
        ((AgreementView) two.findViewById(R.id.agreementView)).getCheckBox().setChecked(true);
        click(two, R.id.btOK);
        String register = sent(REGISTER);
        // The registration body brings step one's phone as serialNumber and its code together with
        // step two's password; the car role chosen first goes out as userType "7".
        assertTrue(register, register.contains("\"serialNumber\":\"13912345678\"") && register.contains("\"userType\":\"7\"")
                && register.contains("\"userPassword\":\"abc12345\"") && register.contains("\"verifyCode\":\"654321\""));
        assertEquals(UserRegisterSuccessActivity.class.getName(), started());
    }

    @Test
    @Config(application = MainApp.class)
    public void aChangedPasswordReplyOpensThePasswordEditorWhichSavesTheNewOne() {
        // The member's mobile is 13812345678, as the code check below shows.
        login("2");
        backend.answer(CHECK_CODE, ok(""));
        backend.answer(PASSWORD, ok(""));
        ((ZczyApplication) RuntimeEnvironment.getApplication()).onLoseToken("COM99997", "");

        UserEditPasswordctivity one = follow(UserEditPasswordctivity.class);
        // The mobile is shown masked, keeping the first three and the last four digits:
        // 13812345678 becomes 138****5678.
        assertEquals("138****5678", text(one, R.id.tvPhone));
        type(one, R.id.etPwd, "112233");
        click(one, R.id.btLogin);
        String check = sent(CHECK_CODE);
        // The code check carries the member's full mobile and moduleType "3".
        assertTrue(check, check.contains("\"mobile\":\"13812345678\"") && check.contains("\"moduleType\":\"3\""));

        UserEditPasswordTwoctivity two = follow(UserEditPasswordTwoctivity.class);
        type(two, R.id.etPwd, "new12345");
        type(two, R.id.etPwd2, "new12345");
        click(two, R.id.btOK);
        String body = sent(PASSWORD);
        // The change posts the new password together with the code typed on the first screen, so
        // the code is carried from screen one to screen two.
        assertTrue(body, body.contains("\"newPwd\":\"new12345\"") && body.contains("\"verifyCode\":\"112233\"")
                && body.contains("\"operateType\":\"1\"") && body.contains("\"mobile\":\"13812345678\""));
        // After the change the member is told to log in again.
        assertEquals("密码修改成功,请重新登录!", dialogMessage());
    }

    @Test
    public void personalInfoShowsTheMemberAndSavesAChosenCity() {
        login("2");
        // The reply holds no certification fields, and the carrier status then reads 未认证, 去认证.
        backend.answer(USER, ok("\"userName\":\"张三\",\"mobile\":\"13812345678\",\"city\":\"江苏省南京市\",\"userType\":\"2\""));
        backend.answer(UPDATE_USER, ok(""));
        UserInfoActivity screen = open(UserInfoActivity.class, new Intent());
        assertEquals("张三", text(screen, R.id.tvName));
        assertEquals("138****5678", text(screen, R.id.tvPhone));
        assertEquals("江苏省南京市", text(screen, R.id.tvCity));
        assertEquals("未认证, 去认证", text(screen, R.id.tvCarrierAuto));

        click(screen, R.id.tvCity);
        // The city picker is started for a result; receiveResult hands back its choice as a JSON
        // string in the "City" extra.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(UserCityActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("City",
                "{\"proNm\":\"浙江省\",\"proCode\":\"330000\",\"cityNm\":\"杭州市\",\"cityCode\":\"330100\",\"areaNm\":\"西湖区\",\"areaCode\":\"330106\"}"));
        idle();
        String body = sent(UPDATE_USER);
        // The update sends the city and area taken from that JSON, and the logged-in member's id,
        // 42, as updateBy.
        assertTrue(body, body.contains("\"cityName\":\"杭州市\"") && body.contains("\"areaCode\":\"330106\"")
                && body.contains("\"updateBy\":\"42\""));
        assertEquals("操作成功", dialogMessage());
    }

    @Test
    public void messagesShowTheGroupCountsAndOpenAGroupsList() {
        login("2");
        // A single message group, moneyNum, with a count of 3 and a last message.
        backend.answer(COUNTS, ok("\"moneyNum\":{\"name\":\"资金信息\",\"count\":\"3\",\"message\":\"运费已到账\",\"sortedId\":\"1\"}"));
        // The group's list holds one message of informType 27.
        backend.answer(TIPS, page("{\"messageTitle\":\"运费到账\",\"messageDetail\":\"运费 500 元已到账\",\"messageId\":\"m1\",\"informType\":27}"));
        AMainServer.getPluginServer().jumpMessageMain(host());
        UserMessageMainActivityV3 main = follow(UserMessageMainActivityV3.class);

        RecyclerView groups = main.findViewById(R.id.swipe_target);
        // The group row is laid out before its title and red count are read.
        View money = row(groups, 0);
        assertEquals("资金信息", ((TextView) money.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3", ((TextView) money.findViewById(R.id.tv_red_count)).getText().toString());
        Finger.tap(groups, money);

        UserMessageListActivityV3 list = follow(UserMessageListActivityV3.class);
        // Tapping the group opens its list, which asks for that group's informType, 27.
        assertTrue(sent(TIPS), sent(TIPS).contains("\"informType\":27"));
        RecyclerView rows = ((SwipeRefreshMoreLayout) list.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        // The list row shows messageDetail, not messageTitle.
        assertEquals("运费 500 元已到账", ((TextView) row(rows, 0).findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void anExpiredLicenceMessageOpensOnlyTheLicencesTheReplyNames() {
        login("2");
        // An informType 18 message with template "274"; its deal button leads to the licence
        // screen.
        backend.answer(TIPS, page("{\"messageTitle\":\"证件过期\",\"messageDetail\":\"道路运输证、营业执照已过期\",\"messageId\":\"m2\","
                + "\"informType\":18,\"informTemplateId\":\"274\"}"));
        // The expired-licence reply names two type codes, and the licence screen shows a view only
        // for the types named here.
        backend.answer("mms-app/member/queryExpireDateLicense", ok("\"data\":[{\"type\":\"200001\"},{\"type\":\"400001\"}]"));
        // The list is started directly for the 账号信息 message type instead of through the groups.
        UserMessageListActivityV3.start(host(), UserMessageType.账号信息.name(), UserMessageType.账号信息);
        UserMessageListActivityV3 list = follow(UserMessageListActivityV3.class);
        RecyclerView rows = ((SwipeRefreshMoreLayout) list.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        Finger.tap(rows, row(rows, 0).findViewById(R.id.tv_deal));

        ExpireInfoActivity screen = follow(ExpireInfoActivity.class);
        List<Integer> shown = new ArrayList<>();
        // Every licence view the screen can show, in a fixed order, so the visible ones are
        // collected in that order.
        for (int id : new int[]{R.id.idCard_front, R.id.idCard_reverse, R.id.drivers_license, R.id.transport_certificate,
                R.id.drivering_license, R.id.carbody_driver_license, R.id.proof_material_one, R.id.business_license,
                R.id.road_operation_permit}) {
            if (screen.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        // Exactly two views are expected, one for each type code in the reply; every other licence
        // view stays hidden.
        assertEquals(Arrays.asList(R.id.transport_certificate, R.id.business_license), shown);
    }

    @Test
    public void anEvaluationSendsTheStarsAndTheRemarkForTheWaybill() {
        login("2");
        backend.answer(EVALUATE, ok(""));
        AMainServer.getPluginServer().jumpEvaluate(host(), "W100");
        EvaluateActivity screen = follow(EvaluateActivity.class);

        ((RatingBarView) screen.findViewById(R.id.receipt)).getChildAt(3).performClick();
        ((RatingBarView) screen.findViewById(R.id.apply)).getChildAt(4).performClick();
        // The remark is typed with a space on each side and is expected trimmed in the request.
        type(screen, R.id.noteTv, " 准时 ");
        click(screen, R.id.tv_save);

        String body = sent(EVALUATE);
        // The rating bar children are zero-based, so tapping child 3 sends a score of "4" and
        // child 4 sends "5".
        assertTrue(body, body.contains("\"orderId\":\"W100\"") && body.contains("\"consignorOntimeDespatch\":\"4\"")
                && body.contains("\"consignorOntimeDeliver\":\"5\"") && body.contains("\"remark\":\"准时\""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theProofOfAWaybillExceptionShowsTheCaseAndSendsTheProof() {
        login("2");
        // examineDto supplies the case the proof screen shows, including submitterType "2", which
        // the proof sends on.
        backend.answer(EXCEPTION, ok("\"examineDto\":{\"orderId\":\"O7\",\"despatch\":\"南京\",\"deliver\":\"上海\",\"consignorCompany\":\"甲公司\","
                + "\"despatchName\":\"王五\",\"despatchMobile\":\"13700000000\",\"exceptionType\":\"货损\",\"submitterType\":\"2\"}"));
        backend.answer(PROOF, ok(""));
        Activity host = host();
        // The screen is opened with the monitor id "M7", which goes out as "id" in the detail
        // request.
        AMainServer.getPluginServer().openWaybillProveInfoSubmitActivity(host, "M7");
        WaybillProveInfoSubmitActivity proof = follow(WaybillProveInfoSubmitActivity.class);
        assertTrue(sent(EXCEPTION), sent(EXCEPTION).contains("\"id\":\"M7\""));
        // The waybill number field shows the reply's orderId, "O7".
        assertEquals("O7", ((InputViewClick) proof.findViewById(R.id.tv_goods_number)).getContent());

        type(proof, R.id.noteTv, "货损 已拍照");
        click(proof, R.id.tv_submit);
        String body = sent(PROOF);
        // The proof posts the monitor id, the logged-in member's id "42" as childId, the
        // submitterType from the reply and the typed remark.
        assertTrue(body, body.contains("\"id\":\"M7\"") && body.contains("\"childId\":\"42\"")
                && body.contains("\"submitterType\":\"2\"") && body.contains("\"remarks\":\"货损 已拍照\""));
        assertTrue(proof.isFinishing());
        // RESULT_OK is what the exception list reacts to by reloading, as the last but one test
        // shows.
        assertEquals(Activity.RESULT_OK, shadowOf(proof).getResultCode());
    }

    @Test
    public void aFleetBossAddsADriverWithTheChosenVehicle() {
        login("12");
        backend.answer(VEHICLES, page("{\"vehicleId\":\"V1\",\"plateNumber\":\"苏A12345\"}"));
        // With prePayType "1" in the prepay reply, the advance box rl_advance is shown.
        backend.answer(PREPAY, ok("\"prePayType\":\"1\""));
        backend.answer(ADD_DRIVER, ok(""));
        AMainServer.getPluginServer().jumpAddDriver(host());
        DriverAddActivity screen = follow(DriverAddActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_advance).getVisibility());

        RecyclerView cars = screen.findViewById(R.id.register_choose_car_view);
        // Clicking the first vehicle row picks "V1", which then goes out as vehicleId.
        row(cars, 0).performClick();
        ((InputViewEdit) screen.findViewById(R.id.et_name)).setContent("李四");
        ((InputViewEdit) screen.findViewById(R.id.et_idcard_number)).setContent("32010219900101123X");
        ((InputViewEdit) screen.findViewById(R.id.et_mobile)).setContent("13912345678");
        ((CheckBox) screen.findViewById(R.id.radioCar)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.radioCarBg)).setChecked(true);
        // Both checkboxes are ticked before the add, so the request is sent.
        click(screen, R.id.tv_add);

        String body = sent(ADD_DRIVER);
        // The body carries the typed name and mobile, the chosen vehicle and prePayType "0".
        assertTrue(body, body.contains("\"carrierName\":\"李四\"") && body.contains("\"vehicleId\":\"V1\"")
                && body.contains("\"carrierMobile\":\"13912345678\"") && body.contains("\"prePayType\":\"0\""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFriendListShowsItsFriendsAndOpensTheSearchOverThem() {
        login("2");
        backend.answer(FRIENDS, page("{\"userId\":\"U1\",\"userName\":\"李四\"}"));
        UserFriendListActivity friends = open(UserFriendListActivity.class, new Intent());

        // The search bar is shown once the list holds friends.
        assertEquals(View.VISIBLE, friends.findViewById(R.id.view_search).getVisibility());
        click(friends, R.id.btn_search);
        assertEquals(UserFriendSearchActivity.class.getName(), started());
        // The friend list is handed to the search screen through the AppCacheManager memory cache,
        // not as an intent extra.
        assertTrue(AppCacheManager.getCache("MEMORY_EXTRA_SEARCH_FRIEND", String.class).contains("\"userId\":\"U1\""));
    }

    @Test
    public void enterInTheFriendSearchListsTheFriendsWhoseNameHoldsTheKey() {
        login("2");
        // Three friends, of whom 王五 and 王六 hold the key 王 in their names.
        backend.answer(FRIENDS, page("{\"userName\":\"王五\",\"customerName\":\"王五\",\"mobile\":\"13800000001\"},"
                + "{\"userName\":\"李四\",\"customerName\":\"李四\",\"mobile\":\"13800000002\"},"
                + "{\"userName\":\"王六\",\"customerName\":\"王六\",\"mobile\":\"13800000003\"}"));
        click(open(UserFriendListActivity.class, new Intent()), R.id.btn_search);
        UserFriendSearchActivity search = follow(UserFriendSearchActivity.class);
        // The request count is noted so that the first request sent after the search can be picked
        // out.
        int sentBefore = backend.requests().size();

        type(search, R.id.ed_search, "王");
        View field = search.findViewById(R.id.ed_search);
        // Enter is sent as a key down and a key up, as a keyboard would send it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();

        assertEquals("王", text(search, R.id.ed_search));
        // The search sends a new friends request rather than filtering only what was cached.
        assertEquals(FRIENDS, backend.requests().get(sentBefore).path);
        RecyclerView result = search.findViewById(R.id.recycler_result);
        assertEquals(2, result.getAdapter().getItemCount());
        // The two matches keep the reply's order, so 王六 is the second row.
        assertEquals("王六", ((TextView) row(result, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aDriverReleasesACarOwnerFromTheRelationList() {
        login("2");
        // showReleaseBtn true gives the row a release button, tv_relieve.
        backend.answer("mms-app/driver/queryCarrierBossRelationList", page("{\"relationId\":\"R9\",\"carrierBossName\":\"赵六\","
                + "\"carrierBossMobile\":\"13600000000\",\"showReleaseBtn\":true}"));
        backend.answer("mms-app/driver/releaseCteRelation", ok(""));
        CarOwnerListActivity screen = open(CarOwnerListActivity.class, new Intent());

        RecyclerView rows = ((SwipeRefreshMoreLayout) screen.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        Finger.tap(rows, row(rows, 0).findViewById(R.id.tv_relieve));
        // The release is confirmed in a dialog before it is sent with the row's relationId.
        clickOk();
        assertTrue(sent("mms-app/driver/releaseCteRelation").contains("\"relationId\":\"R9\""));
    }

    @Test
    public void aDriverRejectsAFleetBossRequestWithoutAgreeingToTheContract() {
        login("2");
        backend.answer("mms-app/tips/handleInform", ok(""));
        backend.answer("mms-app/driver/handleCarrierBossRelation", ok(""));
        // Started from an inform with inform id "I1" and boss id "B1".
        CarownerRelationReqActivitiy.start(host(), "I1", "B1", 5);
        CarownerRelationReqActivitiy inform = follow(CarownerRelationReqActivitiy.class);
        click(inform, R.id.tv_reject_relation);
        String body = sent("mms-app/tips/handleInform");
        // Rejecting an inform posts it to handleInform with dealState "2" and checkedCYR "0".
        assertTrue(body, body.contains("\"informId\":\"I1\"") && body.contains("\"dealState\":\"2\"")
                && body.contains("\"checkedCYR\":\"0\""));
        assertTrue(inform.isFinishing());

        // Opened with a relationId instead, the same reject button posts to
        // handleCarrierBossRelation with agree false.
        CarownerRelationReqActivitiy relation = open(CarownerRelationReqActivitiy.class, new Intent().putExtra("relationId", "R1"));
        click(relation, R.id.tv_reject_relation);
        body = sent("mms-app/driver/handleCarrierBossRelation");
        assertTrue(body, body.contains("\"relationId\":\"R1\"") && body.contains("\"agree\":false"));
        assertTrue(relation.isFinishing());
    }

    @Test
    public void theContractPreviewGetsTheDriversNameAndIdCardAsReturned() {
        login("12");
        // The "&" in the name checks the page address: getQueryParameter decodes the query, so
        // "李&四" comes back whole only if the & was encoded instead of splitting the query.
        backend.answer("mms-app/contract/queryCteContractDetail", ok("\"carrierName\":\"李&四\",\"carrierIdCardNo\":\"32010219900101123X\",\"bossName\":\"王五\""));
        DriverAddActivity screen = open(DriverAddActivity.class, new Intent());
        ((InputViewEdit) screen.findViewById(R.id.et_name)).setContent("李&四");
        ((InputViewEdit) screen.findViewById(R.id.et_idcard_number)).setContent("32010219900101123X");
        click(screen, R.id.tv_contact_details);

        Uri page = Uri.parse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("extra_url"));
        assertEquals("李&四", page.getQueryParameter("carrierName"));
        assertEquals("32010219900101123X", page.getQueryParameter("carrierIdCardNo"));
        // The boss's name from the reply goes out in the page address as cbName.
        assertEquals("王五", page.getQueryParameter("cbName"));
    }

    @Test
    public void theDriverScreensShowThePrepayBoxWhenTheSwitchIsOn() {
        login("12");
        // ctePrepaySwitch "1" shows the advance box, and prePayType "1" ticks rbAdvance.
        backend.answer("mms-app/driver/queryCarrierBossDriverDetail", ok("\"carrierName\":\"李四\",\"carrierIdCardNo\":\"32010219900101123X\","
                + "\"carrierMobile\":\"13912345678\",\"plateNumber\":\"苏A12345\",\"vehicleLength\":\"9.6\",\"vehicleWidth\":\"2.4\","
                + "\"vehicleHeight\":\"2.6\",\"vehicleLoad\":\"18\",\"ctePrepaySwitch\":\"1\",\"prePayType\":\"1\""));
        DriverDetailsActivity.start(host(), "R1");
        DriverDetailsActivity details = follow(DriverDetailsActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_advance).getVisibility());
        assertTrue(((CheckBox) details.findViewById(R.id.rbAdvance)).isChecked());

        // The same checks hold for DriverNopassActivity opened with a relationId.
        DriverNopassActivity nopass = open(DriverNopassActivity.class, new Intent().putExtra("relationId", "R1"));
        assertEquals(View.VISIBLE, nopass.findViewById(R.id.rl_advance).getVisibility());
        assertTrue(((CheckBox) nopass.findViewById(R.id.rbAdvance)).isChecked());
    }

    @Test
    public void anEvaluationsDetailsShowTheScoresGivenWhenOneIsMissing() {
        login("2");
        // Only two of the three scores are given: "4" reads as 好, "5" as 非常好, and the missing
        // third reads as an empty string.
        backend.answer("oms-app/order/evaluation/toEvaluationPage", ok("\"consignorOntimeDespatch\":\"4\",\"consignorOntimeDeliver\":\"5\",\"remark\":\"准时\""));
        AMainServer.getPluginServer().jumpEvaluateDetails(host(), "W100");
        EvaluateDetailsActivity screen = follow(EvaluateDetailsActivity.class);
        assertEquals("好", text(screen, R.id.custom1));
        assertEquals("非常好", text(screen, R.id.custom2));
        assertEquals("", text(screen, R.id.custom3));
    }

    @Test
    public void aWaybillNotYetRatedOpensTheEvaluationFormFromTheListAndTheSearch() {
        login("2");
        // The row has no rating, so its button reads 立即评价.
        backend.answer("oms-app/order/evaluation/toEvaluationList", page("{\"orderId\":\"W100\"}"));
        RecyclerView rows = ((SwipeRefreshMoreLayout) open(EvaluateManagerActivity.class, new Intent())
                .findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        TextView button = row(rows, 0).findViewById(R.id.tv_evalutate);
        assertEquals("立即评价", button.getText().toString());
        Finger.tap(rows, button);
        assertEquals(EvaluateActivity.class.getName(), started());

        EvaluateSearchActivity search = open(EvaluateSearchActivity.class, new Intent());
        ((TextView) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        rows = ((SwipeRefreshMoreLayout) search.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        Finger.tap(rows, row(rows, 0).findViewById(R.id.tv_evalutate));
        assertEquals(EvaluateActivity.class.getName(), started());
    }

    @Test
    public void scrollingToTheEndOfTheConsultationsAsksForTheirNextPage() {
        login("2");
        // Builds 20 rows, C0 to C19, for the first of two pages, with 21 rows in total.
        StringBuilder rows = new StringBuilder("{\"consultationId\":\"C0\"}");
        for (int i = 1; i < 20; i++) {
            rows.append(",{\"consultationId\":\"C").append(i).append("\"}");
        }
        // totalPage 2 tells the list that there is more to load.
        backend.answer(CONSULTATIONS, ok("\"nowPage\":1,\"totalPage\":2,\"totalSize\":21,\"rootArray\":[" + rows + "]"));
        RecyclerView list = ((SwipeRefreshMoreLayout) open(SatisfactionEvaluationActivity.class, new Intent())
                .findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        // The screen's first request asks for page 1.
        assertTrue(sent(CONSULTATIONS), sent(CONSULTATIONS).contains("\"nowPage\":1"));

        // The second page is answered before the scroll so that the load-more request gets it.
        backend.answer(CONSULTATIONS, ok("\"nowPage\":2,\"totalPage\":2,\"totalSize\":21,\"rootArray\":[{\"consultationId\":\"C20\"}]"));
        // Scrolling far past the end reaches the last row, which is expected to send the request
        // for page 2.
        list.scrollBy(0, 100000);
        idle();
        assertTrue(sent(CONSULTATIONS), sent(CONSULTATIONS).contains("\"nowPage\":2"));
    }

    @Test
    public void aProofSentFromTheExceptionListRefreshesTheList() {
        login("2");
        // One row whose submit button, tv_submit, starts the proof screen for a result.
        backend.answer("oms-app/order/carrier/exception/exceptionOrderAuditList", page("{\"monitorId\":\"M7\",\"orderId\":\"O7\",\"examineState\":\"0\"}"));
        AMainServer.getPluginServer().openWaybillExceptionActivity(host());
        WaybillExceptionActivity screen = follow(WaybillExceptionActivity.class);
        RecyclerView rows = ((SwipeRefreshMoreLayout) screen.findViewById(R.id.refresh_more_layout)).getRecyclerView();
        Finger.tap(rows, row(rows, 0).findViewById(R.id.tv_submit));
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WaybillProveInfoSubmitActivity.class.getName(), asked.getComponent().getClassName());

        int sentBefore = backend.requests().size();
        // Handing RESULT_OK back to the list makes its very next request the list reload.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
        assertEquals("oms-app/order/carrier/exception/exceptionOrderAuditList", backend.requests().get(sentBefore).path);
    }

    @Test
    public void aSearchedMemberIsAddedAsAFriendOnceAndThenAwaitsTheCheck() {
        login("2");
        // A friend detail in state "9", for which the add button is shown.
        backend.answer("mms-app/friends/friendDetail", ok("\"userId\":\"U9\",\"customerName\":\"赵六\",\"state\":\"9\""));
        backend.answer("mms-app/friends/addOrEditorFriend", ok(""));
        // Started with an empty EUserSimpleInfo; the detail shown comes from the friendDetail
        // reply.
        UserFriendDetailActivity.start(host(), new EUserSimpleInfo(), true);
        UserFriendDetailActivity screen = follow(UserFriendDetailActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_add).getVisibility());

        click(screen, R.id.tv_add);
        String body = sent("mms-app/friends/addOrEditorFriend");
        // The add posts the member's own id, "42", and the friend's id from the reply.
        assertTrue(body, body.contains("\"userId\":\"42\"") && body.contains("\"friendUserId\":\"U9\""));
        assertEquals("待好友验证通过...", text(screen, R.id.tv_is_friend));
        // After a successful add the screen awaits the check and hides the add button, so the
        // friend cannot be added twice.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_add).getVisibility());
    }
}
