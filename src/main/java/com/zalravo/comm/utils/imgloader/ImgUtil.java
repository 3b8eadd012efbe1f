/*
 * Wraps Glide so that every load takes an Options object and applies its formatRequestOptions()
 * result before the request goes into a view. The short overloads pass a fresh Options.creator(),
 * which sets no placeholder, no error picture and no transform. loadViewUrl sends ImageViews
 * through loadUrl and puts the drawable into the background of any other view through a custom
 * target.
 */
package com.zalravo.comm.utils.imgloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads pictures into views with Glide: from a URL, a file path, a resource or a Uri.
 */
public class ImgUtil {

    public static void loadUrl(ImageView view, String url) {
        loadUrl(view, url, Options.creator());
    }

    public static void loadUrl(ImageView view, String url, Options options) {
        // Glide.with(view) ties the request to the lifecycle of the screen that holds the view,
        // and into(view) replaces any earlier request on the same view.
        Glide.with(view).load(url).apply(options.formatRequestOptions()).into(view);
    }

    public static void loadUrlRadius(ImageView view, String url, int radiusDip) {
        // The radius is given in dp, and Options converts it to pixels when it builds the request;
        // a radius of 0 or less leaves the corners square.
        loadUrl(view, url, Options.creator().setRound(radiusDip));
    }

    /**
     * A file path (a URL works too).
     */
    public static void loadFile(ImageView view, String file) {
        loadFile(view, file, Options.creator());
    }

    public static void loadFile(ImageView view, String file, Options options) {
        Glide.with(view).load(file).apply(options.formatRequestOptions()).into(view);
    }

    public static void loadRes(ImageView view, int res) {
        loadRes(view, res, Options.creator());
    }

    public static void loadRes(ImageView view, int res, Options options) {
        Glide.with(view).load(res).apply(options.formatRequestOptions()).into(view);
    }

    public static void loadUri(ImageView view, Uri uri, Options options) {
        Glide.with(view).load(uri).apply(options.formatRequestOptions()).into(view);
    }

    /**
     * The picture at the URL as the view's background (an ImageView shows it as its image).
     */
    public static void loadViewUrl(View view, String url) {
        // -1 means no error picture, because Options applies an error resource only when it is not
        // -1.
        loadViewUrl(view, url, -1);
    }

    public static void loadViewUrl(View view, String url, int error) {
        Options options = Options.creator().setError(error);
        if (view instanceof ImageView) {
            loadUrl((ImageView) view, url, options);
            return;
        }
        // A view that is not an ImageView cannot take an image, so the custom target places the
        // drawable as the view's background instead.
        Glide.with(view).load(url).apply(options.formatRequestOptions()).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // With no error picture set, a failed load leaves the old background in place.
                if (errorDrawable != null) {
                    view.setBackground(errorDrawable);
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // No placeholder is ever set on this path, so clearing the request removes the
                // background picture.
                view.setBackground(placeholder);
            }
        });
    }
}
