// Stands in for the download library's pause listener.
package unnamed;

public interface PauseListener {
    void onPause();
}
