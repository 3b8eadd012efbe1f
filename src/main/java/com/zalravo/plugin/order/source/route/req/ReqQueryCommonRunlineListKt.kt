/*
 * Copies a saved common route into an add-or-edit request, carrying commonRouteId over as the
 * request id.
 */
package com.zalravo.plugin.order.source.route.req

fun RspRunlineItem.toReqAddOrEditRunline(): ReqAddOrEditRunline = ReqAddOrEditRunline(
    id = commonRouteId,
    runlineListStart = runlinelistStart,
    runlineListEnd = runlinelistEnd,
    vehicleType = vehicleType,
    vehicleLength = vehicleLength,
)
