package com.example.liblease.rsp;

/**
 * A lease term (number of months).
 */
public class RspLeaseTermList {

    private String cycleNum;

    public String getCycleNum() {
        return cycleNum;
    }
}
