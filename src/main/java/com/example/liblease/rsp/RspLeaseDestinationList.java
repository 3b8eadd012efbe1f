/*
 * A project site from RspLeaseRentalData's projectSites: its id and project name.
 */
package com.example.liblease.rsp;

/**
 * A project site.
 */
public class RspLeaseDestinationList {

    private String siteId;
    private String projectName;

    public String getSiteId() {
        return siteId;
    }

    public String getProjectName() {
        return projectName;
    }
}
