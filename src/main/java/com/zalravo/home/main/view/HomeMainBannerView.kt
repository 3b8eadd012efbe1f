/*
 * Shows an auto-playing image banner with its own indicator row. update swaps in a new image list,
 * rebuilds one indicator view per image and marks the first as selected. Page changes from the
 * banner go to changeBannerSelect, which restores the old indicator's width and colour and widens
 * the new one; lastBannerSelect remembers which one is marked. A banner click is looked up in the
 * current images list and passed to the registered OnBannerClickListener. The nested ImageLoader
 * builds each image URL from a base image URL plus the item's bannerImgNm.
 */
package com.zalravo.home.main.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoaderInterface
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.home.main.model.rsp.RspBannerImageData
import com.obnovan.minials.R

class HomeMainBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val banner: Banner
    private val bannerIndicator: LinearLayout

    private var onBannerClickListener: OnBannerClickListener? = null

    /**
     * Index of the indicator child currently shown as selected. -1 means none is marked, so there
     * is no old indicator to restore.
     */
    private var lastBannerSelect = -1

    private var images = listOf<RspBannerImageData>()

    private val onBannerListener = object : OnBannerListener {
        override fun OnBannerClick(position: Int) {
            try {
                // If position is outside the images list, the exception is caught and printed, and
                // the listener is not called.
                images[position].also { onBannerClickListener?.onClick(position, it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only page selection is used, to keep the indicator row in step with the visible page.
     */
    private val onBannerPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            changeBannerSelect(position)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.home_main_banner_include, this)
        banner = findViewById(R.id.banner)
        bannerIndicator = findViewById(R.id.view_indicator)

        // banner style 0: the banner's own indicator is hidden, bannerIndicator is used instead
        banner.setBannerStyle(0)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setImageLoader(ImageLoader())
                .setOnBannerListener(onBannerListener)
                .setOnPageChangeListener(onBannerPageChangeListener)
        // The banner starts with an empty list. Real images come later through update.
        banner.setImages(this.images)
                .start()
    }

    /**
     * getChildAt returns null for an index with no child, and the exception is swallowed.
     * lastBannerSelect then keeps its old value.
     */
    private fun changeBannerSelect(index: Int) {
        try {
            if (lastBannerSelect != -1) {
                val childLast = bannerIndicator.getChildAt(lastBannerSelect)
                val layoutParams: ViewGroup.LayoutParams = childLast.layoutParams
                layoutParams.width = ResUtil.getResDimensionPixelOffset(R.dimen.home_main_banner_indicator_un_select)
                childLast.setBackgroundResource(R.color.home_main_banner_indicator_un_select)
            }

            val child = bannerIndicator.getChildAt(index)
            val layoutParams: ViewGroup.LayoutParams = child.layoutParams
            layoutParams.width = ResUtil.getResDimensionPixelOffset(R.dimen.home_main_banner_indicator_select)
            child.setBackgroundResource(R.color.home_main_banner_indicator_select)

            lastBannerSelect = index
        } catch (e: Exception) {

        }
    }

    fun getOnBannerClickListener() = onBannerClickListener

    fun setOnBannerClickListener(onBannerClickListener: OnBannerClickListener?) {
        this.onBannerClickListener = onBannerClickListener
    }

    fun update(data: List<RspBannerImageData>?) {
        // A null list is treated as empty. This clears the banner and leaves no indicator
        // selected.
        images = data ?: listOf()
        banner.update(images)
        bannerIndicator.removeAllViews()
        // Reset before rebuilding, so changeBannerSelect does not restyle a child that was just
        // removed.
        lastBannerSelect = -1
        // With 3 images, 3 indicator views are added and child 0 is then marked as selected.
        for (index in 0 until images.size) LayoutInflater.from(context).inflate(R.layout.home_main_banner_indicator_view, bannerIndicator, true)
        if (this.images.isNotEmpty()) changeBannerSelect(0)
    }

    fun startAutoPlay() {
        banner.startAutoPlay()
    }

    fun stopAutoPlay() {
        banner.stopAutoPlay()
    }

    interface OnBannerClickListener {
        fun onClick(position: Int, item: RspBannerImageData)
    }

    private class ImageLoader : ImageLoaderInterface<ImageView> {

        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            // Any path that is not an RspBannerImageData falls back to a default-constructed item,
            // so the cast never throws.
            val item = path as? RspBannerImageData ?: RspBannerImageData()
            val options = Options.creator()
                    .setRound(2)
                    .setPlaceholder(R.drawable.home_main_banner_place_holder)
                    .setError(R.drawable.home_main_banner_place_holder)
            // The final URL is the base image URL followed directly by bannerImgNm, with no
            // separator added.
            HttpURLConfig.getUrlImage().plus(item.bannerImgNm).also { imageView.loadUrl(it, options) }
        }

        override fun createImageView(context: Context): ImageView {
            return ImageView(context)
        }
    }
}
