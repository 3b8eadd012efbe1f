package com.zalravo.plugin.order.waybill.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Reply of the check before a breach for an unspecified vehicle; only its code and message are
 * read.
 */
public class ECheckNospecify extends ResultData {
}
