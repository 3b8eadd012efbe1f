/*
 * Collects display settings through chained setters, each returning this, so
 * Options.creator().setError(x).setRound(8) builds a set in one expression. formatRequestOptions
 * turns the stored values into a Glide RequestOptions, with -1 as the unset value for both picture
 * resources.
 */
package com.zalravo.comm.utils.imgloader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalravo.comm.utils.ResUtil;

/**
 * How {@link ImgUtil} shows an image: the pictures while loading and on failure (-1: none), a
 * circle or rounded corners, and whether the memory cache is skipped.
 */
public class Options {

    private int placeholder = -1;
    private int error = -1;
    private boolean circle;
    /**
     * 0 means square corners; setCircle takes precedence over this value.
     */
    private int roundDp;
    private boolean skipMemoryCache;

    public static Options creator() {
        return new Options();
    }

    public Options setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public Options setError(int error) {
        this.error = error;
        return this;
    }

    public Options setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    /**
     * @param roundDp the corner radius in dp
     */
    public Options setRound(int roundDp) {
        this.roundDp = roundDp;
        return this;
    }

    public Options setSkipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }

    public RequestOptions formatRequestOptions() {
        RequestOptions options = new RequestOptions();
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        if (error != -1) {
            options = options.error(error);
        }
        // When both a circle and a radius are set, only circleCrop is applied.
        if (circle) {
            options = options.circleCrop();
        } else if (roundDp > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // picture; setRound(8) gives a radius of ResUtil.dp2px(8) pixels.
            options = options.transforms(new CenterCrop(), new RoundedCorners(ResUtil.dp2px(roundDp)));
        }
        if (skipMemoryCache) {
            // Skipping the memory cache also turns off the disk cache, so each load fetches the
            // picture again; ImageCodeDialog relies on this for a fresh code.
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return options;
    }
}
