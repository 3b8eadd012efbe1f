package com.example.liblease.req;

/**
 * The same files sent again to change an application's files after they were rejected.
 */
public class ReqDoLeaseCysFileEdit extends ReqDoLeaseCysFile {

    public ReqDoLeaseCysFileEdit() {
        super("truck-app/app/creditInvestigation/updateEnterpriseApply");
    }
}
