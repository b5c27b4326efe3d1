/*
 * Reports whether external storage is mounted, and so usable.
 */
package unnamed;

import android.os.Environment;

public class StorageUtil {
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
