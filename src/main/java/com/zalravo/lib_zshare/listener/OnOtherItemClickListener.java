package com.zalravo.lib_zshare.listener;

/**
 * Answers a tap on the share sheet's extra item ({@code ShareInfo.otherItem}), e.g. "download".
 */
public interface OnOtherItemClickListener {

    void onItemClick();
}
