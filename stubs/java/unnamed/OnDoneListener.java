// Stand-in for the download library's completion listener.
package unnamed;

public interface OnDoneListener {
    void onDone();

    void onError(DownloadError error);
}
