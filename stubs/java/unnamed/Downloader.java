// Stand-in for the download library's entry point: keeps the tasks by id and the logging switch.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Downloader {
    private static DownloadConfig config = DownloadConfig.builder().build();
    private static final Map<Integer, DownloadTask> tasks = new HashMap<>();
    private static int lastId = 0;

    public static void init(Context context, DownloadConfig config) {
        Downloader.config = config;
    }

    public static DownloadTask.Builder newTask(String url, String dir, String name) {
        return new DownloadTask.Builder(url, dir, name);
    }

    public static synchronized DownloadStatus getStatus(int id) {
        DownloadTask task = tasks.get(id);
        return task == null ? DownloadStatus.UNKNOWN : task.status;
    }

    public static synchronized void pause(int id) {
        DownloadTask task = tasks.get(id);
        if (task != null) task.pause();
    }

    public static synchronized void resume(int id) {
        DownloadTask task = tasks.get(id);
        if (task != null) task.resume();
    }

    // Cancels every running or paused task.
    public static synchronized void cancel() {
        for (DownloadTask task : new ArrayList<>(tasks.values())) task.cancel();
    }

    static synchronized int add(DownloadTask task) {
        tasks.put(++lastId, task);
        return lastId;
    }

    static void log(String msg) {
        if (config.logging) Log.d("Downloader", msg);
    }
}
