/*
 * Null-safe ImageView extensions that pass loading from a file, resource, Uri or URL to ImgUtil,
 * with Options for circle, radius or memory-cache behaviour. Each returns without doing anything
 * when the view is null. JvmOverloads adds Java overloads that use a fresh Options.creator()
 * default on every call.
 */
@file:JvmName("ImageViewKt")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

import android.net.Uri
import android.widget.ImageView
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options

@JvmOverloads
fun ImageView?.loadFile(file: String, options: Options = Options.creator()) {
    if (this == null) {
        return
    }
    ImgUtil.loadFile(this, file, options)
}

@JvmOverloads
fun ImageView?.loadFileSkipMemoryCache(
    file: String,
    options: Options = Options.creator(),
) {
    if (this == null) {
        return
    }
    // Skip-memory-cache is set on whichever options arrive, the default or the caller's, before
    // the load starts.
    options.setSkipMemoryCache(true)
    ImgUtil.loadFile(this, file, options)
}

@JvmOverloads
fun ImageView?.loadRes(res: Int, options: Options = Options.creator()) {
    if (this == null) {
        return
    }
    ImgUtil.loadRes(this, res, options)
}

@JvmOverloads
fun ImageView?.loadUri(uri: Uri, options: Options = Options.creator()) {
    if (this == null) {
        return
    }
    ImgUtil.loadUri(this, uri, options)
}

@JvmOverloads
fun ImageView?.loadUrl(
    url: String,
    options: Options = Options.creator(),
) {
    if (this == null) {
        return
    }
    ImgUtil.loadUrl(this, url, options)
}

fun ImageView?.loadUrlCircle(url: String) {
    if (this == null) {
        return
    }
    ImgUtil.loadUrl(this, url, Options.creator().setCircle(true))
}

/**
 * No Options are taken here; the corner radius goes to ImgUtil as a dip value.
 */
fun ImageView?.loadUrlRadius(url: String, radiusDip: Int) {
    if (this == null) {
        return
    }
    ImgUtil.loadUrlRadius(this, url, radiusDip)
}
