/*
 * Queries violation records for a vehicle and publishes them under the key "onQuerySuccess". query
 * shows the loading indicator and runs getHttpViolationList on an IO thread. Back on the main
 * thread, it posts the parsed result when status is "0", or posts null after a dialog toast
 * otherwise. Loading is hidden on completion or in the error handler. getHttpViolationList posts
 * the plate, engine and frame codes as a form and parses the reply with Gson using
 * ResultDeserializer for JsonRecords.
 */
package com.zalravo.plugin.driver.peccancy.model

import com.google.gson.GsonBuilder
import com.calvidor.lib.mvvm.service.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class DriverPeccancyResultModel : BaseViewModel() {
    private val Authorization = "YOUR_APP_KEY"
    private val client: OkHttpClient = OkHttpClient()

    fun query(req: RViolationUI) {
        showLoading(true)
        val disposable = Observable.just(req)
            .map {
                var data: JsonRecords? = null
                // Exceptions from the request are printed here and leave data null instead of
                // propagating.
                try {
                    data = getHttpViolationList(req)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return@map data
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                hideLoading()
            }
            .subscribe({
                if (it == null) {
                    showDialogToast("服务器出错")
                    setValue("onQuerySuccess", null)
                } else if (it.status != "0") {
                    showDialogToast(it.msg)
                    setValue("onQuerySuccess", null)
                } else {
                    setValue("onQuerySuccess", it.result)
                }
            }, {
                // a failed request reaches here, since the stream cannot carry a null result
                hideLoading()
                showDialogToast("服务器出错")
                setValue("onQuerySuccess", null)
            })
        putDisposable(disposable)
    }

    @Throws(IOException::class)
    fun getHttpViolationList(req: RViolationUI): JsonRecords? {
        val formBody = FormBody.Builder()
            .add("appkey", Authorization)
            .add("lsprefix", req.palte.substring(0, 1))
            .add("lsnum", req.palte.substring(1))
            .add("engineno", req.carEngineCode)
            .add("frameno", req.carCode)
            .add("lstype", req.lstype)
            .build()
        val request: Request = Request.Builder()
            .url(System.getProperty("zalravo.url.peccancy", "https://api.jisuapi.com/") + "illegal/query")
            .post(formBody)
            .build()

        val response: Response = client.newCall(request).execute()
        if (response != null && response.isSuccessful) {
            // string() reads the whole body and closes it, so only the failure branch closes the
            // response explicitly.
            val con = response.body()?.string()
            val gson = GsonBuilder()
                .registerTypeAdapter(JsonRecords::class.java, ResultDeserializer())
                .create()
            return gson.fromJson(con, JsonRecords::class.java)
        } else {
            response.close()
            return null
        }

    }
}
