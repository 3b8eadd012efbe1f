package com.zalravo.plugin.wisdom.rsp.huecallback

import com.zalravo.comm.http.entity.ResultData

/**
 * 业务凭证：只有结果码
 */
class RspHueBusinessToken : ResultData()
