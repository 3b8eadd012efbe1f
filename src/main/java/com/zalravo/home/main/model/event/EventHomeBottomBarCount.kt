/*
 * Mutable holder that carries an RspCornerMarker as a home bottom-bar count event.
 */
package com.zalravo.home.main.model.event

import com.zalravo.home.main.model.rsp.RspCornerMarker

class EventHomeBottomBarCount(var data: RspCornerMarker)
