/*
 * Decrypts a Base64 string with a key string and returns the text. Any failure in Base64 decoding,
 * key setup or padding propagates as an exception.
 */
package com.ralmetor.base.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Form: DES/ECB/PKCS5Padding; key = UTF-8 bytes of the key string; plain text UTF-8; cipher text standard Base64.
 */
public class DES {
    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
