package com.ad.interstitial.base;

import com.StringDecoder;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

/**
 * Same shape as InterstitialLoader, except that attachAd calls loadVideoAd, so the SDK instance
 * from the superclass requests a video interstitial.
 */
public class VideoInterstitialLoader extends AbstractVivoInterstitial {

    public VideoInterstitialLoader(String adId) {
        super(adId, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
    }

    @Override
    protected void attachAd(UnifiedVivoInterstitialAd interstitial) {
        interstitial.loadVideoAd();
    }
}
