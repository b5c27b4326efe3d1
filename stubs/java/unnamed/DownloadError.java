// Stand-in for the download library's error: the HTTP response code (0 when none) and a message.
package unnamed;

public class DownloadError {
    public int responseCode;
    public String message;

    public DownloadError(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }
}
