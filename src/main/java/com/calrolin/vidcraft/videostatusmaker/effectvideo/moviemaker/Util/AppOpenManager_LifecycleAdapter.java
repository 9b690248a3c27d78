/*
 * Dispatches lifecycle events to AppOpenManager: ON_START calls onStart, every other event does
 * nothing, and onAny calls return at once because the manager has no any-event method.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager appManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appManager) {
        this.appManager = appManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With no logger, the duplicate check is skipped and onStart runs on every ON_START.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Record the call so onStart is dispatched only once per event
            if (hasLogger && !logger.approveCall("onStart", 1)) {
                return;
            }
            appManager.onStart();
        }
    }
}
