/*
 * Loads goods-source lists and the dictionaries behind the filter panel, publishing results
 * through keyed setValue calls inherited from OrderListCommViewModel. The two list queries apply
 * the current filter to their request, then publish to the same onGetNetInfoSuccess key, so an
 * observer cannot tell which query a value came from. Null under that key means failure, and a
 * dialog toast shows the message. queryVehicleInfo runs three dictionary requests on the IO
 * scheduler, zips them into one SourceOfGoodsSearchData and shows a loading indicator until the
 * combined result or an error arrives.
 */
package com.zalravo.plugin.order.source.list.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.source.bean.req.ReqQueryBatchGoodsSource
import com.zalravo.plugin.order.source.bean.req.ReqQueryCargoLayerOneClassInfo
import com.zalravo.plugin.order.source.bean.req.ReqQuerySourceOfGoods
import com.zalravo.plugin.order.source.bean.req.ReqQueryVehicleLengthDict
import com.zalravo.plugin.order.source.bean.req.ReqQueryVehicleTypeDict
import com.zalravo.plugin.order.source.bean.req.RspQueryBatchGoodsSource
import com.zalravo.plugin.order.source.bean.req.RspQueryCargoLayerOneClassInfo
import com.zalravo.plugin.order.source.bean.req.RspQuerySourceOfGoods
import com.zalravo.plugin.order.source.bean.req.RspQueryVehicleLengthDict
import com.zalravo.plugin.order.source.bean.req.RspQueryVehicleTypeDict
import com.zalravo.plugin.order.source.bean.req.setFilterData
import com.zalravo.plugin.order.source.bean.entity.RspDeliverBeanInfo
import com.zalravo.plugin.order.source.bean.req.CargoLayerOne
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel
import com.zalravo.plugin.order.source.list.view.pop.FilterSearchData

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OrderMainListModel : OrderListCommViewModel() {
    /**
     * Applies filterSearchData to req, sends it, and publishes the response data on success. On an
     * unsuccessful response it publishes null and toasts the server message. On a failed call it
     * publishes null and toasts the exception message.
     */
    fun querySourceOfGoods(req: ReqQuerySourceOfGoods, filterSearchData: FilterSearchData) {
        req.setFilterData(filterSearchData)
        execute(req, object : IResult<BaseRsp<RspQuerySourceOfGoods>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQuerySourceOfGoods>) {
                if (baseRsp.success()) {
                    setValue("onGetNetInfoSuccess", baseRsp.data)
                } else {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess", null)
                showDialogToast(e.msg)
            }
        })
    }


    /**
     * Same flow as querySourceOfGoods for the batch request, on the same key. Observers of
     * onGetNetInfoSuccess must therefore accept either response type.
     */
    fun queryBatchGoodsSource(req: ReqQueryBatchGoodsSource, filterSearchData: FilterSearchData) {
        req.setFilterData(filterSearchData)
        execute(req, object : IResult<BaseRsp<RspQueryBatchGoodsSource>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryBatchGoodsSource>) {
                if (baseRsp.success()) {
                    setValue("onGetNetInfoSuccess", baseRsp.data)
                } else {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess", null)
                showDialogToast(e.msg)
            }
        })
    }


    fun queryVehicleInfo() {
        // zip waits for one item from each of the three sources before combining them. If any one
        // source errors, the whole chain goes to onError and none of the lists are published.
        val length = ReqQueryVehicleLengthDict().task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val type = ReqQueryVehicleTypeDict().task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val cargoInfo = ReqQueryCargoLayerOneClassInfo().task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        Observable.zip(length, type, cargoInfo) { t1: BaseRsp<RspQueryVehicleLengthDict>,
                                                  t2: BaseRsp<RspQueryVehicleTypeDict>,
                                                  t3: BaseRsp<RspQueryCargoLayerOneClassInfo> ->
            val lengths = mutableListOf<RspDeliverBeanInfo>().apply {
                // Each list starts with one default-constructed entry ahead of the server items.
                // For example, a length dictionary of 5 items yields 6 entries, with the blank one
                // at index 0.
                add(RspDeliverBeanInfo())
            }
            val types = mutableListOf<RspDeliverBeanInfo>().apply {
                add(RspDeliverBeanInfo())
            }
            val cargos = mutableListOf<CargoLayerOne>().apply {
                add(CargoLayerOne())
            }

            // An unsuccessful response or null data leaves only the default entry, so that list
            // has size 1 instead of failing the zip.
            if (t1.success()) lengths.addAll(t1.data?.rootArray ?: emptyList())
            if (t2.success()) types.addAll(t2.data?.rootArray ?: emptyList())
            if (t3.success()) cargos.addAll(t3.data?.rootArray ?: emptyList())
            SourceOfGoodsSearchData(lengths, types, cargos)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(object : Consumer<Disposable> {
                    override fun accept(t: Disposable) {
                        showLoading(true)
                    }

                }).subscribe(object : Observer<SourceOfGoodsSearchData> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is registered through putDisposable from the base
                        // class.
                        putDisposable(d)
                    }

                    override fun onNext(t: SourceOfGoodsSearchData) {
                        setValue("queryVehicleListSuccess", t)
                        hideLoading()
                    }

                    // Reached when any of the three requests errors. The message may be null, the
                    // indicator is cleared and nothing is set under queryVehicleListSuccess.
                    override fun onError(e: Throwable) {
                        showDialogToast(e.message)
                        hideLoading()
                    }

                    override fun onComplete() {
                    }

                })
    }
}
