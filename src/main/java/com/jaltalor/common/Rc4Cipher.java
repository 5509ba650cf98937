/*
 * Applies the RC4 stream cipher to strings, with Base64 around the ciphertext. encrypt encodes the
 * text to bytes, XORs them with a keystream from initState and crypt, then Base64-encodes them.
 * decrypt undoes the Base64 and runs the same crypt, since XOR with the same keystream restores
 * the input. Each crypt call builds a fresh state from the key, so calls share no state.
 */
package com.jaltalor.common;

import android.util.Base64;

import com.StringDecoder;

import java.io.UnsupportedEncodingException;

public class Rc4Cipher {
    public static String defaultKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * A null or empty charset falls back to the platform default encoding; null content or key
     * yields null.
     */
    public static byte[] encryptToBytes(String content, String key, String charset) throws UnsupportedEncodingException {
        if (content != null && key != null) {
            return charset != null && !charset.isEmpty() ? crypt(content.getBytes(charset), key) : crypt(content.getBytes(), key);
        } else {
            return null;
        }
    }

    /**
     * Key scheduling always turns the key into bytes with the platform default charset, whatever
     * charset the caller passes. An empty key returns the identity permutation 0..255 unshuffled.
     * Otherwise index cycles through the key bytes, e.g. 0, 1, 2, 0, ... for a 3-byte key.
     */
    private static byte[] initState(String key) {
        byte[] bytesKey = key.getBytes();
        byte[] s = new byte[256];

        int j;
        byte t;
        int index = 0;
        for (int i = 0; i < 256; i++) {
            s[i] = (byte) i;
        }
        if (bytesKey.length == 0) {
            return s;
        }

        j = 0;
        int bytesLen = bytesKey.length;
        for (int i = 0; i < 256; i++) {
            // Masking with 0xFF reads the bytes as unsigned 0..255 and keeps j within the array.
            j = ((j + (s[i] & 0xFF)) + (bytesKey[index] & 0xFF)) & 0xFF;

            t = s[i];
            s[i] = s[j];
            s[j] = t;

            index = (index + 1) % bytesLen;
        }
        return s;
    }

    /**
     * The charset only affects how the decrypted bytes become a String.
     */
    public static String decrypt(String msg, String key, String charset) throws UnsupportedEncodingException {
        if (msg == null || key == null) {
            return null;
        }
        byte[] bs = Base64.decode(msg, Base64.DEFAULT);
        byte[] dec = crypt(bs, key);
        return charset != null && !charset.isEmpty() ? new String(dec, charset) : new String(dec);
    }

    /**
     * Output has the same length as the input; an empty array gives an empty result.
     */
    private static byte[] crypt(byte[] msg, String key) {

        byte[] setup = initState(key);

        final int msgLen = msg.length;

        byte t;
        byte[] secret = new byte[msgLen];

        int x = 0, y = 0;
        for (int i = 0; i < msgLen; i++) {
            x = (x + 1) & 0xFF;
            y = ((setup[x] & 0xFF) + y) & 0xFF;

            t = setup[x];
            setup[x] = setup[y];
            setup[y] = t;
            int sum = (setup[x] & 0xFF) + (setup[y] & 0xFF);

            int keyIndex = sum & 0xFF;

            // The keystream byte is S[(S[x] + S[y]) mod 256], taken after the swap.
            secret[i] = (byte) (msg[i] ^ setup[keyIndex]);
        }
        return secret;
    }

    public static String encrypt(String content, String key, String charset) throws UnsupportedEncodingException {
        if (content == null || key == null) {
            return null;
        }
        return Base64.encodeToString(encryptToBytes(content, key, charset), Base64.DEFAULT);
    }
}
