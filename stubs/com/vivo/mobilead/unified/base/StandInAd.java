// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): what every stand-in ad shares. No network: a
// load answers on the main looper, ready with a StandInAdView, or failed when the position id starts with "fail".
// After destroy() the ad is silent and its view is off the screen.
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public abstract class StandInAd implements StandInAdView.Events {
    private static final Handler main = new Handler(Looper.getMainLooper());
    protected final StandInAdView view;
    private final String positionId;
    private boolean destroyed;

    protected StandInAd(Context context, AdParams params) {
        this(params, new StandInAdView(context, params.getPositionId()));
    }

    protected StandInAd(AdParams params, StandInAdView view) {
        positionId = params.getPositionId();
        this.view = view;
        view.setEvents(this);
    }

    @Override
    public final void onShown() {
        if (!destroyed) shown();
    }

    @Override
    public final void onClick() {
        if (!destroyed) clicked();
    }

    @Override
    public final void onClose() {
        if (!destroyed) closed();
    }

    protected void shown() {
    }

    protected abstract void clicked();

    protected abstract void closed();

    /** Answers the load on the main looper: onReady() or onFailed(error). */
    protected void load() {
        post(() -> {
            if (positionId == null || positionId.startsWith("fail")) {
                onFailed(new VivoAdError(40218, "no ad for " + positionId));
            } else {
                onReady();
            }
        });
    }

    protected abstract void onReady();

    protected abstract void onFailed(VivoAdError error);

    /** Posts an SDK callback on the main looper, dropped once the ad is destroyed. */
    protected void post(Runnable callback) {
        main.post(() -> {
            if (!destroyed) callback.run();
        });
    }

    protected void postDelayed(Runnable callback, long millis) {
        main.postDelayed(() -> {
            if (!destroyed) callback.run();
        }, millis);
    }

    /** Ads the SDK shows in its own layer: here the layer is the given parent (whole, or a corner for an icon). */
    protected void showIn(ViewGroup parent, boolean whole) {
        if (destroyed || parent == null) return;
        view.removeFromParent();
        int size = whole ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        parent.addView(view, new ViewGroup.LayoutParams(size, size));
    }

    protected void takeOff() {
        view.removeFromParent();
    }

    public void destroy() {
        destroyed = true;
        view.removeFromParent();
    }
}
