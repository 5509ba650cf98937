// Stand-in for the Vivo union SDK (sign-in service): the answer of VivoUnionSDK.getChannelInfo.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
