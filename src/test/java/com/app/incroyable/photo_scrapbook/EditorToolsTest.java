/*
 * Robolectric tests for the scrapbook editor's panels and the screens it starts for patterns,
 * backgrounds, blur and crop. Native graphics mode gives real pixel values, so filters, borders
 * and crops are checked by pixels and sizes. open builds ScrapbookActivity with one single-colour
 * photo. item, filter, launch, pick and crop drive the lists and the screen handoffs, with results
 * passed back by hand through receiveResult.
 */
package com.app.incroyable.photo_scrapbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.GridView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.app.incroyable.photo_scrapbook.activity.BackgroundActivity;
import com.app.incroyable.photo_scrapbook.activity.BlurImageActivity;
import com.app.incroyable.photo_scrapbook.activity.CropActivity;
import com.app.incroyable.photo_scrapbook.activity.PatternActivity;
import com.app.incroyable.photo_scrapbook.activity.ScrapbookActivity;
import com.app.incroyable.photo_scrapbook.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.Presets;
import unnamed.SharedData;

/** The editor's tools and the screens it starts for backgrounds and crops. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
    /**
     * Photo PNGs are written here and deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // ScrapbookActivity as ImageSelectionActivity starts it, with one 400x300 photo of one colour.
    ScrapbookActivity open(int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A single colour means any pixel of the photo shows what a filter or border did to it.
        photo.eraseColor(color);
        ArrayList<String> list = new ArrayList<>();
        list.add(png(photo).getPath());
        // The sticker list is static, so stickers from earlier tests would otherwise still be on
        // the canvas.
        StickerView.stickerList.clear();
        // noOfImg is passed as the text "1" and imgList holds the file paths.
        Intent intent = new Intent().putExtra("noOfImg", "1").putExtra("imgList", list);
        ScrapbookActivity a = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        // The photo becomes a sticker asynchronously, so the test waits for it before touching the
        // panels.
        TestSupport.waitFor(() -> a.stickerView.getCurrentSticker() != null);
        return a;
    }

    File png(Bitmap bitmap) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // The item view at pos, the list laid out wide enough to hold it.
    static View item(RecyclerView rv, int pos) {
        // Scrolling alone does not bind holders. Measuring and laying out a large area makes the
        // item at pos exist, and without that findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 4000, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static Bitmap shown(ScrapbookActivity a) {
        // Assumes the current sticker is bitmap-backed, as photos and text stickers are here.
        return ((BitmapDrawable) a.stickerView.getCurrentSticker().getDrawable()).getBitmap();
    }

    static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    static BitmapDrawable bg(ScrapbookActivity a) {
        return (BitmapDrawable) a.bgImg.getBackground();
    }

    @Test
    public void framePanelShowsAndHidesFrames() throws Exception {
        ScrapbookActivity a = open(0xFF3366CC);
        a.findViewById(R.id.btnFrame).performClick();
        assertEquals(View.VISIBLE, a.frameLayout.getVisibility());
        // Item 3 maps to frame index 2, because item 0 is the "none" entry.
        item(a.frameRecyclerView, 3).performClick();
        assertEquals(View.VISIBLE, a.frameImg.getVisibility());
        Bitmap frame3 = BitmapFactory.decodeResource(a.getResources(), Presets.getFrames(a).get(2).getImage());
        assertTrue(((BitmapDrawable) a.frameImg.getDrawable()).getBitmap().sameAs(frame3));
        item(a.frameRecyclerView, 0).performClick();
        assertEquals(View.GONE, a.frameImg.getVisibility());
        a.findViewById(R.id.frameClose).performClick();
        assertEquals(View.GONE, a.frameLayout.getVisibility());
        a.findViewById(R.id.btnFrame).performClick();
        // Back first closes an open panel instead of finishing the screen.
        a.onBackPressed();
        assertEquals(View.GONE, a.frameLayout.getVisibility());
        assertFalse(a.isFinishing());
    }

    // Taps filter i of group g in the filter panel, opening the group first.
    static void filter(ScrapbookActivity a, int g, int i) {
        View row = item(a.filterRecyclerView, g);
        // Groups start collapsed. Tapping the header rebinds the row, so it is fetched again
        // before its children are read.
        if (row.findViewById(R.id.layFilters).getVisibility() != View.VISIBLE) {
            row.findViewById(R.id.imgHeader).performClick();
            row = item(a.filterRecyclerView, g);
        }
        ((ViewGroup) row.findViewById(R.id.layFilters)).getChildAt(i).performClick();
    }

    @Test
    public void filtersMapThePhotoFromItsSource() throws Exception {
        ScrapbookActivity a = open(0xFF804000);
        a.findViewById(R.id.btnFilter).performClick();
        assertEquals(View.VISIBLE, a.filterLayout.getVisibility());
        filter(a, 1, 0); // bw_retro.acv: composite curve (0,0) (128,148) (255,255)
        // Red 0x80 = 128 meets the curve point (128,148), and 148 is 0x94.
        assertEquals(0xFF944A00, shown(a).getPixel(10, 10));
        filter(a, 0, 0);
        // Filter 0 of group 0 gives the original colour back, so each filter works from the source
        // photo and does not stack on the previous result.
        assertEquals(0xFF804000, shown(a).getPixel(10, 10));
        filter(a, 9, 1);
        Bitmap lut = BitmapFactory.decodeResource(a.getResources(), R.drawable.black2);
        // The alpha bits are forced on before comparing, since the shown photo is opaque.
        assertEquals(lut.getPixel(32, 16) | 0xFF000000, shown(a).getPixel(10, 10));
        a.findViewById(R.id.filterClose).performClick();
        assertEquals(View.GONE, a.filterLayout.getVisibility());
    }

    @Test
    public void filterAndBorderNeedAPhotoSelected() throws Exception {
        ScrapbookActivity a = open(0xFF804000);
        a.findViewById(R.id.btnBorder).performClick();
        // Border colour item 2 is applied while the photo is still the current sticker.
        item(a.borderRecyclerView, 2).performClick();
        // a text sticker from AddTextActivity becomes the current sticker
        a.findViewById(R.id.btnText).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        SharedData.textBitmap = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
        // -1 is RESULT_OK. The text bitmap is handed over through SharedData, as AddTextActivity
        // would do.
        shadowOf(a).receiveResult(started, -1, null);
        // A type other than 2 shows the new text sticker is now current instead of the photo.
        TestSupport.waitFor(() -> a.stickerView.getCurrentSticker().getType() != 2);
        Bitmap text = shown(a);
        a.radioButtons[4].performClick();
        assertEquals(a.getString(R.string.select), ShadowToast.getTextOfLatestToast());
        // The refused radio tap leaves the earlier width choice checked.
        assertTrue(a.radioButtons[2].isChecked());
        assertFalse(a.radioButtons[4].isChecked());
        ShadowToast.reset();
        filter(a, 1, 0);
        assertEquals(a.getString(R.string.select), ShadowToast.getTextOfLatestToast());
        // The same bitmap instance shows the filter changed nothing on a text sticker.
        assertSame(text, shown(a));
        a.stickerView.removeCurrentSticker();
        ShadowToast.reset();
        item(a.borderRecyclerView, 5).performClick();
        assertEquals(a.getString(R.string.select), ShadowToast.getTextOfLatestToast());
        // With no sticker selected, the tap is refused and the strip keeps its earlier selection.
        assertEquals("2", a.adapterColor.getSelectedPosition());
    }

    @Test
    public void borderOfPaletteColourAndWidth() throws Exception {
        ScrapbookActivity a = open(0xFF3366CC);
        a.findViewById(R.id.btnBorder).performClick();
        a.radioButtons[0].performClick();
        // Choosing a width before any colour has been picked only shows a prompt.
        assertEquals("Please pick color", ShadowToast.getTextOfLatestToast());
        a.radioButtons[2].performClick();
        item(a.borderRecyclerView, 3).performClick();
        Bitmap b = shown(a);
        // 400 + 2 * 12 = 424 and 300 + 2 * 12 = 324, so this width adds 12 pixels on each side.
        assertEquals("424x324", size(b));
        // Pixel (2, 2) lies in the border and has palette colour 2, the one item 3 maps to. Pixel
        // (200, 150) is inside the photo.
        assertEquals((int) Presets.getPaletteColors().get(2), b.getPixel(2, 2));
        assertEquals(0xFF3366CC, b.getPixel(200, 150));
        a.radioButtons[5].performClick();
        // The wider choice adds 24 pixels per side: 400 + 48 = 448.
        assertEquals("448x348", size(shown(a)));
        item(a.borderRecyclerView, 0).performClick();
        // Item 0 takes the border off and brings back the original size, while the sticker stays a
        // photo of type 2.
        assertEquals("400x300", size(shown(a)));
        assertEquals(2, a.stickerView.getCurrentSticker().getType());
    }

    @Test
    public void colourChooserSetsThePageBackground() throws Exception {
        ScrapbookActivity a = open(0xFF3366CC);
        a.findViewById(R.id.btnColor).performClick();
        // The chooser is a fragment that is added asynchronously.
        TestSupport.waitFor(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        ColorChooserDialog chooser = (ColorChooserDialog) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(R.string.colors, chooser.getTitle());
        MaterialDialog dialog = (MaterialDialog) chooser.getDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.md_grid);
        grid.getAdapter().getView(3, null, grid).performClick(); // a top colour opens its shades
        View shade = grid.getAdapter().getView(6, null, grid);
        shade.performClick();
        // The expected colour is read from the shade view's tag, the text after its first colon.
        int color = Integer.parseInt(((String) shade.getTag()).split(":")[1]);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(color, ((ColorDrawable) a.bgImg.getBackground()).getColor());
    }

    // Clicks a menu button of a and starts the screen it asks for, with that intent.
    static <T extends Activity> T launch(ScrapbookActivity a, int button, Class<T> type, int request) {
        a.findViewById(button).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(request, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    // Runs the main looper on through animations and smooth scrolls.
    static void idle() {
        // Two seconds of looper time lets animations, smooth scrolls and posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // Picks the second image of a pattern screen's grid and hands the result to the scrapbook.
    static void pick(ScrapbookActivity a, PatternActivity p, String folder) throws Exception {
        TestSupport.waitFor(() -> p.adapter != null);
        // The grid has four columns and lists exactly the images of the given asset folder, in any
        // order.
        assertEquals(4, ((GridLayoutManager) p.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(new HashSet<>(Presets.listImageAssets(folder, p)), new HashSet<>(p.adapter.patterns));
        item(p.recyclerView, 1).performClick();
        // A tap returns at once with RESULT_OK. The chosen image travels through
        // SharedData.backgroundBitmap, not through the result intent.
        assertTrue(p.isFinishing() && shadowOf(p).getResultCode() == Activity.RESULT_OK);
        Bitmap chosen = BitmapFactory.decodeStream(p.getAssets().open(p.adapter.patterns.get(1)));
        assertTrue(chosen.sameAs(SharedData.backgroundBitmap));
        // An intent with the same component lets Robolectric pair this result with the pending
        // request.
        shadowOf(a).receiveResult(new Intent(a, p.getClass()), Activity.RESULT_OK, null);
        assertSame(SharedData.backgroundBitmap, bg(a).getBitmap());
    }

    @Test
    @Config(qualifiers = "w320dp-h160dp") // a grid short enough to scroll
    public void patternIsTiledOnThePage() throws Exception {
        ScrapbookActivity a = open(0xFF3366CC);
        PatternActivity p = launch(a, R.id.btnPattern, PatternActivity.class, 7);
        TestSupport.waitFor(() -> p.adapter != null);
        idle();
        for (int dy : new int[]{40, -10, 20, -10}) {
            p.recyclerView.scrollBy(0, dy);
            idle();
            // The scroll-to-top button is visible only after a step that scrolled up. dy = 40 and
            // 20 hide it, while -10 shows it.
            assertEquals(dy < 0, p.scrollTopButton.getVisibility() == View.VISIBLE);
        }
        // The steps add up to +40, so the list ends below its top.
        assertTrue(p.recyclerView.computeVerticalScrollOffset() > 0);
        p.scrollTopButton.performClick();
        idle();
        assertEquals(0, p.recyclerView.computeVerticalScrollOffset());
        assertNotEquals(View.VISIBLE, p.scrollTopButton.getVisibility());
        p.findViewById(R.id.layOption).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 2 is the share entry, so a chooser must be started.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(2));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(p).getNextStartedActivity().getAction());
        pick(a, p, "pattern");
        // Patterns are tiled with REPEAT, while backgrounds picked from the bg folder have no tile
        // mode.
        assertEquals(Shader.TileMode.REPEAT, bg(a).getTileModeX());
        PatternActivity back = launch(a, R.id.btnPattern, PatternActivity.class, 7);
        back.findViewById(R.id.layBack).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void backgroundIsShownUntiled() throws Exception {
        ScrapbookActivity a = open(0xFF3366CC);
        pick(a, launch(a, R.id.btnBG, BackgroundActivity.class, 8), "bg");
        assertNull(bg(a).getTileModeX());
    }

    @Test
    public void blurredPhotoBecomesTheBackground() throws Exception {
        ScrapbookActivity a = open(0xFF3366CC);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFFFFFF);
        // A single black pixel in a white photo: after the blur, the pixel's blue channel must lie
        // strictly between black and white.
        photo.setPixel(100, 50, 0xFF000000);
        BlurImageActivity b = launch(a, R.id.btnBlur, BlurImageActivity.class, 6);
        Intent pick = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo is handed over as a file Uri in the result data.
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(photo))));
        assertTrue(b.isFinishing() && shadowOf(b).getResultCode() == Activity.RESULT_OK);
        Bitmap blurred = SharedData.blurBitmap;
        // The blur keeps the photo's size.
        assertEquals("200x100", size(blurred));
        int centre = blurred.getPixel(100, 50) & 0xFF;
        assertTrue(centre > 0 && centre < 255);
        shadowOf(a).receiveResult(new Intent(a, BlurImageActivity.class), Activity.RESULT_OK, null);
        assertSame(blurred, bg(a).getBitmap());
        // a cancelled pick
        BlurImageActivity c = launch(a, R.id.btnBlur, BlurImageActivity.class, 6);
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick finishes the blur screen with RESULT_CANCELED.
        assertTrue(c.isFinishing() && shadowOf(c).getResultCode() == Activity.RESULT_CANCELED);
        shadowOf(a).receiveResult(new Intent(a, BlurImageActivity.class), Activity.RESULT_CANCELED, null);
        // The cancelled result leaves the earlier blurred background in place.
        assertSame(blurred, bg(a).getBitmap());
    }

    // Crops the selected photo with the ratio labelled label.
    static Bitmap crop(ScrapbookActivity a, String label) {
        CropActivity c = launch(a, R.id.btnCrop, CropActivity.class, 5);
        int i = 0;
        while (!Presets.getCropRatios().get(i).getText().equals(label)) i++;
        item(c.recyclerView, i).performClick();
        c.findViewById(R.id.txtDone).performClick();
        assertTrue(c.isFinishing());
        // The crop screen's own result code is passed back, so a refused crop reaches the editor
        // as such.
        shadowOf(a).receiveResult(new Intent(a, CropActivity.class), shadowOf(c).getResultCode(), null);
        return shown(a);
    }

    @Test
    public void cropReplacesTheSelectedPhoto() throws Exception {
        ScrapbookActivity a = open(0xFF3366CC);
        a.stickerView.getCurrentSticker().setLocked(true);
        // FIT IMAGE keeps the whole photo. 1:1 uses the shorter side, 300, for both width and
        // height.
        assertEquals("400x300", size(crop(a, "FIT IMAGE")));
        assertEquals("300x300", size(crop(a, "1:1")));
        // The replaced photo keeps its lock, its type 2 and its four icons.
        assertTrue(a.stickerView.getCurrentSticker().isLocked());
        assertEquals(2, a.stickerView.getCurrentSticker().getType());
        assertEquals(4, a.stickerView.getCurrentSticker().getIcons().size());
        a.stickerView.removeCurrentSticker();
        a.findViewById(R.id.btnCrop).performClick();
        assertEquals(a.getString(R.string.select), ShadowToast.getTextOfLatestToast());
        // With no sticker selected, the crop button only shows a prompt and starts no screen.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
