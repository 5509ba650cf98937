/*
 * Lists the outcomes of a check: success or one of several failure kinds.
 */
package com.ads.model;

public enum CheckResultType {
    SUCCESS, NETWORK_ERROR, NOT_READY, RATE_LIMITED, FORBIDDEN, UNKNOWN_ERROR, PARSE_ERROR
}
