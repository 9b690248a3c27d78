// Stand-in for the Realtime Database component: keeps one database handle per repo.
package com.google.firebase.database;

import com.google.firebase.database.core.RepoInfo;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseDatabaseComponent {
    private final Map<RepoInfo, Object> instances = new HashMap<>();

    public FirebaseDatabaseComponent() {
    }

    // The handle is opaque: no database is reached, and the app never reads it.
    public synchronized Object get(RepoInfo repo) {
        Object db = instances.get(repo);
        if (db == null) {
            db = new Object();
            instances.put(repo, db);
        }
        return db;
    }
}
