package com.zalravo.home.main.model.entity

import com.zalravo.comm.http.entity.ResultData

/**
 * Whether the user has done the training: haveTrain "0" not yet; resultMsg is the reminder.
 */
data class TrainingState(var haveTrain: String = "") : ResultData()
