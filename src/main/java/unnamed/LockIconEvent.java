/*
 * Icon action that locks or unlocks the current sticker on touch-down and swaps the icon at index
 * 3 of that sticker for the lock or unlock image.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.sticker.StickerView;

/** Toggles the current sticker's lock and shows the matching lock image on icon 3. */
public class LockIconEvent implements StickerIconEvent {
    public Context context;

    public LockIconEvent(Context context) {
        this.context = context;
    }

    @Override
    public void onAction(StickerView view, MotionEvent event) {
        // The event also receives move and up for the same touch, so reacting only to ACTION_DOWN
        // keeps one toggle per tap.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        // This assumes a current sticker exists and has at least four icons.
        StickerItem sticker = view.getCurrentSticker();
        sticker.setLocked(!sticker.isLocked());
        sticker.getIcons().get(3).drawable = ContextCompat.getDrawable(context, sticker.isLocked() ? R.mipmap.sticker_lock : R.mipmap.sticker_unlock);
        // The icon is drawn by StickerView, so the view must redraw to show the new image.
        view.invalidate();
    }
}
