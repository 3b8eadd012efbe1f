/*
 * Gson-mapped reply that wraps task lists keyed by the JSON names "10000" and "20000", and
 * inherits the common result fields from ResultData. DataBean holds one list per key. Each list
 * element class carries the same twelve task fields: an int completed and eleven strings. The two
 * element classes are separate types with identical fields, so a list of one cannot take elements
 * of the other without copying.
 */
package com.zalravo.user.integral;

import com.google.gson.annotations.SerializedName;
import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

public class QueryTask extends ResultData {

    /**
     * Filled by Gson from the JSON field named data; it stays null when the reply has no such
     * field.
     */
    private DataBean data;

    /**
     * Returns the parsed body as is, so callers must check for null when the reply carried no
     * data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can create it without an outer QueryTask instance.
     */
    public static class DataBean {
        @SerializedName("10000")
        private List<_$10000Bean> _$10000;
        /**
         * Same mapping for the second key; either list stays null if its key is absent from the
         * reply.
         */
        @SerializedName("20000")
        private List<_$20000Bean> _$20000;

        /**
         * Returns the list for the "10000" key directly, so changes made through it alter this
         * bean's contents.
         */
        public List<_$10000Bean> get_$10000() {
            return _$10000;
        }

        public void set_$10000(List<_$10000Bean> _$10000) {
            this._$10000 = _$10000;
        }

        /**
         * Same direct return for the "20000" list.
         */
        public List<_$20000Bean> get_$20000() {
            return _$20000;
        }

        public void set_$20000(List<_$20000Bean> _$20000) {
            this._$20000 = _$20000;
        }

        public static class _$20000Bean {

            /**
             * The only int field, and it is left at 0 when the key is missing from the JSON.
             */
            private int completed;
            /**
             * Values such as the integral amounts and the daily limit are kept as strings, so any
             * arithmetic on them needs parsing first.
             */
            private String configIntegral;
            private String kindCode;
            private String kindName;
            private String limitValOfDaily;
            private String nodeCode;
            private String receivedIntegral;
            private String taskCode;
            private String taskFrequency;
            private String taskName;
            private String titlePos1;
            private String titlePos2;

            /**
             * Returns the raw int from the reply; the code shown attaches no meaning to particular
             * values.
             */
            public int getCompleted() {
                return completed;
            }

            public void setCompleted(int completed) {
                this.completed = completed;
            }

            public String getConfigIntegral() {
                return configIntegral;
            }

            public void setConfigIntegral(String configIntegral) {
                this.configIntegral = configIntegral;
            }

            public String getKindCode() {
                return kindCode;
            }

            public void setKindCode(String kindCode) {
                this.kindCode = kindCode;
            }

            public String getKindName() {
                return kindName;
            }

            public void setKindName(String kindName) {
                this.kindName = kindName;
            }

            public String getLimitValOfDaily() {
                return limitValOfDaily;
            }

            public void setLimitValOfDaily(String limitValOfDaily) {
                this.limitValOfDaily = limitValOfDaily;
            }

            public String getNodeCode() {
                return nodeCode;
            }

            public void setNodeCode(String nodeCode) {
                this.nodeCode = nodeCode;
            }

            public String getReceivedIntegral() {
                return receivedIntegral;
            }

            public void setReceivedIntegral(String receivedIntegral) {
                this.receivedIntegral = receivedIntegral;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public String getTaskFrequency() {
                return taskFrequency;
            }

            public void setTaskFrequency(String taskFrequency) {
                this.taskFrequency = taskFrequency;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getTitlePos1() {
                return titlePos1;
            }

            public void setTitlePos1(String titlePos1) {
                this.titlePos1 = titlePos1;
            }

            public String getTitlePos2() {
                return titlePos2;
            }

            public void setTitlePos2(String titlePos2) {
                this.titlePos2 = titlePos2;
            }
        }

        /**
         * Element type for the "10000" list, the same as _$20000Bean field for field, so any
         * change to the JSON shape must be made in both classes.
         */
        public static class _$10000Bean {

            /**
             * Defaults to 0 when the key is missing.
             */
            private int completed;
            private String configIntegral;
            private String kindCode;
            private String kindName;
            private String limitValOfDaily;
            private String nodeCode;
            private String receivedIntegral;
            private String taskCode;
            private String taskFrequency;
            private String taskName;
            private String titlePos1;
            private String titlePos2;

            /**
             * Same accessors as in _$20000Bean, returning the stored values unchanged.
             */
            public int getCompleted() {
                return completed;
            }

            public void setCompleted(int completed) {
                this.completed = completed;
            }

            public String getConfigIntegral() {
                return configIntegral;
            }

            public void setConfigIntegral(String configIntegral) {
                this.configIntegral = configIntegral;
            }

            public String getKindCode() {
                return kindCode;
            }

            public void setKindCode(String kindCode) {
                this.kindCode = kindCode;
            }

            public String getKindName() {
                return kindName;
            }

            public void setKindName(String kindName) {
                this.kindName = kindName;
            }

            public String getLimitValOfDaily() {
                return limitValOfDaily;
            }

            public void setLimitValOfDaily(String limitValOfDaily) {
                this.limitValOfDaily = limitValOfDaily;
            }

            public String getNodeCode() {
                return nodeCode;
            }

            public void setNodeCode(String nodeCode) {
                this.nodeCode = nodeCode;
            }

            public String getReceivedIntegral() {
                return receivedIntegral;
            }

            public void setReceivedIntegral(String receivedIntegral) {
                this.receivedIntegral = receivedIntegral;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public String getTaskFrequency() {
                return taskFrequency;
            }

            public void setTaskFrequency(String taskFrequency) {
                this.taskFrequency = taskFrequency;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getTitlePos1() {
                return titlePos1;
            }

            public void setTitlePos1(String titlePos1) {
                this.titlePos1 = titlePos1;
            }

            public String getTitlePos2() {
                return titlePos2;
            }

            public void setTitlePos2(String titlePos2) {
                this.titlePos2 = titlePos2;
            }
        }
    }
}
