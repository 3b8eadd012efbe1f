package com.zalravo.plugin.driver.maintenance.req

import com.zalravo.comm.http.entity.BaseNewRequest

/**
 * 维修保养站点所在的省市（整份返回，不分页，应答不带 BaseRsp 外壳）
 */
class ReqMaintenanceSelelctArea : BaseNewRequest<MaintenancePageList<MaintenanceCity>>(
        "oilcard-app/repairStation/queryRepairStationArea")
