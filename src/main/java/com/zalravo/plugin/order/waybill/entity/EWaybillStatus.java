/*
 * Holds one waybill state, keyed by a string code in stateType, and derives the time stamp,
 * drawable icon and label that describe it; each of these branches on the isCYR flag passed in.
 * The no-argument constructor makes a reached state (isOK true), whose time and contact fields are
 * read from package-private fields. The two-argument constructor makes a pending state: getTime
 * and getLable return empty, and getIcon picks the _need drawable where a code has one. equals and
 * hashCode compare only stateType.
 */
package com.zalravo.plugin.order.waybill.entity;

import android.text.TextUtils;

import com.zalravo.plugin.order.R;

public class EWaybillStatus {
    String stateType, text;
    /**
     * The initializer and the no-argument constructor both leave this true; only the two-argument
     * constructor sets it false.
     */
    boolean isOK = true;
    /**
     * Time strings are returned as-is by getTime and never parsed here; which one applies depends
     * on stateType and isCYR.
     */
    String lastUptTime, delistTime, startTime, endTime, waitBackTime, backTime, rejectBackTime, settleTime, finishTime, consApplyTime, platApplyTime, breachApplyTime, breachHandleTime, backRejectReason;
    /**
     * Read only by getLable, for codes 5 and 10 when isCYR is set and codes 5 and 7 otherwise.
     */
    String consignorMobile, consignorProcessingTime;
    /**
     * changeName and changeMobile feed the isCYR label for code 14; breachApplyId is only exposed
     * through its getter.
     */
    String changeName, changeMobile, breachApplyId;

    public EWaybillStatus() {
        this.isOK = true;
    }

    /**
     * A state built this way is pending: it has a code and display text but no times.
     */
    public EWaybillStatus(String stateType, String text) {
        this.isOK = false;
        this.text = text;
        this.stateType = stateType;
    }

    public String getBreachApplyId() {
        return breachApplyId;
    }

    public String getStateType() {
        return stateType;
    }

    /**
     * Time stamp belonging to the current state; empty for a state that is still pending.
     */
    public String getTime(boolean isCYR) {
        // A pending state always yields an empty string, before stateType is checked.
        if (!isOK) return "";
        if (isCYR) {
            // A switch on a String throws NullPointerException when stateType is null, so a
            // reached state needs a code before getTime or getIcon is called.
            switch (stateType) {
                case "21":
                    return consApplyTime;
                case "22":
                    return platApplyTime;
            }
            // With isCYR set, only 21 and 22 have their own fields; every other code falls back to
            // lastUptTime, or "" when it is null or empty. For example, code "5" returns
            // lastUptTime.
            return !TextUtils.isEmpty(lastUptTime) ? lastUptTime : "";
        } else {
            // Codes 6 and 11 both read rejectBackTime. A matched field is returned without an
            // empty check, so an unset one comes back as null; codes not listed reach the final
            // "".
            switch (stateType) {
                case "2":
                    return delistTime;
                case "3":
                    return startTime;
                case "4":
                    return endTime;
                case "5":
                    return waitBackTime;
                case "6":
                    return rejectBackTime;
                case "7":
                    return backTime;
                case "8":
                    return settleTime;
                case "9":
                    return finishTime;
                case "10":
                    return breachApplyTime;
                case "11":
                    return rejectBackTime;
                case "21":
                    return consApplyTime;
                case "22":
                    return platApplyTime;
            }
        }
        return "";
    }

    public int getIcon(boolean isCYR) {
        return isCYR ? getCYRIcon() : getCYFIcon();
    }

    /**
     * Most codes choose between a drawable and its _need variant by isOK; codes 5, 6, 10 and 11
     * ignore isOK. Drawable numbers need not match the code: 10 maps to status_12 and 21 to
     * status_10.
     */
    private int getCYFIcon() {
        switch (stateType) {
            case "2":
                return isOK ? R.drawable.order_waybill_status_2 : R.drawable.order_waybill_status_2_need;
            case "3":
                return isOK ? R.drawable.order_waybill_status_3 : R.drawable.order_waybill_status_3_need;
            case "4":
                return isOK ? R.drawable.order_waybill_status_4 : R.drawable.order_waybill_status_4_need;
            case "5":
                return R.drawable.order_waybill_status_5;
            case "6":
                return R.drawable.order_waybill_status_6;
            case "7":
                return isOK ? R.drawable.order_waybill_status_7 : R.drawable.order_waybill_status_7_need;
            case "8":
                return isOK ? R.drawable.order_waybill_status_8 : R.drawable.order_waybill_status_8_need;
            case "9":
                return isOK ? R.drawable.order_waybill_status_9 : R.drawable.order_waybill_status_9_need;
            case "10":
                return R.drawable.order_waybill_status_12;
            case "11":
                return R.drawable.order_waybill_status_6;
            case "21":
                return isOK ? R.drawable.order_waybill_status_10 : R.drawable.order_waybill_status_10_need;
            case "22":
                return isOK ? R.drawable.order_waybill_status_8 : R.drawable.order_waybill_status_8_need;
        }
        // Any code not listed, including pending ones, gets the status_5 drawable.
        return R.drawable.order_waybill_status_5;
    }

