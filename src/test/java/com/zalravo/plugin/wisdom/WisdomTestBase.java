/*
 * Sets up the wallet screen tests: each test gets a fresh BackendStandIn, the HttpURLConfig.URL
 * system property set to its address, IO-scheduled Rx work run inline on the trampoline scheduler,
 * and an app cache under the "wisdom" path. tearDownBackend closes the opened screens and undoes
 * the scheduler hook, the property and the backend. Tests script replies with ok, refused and
 * page, reach screens through open, host and follow, and read back what was posted with last and
 * sent. The view helpers drain the main looper after each action, so posted callbacks and handled
 * replies are done before the test asserts. LocationFix replaces the AMap client so any listener
 * it is given receives one fixed city.
 */
package com.zalravo.plugin.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.ui.Finger;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

/**
 * The wallet screens against the backend stand-in, with a logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WisdomTestBase.App.class)
public abstract class WisdomTestBase {

    /**
     * Package-private path prefix for the account endpoints, so tests in this package can build
     * their paths on it.
     */
    static final String PPS = "als-pps-cal-platform/pps-app/account/";

    /**
     * The empty onLoseToken means a lost-token reply from the backend leads to no further action
     * in tests run with this application.
     */
    public static class App extends ZczyApplication {
        @Override
        public void onLoseToken(String resultCode, String userDismissReason) {
        }
    }

    /** The phone's location fix, the test's input: the withdrawal is made from 上海市. */
    @Implements(AMapLocationClient.class)
    public static class LocationFix {
        /**
         * Set only by setLocationListener; startLocation dereferences it inside the posted
         * callback, so a listener must be set before the looper runs that callback or it throws
         * NullPointerException.
         */
        private AMapLocationListener listener;

        /**
         * An empty shadow constructor, so creating the client runs none of the real client's
         * construction.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            AMapLocation location = new AMapLocation("test");
            location.setCity("上海市");
            // The fix is posted rather than delivered at once, so it reaches the listener only
            // when the main looper runs its queue, for instance in idle().
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
        }
    }

    App app;
    BackendStandIn backend;

    @Before
    public void setUpBackend() throws Exception {
        // The cast holds because the class's @Config makes App the test application.
        app = (App) RuntimeEnvironment.getApplication();
        // Built before a test logs in or opens a screen, so the cache exists when they use it.
        new AppCacheManager.Builder(app).setCachePath("wisdom").build();
        backend = new BackendStandIn().start();
        // Cleared again in tearDownBackend, so a later test never sees the address of a backend
        // that has been shut down.
        System.setProperty(HttpURLConfig.URL, backend.url());
        // With trampoline in place of the IO scheduler, a request and the handling of its reply
        // finish on the calling thread before the test's next line.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDownBackend() {
        OpenedScreens.closeAll();
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        backend.shutdown();
    }

    /** Logs in a member of the user type: "2" a senior carrier, "3" a senior logistics company, "12" a fleet boss. */
    static void login(String userType) {
        // Only userType varies; the user id is always "42" and the token "tok", so tests can look
        // for these values in request bodies.
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"42\",\"ssoTokenId\":\"tok\",\"userType\":\""
                + userType + "\",\"memberName\":\"张三\",\"mobile\":\"13800000000\"}", ELogin.class));
    }

    static String ok(String fields) {
        // Wraps fields in the success envelope: outer code "200", inner resultCode "0000". An
        // empty fields string adds no comma, so ok("") ends in "操作成功"}}, while ok("\"a\":1") ends
        // in "操作成功","a":1}}.
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"操作成功\""
                + (fields.isEmpty() ? "" : "," + fields) + "}}";
    }

    static String refused(String code, String msg) {
        // Same outer code "200" as ok, so only the inner resultCode marks the refusal; code and
        // msg are inserted unescaped and must not contain a quote.
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"" + code + "\",\"resultMsg\":\"" + msg + "\"}}";
    }

    static String page(String rows) {
        // Always one page with totalSize 1, whatever number of rows is passed in.
        return ok("\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[" + rows + "]");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        T screen = OpenedScreens.open(cls, intent);
        // Draining the looper here lets the screen's first requests and posted work finish before
        // open returns.
        idle();
        return screen;
    }

    /** A plain screen to start the wallet's screens from. */
    Activity host() {
        return open(Activity.class, new Intent());
    }

    /** Opens the screen the app started last, which must be cls. */
    <T extends Activity> T follow(Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each follow needs a start of
        // its own.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The last request to path. */
    BackendStandIn.Request last(String path) {
        List<BackendStandIn.Request> requests = backend.requests();
        // Walks backwards so that the latest matching request wins; when none match, the
        // AssertionError lists every request that was sent.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        throw new AssertionError("nothing sent to " + path + ": " + requests);
    }

    /** The body of the last request to path. */
    String sent(String path) {
        return last(path).body;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        // Null when the latest dialog has no view with android.R.id.message, such as a dialog
        // built from a custom layout.
        return message == null ? null : message.getText().toString();
    }

    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the looper so that whatever the click posts has run before the test continues.
        idle();
    }

    static View popup() {
        // The popup comes from the application's shadow, so it is found whichever screen showed
        // it.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", window);
        return window.getContentView();
    }

    /** The row of a list at position, laid out. */
    static View row(RecyclerView list, int position) {
        // An exact 1080 by 4000 measure and layout make the RecyclerView bind its rows; without
        // this pass, findViewHolderForAdapterPosition finds no holder and the assertion below
        // fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps the row of a list at position, as a finger would (lists listen to touches). */
    static void tapRow(RecyclerView list, int position) {
        Finger.tap(list, row(list, position));
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and
        // NullPointerException if root holds no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the shown text view that reads text, e.g. a key of the pay keyboard. */
    static void tap(View root, String text) {
        // Only shown views are matched, so a key on a hidden keyboard is not tapped.
        TextView view = find(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
        idle();
    }

    /** Enters the pay password on the keyboard under root. */
    static void typePassword(View root, String digits) {
        // Each digit is tapped in order as its own key, so "123456" gives six taps and six looper
        // drains.
        for (char c : digits.toCharArray()) {
            tap(root, String.valueOf(c));
        }
    }

    static TextView find(View view, String text) {
        // contentEquals compares against the CharSequence directly, so styled text matches when
        // its characters match.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first, so when two shown views read the same
            // text, the later child is returned.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
