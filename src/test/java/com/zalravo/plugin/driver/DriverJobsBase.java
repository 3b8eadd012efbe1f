package com.zalravo.plugin.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.ui.Finger;
import com.calvidor.lib.ui.OpenedScreens;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.config.HttpURLConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

/** The backend stand-in behind every base URL (the fuel service under "oil/"), and screens opened as the app does. */
public abstract class DriverJobsBase {

    public static class App extends ZczyApplication {
        @Override
        public void onLoseToken(String resultCode, String userDismissReason) {
        }
    }

    static final String PECCANCY = "zalravo.url.peccancy";

    protected BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        new AppCacheManager.Builder(RuntimeEnvironment.getApplication()).setCachePath("test").build();
        // The consent the app asks for at its start, without which the map SDK refuses to run.
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        backend = new BackendStandIn().start();
        System.setProperty(HttpURLConfig.URL, backend.url());
        System.setProperty(HttpURLConfig.URL_OIL, backend.url() + "oil/");
        System.setProperty(PECCANCY, backend.url() + "fines/");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        OpenedScreens.closeAll();
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        System.clearProperty(HttpURLConfig.URL_OIL);
        System.clearProperty(PECCANCY);
        backend.shutdown();
    }

    static String ok(String data) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"ok\"" + data + "}}";
    }

    static String page(String rows) {
        return ok(",\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[" + rows + "]");
    }

    static String refused(String msg) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"9999\",\"resultMsg\":\"" + msg + "\"}}";
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds, for up to 5 s: for what comes from other threads, such as a socket's frames. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
    }

    List<String> bodies(String path) {
        return backend.requests().stream().filter(r -> r.path.equals(path)).map(r -> r.body).collect(Collectors.toList());
    }

    <T extends Activity> T open(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) (Class<?>) classOf(intent);
        T opened = OpenedScreens.open(screen, intent);
        idle();
        return opened;
    }

    /** The screen the activity just asked to start, opened. */
    <T extends Activity> T follow(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    Activity host() {
        return open(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first list on the screen that is shown. */
    static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The first view with this id under the view that is shown, e.g. inside the first list row. */
    static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
