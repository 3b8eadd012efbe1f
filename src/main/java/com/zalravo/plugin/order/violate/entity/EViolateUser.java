/*
 * Plain holder for a violating user's id, name, type and policy amount, all kept as strings and
 * read through getters only.
 */
package com.zalravo.plugin.order.violate.entity;

public class EViolateUser {

    String breachPolicyMoney;

    String breachType;

    String breachUserId;

    String breachUserName;


    public String getBreachPolicyMoney() {
        return breachPolicyMoney;
    }

    public String getBreachUserId() {
        return breachUserId;
    }

    public String getBreachUserName() {
        return breachUserName;
    }

    public String getBreachType() {
        return breachType;
    }
}
