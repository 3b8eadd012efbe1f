/*
 * Response payload holding a violating user and two lists of violation types. Its package-private
 * fields have getters, but nothing here sets them.
 */
package com.zalravo.plugin.order.violate.entity;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

public class EBreachUserName extends ResultData {

    EViolateUser person;
    List<EViolateType> type;
    List<EViolateType> typeOwner;


    public EViolateUser getPerson() {
        return person;
    }

    public List<EViolateType> getTypeOwner() {
        return typeOwner;
    }

    public List<EViolateType> getType() {
        return type;
    }
}
