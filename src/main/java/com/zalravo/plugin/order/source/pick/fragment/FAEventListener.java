/*
 * Abstract listener whose three callbacks do nothing by default, so subclasses override only the
 * ones they need.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import com.zalravo.comm.data.entity.EBoss;

public abstract class FAEventListener {

    public void checkOilListene(boolean lister) {

    }

    public void checkInsuranceListene(boolean lister) {

    }

    public void changeCysAndBoss(EBoss boss) {

    }
}
