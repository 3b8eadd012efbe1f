package com.zalravo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.ui.Finger;
import com.calvidor.lib.ui.OpenedScreens;
import com.google.gson.Gson;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.HttpBaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import standin.backend.BackendStandIn;

/**
 * The user area's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestBase.App.class)
public abstract class UserTestBase {

    public static class App extends ZczyApplication {
        String lostCode;

        @Override
        public void onLoseToken(String resultCode, String userDismissReason) {
            lostCode = resultCode;
        }
    }

    BackendStandIn backend;
    /** The clock of timed steps (click throttles, countdowns): it moves only when a test moves it. */
    final TestScheduler clock = new TestScheduler();

    @Before
    public void setUpBackend() throws Exception {
        new AppCacheManager.Builder(RuntimeEnvironment.getApplication()).setCachePath("user").build();
        backend = new BackendStandIn().start();
        System.setProperty(HttpURLConfig.URL, backend.url());
        // An app start earlier in the run may have fixed the base URL: requests read the setting again.
        HttpBaseConfig.setConfig(null, null);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /** Lets time pass, so a button that drops quick repeated taps takes the next one. */
    void later() {
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
    }

    @After
    public void tearDownBackend() {
        OpenedScreens.closeAll();
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        backend.shutdown();
    }

    /** Logs in a member of the user type: "2" a senior carrier, "3" a logistics company, "12" a fleet boss. */
    static void login(String userType) {
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"42\",\"ssoTokenId\":\"tok\",\"userType\":\""
                + userType + "\",\"memberName\":\"张三\",\"mobile\":\"13812345678\"}", ELogin.class));
    }

    static String ok(String fields) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"操作成功\""
                + (fields.isEmpty() ? "" : "," + fields) + "}}";
    }

    static String refused(String code, String msg) {
        return "{\"code\":\"200\",\"msg\":\"" + msg + "\",\"data\":{\"resultCode\":\"" + code + "\",\"resultMsg\":\"" + msg + "\"}}";
    }

    static String page(String rows) {
        return ok("\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[" + rows + "]");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T screen = OpenedScreens.open(cls, intent);
        idle();
        return screen;
    }

    /** A plain screen to start the area's screens from. */
    static Activity host() {
        return open(Activity.class, new Intent());
    }

    /** Opens the screen the app started last, which must be cls. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The name of the screen the app started last. */
    static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent.getComponent().getClassName();
    }

    /** The body of the last request to path. */
    String sent(String path) {
        List<BackendStandIn.Request> requests = backend.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i).body;
            }
        }
        throw new AssertionError("nothing sent to " + path + ": " + requests);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The row of a list at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

}
