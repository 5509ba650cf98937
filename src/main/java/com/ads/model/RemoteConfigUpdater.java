package com.ads.model;

import com.jaltalor.common.AppUtils;

/**
 * Spreads the server's AdResultData over the settings:
 * c01 -> ProtocolAgreement.shownFlag, c02 -> ProtocolAgreement.dialogCount, c03 -> ProtocolAgreement.version,
 * c07 -> serverConfig.adInterval, c08 -> serverConfig.adDelay, c10 -> serverConfig.adStateReportFlag,
 * c11 -> serverConfig.slsLogFlag. The other fields feed nothing.
 */
public final class RemoteConfigUpdater {
    public static final ServerConfig serverConfig = new ServerConfig();

    public static void update(AdResult result) {
        AdResult.AdResultData data = result.data;
        ProtocolAgreement.shownFlag = data.c01;
        ProtocolAgreement.dialogCount = data.c02;
        ProtocolAgreement.version = data.c03;
        serverConfig.adInterval = data.c07;
        serverConfig.adDelay = data.c08;
        serverConfig.adStateReportFlag = data.c10;
        serverConfig.slsLogFlag = data.c11;
    }

    public static class ServerConfig {
        public int adStateReportFlag;
        public int slsLogFlag;
        public int adDelay;
        public int adInterval;
    }

    /** The privacy terms: how the server wants the login asked, and whether this device agreed. */
    public static class ProtocolAgreement {
        private static final String AGREED_KEY = "protocol_agreed";
        public static int dialogCount;
        public static int shownFlag;
        public static int version;

        public static void markShown() {
            AppUtils.putSharedBoolean(AGREED_KEY, true);
        }

        public static boolean isShown() {
            return AppUtils.getSharedBoolean(AGREED_KEY);
        }
    }
}
