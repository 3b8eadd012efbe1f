package com.zalravo.plugin.wisdom.util;

import com.calvidor.lib.utils.UtilMd5;

/**
 * MD5 of the wallet's passwords and request signatures.
 */
public class Md5Util {

    /** 32 lower-case hex digits of the text's MD5. */
    public static String mmd5(String text) {
        return UtilMd5.mmd5(text);
    }
}
