// Stand-in for the ad SDKs' banner, native and interstitial requests: no ad is ever filled.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdNetwork {
    public static final String ADMOB = "admob", FACEBOOK = "facebook";

    public static View requestBanner(Context c, String network, String unitId) {
        return null;
    }

    public static View requestNative(Context c, String network, String unitId) {
        return null;
    }

    public static boolean loadInterstitial(Context c, String network, String unitId) {
        return false;
    }

    public static boolean showInterstitial(Activity a, String network, String unitId) {
        return false;
    }
}
