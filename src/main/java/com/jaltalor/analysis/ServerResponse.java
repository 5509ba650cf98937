/*
 * Holds a token reply: status code, server time and SlsToken credentials.
 */
package com.jaltalor.analysis;

/**
 * SLS token 接口的应答
 */
public class ServerResponse {
    public int code;
    public long serverTime;
    public SlsToken token = new SlsToken();
}
