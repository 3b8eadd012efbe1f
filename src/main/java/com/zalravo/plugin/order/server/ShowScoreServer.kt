/*
 * Wraps the blocking score request in an Observable that emits at most one RspScore.
 */
package com.zalravo.plugin.order.server

import com.zalravo.comm.http.entity.BaseRsp
import io.reactivex.Observable

class ShowScoreServer : IShowScoreServer {

    companion object {
        fun build(): IShowScoreServer {
            return ShowScoreServer()
        }
    }

    override fun addScore(req: ReqAddScore): Observable<RspScore> {
        // The request runs when subscribed; an unsuccessful response or null data completes
        // without emitting.
        return Observable.create{
            val rsp = req.sendRequest() as BaseRsp<RspScore>
            if(rsp.success()) {
                rsp.data?.run { it.onNext(this) }
            }
            it.onComplete()
        }
    }
}
