/*
 * Credential holder whose strings default to empty and whose expiration defaults to zero until
 * filled.
 */
package com.jaltalor.analysis;

/**
 * SLS 的临时访问凭证, expiration 为秒
 */
public class SlsToken {
    public String accessKeyId = "";
    public String accessKeySecret = "";
    public String securityToken = "";
    public long expiration;
}
