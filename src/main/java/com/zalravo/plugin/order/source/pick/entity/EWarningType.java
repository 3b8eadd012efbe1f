/*
 * Response entity with a single warning type string, read and written through its getter and
 * setter.
 */
package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

public class EWarningType extends ResultData {
    String WarningType;

    public void setWarningType(String warningType) {
        WarningType = warningType;
    }

    public String getWarningType() {
        return WarningType;
    }
}
