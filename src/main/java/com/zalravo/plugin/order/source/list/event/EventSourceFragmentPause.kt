package com.zalravo.plugin.order.source.list.event

/**
 * Posted when the source list page pauses; the lists inside it stop a running refresh.
 */
class EventSourceFragmentPause
