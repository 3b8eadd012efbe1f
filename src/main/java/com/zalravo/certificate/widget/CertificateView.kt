/*
 * Shows a certificate sample image with an optional description, error example and label, set up
 * through chainable setters that each return the view. Either image setter saves an
 * android.resource URI for the chosen drawable in imageUrl and loads the drawable with Glide. A
 * tap on the sample, full-size image or zoom icon then opens ImagePreviewActivity on that URI.
 * Setters can run in any order, but whichever image setter runs last decides what the preview
 * shows.
 */
package com.zalravo.certificate.widget

import android.content.Context
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zalravo.certificate.R
import com.zalravo.certificate.util.setGone
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity

class CertificateView : RelativeLayout, View.OnClickListener {

    /**
     * Each constructor runs init after super, so every inflation path gets the layout and click
     * listeners.
     */
    constructor(context: Context) : super(context) {
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.init()
    }


    /**
     * Property initializers run after the super call and before each constructor body, so
     * packageName and imageUrl are set before init runs.
     */
    private val packageName: String = context.applicationContext.packageName

    /**
     * Empty means no image has been set, and onClick ignores taps until setImageResourceId or
     * setFullSizeSample fills it.
     */
    private var imageUrl = ""

    private fun init() {
        // Inflates into this view itself, so the findViewById calls here and in the setters find
        // children of the inflated layout.
        View.inflate(context, R.layout.view_certificate, this)
        findViewById<ImageView>(R.id.ivSample).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivFullSizeSample).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivZoom).setOnClickListener(this)
    }

    fun setImageResourceId(imageResourceId: Int): CertificateView {
        imageUrl =
            Uri.parse("android.resource://$packageName/$imageResourceId").toString()
        Glide.with(context)
            .load(imageResourceId)
            .into(findViewById<ImageView>(R.id.ivSample))
        findViewById<ImageView>(R.id.ivFullSizeSample).setGone(false)
        return this
    }

    fun setSampleDescription(sampleDescription: String): CertificateView {
        findViewById<TextView>(R.id.tvDescription).apply {
            text = sampleDescription
        }
        // Visibility follows whether the text has any non-whitespace character, so an empty or
        // all-space description passes false.
        findViewById<TextView>(R.id.tvDescription).setGone(sampleDescription.isNotBlank())
        return this
    }

    fun setErrorSampleImageResourceId(errorSampleImageResourceId: Int): CertificateView {
        Glide.with(context)
            .load(errorSampleImageResourceId)
            .into(findViewById<ImageView>(R.id.ivErrorSample))
        return this
    }

    fun setFullSizeSample(imageResourceId: Int): CertificateView {
        // Clears all four paddings of the sample container before the full-size image is loaded
        // into it.
        findViewById<ConstraintLayout>(R.id.clSample).setPadding(0, 0, 0, 0)
        imageUrl =
            Uri.parse("android.resource://$packageName/$imageResourceId").toString()
        Glide.with(context)
            .load(imageResourceId)
            .into(findViewById<ImageView>(R.id.ivFullSizeSample))
        findViewById<ImageView>(R.id.ivSample).setGone(false)
        // A full-size sample always gets the same error-part visibility changes as a direct
        // hideErrorSample call.
        hideErrorSample()
        return this
    }

    /**
     * Applies setGone(false) to ivRight, view, tvPrompt and ivErrorSample together, then returns
     * this for chaining.
     */
    fun hideErrorSample(): CertificateView {
        findViewById<ImageView>(R.id.ivRight).setGone(false)
        findViewById<View>(R.id.view).setGone(false)
        findViewById<ImageView>(R.id.tvPrompt).setGone(false)
        findViewById<ImageView>(R.id.ivErrorSample).setGone(false)
        return this
    }


    fun setSampleLabelRight(): CertificateView {
        val ivSampleLabel = findViewById<ImageView>(R.id.ivSampleLabel)
        // The cast works only while the label's parent is a ConstraintLayout; any other parent
        // throws ClassCastException.
        val layoutParams = ivSampleLabel.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            endToEnd = R.id.clSample
            // -1 is ConstraintLayout's unset value, so the start constraint is dropped and only
            // the end-to-end link to clSample stays.
            startToStart = -1
        }
        // Assigning the params back requests a new layout, which editing them in place would not
        // do.
        ivSampleLabel.layoutParams = layoutParams
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSample, R.id.ivFullSizeSample, R.id.ivZoom -> {
                if (imageUrl.isBlank()) return
                // Opens the preview with a one-item list and start index 0, passing the resource
                // URI as netUrl.
                ImagePreviewActivity.start(
                    context,
                    listOf(EImage(netUrl = imageUrl)),
                    0
                )
            }
        }
    }
}
