// Stand-in for the second ad SDK's app-level init: no SDK here, so init does nothing.
package unnamed;

import android.content.Context;

public final class AppInitializer {
    public static void init(Context context) {
    }
}
