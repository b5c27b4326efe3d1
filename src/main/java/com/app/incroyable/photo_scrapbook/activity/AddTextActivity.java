/*
 * Shows a full-screen dialog where the user types text and styles it with a font, text colour,
 * outline colour and width, size and alignment, previewed live in an OutlinedTextView. onCreate
 * calls showTextDialog, which finds the dialog's views and wires listeners. Each listener writes a
 * style field on the activity and applies it to the preview at once. The done button applies all
 * the stored fields again, draws the preview into a bitmap, crops it to its visible pixels, stores
 * it in SharedData.textBitmap and finishes with RESULT_OK. At most one of the font, colour and
 * border panels is visible at a time, and all three are hidden whenever the soft keyboard opens.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.util.OutlinedTextView;

import java.util.ArrayList;

import unnamed.FontListAdapter;
import unnamed.SharedData;

/**
 * The activity sets no content view of its own. All of its UI lives in the dialog that
 * showTextDialog builds, and its only output besides the result code is the bitmap written to
 * SharedData.textBitmap.
 */
public class AddTextActivity extends Activity {

    public GridView borderColorGrid;
    public GridView colorGrid;
    /**
     * Side length in pixels of every cell in both colour grids, applied through each cell's
     * AbsListView layout params.
     */
    public int colorCellSize = 80;
    public EditText editText;
    public LinearLayout fontPanel;
    /**
     * Asset file names in display order. The font list adapter gets this same array, so a clicked
     * list position is used directly as an index here.
     */
    public String[] fontFiles = {"1.ttf", "2.ttf", "3.ttf", "4.ttf", "6.ttf", "7.ttf", "8.ttf", "9.ttf", "10.ttf", "12.otf", "13.ttf", "14.ttf", "15.ttf", "18.ttf", "21.ttf", "23.ttf", "24.ttf", "26.ttf", "29.ttf", "34.ttf", "35.ttf", "37.ttf", "39.ttf", "40.ttf", "41.ttf", "43.ttf", "44.ttf", "45.ttf", "46.ttf", "52.ttf", "54.ttf", "56.ttf", "58.ttf", "73.ttf", "74.ttf", "75.ttf", "76.ttf", "77.ttf", "78.ttf", "80.ttf", "81.ttf", "83.ttf", "86.ttf", "90.ttf", "91.ttf", "92.ttf", "94.ttf", "95.ttf", "96.ttf", "97.ttf", "98.ttf", "99.ttf", "100.ttf", "101.ttf", "102.ttf", "103.ttf", "104.ttf", "105.ttf", "106.ttf", "107.otf", "108.ttf", "109.otf", "110.ttf", "111.ttf", "112.ttf", "113.ttf", "114.otf", "115.ttf", "116.otf", "117.ttf", "118.otf", "119.ttf", "120.otf", "121.ttf", "122.ttf", "123.ttf"};
    public Typeface currentTypeface;
    /**
     * Gravity and gravityState must stay paired: state 0 is CENTER, state 1 is RIGHT, and state 2
     * is LEFT.
     */
    public int gravity = Gravity.CENTER;
    /**
     * Read and advanced only by the alignment button's listener.
     */
    public int gravityState = 0;
    public InputMethodManager inputMethodManager;
    public LinearLayout colorPanel;
    public SeekBar borderSizeSeekBar;
    public SeekBar textSizeSeekBar;
    public RelativeLayout borderPanel;
    public ImageView borderButton;
    public ImageView doneButton;
    public Bitmap drawingBitmap;
    public Canvas drawingCanvas;
    public Dialog dialog;
    public OutlinedTextView enteredTextView;
    public ListView fontList;
    public ImageView keyboardButton;
    public ImageView fontStyleButton;
    public ImageView gravityButton;
    public ImageView colorButton;
    public int borderWidth = 0;
    public int borderColor = 0;
    /**
     * The text starts white. The border colour 0 is fully transparent, and a width of 0 means no
     * outline.
     */
    public int textColor = Color.WHITE;
    /**
     * The text size seek bar never yields 18 directly, since it adds 10 to its progress. This
     * value is used only if that bar is never released.
     */
    public float textSize = 18.0f;

