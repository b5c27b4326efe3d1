// Stand-in for the download library's progress report: bytes so far and in all (-1 when unknown).
package unnamed;

public class DownloadProgress {
    public long downloaded, total;

    public DownloadProgress(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}
