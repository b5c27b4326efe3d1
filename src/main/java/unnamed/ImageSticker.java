/*
 * Sticker that draws a Drawable, sized by its intrinsic size. A drawable with no intrinsic size
 * reports -1, so width and height must be set by its own size.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class ImageSticker extends StickerItem {
    public Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
