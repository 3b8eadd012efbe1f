/*
 * Runs a station search that depends on the device location, plus loading and clearing of search
 * history. A refresh first requests a single location fix, stores it and puts it on the request.
 * Later pages reuse the stored coordinates. One request object is shared across calls and changed
 * in place, so each call's page number and station name overwrite the previous ones.
 */
package com.zalravo.plugin.driver.oil.model

import android.content.Context
import android.text.TextUtils

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.plugin.driver.oil.entity.EOilStationItem
import com.zalravo.plugin.driver.oil.entity.PageListOil
import com.zalravo.plugin.driver.oil.model.request.ReqOilSearchHistory
import com.zalravo.plugin.driver.oil.model.request.ReqOilSearchStation
import com.zalravo.plugin.driver.oil.model.request.RspOilSearchHistory

class OilSearchModel : BaseViewModel() {
    //定位Client
    private var mLocationClient = AMapLocationClient(AppCacheManager.getApplication())
    /**
     * This request is reused for every search, so the mobileLat and mobileLng set by a fix stay on
     * it for later pages and load-more calls.
     */
    private val request = ReqOilSearchStation()
    /**
     * Null until the first successful fix, then the latitude as text. Its emptiness decides
     * whether a refresh must locate again.
     */
    private var geoLat: String? = null
    private var geoLng: String? = null

    fun onRefreshUI(context: Context?, nowPage: Int, oilName: String) {
        request.nowPage = nowPage
        request.stationName = oilName
        // Example: page 3 after a successful fix loads at once. Page 1, or any page before a fix
        // exists, goes through location first.
        if (!TextUtils.isEmpty(geoLat) && nowPage > 1) {
            loadData(request)
        } else {
            // Without a context no location can be requested, so the call returns without loading
            // or posting anything.
            context ?: return
            LocationUtil.getSingleLocationClient(context, object : AMapLocationListener {
                override fun onLocationChanged(aMapLocation: AMapLocation?) {
                    if (aMapLocation != null) {
                        // A nonzero errorCode loads nothing and posts onPageError, which ends the
                        // list's refresh.
                        if (aMapLocation.errorCode == 0) {
                            geoLat = aMapLocation.latitude.toString()
                            geoLng = aMapLocation.longitude.toString()
                            request.mobileLat = geoLat
                            request.mobileLng = geoLng
                            loadData(request)
                        } else {
                            setValue("onPageError")
                        }
                    }
                }
            })
        }
    }

    /**
     * Skips location entirely and sends whatever coordinates the shared request last received.
     */
    fun onLoadMoreUI(nowPage: Int, oilName: String) {
        request.nowPage = nowPage
        request.stationName = oilName
        loadData(request)
    }

    /**
     * Stops the location client held by this model once the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mLocationClient.stopLocation()
    }

    /**
     * Only a successful response with non-null data posts onPageSuccess. A rejected response posts
     * onPageError and toasts its message.
     */
    private fun loadData(req: ReqOilSearchStation) {
        execute(req, object : IResult<BaseRsp<PageListOil<EOilStationItem>>> {
            override fun onSuccess(pageListBaseRsp: BaseRsp<PageListOil<EOilStationItem>>) {
                if (pageListBaseRsp.success()) {
                    pageListBaseRsp.data?.also {
                        setValue("onPageSuccess", it)
                    }
                } else {
                    setValue("onPageError")
                    showDialogToast(pageListBaseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                setValue("onPageListError")
            }
        })
    }

    /**
     * Sends the history request with type 1. Only a non-null historyRecordList is posted, and a
     * transport failure is ignored.
     */
    fun searchHistory() {
        val req = ReqOilSearchHistory()
        req.type = 1
        execute(req, object : IResult<BaseRsp<RspOilSearchHistory>> {
            override fun onSuccess(rsp: BaseRsp<RspOilSearchHistory>) {
                if (rsp.success()) {
                    rsp.data?.historyRecordList?.also {
                        setValue("onQueryHistorySuccess", it)
                    }
                }
            }

            override fun onFail(e: HandleException?) {
            }
        })
    }

    /**
     * Uses the same request class with type 2. Success posts onDeleteHistorySuccess with no data,
     * and a rejected response is toasted.
     */
    fun deleteHistory() {
        val req = ReqOilSearchHistory()
        req.type = 2
        execute(req, object : IResultSuccess<BaseRsp<RspOilSearchHistory>> {
            override fun onSuccess(rsp: BaseRsp<RspOilSearchHistory>) {
                if (rsp.success()) {
                    setValue("onDeleteHistorySuccess")
                } else {
                    showDialogToast(rsp.msg)
                }
            }
        })
    }
}
