/*
 * Robolectric tests of ScrapbookActivity, which start() opens with the same extras
 * ImageSelectionActivity sends. The tests check how picked paths become StickerItems on the static
 * StickerView.stickerList, and how synthetic touches select, move, pinch, rotate and use the
 * corner icons. They also cover adding a photo from the gallery, back handling, and how Done saves
 * the page as a PNG before opening ShareActivity. touch, tap and drag build raw MotionEvents.
 * scaleAngle reads a sticker's scale and rotation from its matrix. Because stickerList is static
 * and shared by every activity, setUp must clear it before each test.
 */
package com.app.incroyable.photo_scrapbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.incroyable.photo_scrapbook.activity.ScrapbookActivity;
import com.app.incroyable.photo_scrapbook.activity.ShareActivity;
import com.app.incroyable.photo_scrapbook.model.StickerRandomPosition;
import com.app.incroyable.photo_scrapbook.sticker.StickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Presets;
import unnamed.StickerItem;

/** The scrapbook canvas, adding photos, and saving to the Share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h900dp") // every preset placement lies inside the canvas
public class ScrapbookCanvasTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Without this, stickers from an earlier test would still be in the list and break the
        // size checks.
        StickerView.stickerList.clear(); // as ImageSelectionActivity does before it starts the editor
    }

    File photo(String name, int color) throws Exception {
        // The 200x150 size puts the centre pixel, read later, at (100, 75).
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /** Started as ImageSelectionActivity starts it. */
    ScrapbookActivity start(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class);
        intent.putExtra("noOfImg", "10");
        intent.putExtra("imgList", new ArrayList<>(Arrays.asList(paths)));
        ScrapbookActivity a = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        // Idling runs work the activity posted during setup, so the stickers and dialogs exist
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void touch(View v, int action, float... xy) {
        // xy holds one x, y pair per pointer. For example, four floats give two pointers, with ids
        // 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta state, device, edge flags, source and flags are all 0, and
        // the precisions are 1. The event goes straight to the view's dispatchTouchEvent, not
        // through the window.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** {scale, angle in degrees} of a sticker's matrix. */
    static float[] scaleAngle(StickerItem s) {
        // Mapping the unit x vector ignores translation. Its length is the scale and its direction
        // is the rotation. For example, scale 2 turned 90 degrees maps (1, 0) to (0, 2), giving
        // {2, 90}.
        float[] v = {1, 0};
        s.matrix.mapVectors(v);
        return new float[]{(float) Math.hypot(v[0], v[1]), (float) Math.toDegrees(Math.atan2(v[1], v[0]))};
    }

    static boolean sameImage(android.graphics.drawable.Drawable d, int res) {
        // Compares pixels, not objects, with a freshly decoded copy of the resource.
        return ((BitmapDrawable) d).getBitmap().sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), res));
    }

    @Test
    public void pickedPhotosBecomeStickersAtPresetPlacesAndOverlayShowsOnce() throws Exception {
        // The middle path does not exist, so only two stickers are made, and their order follows
        // the list.
        ScrapbookActivity a = start(photo("a.png", Color.RED).getPath(), "/missing.png", photo("b.png", Color.BLUE).getPath());
        StickerView view = a.stickerView;
        assertEquals(2, StickerView.stickerList.size());
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            StickerItem s = StickerView.stickerList.get(i);
            // Photos loaded from paths get type 2.
            assertEquals(2, s.getType());
            Bitmap b = ((BitmapDrawable) s.getDrawable()).getBitmap();
            assertEquals(colors[i], b.getPixel(100, 75));
            // Right after loading, the drawable's bitmap, the source bitmap and the base bitmap
            // are one and the same object.
            assertSame(b, s.getSourceBitmap());
            assertSame(b, s.getBaseBitmap());
            float[] c = s.getCenter(), sa = scaleAngle(s);
            // The scale fits the photo into a 400x300 box scaled to the view. For example, a
            // 600x800 view gives min(1.5, 2.67) = 1.5.
            assertEquals(Math.min(view.getWidth() / 400f, view.getHeight() / 300f), sa[0], 1e-3);
            boolean preset = false;
            for (StickerRandomPosition p : Presets.getStickerRandomPositions()) {
                // The centre must lie within half a pixel of the view centre plus some preset
                // offset, and the angle within 0.1 degree of that preset's angle.
                preset |= Math.abs(view.getWidth() / 2f + p.getOffsetX() - c[0]) < 0.5 && Math.abs(view.getHeight() / 2f + p.getOffsetY() - c[1]) < 0.5
                        && Math.abs(p.getAngle() - sa[1]) < 0.1;
            }
            assertTrue("placed at a preset", preset);
        }
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        // Tapping the overlay dismisses it and stores firstTime = true in the default preferences.
        overlay.findViewById(R.id.overlayLayout).performClick();
        assertFalse(overlay.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("firstTime", false));
        int shown = ShadowDialog.getShownDialogs().size();
        // Because firstTime is now set, a second editor adds no dialog to the shown list.
        start(photo("c.png", Color.GREEN).getPath());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void touchSelectsDragsZoomsRotatesAndIconsDeleteZoomFlipLock() throws Exception {
        ScrapbookActivity a = start(photo("a.png", Color.RED).getPath(), photo("b.png", Color.BLUE).getPath());
        StickerView view = a.stickerView;
        StickerItem first = StickerView.stickerList.get(0), second = StickerView.stickerList.get(1);
        // (1, 1) lies outside both stickers, so the tap leaves nothing selected.
        tap(view, 1, 1);
        assertNull(view.getCurrentSticker());
        float[] c = first.getCenter();
        tap(view, c[0], c[1]);
        // The stickers may overlap. Where both contain the point, the later one, second, wins.
        assertSame(second.contains(c[0], c[1]) ? second : first, view.getCurrentSticker());
        // clear the selection first, so that no icon of the selected sticker lies under the tap
        tap(view, 1, 1);
        tap(view, second.getCenter()[0], second.getCenter()[1]);
        StickerItem s = view.getCurrentSticker();
        assertSame(second, s);
        // one finger drags; the centre stays inside the view
        c = s.getCenter();
        drag(view, c[0], c[1], 30, 20);
        assertArrayEquals(new float[]{c[0] + 30, c[1] + 20}, s.getCenter(), 0.5f);
        // A 5000 px drag to the right stops with the centre exactly on the view's right edge.
        drag(view, c[0] + 30, c[1] + 20, 5000, 0);
        assertEquals(view.getWidth(), s.getCenter()[0], 0.5f);
        // Moves the sticker back 300 px from the edge, inside the view.
        drag(view, view.getWidth(), c[1] + 20, -300, 0);
        // two fingers: twice as far apart and turned by 90 degrees
        c = s.getCenter();
        float[] before = scaleAngle(s);
        // The fingers start 40 px apart on a horizontal line through the centre. They end 80 px
        // apart on a vertical line through the centre. The distance doubles, the line turns 90
        // degrees and the midpoint stays put, so the scale doubles, the angle grows by 90 and the
        // centre is unchanged.
        touch(view, MotionEvent.ACTION_DOWN, c[0] - 20, c[1]);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c[0] - 20, c[1], c[0] + 20, c[1]);
        touch(view, MotionEvent.ACTION_MOVE, c[0], c[1] - 40, c[0], c[1] + 40);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c[0], c[1] - 40, c[0], c[1] + 40);
        touch(view, MotionEvent.ACTION_UP, c[0], c[1] - 40);
        float[] after = scaleAngle(s);
        assertEquals(before[0] * 2, after[0], 1e-3);
        // The difference is brought into 0..360, so that, for example, -270 also counts as 90.
        assertEquals(90, ((after[1] - before[1]) % 360 + 360) % 360, 0.1);
        assertArrayEquals(c, s.getCenter(), 0.5f);
        // corner icons: 0 lock (left-top), 1 delete (right-top), 2 flip (left-bottom), 3 zoom (right-bottom)
        float[] p = s.getCorners();
        // getCorners gives four x, y pairs. Indices 4 and 5 are the left-bottom corner, where the
        // flip icon sits.
        tap(view, p[4], p[5]);
        assertTrue(s.flipped);
        before = scaleAngle(s);
        // Dragging the zoom corner halfway toward the centre halves the scale and leaves the angle
        // unchanged.
        touch(view, MotionEvent.ACTION_DOWN, p[6], p[7]);
        touch(view, MotionEvent.ACTION_MOVE, c[0] + (p[6] - c[0]) / 2, c[1] + (p[7] - c[1]) / 2);
        touch(view, MotionEvent.ACTION_UP, c[0] + (p[6] - c[0]) / 2, c[1] + (p[7] - c[1]) / 2);
        assertEquals(before[0] / 2, scaleAngle(s)[0], 1e-3);
        assertEquals(before[1], scaleAngle(s)[1], 0.1);
        p = s.getCorners();
        tap(view, p[0], p[1]);
        // Locking swaps the icon at index 3 to the lock image. A drag then leaves all nine matrix
        // values identical and keeps the sticker selected.
        assertTrue(s.isLocked());
        assertTrue(sameImage(s.getIcons().get(3).drawable, R.mipmap.sticker_lock));
        float[] m = new float[9], m2 = new float[9];
        s.matrix.getValues(m);
        drag(view, c[0], c[1], 40, 40);
        s.matrix.getValues(m2);
        assertArrayEquals(m, m2, 0f);
        assertSame(s, view.getCurrentSticker());
        // The same corner unlocks the sticker, and icon 3 goes back to the unlock image.
        tap(view, p[0], p[1]);
        assertFalse(s.isLocked());
        assertTrue(sameImage(s.getIcons().get(3).drawable, R.mipmap.sticker_unlock));
        // The delete icon removes the selected sticker, leaving only first.
        tap(view, p[2], p[3]);
        assertNull(view.getCurrentSticker());
        assertEquals(Arrays.asList(first), StickerView.stickerList);
    }

    @Test
    public void addImageAsksGalleryAndAddsThePickedPhoto() throws Exception {
        final File picked = photo("g.png", Color.GREEN);
        // For any query, this provider returns one row holding the picked file's path, so the
        // projection must have exactly one column. A content URI therefore resolves to that file.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[]{picked.getPath()});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        ScrapbookActivity a = start();
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.btnAddImage).performClick();
        assertTrue(a.slidingMenu.menuShowing);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1, pick.requestCode);
        // The results cover four cases. A content URI is resolved through the provider, and a file
        // URI is read directly. A missing file only shows a toast. A cancelled result adds
        // nothing, which leaves two stickers in the end.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals(1, StickerView.stickerList.size());
        // The newly added sticker becomes the current one.
        assertSame(StickerView.stickerList.get(0), a.stickerView.getCurrentSticker());
        assertEquals(2, a.stickerView.getCurrentSticker().getType());
        assertEquals(Color.GREEN, a.stickerView.getCurrentSticker().getBaseBitmap().getPixel(5, 5));
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("h.png", Color.BLUE))));
        assertEquals(Color.BLUE, StickerView.stickerList.get(1).getBaseBitmap().getPixel(5, 5));
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/missing.png"))));
        assertEquals("Select another image", ShadowToast.getTextOfLatestToast());
        sa.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, StickerView.stickerList.size());
    }

    @Test
    public void backClosesAnOpenPanelFirstAndToolbarBackTogglesMenu() throws Exception {
        ScrapbookActivity a = start();
        // layBack toggles the sliding menu open and then shut.
        a.findViewById(R.id.layBack).performClick();
        assertTrue(a.slidingMenu.menuShowing);
        a.findViewById(R.id.layBack).performClick();
        assertFalse(a.slidingMenu.menuShowing);
        a.findViewById(R.id.btnFilter).performClick();
        assertEquals(View.VISIBLE, a.filterLayout.getVisibility());
        // The first back press only hides the open filter panel. The next one finishes the
        // activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.filterLayout.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneSavesThePageAsPngWithoutIconsAndOpensShare() throws Exception {
        ScrapbookActivity a = start(photo("a.png", Color.RED).getPath());
        StickerItem s = StickerView.stickerList.get(0);
        assertSame(s, a.stickerView.getCurrentSticker());
        // Saving happens off the click. The progress dialog is up at once, and the test then waits
        // for ShareActivity to start.
        a.findViewById(R.id.layDone).performClick();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Saving Image", progress.getTitleView().getText().toString());
        final ShadowActivity sa = shadowOf(a);
        TestSupport.waitFor(() -> sa.peekNextStartedActivity() != null);
        Intent share = sa.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("imgPath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)), file.getParentFile());
        // The file sits in a folder named after the app at the root of external storage. Its name
        // has eight digits, an underscore, six digits and ".png".
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.png"));
        assertFalse(progress.isShowing());
        // After a successful save, the dialog is gone and the view's locked flag is false.
        assertFalse(a.stickerView.locked);
        Bitmap page = BitmapFactory.decodeFile(file.getPath());
        // The saved page has the same size as captureLayout.
        assertEquals(a.captureLayout.getWidth(), page.getWidth());
        assertEquals(a.captureLayout.getHeight(), page.getHeight());
        float[] c = s.getCenter(), p = s.getCorners();
        assertEquals(Color.RED, page.getPixel((int) c[0], (int) c[1]));
        int paper = Color.rgb(255, 248, 231); // res/drawable-nodpi/background.png
        // The corner pixel shows the paper background, so the page was drawn over it.
        assertEquals(paper, page.getPixel(1, 1));
        // where the lock icon lies outside the photo, the page shows the background
        float dx = p[0] - c[0], dy = p[1] - c[1], d = (float) Math.hypot(dx, dy);
        // This point lies 8 px beyond the lock corner, along the line from the centre, so it is
        // outside the photo. Finding paper there shows that the selection icons were not drawn
        // into the file.
        assertEquals(paper, page.getPixel((int) (p[0] + dx / d * 8), (int) (p[1] + dy / d * 8)));
        // a file where the app's folder should be: the write fails, so nothing is shared
        assertTrue(file.delete() && file.getParentFile().delete() && file.getParentFile().createNewFile());
        a.findViewById(R.id.layDone).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // When the save fails, Share is not started, and locked is still reset to false.
        assertNull(sa.getNextStartedActivity());
        assertFalse(a.stickerView.locked);
    }
}
