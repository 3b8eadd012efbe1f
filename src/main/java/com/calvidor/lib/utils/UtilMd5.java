package com.calvidor.lib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UtilMd5 {

    /** MD5 of the UTF-8 bytes of text as 32 lower-case hex digits; null gives null. */
    public static String mmd5(String text) {
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
