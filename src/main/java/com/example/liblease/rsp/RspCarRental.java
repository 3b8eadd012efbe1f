package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Whether the user may apply for a rental.
 */
public class RspCarRental extends ResultData {

    /** "1": may apply */
    private String rentalFlag;
    /**
     * why not: "1" not approved yet (carrier) or risk not cleared (boss), "2"-"4" face recognition
     * needed, "6" in manual review, else authentication needed
     */
    private String resultFlag;

    public String getRentalFlag() {
        return rentalFlag;
    }

    public String getResultFlag() {
        return resultFlag;
    }
}
