package com.zalravo.home.main.model.entity

import com.zalravo.comm.http.entity.ResultData

/**
 * The start page set online: androidImg is the picture shown while the app starts.
 */
data class EOnlineDetail(var androidImg: String = "") : ResultData()
