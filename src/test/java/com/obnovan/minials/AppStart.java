/*
 * Runs the whole app under Robolectric against a backend whose replies come from a JSON file,
 * clicks through two dialogs, lets it run for a set time, and prints what the top screen shows.
 * The backend URL is set as a system property before the Application is first requested; with lazy
 * loading on, the Application is created only then, so it sees that URL. launch, step and tap
 * share the screens list, a stack of activity controllers whose last entry is the foreground
 * screen. step advances the main looper in 50 ms slices, hosts any activity the app started, and
 * tears down finishing ones. tap polls through step until its button shows, and texts and
 * screenshot report the result.
 */
package com.obnovan.minials;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalravo.AppMainContext;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.HttpBaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.BackendStandIn;

/**
 * The start: the app run as its host would run it, with Robolectric as the host. It starts the
 * backend stand-in with the replies of a JSON file (request path to reply; src/main/start/backend.json,
 * or -Dstart.backend=FILE), points the app at it, creates the app's own Application, launches
 * MainActivity as the launcher does, lets the main looper run, taps through the licence and the
 * permission dialogs as a user, and prints the screen reached and its texts, with a screenshot in
 * target/app-start.png.
 *
 * <pre>mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false</pre>
 *
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppMainContext.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Each step both sleeps STEP real milliseconds and advances the looper by the same amount.
     * WAIT caps a tap at 400 steps, and RUN (start.millis, default 10 000) gives 200 steps.
     */
    private static final long STEP = 50;
    private static final long WAIT = 20_000;
    private static final long RUN = Long.getLong("start.millis", 10_000);

    private Application app;
    /**
     * Entries are added in start order by launch and removed by step once their activity is
     * finishing.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn().start();
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("start.backend", "src/main/start/backend.json")))) {
            // Each member of the top-level JSON object is one reply: the key is the request path
            // and the value's compact JSON text is the body. A file whose top level is not an
            // object fails in getAsJsonObject.
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                backend.answer(e.getKey(), e.getValue().toString());
            }
        }
        // This must come before RuntimeEnvironment.getApplication, because that call creates the
        // Application, which reads this property.
        System.setProperty(HttpURLConfig.URL, backend.url());
        // The app's own Application, created now that the backend is set.
        app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // What the user grants when the app asks for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // ACTION_MAIN plus CATEGORY_LAUNCHER is the intent a launcher sends, made explicit with
        // the MainActivity class.
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class));
        // The licence dialog is tapped before the permission dialog. Each tap keeps stepping until
        // its button appears, and throws AssertionError if 20 s pass first.
        tap(R.id.btn_agree);
        tap(R.id.btn_accept);
        // With the default RUN this is 200 steps of 50 ms after the second tap.
        for (long t = 0; t < RUN; t += STEP) {
            step();
        }

        // The last controller in the stack is the screen still in front after the run.
        Activity screen = screens.get(screens.size() - 1).get();
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("  " + text);
        }
        // Only the most recent dialog is checked, so an older dialog still on screen is not
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            for (String text : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println("  " + text);
            }
        }
        screenshot(root, new File("target/app-start.png"));
        System.out.println("Requests: " + backend.requests().size());
        for (BackendStandIn.Request request : backend.requests()) {
            System.out.println("  " + request.method + " " + request.path);
        }
        HttpBaseConfig.setConfig(null, null);
        backend.shutdown();
    }

    /** Runs the main looper for one step in step with the clock, and starts the screens asked for. */
    private void step() throws InterruptedException {
        // The real sleep keeps work timed by the wall clock in pace with the looper's virtual
        // clock.
        Thread.sleep(STEP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
        Intent intent;
        // Starts every activity the app recorded since the last call, including ones started
        // during this idle. Intents whose class cannot be loaded are skipped by launch.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            launch(intent);
        }
        // Walking from the end lets remove(i) leave the indices not yet visited unchanged. Only
        // the current last entry is paused and stopped before destroy, because launch already
        // paused and stopped the entries below it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            if (screen.get().isFinishing()) {
                if (i == screens.size() - 1) {
                    screen.pause().stop();
                }
                screen.destroy();
                screens.remove(i);
            }
        }
    }

    private void launch(Intent intent) {
        Class<? extends Activity> cls;
        try {
            // The class comes from the intent's explicit component. An implicit intent (null
            // component), an unknown class or a non-Activity class all throw here, print "Not
            // hosted", and start nothing.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("Not hosted: " + intent);
            return;
        }
        System.out.println("Start: " + cls.getName());
        // Follows Android's order: the old top is paused, the new screen is created through to
        // resumed by setup, and only then is the old top stopped.
        ActivityController<?> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        screens.add(Robolectric.buildActivity(cls, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    /** Taps the view of the showing dialog, as soon as it shows. */
    private void tap(int id) throws InterruptedException {
        // Each pass that finds no button runs one step, up to WAIT / STEP = 400 passes. The error
        // then names the id's resource entry.
        for (long t = 0; t < WAIT; t += STEP) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is searched, and only while it is showing.
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) {
                System.out.println("Tap: " + label(view));
                view.performClick();
                return;
            }
            step();
        }
        throw new AssertionError("No dialog with " + app.getResources().getResourceEntryName(id));
    }

    /**
     * Uses a TextView's text, or its hint when the text is empty. Any other view is named by its
     * id's resource entry name.
     */
    private static String label(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return (text.getText().length() > 0 ? text.getText() : text.getHint()).toString();
        }
        return view.getResources().getResourceEntryName(view.getId());
    }

    /**
     * Depth-first, in child order. Because isShown is false for any view with a hidden ancestor, a
     * hidden view ends the walk for its whole subtree. Non-empty texts are appended to the given
     * list, which is also returned.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void screenshot(View root, File file) {
        try {
            // Taking the absolute path first gives a relative path like target/app-start.png a
            // parent directory to create.
            file.getAbsoluteFile().getParentFile().mkdirs();
            // Drawn at the root's current size. A zero width or height makes createBitmap throw,
            // and the catch below turns that into a "No screenshot" line.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        } catch (Exception | LinkageError e) {
            System.out.println("No screenshot: " + e);
        }
    }
}
