// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the obfuscated inner interstitial class the app
// checks for before it calls the listener kept by its superclass.
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

public class a extends InterstitialAdImpl {
    a(Context context, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(context, params, listener);
    }
}
