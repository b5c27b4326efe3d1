/*
 * Robolectric tests that drive the main screen, the Share screen, the saved-images list and the
 * image preview. The app's config comes from a local stub HTTP server that serves an edited copy
 * of config.json. Activities are built through start and openCreations. These helpers restart the
 * server, make AsyncTask work run inline and clear the dialog record, so the latest dialog and the
 * next started intent belong only to the current screen. Share intents are unpacked by sent, send
 * and stream, and dialog buttons are pressed through click, which idles the main looper. Every
 * test starts with storage mounted, and the saved-images folder is shared by png and the list
 * assertions.
 */
package com.app.incroyable.photo_scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.incroyable.photo_scrapbook.activity.ImagePreviewActivity;
import com.app.incroyable.photo_scrapbook.activity.ImageSelectionActivity;
import com.app.incroyable.photo_scrapbook.activity.MainActivity;
import com.app.incroyable.photo_scrapbook.activity.MyCreationActivity;
import com.app.incroyable.photo_scrapbook.activity.ShareActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The main screen, the Share screen, My Creations and the image preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenJobsTest {
    /**
     * Expected form of viewed() for a store page, "action data". Tests append the package name
     * that should be opened.
     */
    static final String STORE = Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=";
    /**
     * The two storage permissions that tests grant. MainActivity is expected to request exactly
     * these two when they are missing.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * A fresh directory per test for edited config copies. The rule deletes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The stub server currently in use. start replaces it and tearDown stops it. A test that stops
     * it itself sets it to null so it is not stopped twice.
     */
    HttpServer server;
    /**
     * The saved-images folder under the shadow external storage. It need not exist; png creates it
     * on demand.
     */
    File folder;

    @Before
    public void setUp() {
        // Every test begins with storage mounted. The storage test switches to unmounted later,
        // after the mounted cases.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "Photo Scrapbook");
    }

    @After
    public void tearDown() {
        // Null when no server was started or a test already stopped it.
        if (server != null) server.stop(0);
    }

    // Stands in for a device's media provider, which deletes the file of a row it deletes (the host's fake
    // keeps files and has no rows for the test's files).
    public static class MediaFiles extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Treats the first selection argument as a file path and deletes that file, returning 1 on
         * success and 0 otherwise. The Uri and where clause are ignored. It is registered only
         * just before a confirmed delete.
         */
        public int delete(Uri u, String where, String[] args) { return new File(args[0]).delete() ? 1 : 0; }
        /**
         * The remaining operations are inert; only delete matters to the tests.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // MainActivity over config.json with each pair of strings swapped; the config task runs at once.
    MainActivity start(String... swaps) throws Exception {
        // Stops the previous server so that each call serves only its own edited config.
        if (server != null) server.stop(0);
        File dir = tmp.newFolder();
        String config = new String(Files.readAllBytes(new File(TestSupport.FILES, "config.json").toPath()), "UTF-8");
        // Swaps are applied as ordered pairs, each replacing every occurrence. For example,
        // "\"1.0\"", "\"1.1\"" turns every quoted 1.0 into 1.1. An odd count of arguments throws
        // ArrayIndexOutOfBoundsException on swaps[i + 1].
        for (int i = 0; i < swaps.length; i += 2) config = config.replace(swaps[i], swaps[i + 1]);
        Files.write(new File(dir, "config.json").toPath(), config.getBytes("UTF-8"));
        // Also points the app's server settings at the new port, so the activity built below
        // fetches this copy.
        server = TestSupport.startServer(dir);
        // AsyncTasks now run on the calling thread, so the config fetch and any dialog it shows
        // finish inside setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without this reset, dialog() could return a dialog left over from an earlier start in
        // the same test.
        ShadowDialog.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // MyCreationActivity as MainActivity's My Creation opens it.
    MyCreationActivity openCreations() throws Exception {
        MainActivity m = start();
        // Granting first makes the click start the screen directly instead of asking for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        m.findViewById(R.id.btnMyCreation).performClick();
        // Built from the exact intent MainActivity started, so it receives whatever extras that
        // intent carries.
        return Robolectric.buildActivity(MyCreationActivity.class, next(m)).setup().get();
    }

    // A 30x20 PNG of one colour in the folder ScrapbookActivity saves to.
    File png(String name, int color) throws Exception {
        folder.mkdirs();
        Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // Every pixel gets the same colour, so checking the top-left pixel of any decoded copy
        // identifies the file.
        b.eraseColor(color);
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the colour read back equals the one written.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Reads only pixel (0, 0), which is enough for single-colour images. A drawable that is not a
     * BitmapDrawable throws ClassCastException.
     */
    static int pixel(Drawable d) { return ((BitmapDrawable) d).getBitmap().getPixel(0, 0); }

    /**
     * Takes the intent off the shadow's queue of started activities and returns null when none is
     * left. Tests rely on that null to mean nothing opened.
     */
    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    static String viewed(Activity a) {
        Intent i = next(a);
        // Joins action and data with one space to match STORE plus a package name.
        return i.getAction() + " " + i.getDataString();
    }

    static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent rides inside the chooser as its EXTRA_INTENT.
        return send(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    static Intent send(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Every share carries the app's promotional text. A missing text extra makes startsWith
        // throw NullPointerException.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Checkout this application"));
        return send;
    }

    static String stream(Intent send) {
        // Only the path of the stream Uri is compared. This matches a file Uri against the
        // absolute path of the file.
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
    }

    /**
     * Null when no dialog has been shown since the last ShadowDialog.reset.
     */
    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    // A dialog button's listener runs from a message on the main looper.
    static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseButtonsFinish() throws Exception {
        // Raising the served version and changing the served package makes MainActivity show its
        // update dialog. The positive button opens the store page of the served package, not the
        // app's own, and finishes the screen.
        MainActivity a = start("\"1.0\"", "\"1.1\"", "\"package\": \"com.app.incroyable.photo_scrapbook\"", "\"package\": \"com.example.newer\"");
        assertEquals("Update available", text(androidx.appcompat.R.id.alertTitle));
        assertEquals("A new version of this app is available.", text(android.R.id.message));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(STORE + "com.example.newer", viewed(a));
        assertTrue(a.isFinishing());
        // A second run with only the version raised checks that the negative button also finishes
        // but opens nothing.
        a = start("\"1.0\"", "\"1.1\"");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertNull(next(a));
    }

    @Test
    public void equalVersionMissingKeyOrServerDownLeaveTheScreen() throws Exception {
        // The unedited config still loads remoteTitle but shows no dialog.
        MainActivity a = start();
        assertEquals("Update available", a.remoteTitle);
        assertNull(dialog());
        // A served "0.11" likewise shows no dialog.
        a = start("\"1.0\"", "\"0.11\"");
        assertEquals("Update available", a.remoteTitle);
        assertNull(dialog());
        // Renaming the version key leaves the title loaded but never prompts.
        a = start("\"1.0\"", "\"1.1\"", "\"version\"", "\"other\"");
        assertEquals("Update available", a.remoteTitle);
        assertNull(dialog());
        // With the server gone, remoteTitle stays empty, no dialog appears and the screen stays
        // open.
        server.stop(0);
        server = null;
        // Built directly, because start would launch a new server.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", a.remoteTitle);
        assertNull(dialog());
        assertFalse(a.isFinishing());
        // The ad stand-in fills nothing: the ad places stay empty.
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.adMobView1)).getChildCount());
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void startAndMyCreationOpenTheirScreensWithPermissions() throws Exception {
        MainActivity a = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With permissions granted, Start opens image selection and passes the image count as the
        // string "10".
        a.findViewById(R.id.btnStart).performClick();
        Intent i = next(a);
        assertEquals(ImageSelectionActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("10", i.getStringExtra("noOfImg"));
        a.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), next(a).getComponent().getClassName());
        // Offline: nothing opens and a dialog says so.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.btnStart).performClick();
        assertNull(next(a));
        assertEquals("No internet connection", text(android.R.id.message));
    }

    @Test
    public void missingPermissionIsAskedAndOnlyAFirstGrantOpens() throws Exception {
        MainActivity a = start();
        // Without permissions, the click requests both with request code 10. Robolectric also
        // records the request as a started intent, which next consumes so later null checks mean
        // nothing else opened.
        a.findViewById(R.id.btnMyCreation).performClick();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(10, r.requestCode);
        assertEquals(2, r.requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(a).getAction());
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // The first entry denied and the second granted: nothing opens.
        a.onRequestPermissionsResult(10, STORAGE, new int[]{d, g});
        assertNull(next(a));
        // The first entry granted, even with the second denied, is enough to open My Creations.
        a.onRequestPermissionsResult(10, STORAGE, new int[]{g, d});
        assertEquals(MyCreationActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void rateShareAndTheExitDialog() throws Exception {
        MainActivity a = start();
        // Rate opens the app's own store page, and Share goes through a chooser.
        a.findViewById(R.id.btnRate).performClick();
        assertEquals(STORE + a.getPackageName(), viewed(a));
        a.findViewById(R.id.btnShare).performClick();
        sent(next(a));
        // Back shows the exit dialog instead of finishing. Its rate entry opens the store and its
        // negative entry only closes the dialog.
        a.onBackPressed();
        assertTrue(a.exitDialog.isShowing());
        a.exitDialog.findViewById(R.id.tvRate).performClick();
        assertEquals(STORE + a.getPackageName(), viewed(a));
        a.exitDialog.findViewById(R.id.tvNegative).performClick();
        assertFalse(a.exitDialog.isShowing());
        assertFalse(a.isFinishing());
        // A second back reopens the dialog, and its positive entry finishes the screen.
        a.onBackPressed();
        a.exitDialog.findViewById(R.id.tvPositive).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareScreenPreviewsAndSendsTheImage() throws Exception {
        String path = png("20240101_120000.png", Color.RED).getAbsolutePath();
        // ShareActivity reads the image path from the imgPath extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("imgPath", path);
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        // Opening the Share screen also shows a rating dialog.
        assertEquals("Rate us", text(androidx.appcompat.R.id.alertTitle));
        assertEquals(Color.RED, pixel(s.previewImage.getDrawable()));
        assertEquals(path, s.pathText.getText().toString());
        int[] ids = {R.id.btnInstagram, R.id.btnFacebook, R.id.btnWhatsApp, R.id.btnTwitter, R.id.btnMore};
        String[] pkgs = {"com.instagram.android", "com.facebook.katana", "com.whatsapp", "com.twitter.android", "com.snapchat.android"};
        String[] names = {"Instagram", "Facebook", "WhatsApp", "Twitter", "Snapchat"};
        // For each of the five share buttons, the first tap only toasts while its package is
        // missing. After installing the package in the shadow package manager, the same tap sends
        // the image straight to that package.
        for (int i = 0; i < ids.length; i++) {
            s.findViewById(ids[i]).performClick();
            assertEquals(names[i] + " is not installed.", ShadowToast.getTextOfLatestToast());
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkgs[i];
            shadowOf(s.getPackageManager()).installPackage(pi);
            s.findViewById(ids[i]).performClick();
            Intent send = send(next(s));
            assertEquals(pkgs[i], send.getPackage());
            assertEquals(path, stream(send));
        }
        // The general share entry goes through a chooser and carries the same file.
        s.findViewById(R.id.layShare).performClick();
        assertEquals(path, stream(sent(next(s))));
        s.findViewById(R.id.layHome).performClick();
        Intent home = next(s);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only these three flags are checked; other flags on the intent are allowed.
        int clear = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(clear, home.getFlags() & clear);
        assertTrue(s.isFinishing());
        // Rebuilt because the Home tap finished the previous instance; Back also only finishes.
        s = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        s.findViewById(R.id.layBack).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void creationsListPreviewShareDeleteAndDeleteAll() throws Exception {
        png("a.png", Color.RED);
        png("b.png", Color.BLUE);
        MyCreationActivity a = openCreations();
        // Both saved images appear as rows in the grid.
        assertEquals(2, a.gridView.getChildCount());
        View row = a.gridView.getChildAt(0);
        ImageView thumb = row.findViewById(R.id.imageView);
        String first = a.paths.get(0);
        // The order of paths is not assumed, so the expected colour comes from whichever file is
        // first.
        int color = first.endsWith("a.png") ? Color.RED : Color.BLUE;
        // Thumbnails load in the background, so the test waits until the first row shows the right
        // colour.
        TestSupport.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable && pixel(thumb.getDrawable()) == color);
        assertEquals(color, pixel(thumb.getDrawable()));

        // Tapping a thumbnail opens the preview with that file's path. The preview then decodes
        // the same colour.
        thumb.performClick();
        Intent preview = next(a);
        assertEquals(first, preview.getStringExtra("imgPath"));
        ImagePreviewActivity p = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertEquals(color, pixel(p.imageView.getDrawable()));
        row.findViewById(R.id.imgShare).performClick();
        assertEquals(first, stream(sent(next(a))));

        // Delete asks first; the negative button keeps the file.
        row.findViewById(R.id.imgDelete).performClick();
        assertEquals("Are you sure want to delete this photo?", text(android.R.id.message));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(first).exists());
        // The provider is registered only now, so the earlier cancel could not have removed the
        // file through it.
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        row.findViewById(R.id.imgDelete).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        // A confirmed delete drops the row from the adapter and toasts.
        assertEquals(1, a.adapter.getCount());
        assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());

        // Delete-all empties the folder and swaps the grid and delete button for the empty-data
        // view.
        a.findViewById(R.id.layDelete).performClick();
        assertEquals("Are you sure to delete all images?", text(android.R.id.message));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, folder.list().length);
        assertEquals(0, a.adapter.getCount());
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
        assertEquals(View.GONE, a.gridView.getVisibility());
        assertEquals(View.GONE, a.deleteLayout.getVisibility());
    }

    @Test
    public void missingOrEmptyFolderAndUnmountedStorage() throws Exception {
        // Pass 0 has no folder at all; pass 1 has an empty folder. Both show the empty-data view
        // without any dialog.
        for (int i = 0; i < 2; i++) {
            if (i == 1) folder.mkdirs();
            MyCreationActivity a = openCreations();
            assertNull(dialog());
            assertEquals(View.VISIBLE, a.noDataView.getVisibility());
            assertEquals(View.GONE, a.gridView.getVisibility());
            assertEquals(View.GONE, a.deleteLayout.getVisibility());
        }
        // With storage unmounted, the screen shows the sdcard_error dialog, and its positive
        // button finishes the screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyCreationActivity a = openCreations();
        assertEquals(a.getString(R.string.sdcard_error), text(android.R.id.message));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }
}
