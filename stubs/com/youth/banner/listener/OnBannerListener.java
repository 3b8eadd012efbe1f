// Stand-in for Banner 1.x's OnBannerListener (com.youth.banner, not served in this form): a page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index in the list given to setImages. */
    void OnBannerClick(int position);
}
