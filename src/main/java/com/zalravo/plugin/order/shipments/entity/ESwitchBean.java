package com.zalravo.plugin.order.shipments.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Answer of the fuse check before delivery; its result code tells whether delivery may go on.
 */
public class ESwitchBean extends ResultData {
}
