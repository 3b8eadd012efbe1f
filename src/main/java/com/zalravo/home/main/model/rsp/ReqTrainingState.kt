package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.home.main.model.entity.TrainingState

/**
 * Whether the user has handed in the training.
 */
class ReqTrainingState : BaseNewRequest<BaseRsp<TrainingState>>("mms-app/train/queryTrainingState")
