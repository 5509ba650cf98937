// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the request of one ad (its position id).
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * Each option setter here ignores its argument, unlike the Vivo SDK, which applies it to
         * the ad request.
         */
        public Builder setVideoPlayMute(boolean mute) {
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
