/*
 * Checks whether a licence plate's region supports violation lookups and shows a coloured HTML
 * dialog toast when it does not. The check runs on an IO thread. getHttp fetches the
 * supported-region list once and caches it. The plate's first character then picks a Province, and
 * the rest of the plate must match one of that Province's entries. The resulting toast text is
 * delivered on the main thread, where an empty string means nothing is shown. Each subscription is
 * handed to putDisposable.
 */
package com.zalravo.plugin.driver.peccancy.model

import android.text.Html
import com.google.gson.Gson
import com.calvidor.lib.mvvm.service.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class DriverPeccancyQueryModel : BaseViewModel() {
    /**
     * Stays null until the first successful fetch; after that getHttp returns this cached list
     * without another request for the model's lifetime.
     */
    private var supprtPalteList: MutableList<Province>? = null
    private val client = OkHttpClient()
    private val Authorization = "YOUR_APP_KEY"
    private var lastPalte = ""
    /**
     * Holds the text most recently produced by the check; every exit of the map step sets it and
     * emits it.
     */
    private var lastToast = ""

    fun handIsSupportLookBigCar(palte: String) {
        lastPalte = palte
        val disposable = Observable.just(palte)
            .map {
                try {
                    // A null list is treated as unsupported. An unsuccessful response instead
                    // yields an empty list, which ends in the same message because no Province can
                    // match.
                    val data = getHttp() ?: return@map run {
                        lastToast = "<font color=\"#FFD700\">该地区目前不支持违章查询</font>"
                        lastToast
                    }

                    // For plate "XA1234", lsprefix is "X" and lsnum below is "A1234". An empty
                    // plate makes substring throw, which the catch turns into an empty toast.
                    val lsprefix = palte.substring(0, 1)
                    val p = data.firstOrNull { it.lsprefix == lsprefix } ?: return@map run {
                        lastToast = "<font color=\"#FFD700\">该地区目前不支持违章查询</font>"
                        lastToast
                    }
                    // A region with no sub-entries counts as fully supported, so no toast is
                    // shown.
                    if (p.list.isEmpty()) {
                        return@map run {
                            lastToast = ""
                            lastToast
                        }
                    } else {
                        val lsnum = palte.substring(1)
                        // A match only needs to exist; its value is discarded and control falls
                        // through to the empty toast at the end.
                        p.list.firstOrNull { it.lsprefix == lsprefix && it.lsnum == lsnum }
                            ?: return@map run {
                                lastToast = "<font color=\"#FFD700\">该地区目前不支持违章查询</font>"
                                lastToast
                            }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return@map run {
                    lastToast = ""
                    lastToast
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { toast ->
                if (toast.isNotEmpty()) {
                    // Html.fromHtml renders the font colour markup stored in the toast text.
                    showDialogToast(Html.fromHtml(toast))
                }
            }
        putDisposable(disposable)
    }


    @Throws(IOException::class)
    private fun getHttp(): MutableList<Province>? {
        if (supprtPalteList == null) {
            val request: Request = Request.Builder()
                .url(System.getProperty("zalravo.url.peccancy", "https://api.jisuapi.com/") + "illegal/carorg?onlysupport=1&appkey=$Authorization")
                .build()
            val response: Response = client.newCall(request).execute()
            response.use {
                // A failed response leaves supprtPalteList null, so the next check requests the
                // list again.
                if (!response.isSuccessful) {
                    return ArrayList(0)
                }
                val gson = Gson()
                val supprtPalte = gson.fromJson(response.body()?.charStream(), JsonData::class.java)
                supprtPalteList = supprtPalte.result.data
            }
        }
        return supprtPalteList
    }
}
