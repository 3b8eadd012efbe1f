/*
 * Encrypts text with an RSA public key and decrypts it with an RSA private key. Both keys are
 * given as Base64 strings. Data is split into RSA-sized blocks, the results are joined, and the
 * whole is Base64-encoded without line breaks. Encryption takes at most 117 plaintext bytes per
 * block; decryption reads 128 ciphertext bytes per block. Both methods catch every exception,
 * print it, and return an empty string.
 */
package com.zalravo.plugin.driver.oil.model;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class RSAUtil {
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, which is why the plaintext block size is
     * smaller than the ciphertext block size.
     */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String UTF8 = "UTF-8";
    public static final String ALGORITHM = "RSA";
    public static final int KEY_INIT_SIZE = 1024;
    /**
     * A 1024-bit key gives 128-byte ciphertext blocks, so decryption cuts the input at this size;
     * other key lengths would not split correctly.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    /**
     * 128 minus the 11 bytes of padding overhead: the largest plaintext one 1024-bit block can
     * carry.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo encoding.
     */
    private static RSAPublicKey getPublicKey(String pubStr) throws Exception {
        byte[] data = Base64.decode(pubStr, Base64.DEFAULT);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(data);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey rpk = (RSAPublicKey)keyFactory.generatePublic(x509EncodedKeySpec);
        return rpk;
    }

    public static String encrypt(String publicKeyStr, String str) {
        try {
            PublicKey pubkey= getPublicKey(publicKeyStr);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, pubkey);
            // Uses the platform default charset; on Android that is UTF-8, which matches the UTF-8
            // decoding in decrypt. A null str throws here and ends in the empty-string return.
            byte[] inputArray = str.getBytes();
            int inputLength = inputArray.length;

            // Shortcut for a single block under 117 bytes. If the cipher throws here, the code
            // falls through to the block loop below. Input of exactly 117 bytes also ends up as a
            // single block, through the loop.
            if (MAX_ENCRYPT_BLOCK > inputLength) {
                try {
                    byte[] result = cipher.doFinal(inputArray);
                    return Base64.encodeToString(result, Base64.NO_WRAP);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
            }

            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                int offset = 0;
                byte[] cache;
                int i = 0;
                // Example: 300 bytes are encrypted as slices of 117, 117 and 66. That gives three
                // 128-byte blocks, 384 bytes in all, and 512 Base64 characters.
                while (inputLength - offset > 0) {
                    if (inputLength - offset > MAX_ENCRYPT_BLOCK) {
                        cache = cipher.doFinal(inputArray, offset, MAX_ENCRYPT_BLOCK);
                    } else {
                        cache = cipher.doFinal(inputArray, offset, inputLength - offset);
                    }
                    byteArrayOutputStream.write(cache, 0, cache.length);
                    i++;
                    // The offset is derived from the block count, so every slice except the last
                    // is exactly MAX_ENCRYPT_BLOCK long.
                    offset = i * MAX_ENCRYPT_BLOCK;
                }
                byte[] encodedData = byteArrayOutputStream.toByteArray();
                return Base64.encodeToString(encodedData, Base64.NO_WRAP);
            } finally {
                byteArrayOutputStream.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
    /**
     * <p>
     * RSA解密，数据大于MAX_DECRYPT_BLOCK 则要分段解密
     * </p>
     */
    public static String decrypt(String privateKeyStr, String str) {

        try {
            RSAPrivateKey privkey = string2PrivateKey(privateKeyStr);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privkey);
            // Decodes with NO_WRAP, the same flag encrypt uses when it encodes.
            byte[] encryptedData = Base64.decode(str, Base64.NO_WRAP);
            int inputLength = encryptedData.length;

            // One 1024-bit ciphertext block is exactly 128 bytes, so normal input goes through the
            // loop. For example, 384 bytes are decrypted as three 128-byte slices.
            if (MAX_DECRYPT_BLOCK > inputLength) {
                return new String(cipher.doFinal(encryptedData), UTF8);
            }

            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] cache;
                int i = 0;
                // 对数据分段解密
                int offset = 0;
                while (inputLength - offset > 0) {
                    if (inputLength - offset > MAX_DECRYPT_BLOCK) {
                        cache = cipher.doFinal(encryptedData, offset, MAX_DECRYPT_BLOCK);
                    } else {
                        cache = cipher.doFinal(encryptedData, offset, inputLength - offset);
                    }
                    byteArrayOutputStream.write(cache, 0, cache.length);
                    i++;
                    offset = i * MAX_DECRYPT_BLOCK;
                }
                byte[] decryptedData = byteArrayOutputStream.toByteArray();

                // The joined plaintext blocks are decoded as UTF-8 only after all of them are
                // collected, so a character split across blocks is rebuilt correctly.
                return new String(decryptedData, UTF8);
            } finally {
                byteArrayOutputStream.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Expects Base64 of a PKCS#8 private key encoding.
     */
    private static RSAPrivateKey string2PrivateKey(String keyStr) throws Exception {
        byte[] data = Base64.decode(keyStr, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(data);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey rpk = (RSAPrivateKey)keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        return rpk;
    }
}
