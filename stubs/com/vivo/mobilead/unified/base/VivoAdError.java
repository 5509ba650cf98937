// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): an SDK error.
package com.vivo.mobilead.unified.base;

import androidx.annotation.NonNull;

public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @NonNull
    @Override
    public String toString() {
        return "VivoAdError{" + code + ", " + msg + "}";
    }
}
