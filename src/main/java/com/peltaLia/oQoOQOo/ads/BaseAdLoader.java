/*
 * Wraps a native express ad provider so that its events become teardown and state reports for an
 * AdBase subclass. The constructor registers the displayer as the provider's callback and installs
 * one listener, which then drives everything: every path either destroys the provider inline or
 * schedules its destruction.
 */
package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.display.NativeAdBase;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.VivoNativeExpressAdImpl;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.common.LogUtils;

public abstract class BaseAdLoader extends AdBase {
    protected final VivoNativeExpressAdImpl adProvider;
    private final AbstractAdController.AdLoaderListener listener = new AbstractAdController.AdLoaderListener() {
        @Override
        public void onLoadFailed(String reason) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + reason);
            // The provider is destroyed before FAILED is reported, so the callback sees it already
            // torn down.
            adProvider.destroy();
            callback.onStateChanged(BaseAdLoader.this, State.FAILED);
        }

        @Override
        public void onLoadSuccess(String oid) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + oid);
            // Unlike the failure path, success tells the callback nothing.
            adProvider.destroy();
        }

        @Override
        public void onAdClose(String reason) {
            if (adProvider.isReady()) {
                AppLifecycleManager.scheduleMainLaunch(false);
            }
            BaseAdLoader.this.release();
        }

        @Override
        public void onAdLoading(String what) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + what);
            // A delay of zero or less skips the timed destroy. With 5, destroy runs about 5
            // seconds after loading begins.
            if (delay > 0) {
                ThreadDispatcher.scheduleSeconds(adProvider::destroy, delay);
            }
        }

        @Override
        public void onAdDisplay(String info) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + info);
        }

        @Override
        public void onAdReady(String info) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + info);
        }
    };

    public BaseAdLoader(AdType adType, VivoNativeExpressAdImpl adProvider, NativeAdBase displayer, int startUpDelay, boolean stayOnError) {
        super(adType, startUpDelay, stayOnError);
        this.adProvider = adProvider;
        // A null provider is accepted: no listener is registered, and release() checks for null as
        // well.
        if (adProvider != null) {
            adProvider.setCallback(displayer);
            adProvider.setListener(listener);
        }
    }

    @Override
    public void release() {
        if (adProvider != null) {
            // Destroy is posted, so it runs when the dispatcher reaches it rather than inside this
            // call.
            ThreadDispatcher.post(adProvider::destroy);
        }
    }
}
