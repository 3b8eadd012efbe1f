/*
 * Drives the screen base class AbstractLifecycleActivity in Robolectric. ViewModel.setValue names
 * a method tagged @LiveDataMatch and passes it arguments; calls made while the screen is stopped
 * arrive in order once it starts again. RxBusEventManager.postEvent reaches an @RxBusEvent method
 * only when the event's type fits the parameter and the screen is not destroyed. execute sends
 * failures to IResult.onFail as HandleException codes and closes its loading dialog.
 */
package com.calvidor.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.SocketTimeoutException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AbstractLifecycleActivityTest {

    public static class Model extends BaseViewModel {
    }

    /**
     * Records every call in calls, so the tests can compare both arguments and order.
     */
    public static class Screen extends AbstractLifecycleActivity<Model> {
        final List<String> calls = new ArrayList<>();

        @LiveDataMatch(tag = "two values")
        public void onQuerySuccess(String name, int count) {
            calls.add(name + count);
        }

        @RxBusEvent(from = "test")
        public void onEvent(StringBuilder event) {
            calls.add("event " + event);
        }
    }

    @Test
    public void setValueCallsTheMatchingMethodWithItsArguments() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.getViewModel().setValue("onQuerySuccess", "trucks", 3);
        // No arguments still calls the method, with defaults filled in: null for the String and 0
        // for the int, giving "null0".
        screen.getViewModel().setValue("onQuerySuccess");
        assertEquals(List.of("trucks3", "null0"), screen.calls);
    }

    @Test
    public void callsSentWhileStoppedArriveInOrderOnRestart() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        controller.pause().stop();
        screen.getViewModel().setValue("onQuerySuccess", "a", 1);
        screen.getViewModel().setValue("onQuerySuccess", "b", 2);
        // Nothing may arrive while the screen is stopped; the two calls are held until start.
        assertEquals(List.of(), screen.calls);
        controller.start();
        assertEquals(List.of("a1", "b2"), screen.calls);
    }

    @Test
    public void postEventReachesTheRxBusEventMethodWhileTheScreenLives() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        RxBusEventManager.postEvent(new StringBuilder("paid"));
        // A String does not fit the StringBuilder parameter, so only the first post is recorded.
        RxBusEventManager.postEvent("a String is not a StringBuilder");
        controller.pause().stop().destroy();
        // Posted after destroy, so it must not be recorded.
        RxBusEventManager.postEvent(new StringBuilder("late"));
        assertEquals(List.of("event paid"), controller.get().calls);
    }

    @Test
    public void aFailedTaskReachesOnFailAsHandleExceptionAndEndsTheLoading() {
        // Trampoline schedulers run the observable on the calling thread, so results land before
        // the asserts; the finally block restores the defaults for other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
            List<Integer> codes = new ArrayList<>();
            IResult<String> result = new IResult<String>() {
                @Override
                public void onSuccess(String s) {
                    throw new IllegalStateException(s);
                }

                @Override
                public void onFail(HandleException e) {
                    codes.add(e.getCode());
                }
            };
            // The leading true shows a loading dialog, captured next; the timeout error comes back
            // as NETWORK_ERROR.
            screen.getViewModel().execute(true, Observable.<String>error(new SocketTimeoutException()), result);
            Dialog loading = ShadowDialog.getLatestDialog();
            // onSuccess throws here, and the test expects that throw to reach onFail as UNKNOWN.
            screen.getViewModel().execute(Observable.just("bad answer"), result);

            assertEquals(List.of(HandleException.NETWORK_ERROR, HandleException.UNKNOWN), codes);
            assertFalse(loading.isShowing());
        } finally {
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }
}
