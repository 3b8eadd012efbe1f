// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize, not served by a registry): holds the screen-adaptation settings.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Keeps the density the device started with and the switches the app sets. Screens here are
 * laid out in dp, so nothing rescales the density.
 */
public final class AutoSizeConfig {

    private static volatile AutoSizeConfig instance;

    private final float mInitDensity;
    private float mInitScaledDensity;
    private boolean log = true;
    private boolean useDeviceSize;

    private AutoSizeConfig() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        mInitDensity = metrics.density;
        mInitScaledDensity = metrics.scaledDensity;
    }

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    /** true: the screen size includes the status and navigation bars. */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public float getInitDensity() {
        return mInitDensity;
    }
}
