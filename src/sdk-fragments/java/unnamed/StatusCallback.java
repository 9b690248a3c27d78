/*
 * Callback for a process that reports its start, info messages, name-value events, finish and
 * errors.
 */
package unnamed;

public interface StatusCallback {
    void onStarted();

    void onInfo(String message);

    void onEvent(String name, String value);

    void onFinished();

    void onError(String message);
}
