/*
 * Callback a StickerIcon runs for each event of a touch that began on it.
 */
package unnamed;

import android.view.MotionEvent;

import com.app.incroyable.photo_scrapbook.sticker.StickerView;

/** What an icon does; it gets the down, move and up events of a touch that began on it. */
public interface StickerIconEvent {
    void onAction(StickerView view, MotionEvent event);
}
