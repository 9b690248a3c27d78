// Stand-in for the Realtime Database URL parser: scheme, host and path of a database URL.
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class RepoUrlParser {
    private RepoUrlParser() {
    }

    public static ParsedDatabaseUrl parseUrl(String url) {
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
        ParsedDatabaseUrl parsed = new ParsedDatabaseUrl();
        parsed.repoInfo = new RepoInfo(host, namespace, "https".equalsIgnoreCase(scheme));
        parsed.path = new DatabasePath(uri.getRawPath() != null ? uri.getRawPath() : "");
        return parsed;
    }
}
