package com.zalravo.plugin.order.source.pick.fragment;

/**
 * Implemented by a pick or offer screen that hosts a weight fragment; told the weight just typed.
 */
public interface OnChangeWeightListener {

    void onChangeWeightListener(String weight);
}
