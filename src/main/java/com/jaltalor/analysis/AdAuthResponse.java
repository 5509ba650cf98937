/*
 * Plain holder for a status code, message, access token and advertiser id.
 */
package com.jaltalor.analysis;

public class AdAuthResponse {
    public int code;
    public String message;
    public String accessToken;
    public String advertiserId;
}
