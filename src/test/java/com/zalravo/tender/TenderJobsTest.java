/*
 * Tests the tender screens (list, search, detail, sign-up and quote) against a BackendStandIn
 * started fresh for each test with canned answers per path. setUp points HttpURLConfig.URL at the
 * backend and runs IO Rx work inline on the trampoline scheduler, so after idle() every request
 * has been sent and its reply handled. Tests then check the posted bodies through bodies and the
 * state of the screens. Answers are set before the screen that asks for them opens, and the tests
 * rely on a later answer on a path being served in place of an earlier one. tearDown closes the
 * screens, resets the scheduler hook, clears the property and shuts the backend down.
 */
package com.zalravo.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.ui.OpenedScreens;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnovan.minials.R;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.tender.apply.TenderApplyActivity;
import com.zalravo.tender.detail.TenderDetailActivity;
import com.zalravo.tender.list.TenderHomeActivity;
import com.zalravo.tender.list.TenderHomeSearchActivity;
import com.zalravo.tender.list.req.RspTenderHome;
import com.zalravo.tender.offer.TenderOfferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = TenderJobsTest.App.class)
public class TenderJobsTest {

    /**
     * Endpoint paths the backend answers and the tests read request bodies back from.
     */
    private static final String LIST = "bid-app/notice/queryNoticeList";
    private static final String DETAIL = "bid-app/signUp/querySignUpDetail";
    private static final String FIRST_SIGN_UP = "bid-app/signUp/queryFirstSignUp";
    private static final String SIGN_UP = "bid-app/signUp/biddingSignUp";
    private static final String EXPECT_DETAIL = "bid-app/biddingExpect/queryBiddingCarrierExpectDetail";
    private static final String EXPECT = "bid-app/biddingExpect/carrierBiddingExpect";

    /**
     * The empty onLoseToken means a lost-token reply leads to no further action in these tests.
     */
    public static class App extends ZczyApplication {
        @Override
        public void onLoseToken(String resultCode, String userDismissReason) {
        }
    }

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The cache is built before any screen opens, under the "test" path.
        new AppCacheManager.Builder(RuntimeEnvironment.getApplication()).setCachePath("test").build();
        backend = new BackendStandIn().start();
        System.setProperty(HttpURLConfig.URL, backend.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        OpenedScreens.closeAll();
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        backend.shutdown();
    }

    private static String ok(String data) {
        // The data string is appended straight after resultMsg, so callers start it with a comma,
        // as in ok(",\"model\":{...}"), or pass "" for no extra fields.
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"ok\"" + data + "}}";
    }

    private static String refused(String msg) {
        // A refusal keeps the outer code "200" and differs only in its inner resultCode, "9999",
        // and message; msg is inserted unescaped.
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"9999\",\"resultMsg\":\"" + msg + "\"}}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> bodies(String path) {
        // Bodies come in the order the requests were sent, so get(0) is the first request to that
        // path.
        return backend.requests().stream().filter(r -> r.path.equals(path)).map(r -> r.body).collect(Collectors.toList());
    }

    /**
     * Depth-first in child order, so the first RecyclerView reached in the tree is returned, or
     * null if there is none.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, before
        // the ViewGroup cast can fail.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T opened = OpenedScreens.open(screen, intent);
        // Draining the looper lets the screen's first requests and their replies finish before the
        // test looks at it.
        idle();
        return opened;
    }

    /**
     * The tests below tie buttonType "3" to the 第二轮报价 label and to an offer screen opened with
     * state "3"; buttonStatus "1" disables the button and "2" hides it.
     */
    private static String detail(String buttonType, String buttonStatus) {
        return ok(",\"model\":{\"noticeCode\":\"N1\",\"signUpId\":\"S1\",\"noticeName\":\"钢材运输招标\","
                + "\"buttonType\":\"" + buttonType + "\",\"buttonStatus\":\"" + buttonStatus + "\",\"bondMoney\":\"500\"}");
    }

