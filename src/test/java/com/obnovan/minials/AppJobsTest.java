/*
 * Robolectric tests of the start screen, the home screen, the full menu and the services reached
 * through AMainServer, run inside AppMainContext. Each test starts a local HTTP backend, sets the
 * URL property to it and runs RxJava IO work synchronously. Answers are registered with
 * backend.answer before a screen is built, because the screen requests them while it is set up and
 * idled. Tests then tap views, drain the main looper and check the requests received, the intents
 * of started screens, stored cache flags and toasts. Teardown also clears HttpBaseConfig, since
 * the Application stores the URL there.
 */
package com.obnovan.minials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidor.lib.ui.Finger;
import com.calvidor.lib.AppCacheManager;
import com.example.liblease.LeaseHomeActivity;
import com.google.gson.Gson;
import com.zalravo.AppMainContext;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.HttpBaseConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.home.HomeActivity;
import com.zalravo.home.allmenu.HomeMenuAllActivity;
import com.zalravo.home.main.dialog.AdvertDialog;
import com.zalravo.home.main.fragment.UserFragment;
import com.zalravo.location.LocationService;
import com.zalravo.mileage.CargoGoodsMapActivity;
import com.zalravo.mileage.MileageCalculationActivity;
import com.zalravo.onlinecall.OnLineCallActivity;
import com.zalravo.plugin.driver.maintenance.MaintenanceHomeActivity;
import com.zalravo.plugin.driver.oil.OilActivity;
import com.zalravo.plugin.driver.peccancy.DriverPeccancyQueryActivity;
import com.zalravo.plugin.order.OrderTestBase;
import com.zalravo.plugin.order.emergency.EmergencyLogisticsListActivity;
import com.zalravo.plugin.order.violate.OrderViolateMainActivity;
import com.zalravo.tender.list.TenderHomeActivity;
import com.zalravo.tracking.WaybillTrackingActivity;
import com.zalravo.user.invitation.InvitationRegistrationActivity;
import com.zalravo.user.questionnaire.QuestionnaireSurveyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

