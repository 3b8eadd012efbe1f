package com.example.liblease.req;

/**
 * The same files sent again to change an application's files after they were rejected.
 */
public class ReqDoLeaseDriverFileEdit extends ReqDoLeaseDriverFile {

    public ReqDoLeaseDriverFileEdit() {
        super("truck-app/app/creditInvestigation/updateDriverApply");
    }
}
