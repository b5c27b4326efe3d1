// Stand-in for the download library's task states.
package unnamed;

public enum DownloadStatus {
    RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
