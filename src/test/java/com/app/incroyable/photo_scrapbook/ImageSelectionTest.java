/*
 * Robolectric tests drive the photo picking screen against the in-test Media provider, registered
 * under the authority "media", while a TestSupport HTTP server runs for each test. Each test fills
 * the static Media.rows before calling start(), which opens the screen through MainActivity's
 * Start button. tearDown resets the rows to null, so a test that sets no rows gets a null cursor.
 * The first test walks through the album menu, the grid picks up to the limit of 10, deleting from
 * the strip and the hand-off to ScrapbookActivity. The second covers a null cursor and a store
 * whose files are all missing.
 */
package com.app.incroyable.photo_scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.incroyable.photo_scrapbook.activity.ImageSelectionActivity;
import com.app.incroyable.photo_scrapbook.activity.MainActivity;
import com.app.incroyable.photo_scrapbook.activity.ScrapbookActivity;
import com.app.incroyable.photo_scrapbook.sticker.StickerView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectionTest {
    /** The media store: rows of (bucket id, bucket name, path) in date_added order; null gives a null cursor. */
    public static class Media extends ContentProvider {
        /**
         * Static, because the provider instance is created by Robolectric and the test cannot
         * reach it. It holds one array per row, in the column order bucket id, bucket name, path.
         */
        static List<String[]> rows;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null rows list yields a null cursor; the storage error test relies on this.
            if (rows == null) {
                return null;
            }
            // Every query the screen makes must ask for date_added order, or the test fails here.
            // The rows themselves are returned in list order, whatever the sort.
            assertEquals("date_added", sort);
            // Rows are added by position, so the caller's projection must name exactly three
            // columns in the row order, or MatrixCursor.addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // With no args, every row is returned. With args, a row is returned only when the
                // selection is exactly "bucket_display_name =?" and column 1 equals args[0]. For
                // example, {"Trips"} gives the three Trips rows.
                if (args == null || (selection.equals("bucket_display_name =?") && row[1].equals(args[0]))) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped with stop(0) in tearDown, so no server outlives a
        // test.
        server = TestSupport.startServer(TestSupport.FILES);
        // Content URIs with the authority "media" now reach Media.query.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void tearDown() {
        server.stop(0);
        Media.rows = null;
    }

    /**
     * Writes a real 8x8 PNG of one colour into the temporary folder and returns its path. Unlike
     * the never-created "gone.png", it exists on disk.
     */
    String image(String name, int color) throws Exception {
        File file = tmp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the screen the way MainActivity's Start does. */
    ImageSelectionActivity start() {
        // Both storage permissions are granted before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        // The intent MainActivity actually started is reused, so the screen receives the same
        // extras, including noOfImg "10".
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("10", intent.getStringExtra("noOfImg"));
        return Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();
    }

    static void idle() {
        // Advances the main looper clock by 500 ms so that posted work and animations run to
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static boolean loaded(View row, int id) {
        // A row counts as loaded once its ImageView holds a BitmapDrawable, rather than another
        // drawable or none.
        return ((ImageView) row.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void picksPhotosFromTheAlbumsAndOpensTheScrapbook() throws Exception {
        String home = image("home.png", 0xFF0000FF), trip1 = image("trip1.png", 0xFF00FF00),
                trip2 = image("trip2.png", 0xFFFF0000), gone = new File(tmp.getRoot(), "gone.png").getPath();
        // Rows are listed oldest first. Trips has three rows and its newest one, "gone", has no
        // file. Home has one real file.
        Media.rows = Arrays.asList(new String[] {"1", "Home", home}, new String[] {"2", "Trips", trip1},
                new String[] {"2", "Trips", trip2}, new String[] {"2", "Trips", gone});
        final ImageSelectionActivity activity = start();
        final TextView counter = activity.totalCountText;
        assertEquals("0/10", counter.getText().toString());
        // The title starts at Trips, the album of the newest row.
        assertEquals("Trips", activity.toolbarTitle.getText().toString());

        // The menu: newest album first, its newest existing file as cover, every row counted.
        activity.findViewById(R.id.layBack).performClick();
        assertTrue(activity.slidingMenu.menuShowing);
        TestSupport.waitFor(() -> activity.albumList.getChildCount() == 2
                && loaded(activity.albumList.getChildAt(0), R.id.album_img)
                && loaded(activity.albumList.getChildAt(1), R.id.album_img));
        idle();
        // Once the menu has opened, the content is shifted right by exactly the album list's
        // width.
        assertEquals(activity.albumList.getWidth(), (int) activity.slidingMenu.content.getTranslationX());
        // The cover is trip2, not the newer "gone" row, because a missing file is skipped.
        assertEquals(trip2, activity.albums.get(0).getCover());
        String[][] shown = new String[2][];
        for (int i = 0; i < 2; i++) {
            View row = activity.albumList.getChildAt(i);
            shown[i] = new String[] {((TextView) row.findViewById(R.id.album_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.album_total)).getText().toString()};
        }
        // The counts include the missing file, giving "3 photos", and use the singular for one.
        assertEquals("[[Trips, 3 photos], [Home, 1 photo]]", Arrays.deepToString(shown));
        assertEquals(View.VISIBLE, activity.albumList.getChildAt(0).findViewById(R.id.view).getVisibility());

        // Nothing picked: the counter only toasts.
        counter.performClick();
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The grid lists the existing files newest first, with Glide's thumbnails.
        TestSupport.waitFor(() -> activity.imageGrid.getChildCount() == 2
                && loaded(activity.imageGrid.getChildAt(0), R.id.imageView));
        // The grid drops the missing file, so it has two items with trip2 first.
        assertEquals(trip2, activity.images.get(0).path);
        assertEquals(trip1, activity.images.get(1).path);

        List<String> picked = new ArrayList<>();
        // Positions alternate 0, 1, 0, … so the same photo is picked several times. The counter
        // runs from 1/10 to 9/10.
        for (int i = 0; i < 9; i++) {
            activity.imageGrid.performItemClick(activity.imageGrid.getChildAt(i % 2), i % 2, i % 2);
            picked.add(activity.images.get(i % 2).path);
            assertEquals((i + 1) + "/10", counter.getText().toString());
        }
        idle();
        LinearLayoutManager strip = (LinearLayoutManager) activity.selectedRecycler.getLayoutManager();
        // After idling, the strip has scrolled so that the ninth pick, at index 8, is fully
        // visible.
        assertEquals(8, strip.findLastCompletelyVisibleItemPosition());

        // Choosing an album closes the menu, sets the title and fills the grid.
        AdapterView<?> albums = activity.albumList;
        // Row 1 is Home, because row 0 is Trips.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        assertFalse(activity.slidingMenu.menuShowing);
        assertEquals("Home", activity.toolbarTitle.getText().toString());
        TestSupport.waitFor(() -> activity.imageGrid.getChildCount() == 1);
        activity.imageGrid.performItemClick(activity.imageGrid.getChildAt(0), 0, 0);
        picked.add(home);
        // The tenth pick shows "Done" instead of "10/10".
        assertEquals("Done", counter.getText().toString());
        activity.imageGrid.performItemClick(activity.imageGrid.getChildAt(0), 0, 0);
        // An eleventh pick is refused with a toast and leaves selectedPaths unchanged, as the next
        // assertion confirms.
        assertEquals("Can't select more than 10 image(s)", ShadowToast.getTextOfLatestToast());
        assertEquals(picked, activity.selectedPaths);
        idle();
        assertEquals(9, strip.findLastCompletelyVisibleItemPosition());

        // The strip's delete control removes that photo.
        View first = strip.findViewByPosition(strip.findFirstVisibleItemPosition());
        // The adapter position of the first visible strip item is used to remove the same entry
        // from the expected list.
        int index = strip.getPosition(first);
        assertTrue(loaded(first, R.id.imageView));
        first.findViewById(R.id.delete_img).performClick();
        picked.remove(index);
        assertEquals("9/10", counter.getText().toString());
        assertEquals(picked, activity.selectedPaths);

        // A leftover sticker is planted so the test can show that moving on to the scrapbook
        // empties StickerView.stickerList.
        StickerView.stickerList.add(new ImageSticker(new ColorDrawable()));
        counter.performClick();
        // With nine picks, the counter click starts ScrapbookActivity, passing the picks in order
        // and the limit unchanged.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScrapbookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picked, next.getStringArrayListExtra("imgList"));
        assertEquals("10", next.getStringExtra("noOfImg"));
        assertTrue(StickerView.stickerList.isEmpty());
    }

    @Test
    public void aNullMediaCursorShowsTheStorageErrorThatClosesTheScreen() {
        // Media.rows is null here, so the query returns null and the error dialog appears.
        ImageSelectionActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // A media store whose only image file is gone gives no albums: the screen opens empty.
        Media.rows = Arrays.asList(new String[][] {{"1", "Camera", new File(tmp.getRoot(), "gone.png").getPath()}});
        ImageSelectionActivity empty = start();
        assertTrue(empty.albums.isEmpty());
        assertFalse(empty.isFinishing());
    }
}