    // Crops the bitmap to the bounding box of its non-transparent pixels; null if there are none.
    public Bitmap cropToContent(Bitmap srcBmp) {
        int smallX = srcBmp.getWidth();
        int largeX = -1;
        int smallY = srcBmp.getHeight();
        int largeY = -1;
        for (int y = 0; y < srcBmp.getHeight(); y++) {
            for (int x = 0; x < srcBmp.getWidth(); x++) {
                // The top byte of the ARGB int is the alpha. For 0x80FF0000 the shift
                // sign-extends, and masking with 255 leaves 128, so the pixel counts. A fully
                // transparent pixel gives 0 and is ignored.
                if (((srcBmp.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < smallX) {
                        smallX = x;
                    }
                    if (x > largeX) {
                        largeX = x;
                    }
                    if (y < smallY) {
                        smallY = y;
                    }
                    if (y > largeY) {
                        largeY = y;
                    }
                }
            }
        }
        // If no pixel had any alpha, largeX is still -1 and smallX is still the width, so the box
        // is empty and null is returned instead of a zero-sized bitmap.
        if (largeX < smallX || largeY < smallY) {
            return null;
        }
        // The bounds are inclusive, hence the +1. Opaque pixels only at (2,1) and (6,3) give a 5
        // by 3 crop starting at (2,1).
        int width = (largeX - smallX) + 1;
        int height = (largeY - smallY) + 1;
        return Bitmap.createBitmap(srcBmp, smallX, smallY, width, height);
    }

    /**
     * Alpha is fixed at 255, so every palette colour is opaque whatever the HSV inputs.
     */
    public int hsvToColor(float hue, float sat, float bri) {
        return Color.HSVToColor(255, new float[]{hue, sat, bri});
    }

    /**
     * Each hue loop steps 0, 20, … 360 and so runs 19 times. That gives 19 full colours, 57
     * pastels, 38 darker shades and 11 greys, 125 entries in all. The list order is the grid
     * order, and both grids read colours back by position.
     */
    public ArrayList<Integer> buildColorPalette() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int hue = 0; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 1.0f, 1.0f));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 0.25f, 1.0f));
            colors.add(hsvToColor(hue, 0.5f, 1.0f));
            colors.add(hsvToColor(hue, 0.75f, 1.0f));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 1.0f, 0.5f));
            colors.add(hsvToColor(hue, 1.0f, 0.75f));
        }
        // Eleven greys from black to white, the brightness counted in tenths.
        for (int bri = 0; bri <= 10; bri++) {
            colors.add(hsvToColor(0.0f, 0.0f, bri / 10.0f));
        }
        return colors;
    }

    // Hides the option panels when the visible frame shrinks, i.e. the soft keyboard appears.
    public final void hidePanelsOnKeyboardShow() {
        final View activityRootView = getWindow().getDecorView();
        // The listener watches the activity window's decor view and keeps the last visible height
        // between layout passes.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            Rect r = new Rect();
            int screenHeight = 0;

            public void onGlobalLayout() {
                activityRootView.getWindowVisibleDisplayFrame(this.r);
                int visibleHeight = this.r.height();
                // On the first pass screenHeight is 0, so the height is only recorded. After that,
                // a drop of more than 150 pixels, such as 1800 to 1000, hides the panels. A frame
                // that grows, as when the keyboard closes, hides nothing.
                if (screenHeight != 0 && screenHeight > visibleHeight + 150) {
                    fontPanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    borderPanel.setVisibility(View.GONE);
                }
                // The height is stored on every pass, so each check compares against the layout
                // just before it.
                this.screenHeight = visibleHeight;
            }
        });
    }

    public class KeyboardClickListener implements View.OnClickListener {

        /**
         * The keyboard is forced to show. All three panels are hidden so they don't sit under it.
         */
        public void onClick(View view) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            fontPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            borderPanel.setVisibility(View.GONE);
        }
    }

    public class FontPanelClickListener implements View.OnClickListener {

        /**
         * Hiding the keyboard makes the visible frame grow, and the layout listener only reacts to
         * shrinking, so the panel shown here stays visible.
         */
        public void onClick(View view) {
            fontPanel.setVisibility(View.VISIBLE);
            colorPanel.setVisibility(View.GONE);
            borderPanel.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public class BorderPanelClickListener implements View.OnClickListener {

        public void onClick(View view) {
            fontPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            borderPanel.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public class ColorPanelClickListener implements View.OnClickListener {

        public void onClick(View view) {
            colorPanel.setVisibility(View.VISIBLE);
            fontPanel.setVisibility(View.GONE);
            borderPanel.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public Bitmap captureView(View v) {
        // A view that has never been laid out, such as the new ImageView from the done button, has
        // a measured height of 0. It is measured and laid out at the origin before drawing, so the
        // bitmap takes its measured size.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.drawingBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            this.drawingCanvas = new Canvas(this.drawingBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(this.drawingCanvas);
            return this.drawingBitmap;
        }
        // An already laid-out view is drawn at its current size. drawingBitmap and drawingCanvas
        // are overwritten on every call, so the returned bitmap is the only one this object still
        // refers to.
        this.drawingBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        this.drawingCanvas = new Canvas(this.drawingBitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(this.drawingCanvas);
        return this.drawingBitmap;
    }

    public void showTextDialog() {
        this.dialog = new Dialog(this);
        // The title bar is removed before setContentView, as it must be.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.activity_add_text);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled open before the edit text exists. The requestFocus call below
        // then directs typing into that field.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        this.borderSizeSeekBar = this.dialog.findViewById(R.id.seekBarBorderSize);
        this.textSizeSeekBar = this.dialog.findViewById(R.id.seekBarTextSize);
        this.editText = this.dialog.findViewById(R.id.edittext);
        this.editText.requestFocus();
        this.fontPanel = this.dialog.findViewById(R.id.lyfontlist);
        this.fontPanel.setVisibility(View.GONE);
        this.borderPanel = this.dialog.findViewById(R.id.lyborderlist);
        this.borderPanel.setVisibility(View.GONE);
        this.fontList = this.dialog.findViewById(R.id.gvfontlist);
        this.fontList.setAdapter(new FontListAdapter(this, this.fontFiles));
        this.fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new Typeface is loaded from assets on every click. Only the preview and
                // currentTypeface change, and the done button applies currentTypeface again.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                enteredTextView.setTypeface(currentTypeface);
            }
        });
        this.colorPanel = this.dialog.findViewById(R.id.lycolorlist);
        this.colorPanel.setVisibility(View.GONE);
        this.colorGrid = this.dialog.findViewById(R.id.gvcolorlist);
        this.borderColorGrid = this.dialog.findViewById(R.id.gvcolorlistborder);
        final ArrayList<Integer> colors = buildColorPalette();
        // Both grids share the same colors list, so a position means the same colour in either
        // grid.
        this.colorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(colors.get(position));
                // ArrayAdapter would otherwise show the Integer's text in the cell. Clearing it
                // leaves only the background colour.
                view.setText("");
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
                // The MATCH_PARENT params set above are overwritten here, so each cell ends up
                // colorCellSize pixels square.
                params.width = colorCellSize;
                params.height = colorCellSize;
                view.setLayoutParams(params);
                view.requestLayout();
                return view;
            }
        });
        this.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The colour is stored in textColor as well as shown, because the done button
                // applies the stored value to the preview again.
                textColor = (Integer) parent.getItemAtPosition(position);
                enteredTextView.setTextColor(textColor);
            }
        });
        this.borderColorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setBackgroundColor(colors.get(position));
                v.setText("");
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) v.getLayoutParams();
                params.width = colorCellSize;
                params.height = colorCellSize;
                v.setLayoutParams(params);
                v.requestLayout();
                return v;
            }
        });
        this.borderColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A border colour is accepted only once the border width is non-zero. Until the
                // size bar has been released at a value above 0, a click only shows a toast and
                // borderColor keeps its value.
                if (borderWidth != 0) {
                    borderColor = (Integer) parent.getItemAtPosition(position);
                    enteredTextView.setStrokeColor(borderColor);
                    enteredTextView.invalidate();
                    return;
                }
                Toast.makeText(AddTextActivity.this, "Select Border Size First", Toast.LENGTH_SHORT).show();
            }
        });
        this.keyboardButton = this.dialog.findViewById(R.id.iv_keyboard);
        this.keyboardButton.setOnClickListener(new KeyboardClickListener());
        this.fontStyleButton = this.dialog.findViewById(R.id.iv_fontstyle);
        this.fontStyleButton.setOnClickListener(new FontPanelClickListener());
        this.borderButton = this.dialog.findViewById(R.id.iv_border);
        this.borderButton.setOnClickListener(new BorderPanelClickListener());
        this.colorButton = this.dialog.findViewById(R.id.iv_color);
        this.colorButton.setOnClickListener(new ColorPanelClickListener());
        this.gravityButton = this.dialog.findViewById(R.id.iv_gravity);
        // The layout listener reads the three panel fields when it fires, and all three are
        // assigned above.
        hidePanelsOnKeyboardShow();
        this.editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit is mirrored into the preview, so it always shows the current text.
                enteredTextView.setText(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.borderSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The width is taken only when the thumb is released, not while it is dragged, so
                // the preview outline updates once per gesture.
                borderWidth = seekBar.getProgress();
                enteredTextView.setStrokeWidth(borderWidth);
                enteredTextView.invalidate();
            }
        });
        this.textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is progress plus 10, so progress 0 gives 10 and progress 20 gives 30.
                textSize = seekBar.getProgress() + 10;
                enteredTextView.setTextSize(textSize);
                enteredTextView.invalidate();
            }
        });
        // Cycles the alignment: center -> right -> left -> center
        this.gravityButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Values other than 0, 1 and 2 match no branch and leave the alignment unchanged,
                // so gravityState must only be written here.
                if (gravityState == 0) {
                    gravityState = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.text_ic_alignright));
                    enteredTextView.setGravity(Gravity.RIGHT);
                    gravity = Gravity.RIGHT;
                } else if (gravityState == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.text_ic_alignleft));
                    enteredTextView.setGravity(Gravity.LEFT);
                    gravity = Gravity.LEFT;
                    gravityState = 2;
                } else if (gravityState == 2) {
                    gravityState = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.text_ic_aligncenter));
                    enteredTextView.setGravity(Gravity.CENTER);
                    gravity = Gravity.CENTER;
                }
            }
        });
        this.doneButton = this.dialog.findViewById(R.id.iv_done);
        // The preview is looked up after the listeners above are created. Those listeners read
        // enteredTextView only when they fire, which is after show().
        this.enteredTextView = this.dialog.findViewById(R.id.txtEnteredText);
        Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_name));
        this.enteredTextView.setTypeface(typeface);
        // Storing the default typeface means the done button applies it when no font has been
        // picked from the list.
        this.currentTypeface = typeface;
        this.doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String text = editText.getText().toString();
                // With empty text the dialog stays open and nothing is captured or returned. The
                // keyboard has already been hidden by the line above.
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Please Add Text...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every stored style field is applied to the preview again before capture, so the
                // bitmap matches the values last chosen in each control.
                enteredTextView.setText(text);
                enteredTextView.setTypeface(currentTypeface);
                enteredTextView.setTextColor(textColor);
                enteredTextView.setStrokeColor(borderColor);
                enteredTextView.setStrokeWidth(borderWidth);
                enteredTextView.setGravity(gravity);
                enteredTextView.setTextSize(textSize);
                // The drawing cache bitmap is wrapped in a new ImageView and drawn through
                // captureView. This takes the unmeasured branch, which copies the pixels into a
                // bitmap of its own.
                ImageView imageView = new ImageView(AddTextActivity.this);
                enteredTextView.setDrawingCacheEnabled(true);
                enteredTextView.buildDrawingCache();
                imageView.setImageBitmap(enteredTextView.getDrawingCache());
                SharedData.textBitmap = captureView(imageView);
                // The capture is cropped to its non-transparent pixels. If none are visible,
                // SharedData.textBitmap becomes null.
                SharedData.textBitmap = cropToContent(SharedData.textBitmap);
                // The cache is turned off only after captureView has drawn it into a new bitmap,
                // so the stored bitmap does not depend on it.
                enteredTextView.setDrawingCacheEnabled(false);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // RESULT_OK is set before finish() so the caller receives it.
                setResult(RESULT_OK);
                dialog.dismiss();
                // Both the dialog and the activity close, returning control to the caller with the
                // result set above.
                finish();
            }
        });
        // Back key releases on the dialog go to ExitKeyListener, which closes without setting a
        // result.
        this.dialog.setOnKeyListener(new ExitKeyListener());
        this.dialog.show();
        // The current window attributes are copied so that only the size changes, filling the
        // screen in both directions.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void onBackPressed() {
        // finish() is called after the default back handling.
        super.onBackPressed();
        finish();
    }

    // Closes the dialog and the activity when the back key is released.
    public class ExitKeyListener implements DialogInterface.OnKeyListener {

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only a back key release that was not cancelled closes the dialog. Returning false
            // lets every other key take its default handling.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) {
                return false;
            }
            // No result is set on this path, so the caller receives the Activity default,
            // RESULT_CANCELED, and SharedData.textBitmap is not written here.
            AddTextActivity.this.dialog.cancel();
            finish();
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception thrown while building the dialog is printed and not rethrown, so onCreate
        // still returns normally.
        try {
            showTextDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
