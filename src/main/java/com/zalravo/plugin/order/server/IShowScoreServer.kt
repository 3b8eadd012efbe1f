package com.zalravo.plugin.order.server

import io.reactivex.Observable

/**
 * Adds points to the user (e.g. for an invitation) and hands back the new score.
 */
interface IShowScoreServer {

    fun addScore(req: ReqAddScore): Observable<RspScore>
}
