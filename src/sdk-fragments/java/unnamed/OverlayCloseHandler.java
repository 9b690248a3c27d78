/*
 * Message handler that notifies a web view's close listener, if it has one, then closes its
 * overlay or, failing that, its secondary overlay. It logs when neither overlay exists.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzc;

import java.util.Map;

public final class OverlayCloseHandler implements GmsgHandler {
    @Override // unnamed.GmsgHandler
    public final void handle(Object obj, Map map) {
        AdWebView webView = (AdWebView) obj;
        if (webView.getCloseListener() != null) {
            webView.getCloseListener().onClose();
        }
        zzc overlay = webView.getOverlay();
        if (overlay != null) {
            overlay.close();
            // Only one overlay is closed, and the secondary one is left alone once the first is
            // closed.
            return;
        }
        zzc secondaryOverlay = webView.getSecondaryOverlay();
        if (secondaryOverlay != null) {
            secondaryOverlay.close();
        } else {
            AdLog.log("A GMSG tried to close something that wasn't an overlay.");
        }
    }
}
