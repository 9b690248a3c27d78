/*
 * Bundle applier that writes its version string under "omid_v". A null version leaves the bundle
 * untouched.
 */
package unnamed;

import android.os.Bundle;

public final class OmidVersionApplier implements BundleApplier {
    public final String version;

    public OmidVersionApplier(String str) {
        this.version = str;
    }

    @Override // unnamed.BundleApplier
    public final void apply(Object obj) {
        Bundle bundle = (Bundle) obj;
        String str = this.version;
        if (str != null) {
            bundle.putString("omid_v", str);
        }
    }
}
