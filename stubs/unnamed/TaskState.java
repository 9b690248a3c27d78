// Stands in for the download library's task status.
package unnamed;

public enum TaskState {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
