// Stand-in for the Vivo union SDK (sign-in service): the answer of the exit dialog.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
