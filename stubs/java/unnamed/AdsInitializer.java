// Stand-in for the ad SDK's initializer: no SDK here, so it reports ready at once.
package unnamed;

import android.content.Context;

public final class AdsInitializer {
    public static void initialize(Context context, InitListener listener) {
        listener.onInitialized(new InitStatus());
    }
}
