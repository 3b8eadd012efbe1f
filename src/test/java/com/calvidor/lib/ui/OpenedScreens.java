package com.calvidor.lib.ui;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test opened, as the app opens them; closeAll() after each test ends their timers and takes them off
 * the event bus, so no screen of one test answers in a later one.
 */
public final class OpenedScreens {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private OpenedScreens() {
    }

    /** Creates, starts and resumes the screen for intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    public static void closeAll() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.destroy();
            } catch (RuntimeException alreadyClosed) {
                // A screen the test closed itself.
            }
        }
        screens.clear();
    }
}
