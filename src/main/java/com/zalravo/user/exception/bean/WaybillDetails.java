/*
 * Holds the reply for one exception case behind getters: the case itself in ExamineDtoBean and the
 * proof image links in RootArrayBean. No setter or constructor in this code assigns a field. A
 * field the reply leaves out keeps Java's default of null, and so does rootArray when no image
 * list comes back.
 */
package com.zalravo.user.exception.bean;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

/**
 * One exception case in full: the case (examineDto) and the proof images already sent (rootArray).
 */
public class WaybillDetails extends ResultData {

    private ExamineDtoBean examineDto;
    private List<RootArrayBean> rootArray;

    public ExamineDtoBean getExamineDto() {
        return examineDto;
    }

    public List<RootArrayBean> getRootArray() {
        return rootArray;
    }

    /**
     * Holds the case's shipper, route, exception kind, remarks and review outcome. submitterType
     * and examineState are kept as the server's string codes.
     */
    public static class ExamineDtoBean {
        private String orderId;
        private String despatch;
        private String deliver;
        private String consignorCompany;
        private String despatchMobile;
        private String despatchName;
        private String exceptionType;
        private String message;
        private String remarks;
        private String submitterType;
        /** 0待审核（未提交），1审核通过，2审核未通过 */
        private String examineState;
        private String examineOpinion;

        public String getOrderId() {
            return orderId;
        }

        public String getDespatch() {
            return despatch;
        }

        public String getDeliver() {
            return deliver;
        }

        public String getConsignorCompany() {
            return consignorCompany;
        }

        public String getDespatchMobile() {
            return despatchMobile;
        }

        public String getDespatchName() {
            return despatchName;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public String getMessage() {
            return message;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSubmitterType() {
            return submitterType;
        }

        public String getExamineState() {
            return examineState;
        }

        public String getExamineOpinion() {
            return examineOpinion;
        }
    }

    /**
     * Each entry is one proof image, and getUrl gives back its link as it came in the reply.
     */
    public static class RootArrayBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
