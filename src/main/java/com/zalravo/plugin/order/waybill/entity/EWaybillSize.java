/*
 * Carries per-state waybill counts and derives two visibility flags from them.
 */
package com.zalravo.plugin.order.waybill.entity;

import com.zalravo.comm.http.entity.ResultData;

public class EWaybillSize extends ResultData{

    int loadingNum;

    int unloadingNum;

    int bargainingNum;

    int delistingNum;

    int quotationNum;

    int completedNum;

    public int getLoadingNum() {
        return loadingNum;
    }

    public int getUnloadingNum() {
        return unloadingNum;
    }

    public int getBargainingNum() {
        return bargainingNum;
    }

    public int getDelistingNum() {
        return delistingNum;
    }

    public int getQuotationNum() {
        return quotationNum;
    }

    public int getCompletedNum() {
        return completedNum;
    }

    public boolean isShowCompleted() {
        return completedNum > 0;
    }

    public boolean isShowProcess() {
        // A positive value in any of the five in-progress counters makes this true; completedNum
        // is checked only by isShowCompleted, and zero or negative counts read as absent.
        return loadingNum > 0 || unloadingNum > 0 || bargainingNum > 0 || delistingNum > 0 || quotationNum > 0;
    }
}
