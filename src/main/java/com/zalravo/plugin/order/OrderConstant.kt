/*
 * Companion-level constant holding the key string for AES decryption.
 */
package com.zalravo.plugin.order

class OrderConstant {
    companion object{
        /**
         * AES解密秘钥
         */
        val HZ_AES_MOBILE_DECRYPT = "AES_KEY_16_BYTES"
    }
}