    /**
     * Covers more codes than the other mapping. Code -1 always gets the status_7 _need drawable,
     * whatever isOK is.
     */
    private int getCYRIcon() {
        switch (stateType) {
            case "2":
                return isOK ? R.drawable.order_waybill_status_2 : R.drawable.order_waybill_status_2_need;
            case "3":
                return isOK ? R.drawable.order_waybill_status_3 : R.drawable.order_waybill_status_3_need;
            case "4":
                return isOK ? R.drawable.order_waybill_status_4 : R.drawable.order_waybill_status_4_need;
            case "5":
                return R.drawable.order_waybill_status_5;
            case "6":
                return R.drawable.order_waybill_status_6;
            case "7":
                return R.drawable.order_waybill_status_12;
            case "8":
                return R.drawable.order_waybill_status_6;
            case "9":
                return isOK ? R.drawable.order_waybill_status_12 : R.drawable.order_waybill_status_12_need;
            case "10":
                return isOK ? R.drawable.order_waybill_status_7 : R.drawable.order_waybill_status_7_need;
            case "11":
                return isOK ? R.drawable.order_waybill_status_8 : R.drawable.order_waybill_status_8_need;
            case "12":
                return R.drawable.order_waybill_status_7;
            case "13":
                return isOK ? R.drawable.order_waybill_status_9 : R.drawable.order_waybill_status_9_need;
            case "14":
                return R.drawable.order_waybill_status_14;
            case "15":
                return isOK ? R.drawable.order_waybill_status_9 : R.drawable.order_waybill_status_9_need;
            case "16":
                return R.drawable.order_waybill_status_6;
            case "17":
                return R.drawable.order_waybill_status_12;
            case "18":
                return R.drawable.order_waybill_status_6;
            case "-1":
                return R.drawable.order_waybill_status_7_need;
            case "21":
                return isOK ? R.drawable.order_waybill_status_10 : R.drawable.order_waybill_status_10_need;
            case "22":
                return isOK ? R.drawable.order_waybill_status_8 : R.drawable.order_waybill_status_8_need;
        }
        return R.drawable.order_waybill_status_5;
    }

    public String getLable(boolean isCYR) {
        if (!isOK) {
            return "";
        }

        String result = "";
        if (isCYR) {
            // The phone line ends in a newline only in this branch, because the processing-time
            // text may follow it.
            if (TextUtils.equals("5", stateType) || TextUtils.equals("10", stateType)) {
                if (!TextUtils.isEmpty(consignorMobile)) {
                    result += "货主电话：" + consignorMobile + "\n";
                }
                // The time is skipped when it is empty or exactly "0", "0.0" or "0.00". Any other
                // value, such as "1.5", is appended between fixed text and a day suffix.
                if (!TextUtils.isEmpty(consignorProcessingTime) && !TextUtils.equals("0", consignorProcessingTime) && !TextUtils.equals("0.0", consignorProcessingTime) && !TextUtils.equals("0.00", consignorProcessingTime)) {
                    result += "该货主平均处理时效" + consignorProcessingTime + "天";
                }
            } else if (TextUtils.equals("7", stateType) && !TextUtils.isEmpty(consignorMobile)) {
                result += "货主电话：" + consignorMobile;
            } else if (TextUtils.equals("14", stateType)) {
                // The change name and mobile are added without empty checks, separated by one
                // space.
                result += "变更人：" + changeName + " " + changeMobile;
            }
        } else {
            // Without isCYR the roles of codes 7 and 10 swap: 7 gets phone plus processing time,
            // and 10 gets the phone only.
            if (TextUtils.equals("5", stateType) || TextUtils.equals("7", stateType)) {
                if (!TextUtils.isEmpty(consignorMobile)) {
                    result += "货主电话：" + consignorMobile + "\n";
                }
                if (!TextUtils.isEmpty(consignorProcessingTime) && !TextUtils.equals("0", consignorProcessingTime) && !TextUtils.equals("0.0", consignorProcessingTime) && !TextUtils.equals("0.00", consignorProcessingTime)) {
                    result += "该货主平均处理时效" + consignorProcessingTime + "天";
                }
            } else if (TextUtils.equals("10", stateType) && !TextUtils.isEmpty(consignorMobile)) {
                result += "货主电话：" + consignorMobile;
            }
        }
        return result;
    }

    public String getText() {
        return text;
    }

    public boolean isOK() {
        return isOK;
    }

    @Override
    public boolean equals(Object obj) {
        EWaybillStatus eWaybillStatus = (EWaybillStatus) obj;
        // Two statuses are equal when their codes match or when they are the same object.
        // TextUtils.equals treats two null codes as equal.
        return TextUtils.equals(stateType, eWaybillStatus.stateType) || super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0. Hashing only the code stays consistent with equals.
        return stateType == null ? 0 : stateType.hashCode();
    }
}
