/*
 * Fetches the city list from the cache server asynchronously and, on success, posts it as a
 * view-model value.
 */
package com.zalravo.plugin.driver.oil.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ECity

class SelectAreaModel : BaseViewModel() {

    fun getCityInfo() {
        putDisposable(CommServer.getCacheServer().getCity(object : IResult<List<ECity>> {
            override fun onSuccess(eCities: List<ECity>) {
                // Observers read the list by this exact key, so renaming it breaks any screen
                // listening for it.
                setValue("onCityInfoSuccess", eCities);
            }

            override fun onFail(e: HandleException) {

            }
        }))
    }
}
