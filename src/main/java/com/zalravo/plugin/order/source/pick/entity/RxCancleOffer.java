package com.zalravo.plugin.order.source.pick.entity;

/**
 * Posted after an offer was cancelled; waybill lists showing offers reload on it.
 */
public class RxCancleOffer {
}
