/*
 * Checks ColorStateLists used for ripples. validateColor turns null into
 * ColorStateList.valueOf(0), and on API 22 to 27 only it logs a warning when the default color has
 * zero alpha but the color for the enabled-and-pressed state does not. isEnabledAndActive reports
 * whether a state set holds state_enabled together with at least one of focused, pressed or
 * hovered.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public class ColorStateListCompat {
    public static final String TAG = ColorStateListCompat.class.getSimpleName();
    public static final boolean SDK_AT_LEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final int[] ENABLED_STATE_SET = { android.R.attr.state_enabled, android.R.attr.state_pressed };

    public static ColorStateList validateColor(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(0);
        }
        if (Build.VERSION.SDK_INT >= 22
                && Build.VERSION.SDK_INT <= 27
                && Color.alpha(colorStateList.getDefaultColor()) == 0
                && Color.alpha(colorStateList.getColorForState(ENABLED_STATE_SET, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return colorStateList;
    }

    /**
     * Order does not matter. For example, {state_pressed, state_enabled} gives true,
     * {state_pressed} alone gives false, and an empty array gives false.
     */
    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean enabled = false;
        boolean active = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                active = true;
            }
        }
        return enabled && active;
    }
}
