package com.ads.model;

public interface AdCallback {

    default void onAdClosed() {
    }

    default void onAdLoaded(AdResult result) {
    }

    default void onAdError(CheckResultType resultType, String errorMessage) {
    }

    default void onAdShown(AdResult result) {
    }


}
