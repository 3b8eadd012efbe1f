// Stand-in for Banner 1.x's ImageLoaderInterface (com.youth.banner, not served in this form): makes and fills each page's view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    /** Shows one entry of the list given to setImages (path is that entry) in the page's view. */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