    @Test
    public void tenderListLoadsEachTabAndSearchSendsTheName() {
        // One list row whose noticeName the test then finds in the adapter's data.
        backend.answer(LIST, ok(",\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[{\"noticeCode\":\"N1\","
                + "\"noticeName\":\"钢材运输招标\",\"state\":\"1\",\"canOperate\":\"1\",\"startTime\":\"2020-01-01 08:00:00\"}]"));

        TenderHomeActivity home = open(TenderHomeActivity.class);

        // The first list request carries "type":0; the body is also the assertion message, so a
        // failure shows what was sent.
        assertTrue(bodies(LIST).get(0), bodies(LIST).get(0).contains("\"type\":0"));
        RecyclerView list = firstList(home.getWindow().getDecorView());
        // The adapter's rows are the parsed RspTenderHome objects, so the name is read from the
        // data and not from a view.
        assertEquals("钢材运输招标", ((RspTenderHome) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getNoticeName());

        TenderHomeSearchActivity search = open(TenderHomeSearchActivity.class);
        ((EditText) search.findViewById(R.id.editSearchReturned)).setText("钢材");
        search.findViewById(R.id.btnSearchReturned).performClick();
        idle();
        // anyMatch is needed because the home screen's list requests were sent to the same path
        // earlier.
        assertTrue(bodies(LIST).stream().anyMatch(b -> b.contains("\"noticeName\":\"钢材\"")));
    }

    @Test
    public void detailShowsTheTenderAndItsButtonOpensTheRoundItNames() {
        backend.answer(DETAIL, detail("3", "0"));

        // The noticeCode extra is expected back in the detail request body.
        TenderDetailActivity screen = open(TenderDetailActivity.class, "noticeCode", "N1");

        assertTrue(bodies(DETAIL).get(0).contains("\"noticeCode\":\"N1\""));
        assertEquals("钢材运输招标", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Button commit = screen.findViewById(R.id.btn_commit);
        assertEquals("第二轮报价", commit.getText().toString());
        commit.performClick();
        // The offer screen's start is read from the detail screen's shadow without opening it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TenderOfferActivity.class.getName(), next.getComponent().getClassName());
        // The state extra passed on carries the buttonType from the reply.
        assertEquals("3", next.getStringExtra("state"));
    }

    @Test
    public void detailButtonIsDisabledOrHiddenByItsStatus() {
        // With status "1" the button is disabled, so a click starts no screen.
        backend.answer(DETAIL, detail("1", "1"));
        TenderDetailActivity closed = open(TenderDetailActivity.class, "noticeCode", "N1");
        Button commit = closed.findViewById(R.id.btn_commit);
        assertFalse(commit.isEnabled());
        commit.performClick();
        assertNull(shadowOf(closed).getNextStartedActivity());

        // The same path now answers with status "2"; the second screen, opened after this answer,
        // hides its button.
        backend.answer(DETAIL, detail("1", "2"));
        TenderDetailActivity hidden = open(TenderDetailActivity.class, "noticeCode", "N1");
        assertEquals(View.GONE, hidden.findViewById(R.id.btn_commit).getVisibility());

        // On a refused reply, root_detail is hidden.
        backend.answer(DETAIL, refused("公告不存在"));
        TenderDetailActivity missing = open(TenderDetailActivity.class, "noticeCode", "N9");
        assertEquals(View.GONE, missing.findViewById(R.id.root_detail).getVisibility());
    }

    /**
     * The phone varies; the first file list supplies fileUrl and the second the bond money file,
     * which the sign-up sends on as bondMoneyFileUrl.
     */
    private static String signUpForm(String phone) {
        return ok(",\"model\":{\"noticeCode\":\"N1\",\"signUpId\":\"S1\",\"noticeName\":\"钢材运输招标\",\"buttonType\":\"0\","
                + "\"contactPersonName\":\"王五\",\"contactPersonMobile\":\"" + phone + "\","
                + "\"BiddingSignUpFilesBean1\":[{\"fileUrl\":\"files/a.jpg\"}],\"BiddingSignUpFilesBean2\":[{\"fileUrl\":\"files/b.jpg\"}]}");
    }

    @Test
    public void signUpSendsTheFormAndTheOpenDetailReloads() {
        backend.answer(DETAIL, detail("1", "0"));
        // The detail screen stays open while the sign-up runs, so the sign-up's success can make
        // it reload.
        TenderDetailActivity detail = open(TenderDetailActivity.class, "noticeCode", "N1");
        backend.answer(FIRST_SIGN_UP, signUpForm("13800000000"));
        backend.answer(SIGN_UP, ok(""));

        TenderApplyActivity apply = open(TenderApplyActivity.class, "noticeCode", "N1", "signUpId", "S1");
        apply.findViewById(R.id.btn_commit).performClick();
        idle();

        String sent = bodies(SIGN_UP).get(0);
        assertTrue(sent, sent.contains("\"contactPersonMobile\":\"13800000000\"") && sent.contains("\"contactPersonName\":\"王五\""));
        // The file urls of the form reply come back in the sign-up body, the second one as
        // bondMoneyFileUrl.
        assertTrue(sent, sent.contains("\"fileUrl\":\"files/a.jpg\"") && sent.contains("\"bondMoneyFileUrl\":\"files/b.jpg\""));
        assertTrue(apply.isFinishing());
        // Two detail requests: one when the detail screen opened, one sent after the sign-up
        // succeeded.
        assertEquals(2, bodies(DETAIL).size());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void signUpNeedsAPhoneAndShowsARefusal() {
        // With an empty phone the screen only shows a toast and sends no sign-up request.
        backend.answer(FIRST_SIGN_UP, signUpForm(""));
        TenderApplyActivity apply = open(TenderApplyActivity.class, "noticeCode", "N1", "signUpId", "S1");
        apply.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        assertTrue(bodies(SIGN_UP).isEmpty());

        backend.answer(FIRST_SIGN_UP, signUpForm("13800000000"));
        // A refused sign-up is sent exactly once and leaves the screen open.
        backend.answer(SIGN_UP, refused("报名已截止"));
        apply = open(TenderApplyActivity.class, "noticeCode", "N1", "signUpId", "S1");
        apply.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals(1, bodies(SIGN_UP).size());
        assertFalse(apply.isFinishing());
    }

    private TenderOfferActivity offerWith(String price) {
        // blockMoney "100" is the ceiling for the route; the screen opens with state "2", and the
        // price and an amount of 30 are entered before the commit.
        backend.answer(EXPECT_DETAIL, ok(",\"BiddingExpectDetailDto\":{\"noticeCode\":\"N1\",\"signUpId\":\"S1\",\"noticeName\":\"钢材运输招标\","
                + "\"biddingExpecNode\":\"2\",\"isOperated\":\"0\",\"bedtoList\":[{\"attributeId\":\"A1\",\"routeName\":\"南京-上海\","
                + "\"noticeRouteCode\":\"R1\",\"routeCargoWeight\":\"300吨\",\"blockMoney\":\"100\"}]}"));
        TenderOfferActivity offer = open(TenderOfferActivity.class, "noticeCode", "N1", "state", "2");
        ((EditText) offer.findViewById(R.id.ed_dangqianbaojia)).setText(price);
        ((EditText) offer.findViewById(R.id.ed_shurushuliang)).setText("30");
        offer.findViewById(R.id.btn_commit).performClick();
        idle();
        return offer;
    }

    @Test
    public void quoteSendsEachRouteWithItsPriceAndAmount() {
        backend.answer(EXPECT, ok(""));

        TenderOfferActivity offer = offerWith("90");

        // The state extra goes out in the detail request as "state":"2".
        assertTrue(bodies(EXPECT_DETAIL).get(0).contains("\"state\":\"2\""));
        String sent = bodies(EXPECT).get(0);
        // The route code from the reply is sent with the entered price as carrierTaxUnitMoney and
        // the amount as transportWeight.
        assertTrue(sent, sent.contains("\"noticeRouteCode\":\"R1\"") && sent.contains("\"carrierTaxUnitMoney\":\"90\"")
                && sent.contains("\"transportWeight\":\"30\"") && sent.contains("\"biddingExpecNode\":\"2\""));
        assertTrue(offer.isFinishing());
    }

    @Test
    public void aQuoteAboveTheCeilingIsNotSent() {
        // 100.5 is above the ceiling of 100, so the screen shows a toast and sends nothing; no
        // answer on EXPECT is needed.
        offerWith("100.5");
        assertEquals("当前报价不能大于拦标价", ShadowToast.getTextOfLatestToast());
        assertTrue(bodies(EXPECT).isEmpty());
    }

    @Test
    public void rowsWithoutAStartTimeStillHideTheirBarOrNameTheirResult() {
        // Neither row has a startTime: the first has state "1", selectFlag "2" and isBidingExpect
        // "0", the second state "5" and selectFlag "1".
        backend.answer(LIST, ok(",\"nowPage\":1,\"totalPage\":1,\"totalSize\":2,\"rootArray\":[{\"noticeCode\":\"N1\",\"state\":\"1\","
                + "\"canOperate\":\"1\",\"selectFlag\":\"2\",\"isBidingExpect\":\"0\"},"
                + "{\"noticeCode\":\"N2\",\"state\":\"5\",\"canOperate\":\"1\",\"selectFlag\":\"1\"}]"));

        RecyclerView list = firstList(open(TenderHomeActivity.class).getWindow().getDecorView());
        // An exact measure and layout make the list bind its rows, so view holders exist for
        // positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The first row hides its bottom bar; the second names its result through tv_offer4.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_bottom).getVisibility());
        TextView result = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_offer4);
        assertEquals("查看评标结果", result.getText().toString());
    }
}
