/*
 * Answer to ReqLeaseQuerySelectData with three lists: branch offices, lease terms and project
 * sites. A list the reply leaves out stays null, so callers check before they iterate.
 */
package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;
import java.util.List;

/**
 * The choices of a rental application.
 */
public class RspLeaseRentalData extends ResultData {

    private List<RspLeaseCompanysList> companys;
    private List<RspLeaseTermList> cycleNums;
    private List<RspLeaseDestinationList> projectSites;

    public List<RspLeaseCompanysList> getCompanys() {
        return companys;
    }

    public List<RspLeaseTermList> getCycleNums() {
        return cycleNums;
    }

    public List<RspLeaseDestinationList> getProjectSites() {
        return projectSites;
    }
}
