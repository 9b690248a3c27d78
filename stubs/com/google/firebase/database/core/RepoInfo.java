// Stand-in for the Realtime Database repo address: host, namespace and whether it uses https.
package com.google.firebase.database.core;

import java.util.Objects;

public final class RepoInfo {
    public final String host;
    public final String namespace;
    public final boolean secure;

    public RepoInfo(String host, String namespace, boolean secure) {
        this.host = host;
        this.namespace = namespace;
        this.secure = secure;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RepoInfo)) {
            return false;
        }
        RepoInfo r = (RepoInfo) o;
        return secure == r.secure && host.equals(r.host) && namespace.equals(r.namespace);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, namespace, secure);
    }
}
