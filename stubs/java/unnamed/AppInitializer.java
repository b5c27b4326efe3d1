// Stand-in for the second ad SDK's app-level init: it only records that init ran.
package unnamed;

import android.content.Context;

public final class AppInitializer {
    public static Context context;

    public static void init(Context context) {
        AppInitializer.context = context.getApplicationContext();
    }
}
