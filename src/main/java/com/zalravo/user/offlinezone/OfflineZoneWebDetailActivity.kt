/*
 * Shows one tendered order's detail as an H5 page in an X5 web view and lets that page call back
 * into the app. bindView tags the user agent, exposes a JavaScript bridge under the name "android"
 * and loads the page for the orderId extra that start puts in. Page calls can cancel a bid through
 * the view model, open an image preview, or launch PickSourceTools for a quote. A matched
 * cancelBid reloads the page, and a pick-offer bus event closes the screen.
 */
package com.zalravo.user.offlinezone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.x5.X5WebView
import com.zalravo.plugin.order.source.pick.PickSourceTools
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer
import com.zalravo.plugin.order.waybill.entity.EWaybill
import com.zalravo.user.offlinezone.viewmodel.OfflineZoneListModel
import com.obnovan.minials.R

import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

class OfflineZoneWebDetailActivity : BaseActivity<OfflineZoneListModel>() {

    private lateinit var webLayout: X5WebView
    private lateinit var jsUserInfoInterface: X5BaseJavascriptInterface
    override fun getLayout(): Int = R.layout.offline_zone_web_activity

    override fun initData() {}

    override fun bindView(bundle: Bundle?) {
        webLayout = findViewById(com.zalravo.comm.R.id.webLayout)

        webLayout.settings.let {
            val agentString: String = it.getUserAgentString() //原始 ua
            // Appends ";app/ANDROID" to the stock agent string, so every request from this view
            // carries that marker.
            it.setUserAgent("${agentString};app/ANDROID") //更新 ua
        }

        // The getter builds a new bridge object on every read, so it is read once and kept here;
        // the instance added to the web view is then the same one destroyed in onDestroy.
        jsUserInfoInterface = x5BaseJavascriptInterface
        webLayout.addJavascriptInterface(jsUserInfoInterface, "android")

        // The _t timestamp gives each load a distinct URL; the order id sits after the # as part
        // of the page route.
        val workUrl = "form_h5/order/index.html?_t=${System.currentTimeMillis()}#/tenderOrderDetail?orderId=${intent.getStringExtra("orderId")}"
        webLayout.loadUrl(HttpURLConfig.getWebUrl(workUrl))
    }

    override fun onDestroy() {
        webLayout.destroy()
        jsUserInfoInterface.destroy()
        super.onDestroy()
    }

    private val x5BaseJavascriptInterface: X5BaseJavascriptInterface
        get() = object : X5BaseJavascriptInterface(this@OfflineZoneWebDetailActivity) {

            /**
             * 作废
             */
            @JavascriptInterface
            fun cancelPriceFn(orderId: String) {
                // Bridge methods run on a WebView background thread, so view-model work is posted
                // to the UI thread; a null view model makes this a no-op.
                runOnUiThread {
                    viewModel?.cancelBid(orderId)
                }
            }

            @JavascriptInterface
            fun reHangPriceFn(data: String) {
                // Only parsing and the action choice are guarded; the posted block runs later on
                // the UI thread, outside this try.
                try {
                    val ewaybill = Gson().fromJson(data, EWaybill::class.java)
                    // An order whose buttons report isCancelPrice is sent as "offer_again"; any
                    // other order is sent as "offer_cancle_again".
                    val action = if (ewaybill.buttons.isCancelPrice)
                        "offer_again"
                    else
                        "offer_cancle_again"
                    runOnUiThread {
                        if (action == "offer_again") {
                            val ewaybill = Gson().fromJson(data, EWaybill::class.java)
                            pickOrOffer(data, action)
                        } else {
                            pickOrOffer(data, action)
                        }
                    }
                } catch (e: Exception) {
                    showToast(e.message)
                }
            }

            @JavascriptInterface
            fun previewImgs(imgs: Array<String?>?) {
                // Each URL string becomes an EImage with netUrl set, in page order; a null array
                // opens nothing.
                imgs?.let { imgs -> ImagePreviewActivity.start(this@OfflineZoneWebDetailActivity, mutableListOf<EImage>().apply {
                    imgs.forEach { img ->
                        add(EImage().apply {
                            netUrl = img!!
                        })
                    }
                }) }
            }

            /**
             * 编辑价格
             */
            @JavascriptInterface
            fun editPriceFn(orderDetail: String) {
                // Editing a price reuses the re-quote path, so the same isCancelPrice rule picks
                // the action.
                reHangPriceFn(orderDetail)
            }
        }

    var offerOrPickPrice: Disposable? = null
    fun pickOrOffer(data: String, action: String) {
        // Disposing the earlier flow first means at most one pick/offer flow started here is held
        // at a time.
        offerOrPickPrice?.dispose()
        offerOrPickPrice = PickSourceTools()
            .inScene(2)
            .setData(data)
            .setAction(action)
            .start(this)
        putDisposable(offerOrPickPrice)
    }

    /**
     * 取消报价
     */
    @LiveDataMatch
    fun cancelBid(){
        webLayout.reload()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, OfflineZoneWebDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }

    @RxBusEvent(from = "摘单议价成功")
    fun onEven(pickOffer: RxEventPickOffer) {
        finish()
    }
}
