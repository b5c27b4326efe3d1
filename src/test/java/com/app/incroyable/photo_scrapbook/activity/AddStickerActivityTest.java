/*
 * Robolectric tests for the sticker picker that ScrapbookActivity launches. The picker lists
 * categories and server images, downloads a tapped sticker behind a progress dialog, and lets its
 * transparency be set. It hands the bitmap back through SharedData.stickerBitmap, and the
 * scrapbook then adds that bitmap to StickerView.stickerList. Each test starts the stub server
 * over the shared files and builds a scrapbook with no photos. openPicker presses the Sticker menu
 * and builds the picker from the started intent, which is kept in started so the result can be
 * delivered back. Images load in the background, so checks wait on the main looper and compare
 * centre pixels with the server's files.
 */
package com.app.incroyable.photo_scrapbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.TestSupport;
import com.app.incroyable.photo_scrapbook.sticker.StickerView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddStickerActivityTest {
    HttpServer server;
    ScrapbookActivity scrapbook;
    /**
     * The request that launched the picker. It is reused to deliver the result and to rebuild the
     * picker offline.
     */
    ShadowActivity.IntentForResult started;

    @Before
    public void setUp() throws Exception {
        // Also resets SharedData's URLs, which the second test points elsewhere part way through.
        server = TestSupport.startServer(TestSupport.FILES);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty image list, so the scrapbook opens without photos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)
                .putStringArrayListExtra("imgList", new ArrayList<String>());
        scrapbook = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // The Sticker menu starts the picker for request 4; it is built from that intent.
    AddStickerActivity openPicker() {
        scrapbook.findViewById(R.id.btnSticker).performClick();
        started = shadowOf(scrapbook).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        return Robolectric.buildActivity(AddStickerActivity.class, started.intent).setup().get();
    }

    static int centre(Bitmap b) {
        // Integer division picks the middle pixel; for example, a 5x5 image is sampled at (2, 2).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    // Whether the view shows the server's file NAME (its centre pixel), not the loader.
    static boolean shows(ImageView v, String name) {
        // Decoded on every call. The check stays false while the cell shows the loader or any
        // drawable that is not a bitmap.
        Bitmap file = BitmapFactory.decodeFile(new File(TestSupport.FILES, name).getPath());
        return v.getDrawable() instanceof BitmapDrawable
                && centre(((BitmapDrawable) v.getDrawable()).getBitmap()) == centre(file);
    }

    static void waitForCell(AddStickerActivity a, int i, String name) throws Exception {
        // The index is among laid-out children, not adapter positions, so it must be a row already
        // on screen.
        final ImageView cell = a.gridView.getChildAt(i).findViewById(R.id.imageView);
        TestSupport.waitFor(() -> shows(cell, name));
        assertTrue(shows(cell, name));
    }

    static void tap(AddStickerActivity a, int i) {
        a.gridView.getChildAt(i).findViewById(R.id.imageView).performClick();
    }

    @Test
    public void downloadsAStickerSetsItsAlphaAndTheScrapbookAddsIt() throws Exception {
        AddStickerActivity a = openPicker();
        // The picker opens with 28 categories and 455 images in its first listing.
        assertEquals(28, a.recyclerView.getAdapter().getItemCount());
        assertEquals(455, a.gridView.getCount());
        // The first cell shows image_1.png, so server images are numbered from 1.
        waitForCell(a, 0, "image_1.png");

        a.recyclerView.getChildAt(1).performClick(); // "butterfly": 456..487
        // The grid is rebuilt after the category change, so its children appear only after a pass
        // of the looper.
        TestSupport.waitFor(() -> a.gridView.getChildCount() > 0);
        assertEquals(32, a.gridView.getCount());
        waitForCell(a, 0, "image_456.png");

        // A sticker not yet stored locally shows a download dialog, which closes itself when the
        // download finishes.
        tap(a, 0);
        final AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !download.isShowing());
        assertEquals("100%", ((TextView) download.findViewById(R.id.progressTextView)).getText().toString());
        // The sizes line shows megabytes with two decimals, downloaded over total.
        assertTrue(((TextView) download.findViewById(R.id.downloadSpeedTextView)).getText().toString()
                .matches("\\d+\\.\\d\\dMB/\\d+\\.\\d\\dMB"));
        // After the download, a plain transparency Dialog opens, distinct from the AlertDialog
        // used for downloading.
        Dialog sticker = ShadowDialog.getLatestDialog();
        assertTrue(sticker.isShowing() && !(sticker instanceof AlertDialog));
        ImageView img = sticker.findViewById(R.id.img_sticker);
        assertTrue(shows(img, "image_456.png"));
        SeekBar seek = sticker.findViewById(R.id.seekbar_color);
        seek.setProgress(100);
        seek.setProgress(0); // alpha 30 of the original, not of the last change
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // A tolerance of 1 allows for rounding when the alpha is scaled.
        assertEquals(30, Color.alpha(centre(shown)), 1);
        sticker.findViewById(R.id.btn_ok).performClick();
        // OK hands over the same bitmap instance, sets RESULT_OK and finishes the picker.
        assertSame(shown, SharedData.stickerBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // stickerList is static and may hold stickers from earlier tests, so only entries after
        // this count are checked.
        int before = StickerView.stickerList.size();
        // Delivering the result for request 4 makes the scrapbook add the handed-back bitmap as a
        // new sticker.
        shadowOf(scrapbook).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> StickerView.stickerList.size() > before);
        assertSame(shown, ((BitmapDrawable) StickerView.stickerList.get(before).getDrawable()).getBitmap());

        // A second tap on the same sticker uses the cached file: straight to the transparency dialog.
        AddStickerActivity again = openPicker();
        again.recyclerView.getChildAt(1).performClick();
        TestSupport.waitFor(() -> again.gridView.getChildCount() > 0);
        tap(again, 0);
        Dialog direct = ShadowDialog.getLatestDialog();
        assertTrue(direct.isShowing() && !(direct instanceof AlertDialog));
    }

    @Test
    public void missingNameCancelNoStorageAndOffline() throws Exception {
        AddStickerActivity a = openPicker();
        // Waits until at least five cells are laid out, so index 4 exists.
        TestSupport.waitFor(() -> a.gridView.getChildCount() > 4);
        tap(a, 4); // image_5.png: the server has none
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !missing.isShowing());
        // The toast text is the resource string followed by a single space.
        assertEquals(a.getString(R.string.some_error_occurred) + " ", ShadowToast.getTextOfLatestToast());

        // A server that sends a quarter of 2 MB, then waits for the test.
        final CountDownLatch release = new CountDownLatch(1);
        // Bound to loopback on a free port.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            // Declaring the full 2097152 bytes lets the client compute progress. 524288 of 2097152
            // is 25%, shown as 0.50MB/2.00MB.
            ex.sendResponseHeaders(200, 2097152);
            OutputStream out = ex.getResponseBody();
            out.write(new byte[524288]);
            out.flush();
            try {
                // Blocks until the test releases it, so the dialog holds at 25% for the
                // assertions.
                release.await();
                out.write(new byte[1572864]); // the rest, which the cancelled client stops reading
            } catch (Exception e) {
                // the client has gone
            }
            ex.close();
        });
        slow.start();
        try {
            // Only the sticker base URL moves to the slow server; the config URL is unchanged.
            SharedData.baseUrl = "http://localhost:" + slow.getAddress().getPort() + "/";
            tap(a, 1);
            AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView percent = download.findViewById(R.id.progressTextView);
            ProgressBar bar = download.findViewById(R.id.progressBar);
            TestSupport.waitFor(() -> "25%".equals(percent.getText().toString()));
            assertEquals(25, bar.getProgress());
            assertEquals("0.50MB/2.00MB",
                    ((TextView) download.findViewById(R.id.downloadSpeedTextView)).getText().toString());
            // Cancelling resets the bar and the percentage to zero. Releasing afterwards lets the
            // handler finish writing.
            download.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            release.countDown();
            TestSupport.waitFor(() -> bar.getProgress() == 0);
            assertEquals("0%", percent.getText().toString());
        } finally {
            // Released again in case an assertion failed first, so the handler thread is never
            // left waiting. A second countDown has no effect.
            release.countDown();
            slow.stop(0);
        }

        // With storage removed, a tap only toasts and starts no download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(a, 0);
        assertEquals("SD Card not found", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline. A picker built then sets no adapters on either
        // list.
        shadowOf(cm).setActiveNetworkInfo(null);
        AddStickerActivity offline = Robolectric.buildActivity(AddStickerActivity.class, started.intent).setup().get();
        assertNull(offline.recyclerView.getAdapter());
        assertNull(offline.gridView.getAdapter());
    }
}
