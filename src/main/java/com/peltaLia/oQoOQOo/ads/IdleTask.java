/*
 * A placeholder task with no loader: starting it opens the X activity through AppLifecycleManager
 * and reports completion at once.
 */
package com.peltaLia.oQoOQOo.ads;

import com.peltaLia.runtime.AppLifecycleManager;

public class IdleTask extends AdBase {

    public IdleTask() {
        super(null, -1, false);
    }

    @Override
    public void start() {
        AppLifecycleManager.openXActivity();
        callback.onAdComplete(this);
    }

    @Override
    public void release() {
    }
}
