package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util;

import unnamed.ad;
import unnamed.fd;
import unnamed.vc;
import unnamed.wc;

public class AppOpenManager_LifecycleAdapter implements vc {

    public final AppOpenManager appManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appManager) {
        this.appManager = appManager;
    }

    @Override
    public void a(ad owner, wc.a event, boolean onAny, fd logger) {
        boolean hasLogger = logger != null;
        // Catch-all dispatches are ignored, so only the specific ON_START event triggers onStart.
        if (onAny) {
            return;
        }
        if (event == wc.a.ON_START) {
            if (hasLogger) {
                // Record the call so onStart is dispatched only once per event
                Integer calls = logger.a.get("onStart");
                // Bit 1 marks onStart as delivered. A stored 0 becomes 1 and the call proceeds,
                // while a stored 1 returns early.
                int mask = calls != null ? calls : 0;
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            // With no logger, every ON_START reaches onStart without deduplication.
            appManager.onStart();
        }
    }
}
