/*
 * Wraps a third-party Banner carousel and a row of indicator views in one ConstraintLayout, driven
 * entirely by update(). update() replaces the shared images list, pushes it to the banner and
 * rebuilds one indicator child per image. The page-change listener then moves the highlight
 * through changeBannerSelect(), and the click listener looks up the tapped item in the same list.
 * The nested loader shows each item from its resource id.
 */
package com.zalravo.plugin.wisdom.home.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoaderInterface
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.rsp.home.RspBannerImage

class WisdomHomeBannerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    var onBannerClickListener: OnBannerClickListener? = null

    /**
     * Holds the highlighted indicator index; -1 means nothing is highlighted, so
     * changeBannerSelect() skips resetting a previous child.
     */
    private var lastBannerSelect = -1
    /**
     * Shared by the click listener and the image loader path. update() replaces it, so clicks
     * always resolve against the latest data.
     */
    private var images: List<RspBannerImage> = ArrayList()

    private val onBannerListener = OnBannerListener { position ->
        try {
            // A position outside the list throws here; the catch below only prints it, so that
            // click is dropped without calling the listener.
            val data = images[position]
            onBannerClickListener?.onClick(position, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val onBannerPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        // The banner's page position is used directly as the indicator child index.
        override fun onPageSelected(position: Int) {
            changeBannerSelect(position)
        }
    }

    private val banner: Banner
    private val bannerIndicator: LinearLayout

    /**
     * The layout must be inflated before findViewById, otherwise both views would be missing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.wisdom_home_banner_include, this)
        banner = findViewById(R.id.banner)
        bannerIndicator = findViewById(R.id.view_indicator)

        // Autoplay with a 5000 ms delay, the custom loader and both listeners are configured once
        // here; only the data changes later.
        banner.apply {
            setBannerStyle(0)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setImageLoader(ImageLoader())
                .setOnBannerListener(onBannerListener)
                .setOnPageChangeListener(onBannerPageChangeListener)
            // The banner starts with an empty list, so it is running before any data arrives and
            // update() only swaps the content.
            setImages(ArrayList<RspBannerImage>())
                .start()
        }
    }

    fun update(data: List<RspBannerImage>?) {
        // A null list is treated as empty, which clears all indicators and leaves none
        // highlighted.
        images = data ?: ArrayList()
        banner.update(images)

        bannerIndicator.removeAllViews()
        // The old children were just removed, so the saved index must be reset; otherwise
        // changeBannerSelect() would try to reset a child that no longer exists.
        lastBannerSelect = -1
        for (i in images.indices) {
            LayoutInflater.from(context)
                .inflate(R.layout.wisdom_home_banner_indicator_view, bannerIndicator, true)
        }

        // For example, three images inflate three indicator views and mark index 0 as selected; an
        // empty list marks nothing.
        if (images.isNotEmpty()) changeBannerSelect(0)
    }

    fun startAutoPlay() = banner.startAutoPlay()
    fun stopAutoPlay() = banner.stopAutoPlay()

    private class ImageLoader : ImageLoaderInterface<ImageView> {
        override fun createImageView(context: Context): ImageView {
            return ImageView(context)
        }

        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            // Anything that is not an RspBannerImage falls back to a default instance, so the load
            // still runs and shows the placeholder or error drawable.
            val item = (path as? RspBannerImage) ?: RspBannerImage()
            val options =
                Options.creator().setPlaceholder(R.drawable.wisdom_home_top_bg).setError(R.drawable.wisdom_home_top_bg)
            ImgUtil.loadRes(imageView, item.resId, options)
        }
    }

    /**
     * Shrinks and recolours the previously selected indicator, then widens and recolours the one
     * at index. If index has no child, the exception is caught and lastBannerSelect keeps its old
     * value.
     */
    private fun changeBannerSelect(index: Int) {
            try {
                if (lastBannerSelect != -1) {
                    val childLast = bannerIndicator.getChildAt(lastBannerSelect)
                    childLast.layoutParams.width =
                        ResUtil.getResDimensionPixelOffset(R.dimen.wisdom_banner_indicator_un_select)
                    childLast.setBackgroundResource(R.color.wisdom_home_banner_indicator_un_select)
                }
                val child = bannerIndicator.getChildAt(index)
                child.layoutParams.width =
                    ResUtil.getResDimensionPixelOffset(R.dimen.wisdom_banner_indicator_select)
                child.setBackgroundResource(R.color.wisdom_home_banner_indicator_select)
                lastBannerSelect = index
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    interface OnBannerClickListener {
        fun onClick(position: Int, item: RspBannerImage)
    }
}
