/*
 * Listener for ad-id, config and status events; every method is an empty default, so implementers
 * override only the events they need.
 */
package com.ads.model;

public interface AdCallback {

    default void onAdIdsChanged() {
    }

    default void onConfigChanged(AdResult result) {
    }

    default void onStatus(CheckResultType resultType, String errorMessage) {
    }

    default void onConfigLoaded(AdResult result) {
    }


}
