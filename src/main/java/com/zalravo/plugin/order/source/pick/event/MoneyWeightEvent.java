package com.zalravo.plugin.order.source.pick.event;

/**
 * The weight and the bid money typed on a pick or offer screen, for the insurance and oil parts.
 */
public class MoneyWeightEvent {

    private final String heavy;
    private final String carrierBidingMoney;

    public MoneyWeightEvent(String heavy, String carrierBidingMoney) {
        this.heavy = heavy;
        this.carrierBidingMoney = carrierBidingMoney;
    }

    public String getHeavy() {
        return heavy;
    }

    public String getCarrierBidingMoney() {
        return carrierBidingMoney;
    }
}
