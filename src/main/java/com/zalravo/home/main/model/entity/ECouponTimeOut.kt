package com.zalravo.home.main.model.entity

import com.zalravo.comm.http.entity.ResultData

/**
 * Reply of the coupon tip query; nothing reads more than its result.
 */
class ECouponTimeOut : ResultData()
