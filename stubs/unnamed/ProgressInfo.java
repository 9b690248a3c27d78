// Stands in for the download library's progress: bytes written and Content-Length (-1 when unknown).
package unnamed;

public class ProgressInfo {
    public long current;
    public long total;

    public ProgressInfo(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
