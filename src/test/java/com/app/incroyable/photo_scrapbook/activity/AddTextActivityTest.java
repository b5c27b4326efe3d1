/*
 * Robolectric tests for the text tool that ScrapbookActivity's Text menu opens. AddTextActivity
 * shows a dialog where text is typed and styled: font, colour, border colour and width, size and
 * alignment. Done draws the styled text into SharedData.textBitmap and returns RESULT_OK, and the
 * scrapbook then adds that bitmap as a sticker. open builds the scrapbook, presses Text, builds
 * the screen from the started intent and keeps the shown dialog, which every other helper looks
 * into.
 */
package com.app.incroyable.photo_scrapbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.TestSupport;
import com.app.incroyable.photo_scrapbook.sticker.StickerView;
import com.app.incroyable.photo_scrapbook.util.OutlinedTextView;

import java.util.ArrayList;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextActivityTest {
    ScrapbookActivity scrapbook;
    ShadowActivity.IntentForResult started;
    /**
     * The text dialog captured by open. The other helpers need open to have run first.
     */
    Dialog dialog;

    // The Text menu starts the screen for request 3; it is built from that intent.
    AddTextActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)
                .putStringArrayListExtra("imgList", new ArrayList<String>());
        scrapbook = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        scrapbook.findViewById(R.id.btnText).performClick();
        started = shadowOf(scrapbook).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        AddTextActivity a = Robolectric.buildActivity(AddTextActivity.class, started.intent).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return a;
    }

    View click(int id) throws Exception {
        View v = dialog.findViewById(id);
        v.performClick();
        // The condition is already true, so the loop is skipped and only the single final idle
        // runs.
        TestSupport.waitFor(() -> true); // lays the shown panel out
        return v;
    }

    void pickItem(int id, int position) {
        AdapterView<?> list = dialog.findViewById(id);
        // The position serves as both the child index and the id, so it must be a row already laid
        // out.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    // A drag along the seek bar that ends at its right end (the maximum).
    void dragToEnd(int id) {
        SeekBar bar = dialog.findViewById(id);
        // All three events share one down time. The press starts mid-bar and moves to the full
        // width, which takes progress to the maximum.
        long t = SystemClock.uptimeMillis();
        // Touches run along the vertical middle so they stay inside the bar.
        int y = bar.getHeight() / 2;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
    }

    static boolean has(Bitmap b, int colour) {
        // Scans every pixel for an exact ARGB match, so only fully opaque pixels of exactly that
        // colour count.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return IntStream.of(px).anyMatch(p -> p == colour);
    }

    // Which of the font, colour and border panels show, e.g. "100".
    String panels() {
        String s = "";
        for (int id : new int[] {R.id.lyfontlist, R.id.lycolorlist, R.id.lyborderlist}) {
            s += dialog.findViewById(id).isShown() ? "1" : "0";
        }
        return s;
    }

    @Test
    public void drawsTheStyledTextAndTheScrapbookAddsIt() throws Exception {
        AddTextActivity a = open();
        OutlinedTextView text = dialog.findViewById(R.id.txtEnteredText);
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hi");
        assertEquals("Hi", text.getText().toString());

        click(R.id.iv_fontstyle);
        // The font button shows only the font panel.
        assertEquals("100", panels());
        assertEquals(76, ((AdapterView<?>) dialog.findViewById(R.id.gvfontlist)).getCount());
        Typeface first = text.getTypeface();
        pickItem(R.id.gvfontlist, 3);
        assertNotSame(first, text.getTypeface());
        float width = text.getPaint().measureText("The quick brown fox");
        // Widths are compared because two typefaces can be different objects yet measure the same.
        pickItem(R.id.gvfontlist, 4); // the next font in the list draws the same text at another width
        assertNotEquals(width, text.getPaint().measureText("The quick brown fox"), 0);

        click(R.id.iv_color);
        assertEquals("010", panels());
        pickItem(R.id.gvcolorlist, 0); // red
        assertEquals(0xFFFF0000, text.getCurrentTextColor());

        click(R.id.iv_border);
        assertEquals("001", panels());
        pickItem(R.id.gvcolorlistborder, 12); // blue, before any width
        assertEquals("Select Border Size First", ShadowToast.getTextOfLatestToast());
        // Choosing a border colour before a width leaves the stroke width at 0.
        assertEquals(0, text.strokeWidth, 0);
        dragToEnd(R.id.seekBarBorderSize);
        // Dragging the border seek bar to its maximum gives a stroke width of 10. The same colour
        // pick now applies.
        assertEquals(10, text.strokeWidth, 0);
        pickItem(R.id.gvcolorlistborder, 12);
        assertEquals(0xFF0000FF, text.strokeColor);

        click(R.id.iv_keyboard);
        // The keyboard button hides all three panels.
        assertEquals("000", panels());
        dragToEnd(R.id.seekBarTextSize);
        // The text-size seek bar at its maximum gives a size of 70.
        assertEquals(70f, a.textSize, 0);

        int[] gravities = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        int[] images = {R.drawable.text_ic_alignright, R.drawable.text_ic_alignleft, R.drawable.text_ic_aligncenter};
        // Each press moves to the next alignment, right, then left, then centre, and the button
        // image follows it.
        for (int i = 0; i < 3; i++) {
            View g = click(R.id.iv_gravity);
            assertEquals(gravities[i], text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals(images[i], shadowOf(((ImageView) g).getDrawable()).getCreatedFromResId());
        }

        click(R.id.iv_done);
        Bitmap drawn = SharedData.textBitmap;
        // Both the text colour and the border colour appear in the drawn bitmap.
        assertTrue(has(drawn, 0xFFFF0000) && has(drawn, 0xFF0000FF));
        Bitmap again = a.cropToContent(drawn); // already cropped to its drawn pixels: no margin left
        assertEquals(drawn.getWidth() + "x" + drawn.getHeight(), again.getWidth() + "x" + again.getHeight());
        // Done returns RESULT_OK, finishes the screen and closes the dialog.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing() && !dialog.isShowing());

        // stickerList is static, so only entries added after this count are checked.
        int before = StickerView.stickerList.size();
        // Delivering the result for request 3 makes the scrapbook add the same drawn bitmap as a
        // sticker.
        shadowOf(scrapbook).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> StickerView.stickerList.size() > before);
        assertSame(drawn, ((BitmapDrawable) StickerView.stickerList.get(before).getDrawable()).getBitmap());
    }

    @Test
    public void emptyTextStaysAndBackClosesTheDialogAndTheScreen() throws Exception {
        AddTextActivity a = open();
        click(R.id.iv_done);
        // Done with no text only toasts; the dialog and the screen stay open.
        assertEquals("Please Add Text...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing() && !a.isFinishing());

        // A back press, sent as a down and up pair to the dialog, closes the dialog and finishes
        // the screen.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing() && !dialog.isShowing());
    }
}
