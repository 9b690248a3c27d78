/*
 * Bundle applier that stores the held bundle under the key "content_info" in the bundle it is
 * given, replacing any earlier value.
 */
package unnamed;

import android.os.Bundle;

public final class ContentInfoApplier implements BundleApplier {
    public final Bundle contentInfo;

    public ContentInfoApplier(Bundle bundle) {
        this.contentInfo = bundle;
    }

    @Override // unnamed.BundleApplier
    public final void apply(Object obj) {
        ((Bundle) obj).putBundle("content_info", this.contentInfo);
    }
}
