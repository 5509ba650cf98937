// Stand-in for the Vivo union SDK (sign-in service): the account events VivoUnionSDK sends to the game.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
