// Stands in for the download library's start-or-resume listener.
package unnamed;

public interface StartListener {
    void onStart();
}
