package com.zalravo.plugin.order.source.pick.entity;

/**
 * Posted after a successful pick or offer so lists and details can refresh or close.
 * type 0 is an offer (bid), type 1 a pick (delist).
 */
public class RxEventPickOffer {

    public int type;

    public RxEventPickOffer(int type) {
        this.type = type;
    }
}
