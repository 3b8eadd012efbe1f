/*
 * Request to the activity share link path with no fields, answered with BaseRsp wrapping
 * ShareLink.
 */
package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqActivityShareLink : BaseNewRequest<BaseRsp<ShareLink>>("mms-app/common/queryActivityShareLink")
