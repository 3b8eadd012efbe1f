package com.zalravo.comm.data.role;

/**
 * What the logged-in member is: shipper, carrier (driver), logistics company (cys), fleet boss or
 * franchisee; senior (certified) or primary; main or child account.
 */
public interface IRelation {

    boolean isShipper();

    boolean isCarrier();

    boolean isCys();

    boolean isBoss();

    boolean isFran();

    boolean isSeniorVip();

    boolean isSeniorCarrier();

    boolean isSeniorCYS();

    boolean isSeniorBoss();

    boolean isPrimaryCarrier();

    boolean isPrimaryCys();

    boolean isPrimaryBoss();

    boolean isChildAccount();

    boolean isSaleUser();
}
