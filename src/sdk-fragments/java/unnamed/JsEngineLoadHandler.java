/*
 * Message handler that commits a loaded engine while holding the manager's lock. It sets the
 * manager state to 0, registers the callback, completes the reference's future with it, and makes
 * the reference the current engine.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzd;

import java.util.Map;

public final class JsEngineLoadHandler implements GmsgHandler {
    public final JsEngineManager jsEngineHolder;
    public final JsEngineReference loaderState;
    public final EngineCallback callback;

    public JsEngineLoadHandler(JsEngineManager manager, JsEngineReference reference, EngineCallback engineCallback) {
        this.jsEngineHolder = manager;
        this.loaderState = reference;
        this.callback = engineCallback;
    }

    @Override // unnamed.GmsgHandler
    public final void handle(Object obj, Map map) {
        JsEngineHost host = (JsEngineHost) obj;
        synchronized (this.jsEngineHolder.lock) {
            // When the reference's status is -1 or 1, nothing changes: no registration, no future
            // completion and no switch of the current engine.
            if (this.loaderState.getStatus() != -1 && this.loaderState.getStatus() != 1) {
                this.jsEngineHolder.state = 0;
                this.jsEngineHolder.engineRegistry.register(this.callback);
                this.loaderState.future.set(this.callback);
                this.jsEngineHolder.currentEngine = this.loaderState;
                zzd.zzeb("Successfully loaded JS Engine.");
            }
        }
    }
}
