// Stand-in for the download library's error: a message.
package unnamed;

public class DownloadError {
    public String message;

    public DownloadError(String message) {
        this.message = message;
    }
}
