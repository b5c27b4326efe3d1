// Stand-in for the download library's request: an HTTP GET on a background thread into dir/name,
// with its callbacks posted to the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
    public static class Builder {
        private final String url, dir, name;

        public Builder(String url, String dir, String name) {
            this.url = url;
            this.dir = dir;
            this.name = name;
        }

        public DownloadTask build() {
            return new DownloadTask(url, new File(dir, name));
        }
    }

    private final String url;
    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());
    volatile DownloadStatus status = DownloadStatus.UNKNOWN;
    // working: a thread owns the transfer; resumed: ask the server for the rest of the file
    private boolean working, resumed;
    private OnStartListener onStart;
    private OnPauseListener onPause;
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;
    private OnDoneListener onDone;

    DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public DownloadTask setOnStart(OnStartListener l) { onStart = l; return this; }

    public DownloadTask setOnPause(OnPauseListener l) { onPause = l; return this; }

    public DownloadTask setOnCancel(OnCancelListener l) { onCancel = l; return this; }

    public DownloadTask setOnProgress(OnProgressListener l) { onProgress = l; return this; }

    public int start(OnDoneListener onDone) {
        this.onDone = onDone;
        int id = Downloader.add(this);
        run();
        return id;
    }

    synchronized void pause() {
        if (status == DownloadStatus.RUNNING) status = DownloadStatus.PAUSED;
    }

    synchronized void resume() {
        if (status != DownloadStatus.PAUSED) return;
        resumed = true;
        run();
    }

    synchronized void cancel() {
        if (status != DownloadStatus.RUNNING && status != DownloadStatus.PAUSED) return;
        status = DownloadStatus.CANCELLED;
        if (!working) end(false, null); // paused: no thread will see it
    }

    private synchronized void run() {
        status = DownloadStatus.RUNNING;
        if (working) return; // a pause not yet seen by the thread: it goes on
        working = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer();
            }
        }).start();
    }

    private void transfer() {
        HttpURLConnection c = null;
        try {
            long done = resumed ? file.length() : 0;
            c = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) c.setRequestProperty("Range", "bytes=" + done + "-");
            int code = c.getResponseCode();
            if (code < 200 || code > 299) {
                end(false, new DownloadError("HTTP " + code + " " + c.getResponseMessage()));
                return;
            }
            if (code != 206) done = 0; // the whole file again
            long length = c.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            file.getParentFile().mkdirs();
            post(0, null);
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    post(1, new DownloadProgress(done, total));
                    if (stopped()) return;
                }
            }
            end(true, null);
        } catch (IOException e) {
            end(false, new DownloadError(String.valueOf(e)));
        } finally {
            if (c != null) c.disconnect();
        }
    }

    // Between chunks: a pause or cancel ends this thread's work.
    private synchronized boolean stopped() {
        if (status == DownloadStatus.RUNNING) return false;
        end(false, null);
        return true;
    }

    private synchronized void end(boolean complete, DownloadError error) {
        working = false;
        if (status == DownloadStatus.CANCELLED || error != null) file.delete();
        if (status == DownloadStatus.CANCELLED) {
            post(2, null);
        } else if (error != null) {
            status = DownloadStatus.FAILED;
            post(3, error);
        } else if (complete) {
            status = DownloadStatus.COMPLETED;
            post(4, null);
        } else {
            post(5, null);
        }
    }

    // kinds: 0 start, 1 progress, 2 cancel, 3 error, 4 done, 5 pause
    private void post(final int kind, final Object arg) {
        if (kind != 1) Downloader.log(new String[]{"start", "", "cancel", "error", "done", "pause"}[kind] + " " + url
                + (kind == 3 ? ": " + ((DownloadError) arg).message : ""));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (kind == 0 && onStart != null) onStart.onStart();
                if (kind == 1 && onProgress != null) onProgress.onProgress((DownloadProgress) arg);
                if (kind == 2 && onCancel != null) onCancel.onCancel();
                if (kind == 3) onDone.onError((DownloadError) arg);
                if (kind == 4) onDone.onDone();
                if (kind == 5 && onPause != null) onPause.onPause();
            }
        });
    }
}
