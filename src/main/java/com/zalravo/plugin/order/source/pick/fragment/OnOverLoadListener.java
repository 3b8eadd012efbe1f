package com.zalravo.plugin.order.source.pick.fragment;

import com.zalravo.plugin.order.source.pick.entity.EVehicle;

/**
 * Implemented by a pick or offer screen that hosts the vehicle fragment; told the vehicle just
 * chosen so it can check the load against it.
 */
public interface OnOverLoadListener {

    void onOverLoadListener(EVehicle vehicle);
}
