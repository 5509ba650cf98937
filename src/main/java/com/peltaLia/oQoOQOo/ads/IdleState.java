/*
 * An empty state: start reports finished at once, and release has nothing to free.
 */
package com.peltaLia.oQoOQOo.ads;

import com.ads.core.AdType;

public class IdleState extends AdBase {
    public IdleState() {
        super(AdType.IDLE, -1, false);
    }

    @Override
    public void release() {
    }

    @Override
    public void start() {
        callback.onStateFinished(this);
    }
}
