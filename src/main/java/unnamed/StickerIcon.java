/*
 * A control drawn as a square of 2 * radius centred on a point near a corner of the current
 * sticker. The gravity value picks the corner, and iconEvent handles touches that start on the
 * icon.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A control drawn at a corner of the current sticker. gravity is the corner: 0 left-top,
 * 1 right-top, 2 left-bottom, 3 right-bottom.
 */
public class StickerIcon {
    public Drawable drawable;
    public int gravity;
    public StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public void draw(Canvas canvas, float x, float y, float radius) {
        // Example: x = 100, y = 50, radius = 20 gives bounds (80, 30, 120, 70). The int casts drop
        // the fractions.
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }
}
