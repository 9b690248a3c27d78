// Stand-in for the Realtime Database instance registry; only its class lock is used.
package unnamed;

public final class DatabaseRegistry {
    private DatabaseRegistry() {
    }
}
