package com.zalravo.plugin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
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

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

/**
 * The order plug-in's screens against the backend stand-in, with a logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderTestBase.App.class, shadows = OrderTestBase.LocationFix.class)
public abstract class OrderTestBase {

    public static class App extends ZczyApplication {
        @Override
        public void onLoseToken(String resultCode, String userDismissReason) {
        }
    }

    /** The phone's location fix, the test's input: 江苏省南京市. */
    @Implements(AMapLocationClient.class)
    public static class LocationFix {
        private AMapLocationListener listener;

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
            location.setProvince("江苏省");
            location.setCity("南京市");
            location.setLatitude(32.05);
            location.setLongitude(118.78);
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
        }
    }

    /** The home screen that shows the plug-in's fragments (rows open their pages only from such a screen). */
    public static class Home extends AbstractLifecycleActivity<Home.Model> {
        public static class Model extends BaseViewModel {
        }
    }

    protected App app;
    protected BackendStandIn backend;
    protected final OrderPluginServer server = new OrderPluginServer();

    @Before
    public void setUpBackend() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        new AppCacheManager.Builder(app).setCachePath("order").build();
        backend = new BackendStandIn().start();
        System.setProperty(HttpURLConfig.URL, backend.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDownBackend() {
        OpenedScreens.closeAll();
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        backend.shutdown();
    }

    /** Logs in a member of the user type: "2" a driver, "3" a carrier company, "10" a fleet boss. */
    protected static void login(String userType) {
        CommServer.getUserServer().putCache(new Gson().fromJson("{\"userId\":\"42\",\"ssoTokenId\":\"tok\",\"userType\":\""
                + userType + "\",\"memberName\":\"张三\",\"mobile\":\"13800000000\"}", ELogin.class));
    }

    protected static String ok(String fields) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"操作成功\""
                + (fields.isEmpty() ? "" : "," + fields) + "}}";
    }

    protected static String refused(String msg) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"9999\",\"resultMsg\":\"" + msg + "\"}}";
    }

    protected static String page(String rows) {
        return ok("\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[" + rows + "]");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        T screen = OpenedScreens.open(cls, intent);
        idle();
        return screen;
    }

    /** A plain screen to start the plug-in's screens from. */
    protected FragmentActivity host() {
        return open(Home.class, new Intent());
    }

    /** The user lets the app locate the phone. */
    protected void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Shows the fragment the plug-in hands out as a class, as the home screen does. */
    protected FragmentActivity show(Class<?> fragment) {
        FragmentActivity host = host();
        Fragment instance = Fragment.instantiate(host, fragment.getName());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, instance).commitNow();
        idle();
        return host;
    }

    /** The fragment of the class shown by host. */
    protected static <T extends Fragment> T fragment(FragmentActivity host, Class<T> cls) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Opens the screen the app started last, which must be cls. */
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The body of the last request to path. */
    protected String sent(String path) {
        List<BackendStandIn.Request> requests = backend.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i).body;
            }
        }
        throw new AssertionError("nothing sent to " + path + ": " + requests);
    }

    /** The row of a list at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps the row of a list at position, as a finger would (lists listen to touches). */
    protected static void tapRow(RecyclerView list, int position) {
        Finger.tap(list, row(list, position));
    }

    /** Taps the view id inside the row of a list at position (lists listen to touches). */
    protected static void tapChild(RecyclerView list, int position, int id) {
        Finger.tap(list, row(list, position).findViewById(id));
    }

    /** Presses OK on the dialog showing. */
    protected static void clickOk() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses the cancel button of the dialog showing. */
    protected static void clickCancel() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** The message of the dialog showing. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The page a web screen loaded. */
    protected static String webUrl(View web) {
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web).getView()).getLastLoadedUrl();
    }

    /** Calls the page's bridge "android", as the page's script does. */
    protected static void bridge(View web, String method, String... args) throws Exception {
        Object bridge = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web).getView()).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method call = bridge.getClass().getMethod(method, types);
        call.setAccessible(true);
        call.invoke(bridge, (Object[]) args);
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown text view under view that reads text. */
    protected static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first list under view. */
    protected static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
