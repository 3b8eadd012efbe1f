/*
 * Opens the page named by the "url" extra in an X5 web view and offers it for sharing from the
 * toolbar's right button. The share dialog receives `text`, which is the last page title reported
 * through `onReceivedTitle`, and `urlWeb`. When its other-item callback fires, the whole page is
 * drawn into a bitmap by `captureWebView` and written as a JPEG by `savePicture`. `insertToSystem`
 * then asks the media system to index the file, so the control path runs capture, save, then scan.
 * The lazy views resolve on first use, so they must not be touched before `setContentView`.
 */
package com.zalravo.plugin.driver.oil

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.tencent.smtt.sdk.WebView
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.x5.X5WebTitle
import com.zalravo.comm.x5.X5WebView
import com.zalravo.comm.x5.X5WebViewClient
import com.zalravo.lib_zshare.listener.OnOtherItemClickListener
import com.zalravo.plugin.driver.R
import java.io.File
import java.io.FileOutputStream

class OilHelpWebActivity : AbstractLifecycleActivity<BaseViewModel>(), X5WebTitle {

    /**
     * Resolved lazily on first access, which happens in `onCreate` after the layout is set.
     */
    private val appToolber by lazy<AppToolber> { findViewById(R.id.appToolber) }
    internal val webView by lazy<X5WebView> { findViewById(R.id.wisdom_recharge_wb) }

    internal var urlWeb: String? = null
    private var text: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oil_help_web_view_activity)

        // Stays null if the activity was started without the extra, and that null is handed to
        // both `loadUrl` and the share dialog.
        urlWeb = intent.getStringExtra("url")

        appToolber.tvTitle.setSingleLine()
        val tv = appToolber.tvRight
        tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tv.text = "分享"

        appToolber.setRightOnClickListener {
            val server = AMainServer.getPluginServer()
            // The callback captures the page as it is at click time, so the image shows whatever
            // page is currently loaded.
            server?.jumpShareLoadDialog(this, text, urlWeb, OnOtherItemClickListener {
                captureWebView(webView)?.let {
                    savePicture(it)
                }
            })
        }

        webView.webViewClient = MyWebViewClient()
        webView.loadUrl(urlWeb)
        webView.setIx5WebTitle(this)
    }

    /**
     * Overwritten on every title callback, so sharing always uses the most recent title, or null
     * before any arrives.
     */
    override fun onReceivedTitle(webView: WebView, s: String) {
        text = s
    }

    inner class MyWebViewClient : X5WebViewClient() {
        /**
         * Every link is loaded in this same view, and returning true tells the web view that the
         * navigation has been handled here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            this@OilHelpWebActivity.webView?.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Runs after every finished page, so the toolbar follows in-page navigation.
            appToolber?.setTitle(view.title)
        }
    }

    internal fun captureWebView(webView: WebView): Bitmap? {
        // The scroll ranges give the full scrollable size, so the bitmap covers the whole page and
        // not just the visible area.
        val wholeWidth = webView.computeHorizontalScrollRange()
        val wholeHeight = webView.computeVerticalScrollRange()
        val x5bitmap = Bitmap.createBitmap(wholeWidth, wholeHeight, Bitmap.Config.ARGB_8888)
        val x5canvas = Canvas(x5bitmap)
        // 图片 缩放
        val sx = wholeWidth / webView.contentWidth.toFloat()
        val sy = wholeHeight / webView.contentHeight.toFloat()
        x5canvas.scale(sx, sy)
        // 获取整页截图
        webView.x5WebViewExtension ?: return null
        webView.x5WebViewExtension.snapshotWholePage(x5canvas, false, false)
        return x5bitmap
    }

    /// 保存到本地
    internal fun savePicture(x5bitmap: Bitmap) {
        var fos: FileOutputStream?
        var fileName: String? = null
        try {
            val sdRoot = Environment.getExternalStorageDirectory()
            // The file name is fixed, so each save overwrites the previous capture.
            fileName = sdRoot.path + "/" + "temp_capture.jpg"
            fos = FileOutputStream(fileName)
            // Quality 70 on the 0–100 scale trades file size against image detail.
            x5bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
            fos.close()
            showToast("下载成功")
            val f = File(fileName)
            insertToSystem(this, f, fileName)
        } catch (e: Exception) {
            Log.e("FragmentActivity.TAG", e.message)
            showToast("保存失败")
        } finally {
            // The bitmap is recycled on both success and failure, so callers must not use it after
            // this call.
            x5bitmap.recycle()
        }
    }

    //插入到系统相册中
    private fun insertToSystem(context: Context, file: File, fileName: String) {
        // On API 19 and later the file path goes straight to the scanner, while older versions
        // send a broadcast instead.
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
        } else {
            var intent: Intent? = null
            // A directory triggers a rescan of the whole storage root, while a single file is
            // scanned on its own; `savePicture` always passes a file.
            if (file.isDirectory) {
                intent = Intent(Intent.ACTION_MEDIA_MOUNTED)
                intent.setClassName(
                        "com.android.providers.media", "com.android.providers.media.MediaScannerReceiver")
                intent.data = Uri.fromFile(Environment.getExternalStorageDirectory())
            } else {
                intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
            }
            context.sendBroadcast(intent)
        }
    }

    companion object {

        /**
         * Lets Java callers invoke this as a static method.
         */
        @JvmStatic
        fun startContentUI(context: Context, url: String?) {
            context.startActivity(Intent(context, OilHelpWebActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }
}
