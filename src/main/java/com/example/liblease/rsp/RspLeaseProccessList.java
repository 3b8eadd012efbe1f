/*
 * One node in RspLeaseProccess's nodeList: type, name, description, the day and time of its last
 * update as separate strings, and three flags for the upload, edit and pay actions it offers.
 */
package com.example.liblease.rsp;

/**
 * A node of an application's progress and the actions it offers.
 */
public class RspLeaseProccessList {

    private String nodeType;
    private String nodeName;
    private String nodeDesc;
    private String updateDay;
    private String updateTime;
    /**
     * A flag the reply leaves out stays false, so its action is not offered.
     */
    private boolean uploadBtn;
    private boolean editBtn;
    private boolean payBtn;

    public String getNodeType() {
        return nodeType;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeDesc() {
        return nodeDesc;
    }

    public String getUpdateDay() {
        return updateDay;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isUploadBtn() {
        return uploadBtn;
    }

    public boolean isEditBtn() {
        return editBtn;
    }

    public boolean isPayBtn() {
        return payBtn;
    }
}
