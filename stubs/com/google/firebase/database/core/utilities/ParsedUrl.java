// Stand-in for a parsed Realtime Database URL.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.RepoInfo;

public final class ParsedUrl {
    public Path path;
    public RepoInfo repoInfo;
}
