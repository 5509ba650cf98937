package com.ads.model;

/**
 * The asset config's appData. The asset's name is hidden, so these defaults are the shipped settings:
 * the servers are the stand-ins on this machine, and channel 2 (variantTwo) has ads, login and the privacy entry.
 */
public class ConfigData {
    public String configUrl = "http://localhost:18088/config";
    public String adStateReportUrl = "http://localhost:18088/report";
    public String slsTokenUrl = "http://localhost:18088/token";
    public String adEventReportUrl = "http://localhost:18088/adevent";
    public String analysisReportUrl = "http://localhost:18088/analysis";
    public String protocolUrl = "http://localhost:18088/protocol";
    public String privacyUrl = "http://localhost:18088/privacy";
    public String mediaId = "standin-media";
    public int channel = 2;

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
