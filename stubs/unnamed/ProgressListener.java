// Stands in for the download library's progress listener.
package unnamed;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);
}
