/*
 * Ad report kinds, each mapped to a fixed numeric code held in code.
 */
package com.jaltalor.analysis;

/**
 * 广告上报类型 (AdStateReporter 上报的 code)
 */
public enum AdReportType {
    READY(1), SHOW(2), CLICK(3), CLOSE(4), FAILED(5), ERROR(6), REPORT_URL(7);

    public final int code;

    AdReportType(int code) {
        this.code = code;
    }
}
