package com.zalravo.plugin.wisdom.rsp.huecallback

import com.zalravo.comm.http.entity.ResultData

/**
 * 密码校验回调：只有结果码
 */
class RspHueCallBack : ResultData()
