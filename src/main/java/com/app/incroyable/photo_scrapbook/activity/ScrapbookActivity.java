/*
 * Builds a scrapbook page where each photo path passed in the launching intent becomes a sticker
 * on a StickerView, placed at a randomly chosen preset offset and angle over a background image. A
 * sliding menu starts helper screens by request code, and each one hands its bitmap back through a
 * static SharedData field that onActivityResult reads once the result is OK. Border, filter and
 * crop edits rebuild the selected photo sticker through applyStickerBitmaps, which keeps a shown,
 * a source and a base bitmap per sticker. Done saves captureLayout as a PNG on a background task,
 * then opens the share screen with the saved path.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.model.Frame;
import com.app.incroyable.photo_scrapbook.model.StickerRandomPosition;
import com.app.incroyable.photo_scrapbook.slidingmenu.SlidingMenu;
import com.app.incroyable.photo_scrapbook.sticker.StickerView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.BaseFilter;
import unnamed.ColorAdapter;
import unnamed.FilterAdapter;
import unnamed.FilterRenderer;
import unnamed.FrameAdapter;
import unnamed.ImageSticker;
import unnamed.LockIconEvent;
import unnamed.LookupFilter;
import unnamed.Presets;
import unnamed.SharedData;
import unnamed.SlidingMenuActivity;
import unnamed.StickerIcon;
import unnamed.StickerItem;
import unnamed.ToneCurveFilter;

public class ScrapbookActivity extends SlidingMenuActivity implements ColorChooserDialog.ColorCallback {
    /**
     * Set up in onCreate; most menu buttons toggle it closed before acting so the page is visible
     * again.
     */
    public SlidingMenu slidingMenu;
    /**
     * Empty until SaveImageTask writes a file; onPostExecute sets it to the absolute path before
     * action 7 passes it as the imgPath extra.
     */
    public String imagePath = "";
    public ImageView bgImg;
    public StickerView stickerView;
    public RelativeLayout captureLayout, borderLayout, borderClose;
    public Animation slideUpAnim, slideDownAnim;
    /**
     * Alias for this, used inside anonymous listeners and the inner task where this would mean the
     * listener or task.
     */
    public Activity activity = this;
    /**
     * Last action passed to requestAction; dispatchAction reads it from here, so it still holds
     * the action when the network check stops the dispatch.
     */
    public int selectedAction = 0;
    public ProgressDialog progressDialog;
    public ImageView frameImg;
    public RelativeLayout frameLayout, frameClose;
    public RelativeLayout filterLayout, filterClose;
    public RecyclerView frameRecyclerView, borderRecyclerView, filterRecyclerView;
    public ColorAdapter adapterColor;
    /**
     * Replaced in loadImages by the intent's imgList extra; the empty list only covers the time
     * before that.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Filled in initViews in the order radio1 to radio6, so index i stands for a border width of
     * (i + 1) * 4.
     */
    public RadioButton[] radioButtons = new RadioButton[6];
    /**
     * Border thickness in pixels that withColorBorder adds on each side; the radio listeners set
     * it to (index + 1) * 4.
     */
    public int padding = 12;
    /**
     * Holds the radio index 0 to 5 of the border width, not a palette entry. padding is
     * (widthIndex + 1) * 4, so widths run 4 to 24 and the default 2 matches the default padding
     * of 12.
     */
    public int widthIndex = 2;

    /**
     * Static forward to requestAction, used by the menu listeners so their actions pass the
     * network check there.
     */
    public static void startAction(ScrapbookActivity scrapbookActivity, int action) {
        scrapbookActivity.requestAction(action);
    }

    /**
     * Static forward to applyStickerBitmaps for the radio listeners.
     */
    public static void applyBitmaps(ScrapbookActivity scrapbookActivity, Bitmap bitmap, Bitmap sourceBitmap, Bitmap baseBitmap) {
        scrapbookActivity.applyStickerBitmaps(bitmap, sourceBitmap, baseBitmap);
    }

    /**
     * Maps a menu action number to its screen: 0 picks a gallery photo (request 1), 1 background
     * (8), 2 pattern (7), 3 blur (6), 4 crop (5), 5 sticker (4), 6 text (3) and 7 share, which
     * returns no result. A number outside 0 to 7 starts nothing but still reaches
     * showInterstitialByPriority.
     */
    public final void dispatchAction(int action) {
        switch (action) {
            case 0:
                pickImage();

                break;
            case 1:
                startActivityForResult(new Intent(getApplicationContext(), BackgroundActivity.class), 8);
                // The SharedData field is cleared so the null check in onActivityResult tells
                // whether the new screen stored a bitmap; the started screen runs only after this
                // method returns, so clearing after the launch still comes first.
                SharedData.backgroundBitmap = null;
                break;
            case 2:
                startActivityForResult(new Intent(getApplicationContext(), PatternActivity.class), 7);
                SharedData.backgroundBitmap = null;
                break;
            case 3:
                startActivityForResult(new Intent(getApplicationContext(), BlurImageActivity.class), 6);
                SharedData.blurBitmap = null;
                break;
            case 4:
                // Hands the selected sticker's shown bitmap to the crop screen; a current sticker
                // is required, which btnCrop checks before requesting this action.
                SharedData.cropBitmap = (((BitmapDrawable) stickerView.getCurrentSticker().getDrawable()).getBitmap());
                startActivityForResult(new Intent(getApplicationContext(), CropActivity.class), 5);
                break;
            case 5:
                startActivityForResult(new Intent(getApplicationContext(), AddStickerActivity.class), 4);
                SharedData.stickerBitmap = null;
                break;
            case 6:
                startActivityForResult(new Intent(getApplicationContext(), AddTextActivity.class), 3);
                SharedData.textBitmap = null;
                break;
            case 7:
                Intent intent = new Intent(activity, ShareActivity.class);
                // imagePath is set by SaveImageTask.onPostExecute just before it requests action
                // 7.
                intent.putExtra("imgPath", imagePath);
                startActivity(intent);
                break;
        }
        showInterstitialByPriority();
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int color) {
        // A plain color replaces whatever drawable background the default, blur, pattern or
        // picture choice had set.
        bgImg.setBackgroundColor(color);

    }

    /**
     * Returns a new bitmap padding pixels larger on every side, filled with the palette entry at
     * index color, with the input drawn in the middle. color is a palette index, not a color
     * value. For a 400 x 300 photo and padding 12 the result is 424 x 324 with the photo drawn at
     * (12, 12).
     */
    public Bitmap withColorBorder(Bitmap bitmap, int color) {
        Bitmap bordered = Bitmap.createBitmap(bitmap.getWidth() + (padding * 2), bitmap.getHeight() + (padding * 2), bitmap.getConfig());
        Canvas canvas = new Canvas(bordered);
        canvas.drawColor(Presets.getPaletteColors().get(color));
        canvas.drawBitmap(bitmap, padding, padding, null);
        return bordered;
    }

    /**
     * Finds the views, sets up the three bottom panels (border colors, frames, filters) as
     * horizontal lists and attaches the click listeners. radioButtons gets its entries here, so
     * initColorRadios must run after this.
     */
    public final void initViews() {
        captureLayout = findViewById(R.id.captureLayout);
        borderLayout = findViewById(R.id.borderLayout);
        borderClose = findViewById(R.id.borderClose);
        borderRecyclerView = findViewById(R.id.borderRecyclerView);
        borderRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapterColor = new ColorAdapter(activity, Presets.getPaletteColors());
        borderRecyclerView.setAdapter(adapterColor);
        radioButtons[0] = findViewById(R.id.radio1);
        radioButtons[1] = findViewById(R.id.radio2);
        radioButtons[2] = findViewById(R.id.radio3);
        radioButtons[3] = findViewById(R.id.radio4);
        radioButtons[4] = findViewById(R.id.radio5);
        radioButtons[5] = findViewById(R.id.radio6);
        frameImg = findViewById(R.id.frameImg);
        frameLayout = findViewById(R.id.frameLayout);
        frameClose = findViewById(R.id.frameClose);
        frameRecyclerView = findViewById(R.id.frameRecyclerView);
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        frameRecyclerView.setAdapter(new FrameAdapter(activity, Presets.getFrames(activity)));
        filterLayout = findViewById(R.id.filterLayout);
        filterClose = findViewById(R.id.filterClose);
        filterRecyclerView = findViewById(R.id.filterRecyclerView);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setAdapter(new FilterAdapter(activity, Presets.getFilterHeaders()));
        bgImg = findViewById(R.id.bgImg);
        stickerView = findViewById(R.id.sticker_view_scrap);
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        // Default page background until a color, blur, pattern or picture result replaces it.
        Bitmap bgbitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.background);
        Drawable background = new BitmapDrawable(bgbitmap);
        bgImg.setBackgroundDrawable(background);
        // on click listeners start
        borderClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                borderLayout.startAnimation(slideDownAnim);
                borderLayout.setVisibility(View.GONE);
            }
        });
        filterClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                filterLayout.startAnimation(slideDownAnim);
                filterLayout.setVisibility(View.GONE);
            }
        });
        frameClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                frameLayout.startAnimation(slideDownAnim);
                frameLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty File array fills the varargs; doInBackground ignores its arguments.
                new SaveImageTask().execute(new File[0]);
            }
        });
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slidingMenu.toggle(true);
            }
        });
        // These menu buttons close the menu, then go through startAction, so requestAction's
        // network check applies to each of their actions.
        findViewById(R.id.btnAddImage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slidingMenu.toggle(true);
                startAction(ScrapbookActivity.this, 0);
            }
        });
        findViewById(R.id.btnBG).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slidingMenu.toggle(true);
                startAction(ScrapbookActivity.this, 1);
            }
        });
        findViewById(R.id.btnPattern).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slidingMenu.toggle(true);
                startAction(ScrapbookActivity.this, 2);
            }
        });
        findViewById(R.id.btnBlur).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slidingMenu.toggle(true);
                startAction(ScrapbookActivity.this, 3);
            }
        });
        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Crop works only on a selected photo sticker of type 2, the type given in
                // loadImages, the gallery pick and applyStickerBitmaps; otherwise the select
                // prompt shows and the menu stays open.
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker().getType() == 2) {
                        slidingMenu.toggle(true);
                        startAction(ScrapbookActivity.this, 4);
                        return;
                    }
                    Toast.makeText(activity, getString(R.string.select), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, getString(R.string.select), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnSticker).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slidingMenu.toggle(true);
                startAction(ScrapbookActivity.this, 5);
            }
        });
        findViewById(R.id.btnText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slidingMenu.toggle(true);
                startAction(ScrapbookActivity.this, 6);
            }
        });
        findViewById(R.id.btnColor).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                slidingMenu.toggle(true);
                // The chosen color arrives in onColorSelection, because this activity is passed as
                // the dialog's ColorCallback.
                new ColorChooserDialog.Builder(ScrapbookActivity.this, R.string.colors)
                        .allowUserColorInput(true)
                        .customButton(R.string.md_custom_label)
                        .presetsButton(R.string.md_presets_label)
                        .show(ScrapbookActivity.this);
            }
        });
        findViewById(R.id.btnFrame).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hiding the other two panels keeps at most one panel open, so one back press in
                // closeOpenPanel closes the panel that is showing.
                filterLayout.setVisibility(View.GONE);
                borderLayout.setVisibility(View.GONE);
                slidingMenu.toggle(true);
                frameLayout.startAnimation(slideUpAnim);
                frameLayout.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                frameLayout.setVisibility(View.GONE);
                borderLayout.setVisibility(View.GONE);
                slidingMenu.toggle(true);
                filterLayout.startAnimation(slideUpAnim);
                filterLayout.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.btnBorder).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                filterLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                slidingMenu.toggle(true);
                borderLayout.setAnimation(slideUpAnim);
                borderLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Applies a border choice to the selected photo sticker: position 0 puts its base bitmap into
     * all three slots, any other position wraps the base in palette entry position - 1, so
     * position 3 uses palette entry 2. Returns false with the select prompt when no type-2 sticker
     * is selected.
     */
    public boolean applyStickerStyle(int position) {
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker().getType() == 2) {
                if (position == 0) {
                    Bitmap photo = this.stickerView.getCurrentSticker().getBaseBitmap();
                    applyStickerBitmaps(photo, photo, photo);
                } else {
                    applyBorderStyle(position);
                }
                return true;
            }
            Toast.makeText(activity, activity.getString(R.string.select), Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(activity, activity.getString(R.string.select), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any cancelled or failed result returns here, before super.onActivityResult.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                try {
                    // A null Uri gives a null path, and new File(null) then throws, so a result
                    // without data also ends in the toast below.
                    String selectedImage = getRealPath(intent.getData(), this.activity);
                    // One of the preset placements is picked at random so new photos are spread
                    // over the page instead of stacking in one spot.
                    int randNo = new Random().nextInt(Presets.getStickerRandomPositions().size());
                    float px = Presets.getStickerRandomPositions().get(randNo).getOffsetX();
                    float py = Presets.getStickerRandomPositions().get(randNo).getOffsetY();
                    int angle = Presets.getStickerRandomPositions().get(randNo).getAngle();
                    // Compressor returns a reduced copy of the file so large gallery photos take
                    // less memory; the same bitmap is passed to addSticker with type 2, as in
                    // loadImages.
                    Bitmap bitmapNew = new Compressor(this).compressToBitmap(new File(selectedImage));
                    BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmapNew);
                    stickerView.addSticker(new ImageSticker(drawable), px, py, angle, 2, bitmapNew);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Select another image", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Text and clip-art results use the plain addSticker, with no placement, type or
                // base bitmap given.
                if (SharedData.textBitmap != null) {
                    Drawable drawable = new BitmapDrawable(this.getResources(), SharedData.textBitmap);
                    stickerView.addSticker(new ImageSticker(drawable));
                }
                break;
            case 4:
                if (SharedData.stickerBitmap != null) {
                    Drawable drawable = new BitmapDrawable(this.getResources(), SharedData.stickerBitmap);
                    stickerView.addSticker(new ImageSticker(drawable));
                }
                break;
            case 5:
                // The cropped bitmap fills all three slots, so earlier border and filter results
                // on that sticker are replaced and later edits start from the crop.
                Bitmap bitmap = SharedData.cropBitmap;
                if (bitmap != null) {
                    applyStickerBitmaps(bitmap, bitmap, bitmap);
                }
                break;
            case 6:
                if (SharedData.blurBitmap != null) {
                    Drawable background = new BitmapDrawable(SharedData.blurBitmap);
                    bgImg.setBackgroundDrawable(background);
                }
                break;
            case 7:
                if (SharedData.backgroundBitmap != null) {
                    BitmapDrawable background = new BitmapDrawable(SharedData.backgroundBitmap);
                    // A pattern is tiled in both directions, while the picture result at request 8
                    // is set as a single drawable.
                    background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bgImg.setBackgroundDrawable(background);
                }
                break;
            case 8:
                if (SharedData.backgroundBitmap != null) {
                    Drawable background = new BitmapDrawable(SharedData.backgroundBitmap);
                    bgImg.setBackgroundDrawable(background);
                }
                break;
        }
        // Only OK results reach this call.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bottom panel and leaves the screen only when none is open.
        if (!closeOpenPanel()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scrapbook);
        loadInterstitialAds();
        loadAdMobBanner(findViewById(R.id.adMobView1));
        this.slidingMenu = getSlidingMenu();
        this.slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        this.slidingMenu.setShadowDrawable(R.drawable.shadowleft);
        this.slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        this.slidingMenu.setFadeDegree(0.35f);
        this.slidingMenu.setTouchModeAbove(2);
        setBehindContentView(R.layout.layout_menu);
        getSlidingMenu().setMode(0);
        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openGameZopInBrowser();
            }
        });
        initViews();
        initColorRadios();
        loadImages();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean overlayShown = preferences.getBoolean("firstTime", false);
        if (!overlayShown) {
            showOverlay();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstTime", true);
            // commit writes synchronously, so the flag is stored before onCreate returns.
            editor.commit();
        }
    }

    /**
     * colour is the border list position; withColorBorder gets colour - 1, so position 1 uses
     * palette entry 0. The bordered image becomes the shown and source bitmap, while the plain
     * base is kept so a later border or position 0 starts from it rather than from the bordered
     * copy.
     */
    public final void applyBorderStyle(int colour) {
        Bitmap bordered = withColorBorder(this.stickerView.getCurrentSticker().getBaseBitmap(), colour - 1);
        applyStickerBitmaps(bordered, bordered, this.stickerView.getCurrentSticker().getBaseBitmap());
    }

    /**
     * Closes the first visible panel in the order frame, filter, border and returns true; returns
     * false when none is visible so onBackPressed falls through to the default.
     */
    public boolean closeOpenPanel() {
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.startAnimation(slideDownAnim);
            frameLayout.setVisibility(View.GONE);
            return true;
        } else if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.startAnimation(slideDownAnim);
            filterLayout.setVisibility(View.GONE);
            return true;
        } else if (borderLayout.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            borderLayout.startAnimation(slideDownAnim);
            borderLayout.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Dispatches only when checkNetworkConnection(this, false) returns true; otherwise the request
     * stops here, with the action still held in selectedAction.
     */
    public final void requestAction(int action) {
        this.selectedAction = action;
        if (checkNetworkConnection(this, false)) {
            dispatchAction(this.selectedAction);
        }
    }

    /**
     * Filters the selected photo sticker starting from its source bitmap, so choosing a second
     * filter replaces the first rather than stacking on it. apiName "black" loads resource diffId
     * as a lookup image; any other name uses BaseFilter for diffId 0 and otherwise reads diffId as
     * a raw tone-curve resource. The filtered image becomes the shown and base bitmap and the
     * source is kept.
     */
    public boolean applyEffect(int options, int diffId, String apiName) {
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker().getType() == 2) {
                Bitmap src = stickerView.getCurrentSticker().getSourceBitmap();
                FilterRenderer renderer = new FilterRenderer(this);
                renderer.setImage(src);
                if (apiName.equals("black")) {
                    LookupFilter effect = new LookupFilter();
                    effect.setInputBitmap(BitmapFactory.decodeResource(getResources(), diffId));
                    renderer.setFilter(effect);
                } else {
                    if (diffId == 0) {
                        renderer.setFilter(new BaseFilter());
                    } else {
                        ToneCurveFilter effect = new ToneCurveFilter();
                        effect.loadCurves(getResources().openRawResource(diffId));
                        renderer.setFilter(effect);
                    }
                }
                applyStickerBitmaps(renderer.getFilteredBitmap(), src, renderer.getFilteredBitmap());
                return true;
            }
            Toast.makeText(activity, activity.getString(R.string.select), Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(activity, activity.getString(R.string.select), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * id 0 hides the frame; id n shows entry n - 1 of the preset frame list, so id 1 is the first
     * frame.
     */
    public void setFrame(int id) {
        if (id == 0) {
            frameImg.setVisibility(View.GONE);
            return;
        }
        frameImg.setVisibility(View.VISIBLE);
        frameImg.setImageResource(Presets.getFrames(activity).get(id - 1).getImage());
    }

    /**
     * Looks up the file path behind a content Uri through the _data column; a null Uri gives null
     * and a null cursor falls back to the Uri's own path.
     */
    public String getRealPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String[] projection = {"_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // Throws when the provider has no _data column; the catch in onActivityResult's pick
            // case turns that into a toast.
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // The cursor is closed on every path, including when reading the column throws.
            cursor.close();
        }
    }

    /**
     * Prepares the progress dialog and gives each of the six radios a listener that records its
     * border width and, when a color and a photo sticker are selected, redraws that sticker's
     * border at the new width. adapterColor reports its selected position as a string, and "0"
     * means no color is picked.
     */
    public final void initColorRadios() {
        Bundle params = getIntent().getExtras();
        params.getString("noOfImg");
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        for (int index = 0; index < radioButtons.length; index++) {
            // Copied into a final local so each listener keeps its own index.
            final int finalI = index;
            radioButtons[index].setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (adapterColor == null) {
                        return;
                    }
                    if (!adapterColor.getSelectedPosition().equals("0")) {
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker().getType() == 2) {
                                // Example: the third radio (finalI 2) with color position 4 sets
                                // padding to 12 and draws the border in palette entry 3.
                                int indexOfColor = Integer.valueOf(adapterColor.getSelectedPosition());
                                widthIndex = finalI;
                                // border width grows with the chosen radio index
                                padding = (finalI + 1) * 4;
                                // The radios are checked and unchecked by hand so only the clicked
                                // one stays on.
                                for (int j = 0; j < radioButtons.length; j++) {
                                    if (finalI == j) {
                                        radioButtons[j].setChecked(true);
                                    } else {
                                        radioButtons[j].setChecked(false);
                                    }
                                }
                                if (indexOfColor == 0) {
                                    Bitmap bitmap = stickerView.getCurrentSticker().getBaseBitmap();
                                    applyBitmaps(ScrapbookActivity.this, bitmap, bitmap, bitmap);
                                    return;
                                }
                                Bitmap photo = withColorBorder(stickerView.getCurrentSticker().getBaseBitmap(), indexOfColor - 1);
                                applyBitmaps(ScrapbookActivity.this, photo, photo, stickerView.getCurrentSticker().getBaseBitmap());
                                return;
                            }
                            // With no photo sticker selected, the check returns to the radio
                            // stored in widthIndex. This undoes the click on screen without
                            // changing padding.
                            Toast.makeText(activity, getString(R.string.select), Toast.LENGTH_SHORT).show();
                            for (int i = 0; i < radioButtons.length; i++) {
                                if (widthIndex == i) {
                                    radioButtons[i].setChecked(true);
                                } else {
                                    radioButtons[i].setChecked(false);
                                }
                            }
                            return;
                        }
                        // Same reset to widthIndex as above, for when no sticker is selected at
                        // all.
                        Toast.makeText(activity, activity.getString(R.string.select), Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < radioButtons.length; i++) {
                            if (widthIndex == i) {
                                radioButtons[i].setChecked(true);
                            } else {
                                radioButtons[i].setChecked(false);
                            }
                        }
                        return;
                    }
                    // With no color chosen yet, the width is still stored and shown as checked, so
                    // the next applyBorderStyle call draws at this width.
                    Toast.makeText(activity, "Please pick color", Toast.LENGTH_SHORT).show();
                    widthIndex = finalI;
                    padding = (widthIndex + 1) * 4;
                    for (int j = 0; j < radioButtons.length; j++) {
                        if (finalI == j) {
                            radioButtons[j].setChecked(true);
                        } else {
                            radioButtons[j].setChecked(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds one photo sticker per path in the imgList extra, each at its own random preset
     * placement, then sets an operation listener whose callbacks do nothing.
     */
    public final void loadImages() {
        this.imagePaths = getIntent().getStringArrayListExtra("imgList");
        for (String path : this.imagePaths) {
            int randNo = new Random().nextInt(Presets.getStickerRandomPositions().size());
            float px = Presets.getStickerRandomPositions().get(randNo).getOffsetX();
            float py = Presets.getStickerRandomPositions().get(randNo).getOffsetY();
            int angle = Presets.getStickerRandomPositions().get(randNo).getAngle();
            Bitmap bitmapNew;
            try {
                bitmapNew = new Compressor(this).compressToBitmap(new File(path));
            } catch (Exception e) {
                // A photo that can't be read is skipped (Compressor throws an NPE when none decodes).
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmapNew);
            // Passes type 2 and the compressed bitmap, the same as a gallery pick in
            // onActivityResult.
            stickerView.addSticker(new ImageSticker(drawable), px, py, angle, 2, bitmapNew);
        }
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(StickerItem sticker) {
            }

            @Override
            public void onStickerClicked(StickerItem sticker) {
            }

            @Override
            public void onStickerDeleted(StickerItem sticker) {
            }

            @Override
            public void onStickerDragFinished(StickerItem sticker) {
            }

            @Override
            public void onStickerTouchedDown(StickerItem sticker) {
            }

            @Override
            public void onStickerZoomFinished(StickerItem sticker) {
            }

            @Override
            public void onStickerFlipped(StickerItem sticker) {
            }
        });
    }

    /**
     * The chosen image comes back as request code 1 in onActivityResult.
     */
    public final void pickImage() {
        Intent photoPicker = new Intent(Intent.ACTION_PICK);
        photoPicker.setType("image/*");
        startActivityForResult(photoPicker, 1);
    }

    /**
     * Swaps the selected sticker's image for bitmap and stores sourceBitmap (what applyEffect
     * filters) and baseBitmap (what borders wrap and position 0 restores). The lock state is read
     * before replace and set again afterwards, on a fresh default icon set whose fourth icon shows
     * lock or unlock to match. A current sticker is required.
     */
    public final void applyStickerBitmaps(Bitmap bitmap, Bitmap sourceBitmap, Bitmap baseBitmap) {
        boolean locked = stickerView.getCurrentSticker().isLocked();
        Drawable drawable = new BitmapDrawable(this.getResources(), bitmap);
        stickerView.replace(new ImageSticker(drawable));
        stickerView.getCurrentSticker().setIcons(StickerView.createDefaultIcons(getApplicationContext()));
        if (locked) {
            stickerView.getCurrentSticker().setLocked(true);
            stickerView.getCurrentSticker().getIcons().set(3, new StickerIcon(ContextCompat.getDrawable(activity, R.mipmap.sticker_lock), 0));
        } else {
            stickerView.getCurrentSticker().setLocked(false);
            stickerView.getCurrentSticker().getIcons().set(3, new StickerIcon(ContextCompat.getDrawable(activity, R.mipmap.sticker_unlock), 0));
        }
        // Type 2 keeps the rebuilt sticker eligible for crop, border and filter, which each check
        // for it.
        stickerView.getCurrentSticker().setType(2);
        stickerView.getCurrentSticker().setSourceBitmap(sourceBitmap);
        stickerView.getCurrentSticker().setBaseBitmap(baseBitmap);
        // Index 3 is the lock icon swapped in above; its event is attached after that swap so it
        // sits on the new icon.
        stickerView.getCurrentSticker().getIcons().get(3).setIconEvent(new LockIconEvent(getApplicationContext()));
    }

    /**
     * Saves the page in three steps: onPreExecute builds the drawing cache on the UI thread,
     * doInBackground writes it to a PNG, and onPostExecute clears the cache and opens sharing.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        /**
         * Shadows the activity's progressDialog field; this task shows and dismisses only its own
         * dialog.
         */
        public MaterialDialog progressDialog;

        public SaveImageTask() {
        }

        /**
         * Runs on the UI thread. It shows progress, calls setLocked(true) (reversed by
         * setLocked(false) in onPostExecute) and builds the drawing cache that doInBackground reads.
         */
        @Override
        public void onPreExecute() {
            this.progressDialog = new MaterialDialog.Builder(ScrapbookActivity.this).title("Saving Image").content("Please wait...").progress(true, 0).show();
            stickerView.setLocked(true);
            captureLayout.setDrawingCacheEnabled(true);
            captureLayout.buildDrawingCache();
            captureLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        @Override
        public File doInBackground(File... arg0) {
            File file;
            // The bitmap was built in onPreExecute, so this thread only reads it.
            Bitmap photo = captureLayout.getDrawingCache();
            FileOutputStream fileOutputStream = null;
            // The folder is named after the app_name string at the root of external storage; mkdir
            // below creates only this last level.
            File picturedir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + ScrapbookActivity.this.getResources().getString(R.string.app_name) + File.separator);
            // The file name is the current time to the second, with a .png extension.
            String fileDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFile = new File(picturedir, fileDate + ".png");
            if (!picturedir.exists()) {
                picturedir.mkdir();
            }
            try {
                file = imageFile;
                fileOutputStream = new FileOutputStream(imageFile);
                // PNG is lossless, so compress ignores the quality value of 100.
                photo.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                // The write failed: the stream is closed and no file is passed on.
                file = null;
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            return file;
        }

        /**
         * Undoes onPreExecute and, when the file was written, sets imagePath before requesting
         * action 7, which reads it.
         */
        @Override
        public void onPostExecute(final File file) {
            progressDialog.dismiss();
            captureLayout.setDrawingCacheEnabled(false);
            captureLayout.destroyDrawingCache();
            stickerView.setLocked(false);
            if (file == null) {
                Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // The media scan makes the new file visible to gallery apps; its completion callback
            // does nothing.
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            imagePath = file.getAbsolutePath();
            startAction(ScrapbookActivity.this, 7);
        }
    }

    public final void showOverlay() {
        // A translucent theme with no title lets the page show through the hint layout.
        final Dialog overlayDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // A tap anywhere on the overlay dismisses it.
        overlayDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overlayDialog.setContentView(R.layout.layout_overlay);
        (overlayDialog.findViewById(R.id.overlayLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayDialog.dismiss();
            }
        });
        overlayDialog.show();
    }
}
