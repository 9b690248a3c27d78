// Stand-in for the default FirebaseApp, as far as the Realtime Database start-up reads it.
package com.google.firebase;

import com.google.firebase.database.FirebaseDatabaseComponent;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final Options options;
    public final ComponentRuntime componentRuntime = new ComponentRuntime();

    private FirebaseApp(Options options) {
        this.options = options;
    }

    /** Called by FirebaseInitProvider when the app process starts. */
    public static synchronized void initializeDefault(String databaseUrl, String projectId) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(new Options(databaseUrl, projectId));
        }
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    // Apps are never deleted here, so there is nothing to check.
    public void checkNotDeleted() {
    }

    public static final class Options {
        public final String databaseUrl;
        public final String projectId;

        Options(String databaseUrl, String projectId) {
            this.databaseUrl = databaseUrl;
            this.projectId = projectId;
        }
    }

    public static final class ComponentRuntime {
        private final FirebaseDatabaseComponent database = new FirebaseDatabaseComponent();

        public <T> T get(Class<T> type) {
            return type.isInstance(database) ? type.cast(database) : null;
        }
    }
}
