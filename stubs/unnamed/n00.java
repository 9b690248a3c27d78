// Stand-in for Firebase JobDispatcher's RetryStrategy (d: the default). Jobs are never retried here.
package unnamed;

public final class n00 {
    public static final n00 d = new n00();

    private n00() {
    }
}
