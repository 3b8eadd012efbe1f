package com.zalravo.lib_zshare.share;

/**
 * The caller's own item of the share sheet, e.g. "download".
 */
public class OtherItem {

    public String itemText;
    /** Drawable shown above the text; 0 for none. */
    public int itemImageRes;
}
