/*
 * Loads the area list used for choosing a location. The response is a MaintenancePageList rather
 * than a BaseRsp, so success is judged here by its code field.
 */
package com.zalravo.plugin.driver.maintenance.modle

import android.text.TextUtils
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.plugin.driver.maintenance.req.MaintenanceCity
import com.zalravo.plugin.driver.maintenance.req.MaintenancePageList
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenanceSelelctArea

class MaintenanceSelectAreaModel : BaseViewModel() {

    fun getCityInfo() {
        execute(
            true,
            ReqMaintenanceSelelctArea(),
            object : IResultSuccess<MaintenancePageList<MaintenanceCity>> {
                override fun onSuccess(pageBean: MaintenancePageList<MaintenanceCity>) {
                    hideLoading()
                    // TextUtils.equals tolerates a null code, and any value other than exactly
                    // "200" is treated as an error and shown through its msg.
                    if (TextUtils.equals(pageBean.code, "200")) {
                        setValue("onCityInfoSuccess", pageBean.data)
                    } else {
                        showDialogToast(pageBean.msg)
                    }
                }
            })
    }
}
