// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): what the app lets the SDK read.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();

    public abstract boolean isCanUseApplist();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseIp();

    public abstract boolean isCanUseMac();
}
