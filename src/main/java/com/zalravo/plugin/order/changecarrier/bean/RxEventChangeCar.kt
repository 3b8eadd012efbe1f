package com.zalravo.plugin.order.changecarrier.bean

/**
 * Posted on the RxBus after the car of an order in transit was changed; the lists showing it
 * reload.
 */
class RxEventChangeCar
