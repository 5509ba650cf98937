// Stand-in for the project's string hiding: the hidden strings stay hidden, so every decode gives "".
package com;

public final class StringDecoder {
    public static String decode(byte[] data, String key) {
        return "";
    }
}