/**
 * The app's start, home and own services, from their entries, in the app's own Application and
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppMainContext.class)
@LazyApplication(LazyLoad.ON)
public class AppJobsTest {

    /**
     * Request paths, used both to register answers and to look up the requests received.
     */
    private static final String START_HOME = "mms-app/mms/appStart/queryAppStartHome";
    private static final String VERSION = "mms-app/mms/check/checkNewVersion";
    private static final String ADVERT = "mms-app/mms/appStart/getStartAdvertise";
    private static final String COORDINATE = "oms-app/order/common/queryOrderCoordinate";
    private static final String CORNER_MARKER = "mms-app/message/queryCornerMarker";
    private static final String SOURCES = "oms-app/order/source/querySourceOfGoods";
    private static final String COMPONENTS = "mms-app/mms/appStart/queryComponent";

    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        System.setProperty(HttpURLConfig.URL, backend.url());
        // With LazyApplication on, the Application is created on this call, after the URL property
        // has been set just above.
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        // The Application set it to this backend; later tests in the sandbox read the property again.
        HttpBaseConfig.setConfig(null, null);
        backend.shutdown();
    }

    @Test
    public void firstStartAgreesToTheLicenceGrantsPermissionsAndGoesHome() {
        // An empty picUrl answers with no advert picture; laterStartShowsTheAdvertUntilSkipped
        // sends one instead.
        backend.answer(START_HOME, ok("\"picUrl\":\"\""));
        // Grants both permissions up front, so the start flow finds them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // Each tap uses the dialog showing last, so the accept button must belong to the dialog
        // that appears after agreeing.
        tap(R.id.btn_agree);
        tap(R.id.btn_accept);

        assertNotNull(request(START_HOME));
        assertEquals(HomeActivity.class.getName(), startedScreen().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The default passed is true, so reading false proves the flow stored first_start as
        // false.
        assertFalse(AppCacheManager.getCache("first_start", Boolean.class, true));
    }

    @Test
    public void rejectingTheLicenceShowsTheTipAndStopsThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        tap(R.id.btn_reject);
        tap(R.id.tvOk);

        // The default passed is false, so true proves the rejection was stored. No start request
        // and no started screen show the flow stopped.
        assertTrue(AppCacheManager.getCache("first_dialog_reject", Boolean.class, false));
        assertFalse(main.isFinishing());
        assertNull(request(START_HOME));
        assertNull(startedScreen());
    }

    @Test
    public void laterStartShowsTheAdvertUntilSkipped() {
        // Marks the app as started before, the state in which the test expects the advert.
        AppCacheManager.putCache("first_start", false);
        backend.answer(START_HOME, ok("\"picUrl\":\"files/ad.png\",\"picJumpLink\":\"\""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        TextView skip = main.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_advert).getVisibility());
        // The countdown view carries the skip label; clicking it is expected to go straight to
        // HomeActivity.
        assertTrue(skip.getText().toString().contains("跳过"));
        skip.performClick();
        idle();

        assertEquals(HomeActivity.class.getName(), startedScreen().getComponent().getClassName());
    }

    @Test
    public void messageLinkOpensHomeOnTheMessage() {
        AppCacheManager.putCache("first_start", false);
        backend.answer(START_HOME, ok("\"picUrl\":\"\""));
        // The link carries msgType=2 and contentId=M9. The asserts expect these to reach
        // HomeActivity as openType 1 and contentId "M9".
        Intent link = new Intent("com.obnovan.minials.action.MESSAGE", Uri.parse("minials://open?msgType=2&contentId=M9"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        idle();

        Intent home = startedScreen();
        assertEquals(1, home.getIntExtra("openType", -1));
        assertEquals("M9", home.getStringExtra("contentId"));
    }

    @Test
    public void homeOffersTheNewVersionThenTheAdvertAndSwitchesTabs() {
        // Logged in before HomeActivity is built, so the version request is expected to carry a
        // userId header.
        login("7");
        backend.answer(VERSION, ok("\"loanUpdate\":\"1\",\"versionName\":\"4.600.0\",\"versionDesc\":\"运单页提速\",\"downloadUrl\":\"\""));
        backend.answer(ADVERT, ok("\"adPicture\":\"files/ad.png\",\"adLink\":\"\""));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        // Checks the order: the version dialog comes first and the advert is not yet requested.
        // Only after the dialog's negative button is the advert fetched and shown as a fragment
        // tagged with AdvertDialog's full class name.
        AlertDialog version = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(version.getWindow().getDecorView()).contains("发现新版本 4.600.0"));
        assertNotNull(request(VERSION).header("userId"));
        assertNull(request(ADVERT));
        version.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(request(ADVERT));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(AdvertDialog.class.getName()));

        home.findViewById(R.id.rb_5_user).performClick();
        idle();
        // The user tab's fragment is tagged with the simple class name, unlike the advert's full
        // name. Added and not detached means it is the one on show.
        Fragment me = home.getSupportFragmentManager().findFragmentByTag(UserFragment.class.getSimpleName());
        assertTrue(me != null && me.isAdded() && !me.isDetached());
    }

    @Test
    public void homeShowsThePendingTasksAndTheBadgesOfTheCornerMarker() {
        login("2");
        // Registered before the screen is built. The two rootArray entries are expected as task
        // rows in their given order, and orderCount "5" as the badge on the waybill tab.
        backend.answer(CORNER_MARKER, ok("\"messageCount\":\"3\",\"orderCount\":\"5\",\"mCenterCount\":\"1\",\"rootArray\":["
                + "{\"taskTitle\":\"您有1条违约待处理\",\"taskType\":\"1\",\"taskCount\":\"1\",\"data\":[]},"
                + "{\"taskTitle\":\"您有2条运单待结算\",\"taskType\":\"5\",\"taskCount\":\"2\",\"data\":[]}]"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        ViewGroup messages = home.findViewById(R.id.home_message_view);
        List<String> tasks = new ArrayList<>();
        for (int i = 0; i < messages.getChildCount(); i++) {
            tasks.add(((TextView) messages.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("您有1条违约待处理", "您有2条运单待结算"), tasks);
        // The badge is drawn rather than held in a TextView, so it is found through drawnTexts.
        assertTrue(drawnTexts(home.findViewById(R.id.rb_2_waybill)).contains("5"));

        // The first task, with taskType 1, is expected to open the violation screen.
        messages.getChildAt(0).performClick();
        assertEquals(OrderViolateMainActivity.class.getName(), startedScreen().getComponent().getClassName());
    }

    @Test
    public void homeMenuShowsTheServersEntriesAndAllOpensTheWholeMenu() {
        login("3");
        // Three components in compOrder 1 to 3; the third entry is expected to open the full menu.
        backend.answer(COMPONENTS, ok("\"componentList\":["
                + "{\"compOrder\":\"1\",\"compName\":\"优惠加油\",\"compUrl\":\"files/oil.png\",\"gifFlag\":\"0\"},"
                + "{\"compOrder\":\"2\",\"compName\":\"维修保养\",\"compUrl\":\"files/repair.png\",\"gifFlag\":\"0\"},"
                + "{\"compOrder\":\"3\",\"compName\":\"全部\",\"compUrl\":\"files/all.png\",\"gifFlag\":\"0\"}]"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        RecyclerView menu = home.findViewById(R.id.home_main_menu_view).findViewById(R.id.recycler_menu);
        List<String> names = new ArrayList<>();
        // Reads the laid-out children directly, which assumes setup and idle laid out all three
        // rows.
        for (int i = 0; i < menu.getChildCount(); i++) {
            names.add(((TextView) menu.getChildAt(i).findViewById(R.id.name_menu)).getText().toString());
        }
        assertEquals(Arrays.asList("优惠加油", "维修保养", "全部"), names);
        Finger.tap(menu.getChildAt(2));
        assertEquals(HomeMenuAllActivity.class.getName(), startedScreen().getComponent().getClassName());
    }

    @Test
    @Config(shadows = OrderTestBase.LocationFix.class)
    public void theBottomBarLiesAlongTheBottomAndItsFindGoodsTabShowsTheSourceRows() {
        login("2");
        backend.answer(SOURCES, ok("\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[{\"orderId\":\"O1\","
                + "\"despatchCity\":\"南京市\",\"despatchDis\":\"鼓楼区\",\"deliverCity\":\"上海市\",\"deliverDis\":\"浦东新区\"}]"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        View findGoods = home.findViewById(R.id.rb_3_find_goods);
        // Equal tops put the first and fifth tabs on one row. The bar's bottom equal to the window
        // height puts it at the bottom edge.
        assertEquals(home.findViewById(R.id.rb_1_main).getTop(), home.findViewById(R.id.rb_5_user).getTop());
        assertEquals(home.getWindow().getDecorView().getHeight(), home.findViewById(R.id.home_bottom_bar).getBottom());
        findGoods.performClick();
        idle();

        assertTrue(findGoods.isSelected());
        RecyclerView sources = ((SwipeRefreshMoreLayout) home.findViewById(R.id.swipe_refresh_more_layout)).getRecyclerView();
        assertTrue(sources.getChildCount() > 0);
        // The origin is expected as despatchCity and despatchDis joined by a space.
        assertEquals("南京市 鼓楼区", ((TextView) sources.getChildAt(0).findViewById(R.id.tv_origin)).getText().toString());
    }

    @Test
    public void eachAllMenuEntryOpensItsScreen() {
        login("3");
        // Maps each entry name to the screen class it should start or, for entries with no screen,
        // to the toast text expected instead.
        Map<String, String> opens = new HashMap<>();
        opens.put("邀请有奖", InvitationRegistrationActivity.class.getName());
        opens.put("问卷调查", QuestionnaireSurveyActivity.class.getName());
        opens.put("商城", "敬请期待");
        opens.put("贷款", "敬请期待");
        opens.put("优惠加油", OilActivity.class.getName());
        opens.put("维修保养", MaintenanceHomeActivity.class.getName());
        opens.put("租车", LeaseHomeActivity.class.getName());
        opens.put("车辆报废", X5WebActivity.class.getName());
        opens.put("里程计算", MileageCalculationActivity.class.getName());
        opens.put("违章查询", DriverPeccancyQueryActivity.class.getName());
        opens.put("招投标", TenderHomeActivity.class.getName());
        opens.put("应急物流", EmergencyLogisticsListActivity.class.getName());
        HomeMenuAllActivity all = Robolectric.buildActivity(HomeMenuAllActivity.class).setup().get();
        idle();

        Map<String, String> reached = new HashMap<>();
        RecyclerView menu = all.findViewById(R.id.recycler_view);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Scrolling and idling lays the row out, so findViewHolderForAdapterPosition has a
            // holder for position i.
            menu.scrollToPosition(i);
            idle();
            View entry = menu.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) entry.findViewById(R.id.name_menu)).getText().toString();
            if (opens.containsKey(name)) {
                // Cleared so a toast from an earlier entry is not read for this one. The map
                // stores the started class, else the latest toast, which is null if neither
                // happened.
                ShadowToast.reset();
                Finger.tap(entry);
                Intent started = startedScreen();
                reached.put(name, started != null ? started.getComponent().getClassName() : ShadowToast.getTextOfLatestToast());
            }
        }
        // Map equality requires every listed entry to be found and to match. Menu entries missing
        // from opens are ignored.
        assertEquals(opens, reached);
    }

    @Test
    public void shareSheetOffersWeChatAndTheCallersItem() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array, so the lambda can set a value the test reads afterwards.
        boolean[] downloaded = {false};
        AMainServer.getPluginServer().jumpShareLoadDialog(activity, "运单", "http://127.0.0.1/w", () -> downloaded[0] = true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Texts are listed in view-tree order, so this also checks the order of the four options.
        assertEquals("[微信好友, 朋友圈, 下载, 取消]", texts(sheet.getWindow().getDecorView()).toString());
        click(sheet, "下载");
        assertTrue(downloaded[0]);
        // Choosing download runs the callback and dismisses the sheet.
        assertFalse(sheet.isShowing());

        // In the test environment, choosing the first share option is expected to show the toast
        // asking to install that app first.
        AMainServer.getPluginServer().jumpShareDialog(activity, null, "http://127.0.0.1/w");
        click(ShadowDialog.getLatestDialog(), "微信好友");
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicesOpenOnlineCallRouteMapTrackingAndLocationUpload() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AMainServer server = AMainServer.getPluginServer();
        server.openLineServer(activity);
        Intent online = startedScreen();
        assertEquals(OnLineCallActivity.class.getName(), online.getComponent().getClassName());
        // The page URL passed to the online-call screen must start with the backend's URL, so it
        // is built from the configured base.
        assertTrue(online.getStringExtra("extra_url").startsWith(backend.url()));

        server.jumpOnTracking(activity, "M1");
        assertEquals(WaybillTrackingActivity.class.getName(), startedScreen().getComponent().getClassName());

        server.updateLocation();
        // Location upload starts a service, not an activity, so it is read from the
        // started-service queue.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), upload.getComponent().getClassName());

        // Sets the privacy flag and registers an answer with an empty despatch X before the route
        // map is requested.
        AppMainContext.updatePrivacy(app, true);
        backend.answer(COORDINATE, ok("\"despatchCoordinateX\":\"\""));
        server.jumpRouteLine(activity, "O1", "");
        Intent map = startedScreen();
        assertEquals(CargoGoodsMapActivity.class.getName(), map.getComponent().getClassName());
        // Builds the map screen from the intent it was started with, so order id "O1" must travel
        // through the intent into the coordinate request body.
        Robolectric.buildActivity(CargoGoodsMapActivity.class, map).setup();
        idle();
        assertTrue(request(COORDINATE).body.contains("\"orderId\":\"O1\""));
    }

    /**
     * Same login as LeaseTestBase; userType is spliced into the JSON unescaped.
     */
    private void login(String userType) {
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"42\",\"ssoTokenId\":\"tok\",\"userType\":\"" + userType + "\","
                + "\"memberName\":\"张三\",\"mobile\":\"13800000000\"}", ELogin.class));
    }

    /**
     * Unlike LeaseTestBase.ok, a comma is always added, so fields must not be empty. resultMsg is
     * "ok" here.
     */
    private static String ok(String fields) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"ok\"," + fields + "}}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent startedScreen() {
        // Removes the intent from the queue; null when no screen was started since the last read.
        return shadowOf(app).getNextStartedActivity();
    }

    private BackendStandIn.Request request(String path) {
        // Returns the earliest request to path, or null when there is none, whereas
        // LeaseTestBase.sent returns the latest and fails when there is none.
        for (BackendStandIn.Request request : backend.requests()) {
            if (request.path.equals(path)) {
                return request;
            }
        }
        return null;
    }

    /** The texts drawn on the view, its overlay (where badges draw) included. */
    private static List<String> drawnTexts(View view) {
        List<String> drawn = new ArrayList<>();
        // The Canvas subclass records each string passed to this drawText overload; text drawn
        // through other overloads is not captured.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    /** Taps the view of the dialog showing last. */
    private static void tap(int id) {
        // Idles after the click so the dialog's response, such as the next dialog, is in place for
        // the next tap.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private static void click(Dialog dialog, String text) {
        // Clicks the first TextView in tree order whose text equals the label, hidden views
        // included, then idles. If none matches, it fails naming the label.
        for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, new ArrayList<>())) {
            // Keeps only TextViews that are shown and not empty.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> views(View view, List<View> views) {
        // Pre-order: the view itself, then each child subtree in index order, all gathered into
        // the list passed in.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), views);
            }
        }
        return views;
    }
}
