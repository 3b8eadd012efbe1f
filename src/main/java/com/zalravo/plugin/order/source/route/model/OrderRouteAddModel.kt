/*
 * Backs the add or edit route screen: it submits a route and loads the vehicle length and vehicle
 * type dictionaries. The dictionaries are fetched in two ways. queryVehicleInfo merges both
 * requests and publishes each result separately as it arrives. queryVehicleInfoDialog zips them
 * into one SourceOfGoodsSearchData. Both register their subscription through putDisposable and
 * pair showLoading with a hideLoading on their end paths, and results reach the view through
 * string-keyed setValue calls.
 */
package com.zalravo.plugin.order.source.route.model

import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.source.bean.entity.RspDeliverBeanInfo
import com.zalravo.plugin.order.source.bean.req.ReqQueryVehicleLengthDict
import com.zalravo.plugin.order.source.bean.req.ReqQueryVehicleTypeDict
import com.zalravo.plugin.order.source.bean.req.RspQueryVehicleLengthDict
import com.zalravo.plugin.order.source.bean.req.RspQueryVehicleTypeDict
import com.zalravo.plugin.order.source.list.model.SourceOfGoodsSearchData
import com.zalravo.plugin.order.source.route.req.ReqAddOrEditRunline
import com.zalravo.plugin.order.source.route.req.RxAddRunLineScore

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class OrderRouteAddModel : BaseViewModel() {

    /**
     * Works like addRoute in the list model: on success it sets onAddOrEditRunline and posts any
     * returned score object on the Rx bus, while a rejected reply only shows msg.
     */
    fun addOrEditRunline(req: ReqAddOrEditRunline) {
        execute(true, req
            , object : IResultSuccess<BaseRsp<RxAddRunLineScore>> {
                override fun onSuccess(t: BaseRsp<RxAddRunLineScore>) {
                    if (t.success()) {
                        setValue("onAddOrEditRunline")
                        t.data?.apply { RxBusEventManager.postEvent(this) }
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            })
    }

    fun queryVehicleInfo() {
        // Loading is shown before subscribing and hidden in onError or onComplete, whichever ends
        // the merged stream.
        showLoading(true)
        val vehicleLength: Observable<BaseRsp<RspQueryVehicleLengthDict>> = ReqQueryVehicleLengthDict().task
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val vehicleType: Observable<BaseRsp<RspQueryVehicleTypeDict>> = ReqQueryVehicleTypeDict().task
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        // mergeDelayError passes each response on as soon as it arrives and holds back an error
        // until both sources finish, so one failing request does not stop the other's result from
        // being delivered.
        io.reactivex.Observable.mergeDelayError(
                vehicleLength,
                vehicleType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseRsp<out ResultData>> {

                    override fun onSubscribe(d: Disposable) {
                        putDisposable(d)
                    }

                    override fun onNext(t: BaseRsp<out ResultData>) {
                        if (t.success()) {
                            // The merged stream has a single element type, so the payload's
                            // runtime class decides the key; a successful reply with null data
                            // matches neither branch and is dropped.
                            if (t.data is RspQueryVehicleLengthDict) {
                                setValue("onQueryVehicleLength", t.data)
                            } else if (t.data is RspQueryVehicleTypeDict) {
                                setValue("onQueryVehicleType", t.data)
                            }
                        } else {
                            // This uses a plain toast, unlike the dialog toast used for stream
                            // errors.
                            showToast(t.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        showDialogToast(e.message)
                        hideLoading()
                    }

                    override fun onComplete() {
                        hideLoading()
                    }
                })
    }

    fun queryVehicleInfoDialog() {
        val vehicleLength: Observable<BaseRsp<RspQueryVehicleLengthDict>> = ReqQueryVehicleLengthDict().task
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val vehicleType: Observable<BaseRsp<RspQueryVehicleTypeDict>> = ReqQueryVehicleTypeDict().task
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        // zip waits for a reply from each request and combines the pair into one value; if either
        // request errors, no value is emitted and onError runs instead.
        Observable.zip(vehicleLength, vehicleType, BiFunction<BaseRsp<RspQueryVehicleLengthDict>, BaseRsp<RspQueryVehicleTypeDict>, SourceOfGoodsSearchData> { t1, t2 ->
            // each list starts with an empty entry ahead of the queried items
            val lengthList: MutableList<RspDeliverBeanInfo> = ArrayList()
            lengthList.add(RspDeliverBeanInfo())
            val typeList: MutableList<RspDeliverBeanInfo> = ArrayList()
            typeList.add(RspDeliverBeanInfo())
            // A reply with success() false is not an error here: its list keeps only the leading
            // empty entry. For example, three returned lengths give a lengthList of four, with the
            // empty entry at index 0.
            if (t1.success()) {
                val list = t1.data?.rootArray ?: emptyList()
                lengthList.addAll(list)
            }
            if (t2.success()) {
                val list = t2.data?.rootArray ?: emptyList()
                typeList.addAll(list)
            }
            SourceOfGoodsSearchData(lengthList, typeList)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading(true) }
                .subscribe(object : Observer<SourceOfGoodsSearchData> {

                    override fun onSubscribe(d: Disposable) {
                        putDisposable(d)
                    }

                    override fun onNext(searchData: SourceOfGoodsSearchData) {
                        setValue("queryVehicleInfo", searchData)
                        // Loading started in doOnSubscribe is hidden here on success and in
                        // onError on failure, so onComplete is left empty.
                        hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        showDialogToast(e.message)
                        hideLoading()
                    }

                    override fun onComplete() {}
                })
    }

}
