/*
 * Sets up Robolectric tests of the lease screens. Before each test it makes the app's cache,
 * starts a local HTTP backend, points the URL system property at it and runs RxJava IO work on the
 * calling thread; after each test it undoes these steps. The static helpers build the response
 * JSON that tests tell the backend to answer with. The other helpers log in a member, open screens
 * and run the main looper, read back what was sent, and find dialogs, list rows and texts.
 */
package com.example.liblease;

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
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.ui.OpenedScreens;
import com.google.gson.Gson;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

/**
 * The lease screens against the backend stand-in, with a logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LeaseTestBase.App.class)
public abstract class LeaseTestBase {

    /**
     * Request paths, used both to set answers on the backend and, through sent and count, to read
     * back what the screens posted.
     */
    static final String RENTAL = "truck-app/app/tradeApply/queryRentalPermission";
    static final String MY = "truck-app/app/tradeApply/queryMyApplyList";
    static final String BOND = "truck-app/app/tradeApply/queryPerformanceBond";
    static final String PAY_BOND = "truck-app/app/tradeApply/payPerformanceBond";
    static final String CONTRACTS = "truck-app/app/truckBill/queryContractList";
    static final String BILLS = "truck-app/app/truckBill/queryBillList";
    static final String ACCOUNT = "als-pps-cal-platform/pps-app/app/truck/account";

    /**
     * The empty override makes a lost-token callback do nothing while a test runs.
     */
    public static class App extends ZczyApplication {
        @Override
        public void onLoseToken(String resultCode, String userDismissReason) {
        }
    }

    App app;
    BackendStandIn backend;

    @Before
    public void setUpBackend() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // Gives the app cache the path "lease" before any test code reads or writes it.
        new AppCacheManager.Builder(app).setCachePath("lease").build();
        backend = new BackendStandIn().start();
        // The URL is read only after start(), so it carries the address the backend is listening
        // on.
        System.setProperty(HttpURLConfig.URL, backend.url());
        // With the trampoline, IO-scheduled work runs at once on the subscribing thread, so a
        // response is handled by the time idle() has drained the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDownBackend() {
        // Screens are closed while the backend still runs. The Rx hook and the URL property are
        // cleared so later tests in the same JVM do not inherit them, and the backend stops last.
        OpenedScreens.closeAll();
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        backend.shutdown();
    }

    /** Logs in a member of the user type, e.g. "12" a fleet boss, "7" a carrier. */
    void login(String userType) {
        // Gson parses the JSON into ELogin. userType is spliced in unescaped, so it must not
        // contain a quote.
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"42\",\"ssoTokenId\":\"tok\",\"userType\":\""
                + userType + "\",\"memberName\":\"张三\",\"mobile\":\"13800000000\"}", ELogin.class));
    }

    /**
     * Success envelope: outer code "200", inner resultCode "0000". An empty fields string adds no
     * comma, so ok("") closes right after resultMsg, while ok("\"a\":1") ends with ,"a":1}}.
     */
    static String ok(String fields) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"操作成功\""
                + (fields.isEmpty() ? "" : "," + fields) + "}}";
    }

    /**
     * Same outer "200" but resultCode "9999", with msg put unescaped into resultMsg.
     */
    static String refused(String msg) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"9999\",\"resultMsg\":\"" + msg + "\"}}";
    }

    /**
     * Wraps comma-joined row objects in rootArray as one page. totalSize stays 1 whatever the
     * number of rows.
     */
    static String page(String rows) {
        return ok("\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[" + rows + "]");
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted UI updates and callbacks happen
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        T screen = OpenedScreens.open(cls, intent);
        // Drained here so the screen's first requests and their results are in place when open
        // returns.
        idle();
        return screen;
    }

    /** Opens the screen the app started last, which must be cls. */
    <T extends Activity> T follow(Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // started screen. The same intent is then used to open it, so its extras carry over.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    String startedScreen() {
        // Also removes the intent; null means no screen was started since the last read.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The body of the last request to path. */
    String sent(String path) {
        List<BackendStandIn.Request> requests = backend.requests();
        // Walks from the newest request backwards, so after two posts to a path the second body is
        // returned. With none, the assertion lists every request received.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i).body;
            }
        }
        throw new AssertionError("nothing sent to " + path + ": " + requests);
    }

    int count(String path) {
        // Counts every request to path, not only the latest.
        return (int) backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    static AlertDialog dialog() {
        // Fails with ClassCastException if the latest dialog is not an AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return (AlertDialog) dialog;
    }

    static String dialogMessage() {
        TextView message = dialog().findViewById(android.R.id.message);
        // Null when the dialog has no standard message view.
        return message == null ? null : message.getText().toString();
    }

    static void clickOk() {
        // Idles after the click so the button's effects run before the test continues.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The row of a list at position, laid out. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds rows only after measure and layout. Exact sizes of 1080 by 4000 px
        // leave room for many rows, but a position that falls past 4000 px has no holder and fails
        // the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Confirms the option picker shown over the activity (its first entry). */
    static void confirmPicker(Activity activity) {
        // Searches the whole window for a visible TextView labelled with the confirm text and
        // clicks it, accepting whatever the picker has selected.
        TextView confirm = find((ViewGroup) activity.getWindow().getDecorView(), "确定");
        assertNotNull("no picker", confirm);
        confirm.performClick();
        idle();
    }

    private static TextView find(ViewGroup group, String text) {
        // Depth-first, from the last child to the first, so the view added last wins. For example,
        // a picker laid over the screen is found before a view under it with equal text. Hidden
        // views are skipped through isShown.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.isShown() && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
