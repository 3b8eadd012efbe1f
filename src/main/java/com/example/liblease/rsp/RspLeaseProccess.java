package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;
import java.util.List;

/**
 * The progress of an application: its current node and the nodes so far.
 */
public class RspLeaseProccess extends ResultData {

    private String applyId;
    private String currentNodeNm;
    private String currentNodeType;
    private List<RspLeaseProccessList> nodeList;

    public String getApplyId() {
        return applyId;
    }

    public String getCurrentNodeNm() {
        return currentNodeNm;
    }

    public String getCurrentNodeType() {
        return currentNodeType;
    }

    public List<RspLeaseProccessList> getNodeList() {
        return nodeList;
    }
}
