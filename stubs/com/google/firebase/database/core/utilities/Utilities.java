// Stand-in for the Realtime Database URL parser: scheme, host and path of a database URL.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.RepoInfo;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class Utilities {
    private Utilities() {
    }

    public static ParsedUrl parseUrl(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        String scheme = uri.getScheme();
        String host = uri.getRawAuthority();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        host = host.toLowerCase(Locale.US);
        int dot = host.indexOf('.');
        String namespace = dot > 0 ? host.substring(0, dot) : host;
        ParsedUrl parsed = new ParsedUrl();
        parsed.repoInfo = new RepoInfo(host, namespace, "https".equalsIgnoreCase(scheme));
        parsed.path = new Path(uri.getRawPath() != null ? uri.getRawPath() : "");
        return parsed;
    }
}
