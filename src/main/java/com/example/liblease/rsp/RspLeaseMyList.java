/*
 * Read-only row of the user's application list: ids, what was rented and for how long, two state
 * codes kept as strings, and six flags for the actions the row offers.
 */
package com.example.liblease.rsp;

/**
 * A lease application of the user.
 */
public class RspLeaseMyList {

    private String applyId;
    private String applyCode;
    private String applyDate;
    private String rentProduct;
    private String rentNum;
    private String rentCycle;
    private String rentOrderId;
    /**
     * "0" applying, "1" to apply, "2" passed, "3" rejected, "4" files to confirm, "5" files
     * confirmed, "6" signing, "7" files rejected, "8" inspected, "9" inspection refused, "10"
     * handed over, "11" to pay
     */
    private String applyState;
    /** bond: "0" not frozen, "1" frozen, "2" freezing, "3" freezing failed */
    private String freezeState;
    /**
     * The button flags come straight from the reply and are not worked out from applyState here. A
     * flag that the reply leaves out stays false, which hides its button.
     */
    private boolean uploadDataBtn;
    private boolean vehicleInspectionBtn;
    private boolean freezeBtn;
    private boolean progressWatchBtn;
    private boolean showRecieveBtn;
    private boolean showFirstPayMentBtn;

    public String getApplyId() {
        return applyId;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getRentProduct() {
        return rentProduct;
    }

    public String getRentNum() {
        return rentNum;
    }

    public String getRentCycle() {
        return rentCycle;
    }

    public String getRentOrderId() {
        return rentOrderId;
    }

    /**
     * Returns the code text. Compare it whole with equals, since "1", "10" and "11" share a first
     * character, so a prefix or single-character test would mix them up.
     */
    public String getApplyState() {
        return applyState;
    }

    /**
     * Bond freeze code, also text, so compare it whole the same way.
     */
    public String getFreezeState() {
        return freezeState;
    }

    public boolean isUploadDataBtn() {
        return uploadDataBtn;
    }

    public boolean isVehicleInspectionBtn() {
        return vehicleInspectionBtn;
    }

    public boolean isFreezeBtn() {
        return freezeBtn;
    }

    public boolean isProgressWatchBtn() {
        return progressWatchBtn;
    }

    public boolean isShowRecieveBtn() {
        return showRecieveBtn;
    }

    public boolean isShowFirstPayMentBtn() {
        return showFirstPayMentBtn;
    }
}
