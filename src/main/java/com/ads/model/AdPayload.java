/*
 * Pairs an app config with an ad id set, both non-null by default; toString places their text
 * forms behind prefixes produced by StringDecoder.
 */
package com.ads.model;

import androidx.annotation.NonNull;

import com.StringDecoder;

public class AdPayload {
    public ConfigData appData = new ConfigData();
    public AdIdSet adData = new AdIdSet();

    @NonNull
    @Override
    public String toString() {
        return "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + appData + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adData + "";
    }
}
