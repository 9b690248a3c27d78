// Stand-in for a parsed Realtime Database URL.
package unnamed;

public final class ParsedDatabaseUrl {
    public DatabasePath path;
    public RepoInfo repoInfo;
}
