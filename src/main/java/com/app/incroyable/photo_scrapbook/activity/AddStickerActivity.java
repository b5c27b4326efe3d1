/*
 * Lets the user browse a grid of remote PNG stickers, download the chosen one into an external
 * cache folder, adjust its opacity and return it to the caller. A horizontal category list swaps
 * the grid's number range. Tapping a grid cell resolves the cached path through applySourcePath,
 * then either opens the sticker dialog at once or runs startDownload, whose done callback opens
 * the same dialog. Each tap sets the shared fields selectedUrl, fileName, localFilePath and
 * fileExists before the download and dialog code reads them. The result travels through
 * SharedData.stickerBitmap, not through the result intent.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.model.StickerData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdsActivity;
import unnamed.DownloadError;
import unnamed.DownloadProgress;
import unnamed.DownloadStatus;
import unnamed.DownloadTask;
import unnamed.Downloader;
import unnamed.OnCancelListener;
import unnamed.OnDoneListener;
import unnamed.OnPauseListener;
import unnamed.OnProgressListener;
import unnamed.OnStartListener;
import unnamed.Presets;
import unnamed.SharedData;
import unnamed.StorageUtil;

public class AddStickerActivity extends AdsActivity {

    /**
     * File names of the grid cells, rebuilt in place from startIndex to endIndex; each
     * ImageAdapter is given this same list object.
     */
    private ArrayList<String> imageNames = new ArrayList<>();
    private String cacheFolder;

    int sourceType;
    String previousUrl;
    private String selectedUrl, localFilePath, fileName, cacheDirectory;

    private TextView progressText, titleText,speedText;
    private ProgressBar progressBar;

    /**
     * Result of the last applySourcePath check; true means the sticker file is already cached and
     * no download is needed.
     */
    boolean fileExists = false;
    GridView gridView;
    RecyclerView recyclerView;
    ArrayList<StickerData> stickers = new ArrayList<>();

    /**
     * Inclusive bounds of the sticker numbers shown. The defaults give 455 names, image_1.png to
     * image_455.png, and a category tap replaces both bounds.
     */
    private int startIndex = 1;
    private int endIndex = 455;


    /**
     * Scales every pixel's existing alpha by alpha/255 using DST_IN, which keeps the destination
     * multiplied by the source alpha; the RGB of the drawn color plays no part. Only the low 8
     * bits of alpha are used, so 286 would wrap to 30.
     */
    private Bitmap applyAlphaToBitmap(Bitmap bitmap, int alpha) {
        // Ensure the bitmap is mutable
        if (!bitmap.isMutable()) {
            // Canvas can only draw into a mutable bitmap, so an immutable input is copied; the
            // caller's bitmap stays untouched and the copy is returned.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // Create a canvas to draw on the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Apply alpha transparency
        int alphaValue = (alpha & 0xFF) << 24; // Shift alpha value to the correct position
        // For alpha 128 the color is 0x80000000, so a fully opaque pixel ends at about half
        // opacity and a half-transparent one at about a quarter.
        canvas.drawColor(alphaValue, PorterDuff.Mode.DST_IN);

        return bitmap;
    }

    // Resolves the local cache path for the given sticker and checks whether it is already downloaded
    private void applySourcePath(String sourcePath) {
        selectedUrl = sourcePath;
        // With no slash, lastIndexOf gives -1, so the start index is 0 and the whole name is kept:
        // "image_12.png" stays as it is, while "a/b/x.png" becomes "x.png".
        fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1, selectedUrl.length());
        previousUrl = selectedUrl;
        cacheFolder = cacheDirectory;
        // cacheDirectory already ends with a slash, so the name is appended directly.
        localFilePath = cacheFolder + fileName;
        if (new File(localFilePath).exists()) {
            fileExists = true;
        } else {
            fileExists = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        loadFbBanner(findViewById(R.id.adMobView));
        loadAdMobBanner(findViewById(R.id.adMobView1));

        // Stickers are cached under the app's folder on external storage; the trailing slash lets
        // later code append a file name directly.
        cacheDirectory = Environment.getExternalStorageDirectory().toString() + "/Android/data/"
                + getPackageName() + "/cache/Sticker/";

        gridView = findViewById(R.id.gridView);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Without a network connection neither the category list nor the grid gets an adapter, so
        // both stay empty; the buttons below are wired either way.
        if (checkNetworkConnection(this, true)) {

            stickers = Presets.getStickerData();
            recyclerView.setAdapter(new StickerMenuAdapter(this, stickers));

            imageNames.clear();
            for (int i = startIndex; i <= endIndex; i++) {
                imageNames.add("image_" + i + ".png");
            }
            imageAdapter = new ImageAdapter(this, imageNames);
            gridView.setAdapter(imageAdapter);
        }

        // The header buttons call inherited helpers: one opens a browser page and the option area
        // shows a menu tied to the tapped view.
        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGameZopInBrowser();
            }
        });
        findViewById(R.id.layOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsMenu(v, AddStickerActivity.this);
            }
        });
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    ImageAdapter imageAdapter;

    /**
     * Category strip; each item carries a start and an end number that decide which stickers the
     * grid shows.
     */
    class StickerMenuAdapter extends RecyclerView.Adapter<StickerMenuAdapter.MenuHolder> {
        Activity activity;
        List<StickerData> stickers;


        public StickerMenuAdapter(Activity activity, List<StickerData> stickers) {
            this.activity = activity;
            this.stickers = stickers;
        }


        @Override
        public void onBindViewHolder(MenuHolder holder, final int position) {
            holder.imageView.setImageResource(stickers.get(position).getImage());
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range is written to the activity fields before the network check, so it
                    // changes even when the grid is not rebuilt.
                    startIndex = stickers.get(position).getStart();
                    endIndex = stickers.get(position).getEnd();

                    if (checkNetworkConnection(AddStickerActivity.this, false)) {
                        // The shared list is cleared and refilled and a new ImageAdapter is set,
                        // so the grid redraws from its first cell; for example, start 456 and end
                        // 500 give 45 names.
                        imageNames.clear();
                        for (int i = startIndex; i <= endIndex; i++) {
                            imageNames.add("image_" + i + ".png");
                        }
                        imageAdapter = new ImageAdapter(AddStickerActivity.this, imageNames);
                        gridView.setAdapter(imageAdapter);
                    }
                }
            });
        }

        @Override
        public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_sticker_menu, parent, false);
            return new MenuHolder(view);
        }


        @Override
        public int getItemCount() {
            return stickers.size();
        }


        class MenuHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            LinearLayout layout;

            public MenuHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
                layout = view.findViewById(R.id.mainLayout);
            }

        }
    }


    /**
     * Divides by 1048576 (2^20), so 1572864 bytes prints as "1.50MB"; the English locale keeps the
     * decimal separator a dot on every device.
     */
    private String formatSize(long bytes) {
        return String.format(Locale.ENGLISH, "%.2fMB", (double) bytes / 1048576.0D);
    }

    /**
     * Grid adapter that builds each sticker URL as SharedData.baseUrl plus the file name; the base
     * URL is read once, when the adapter is constructed.
     */
    class ImageAdapter extends BaseAdapter {


        private Activity activity;
        private ArrayList<String> imageNames;
        private String imageUrlPrefix = "";


        public ImageAdapter(Activity context, ArrayList<String> arrayList) {
            this.activity = context;
            this.imageNames = arrayList;
            this.imageUrlPrefix = SharedData.baseUrl;
        }

        @Override
        public int getCount() {
            return this.imageNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are addressed only by position; getView reads the name straight from the list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View itemView = LayoutInflater.from(this.activity).inflate(R.layout.adapter_sticker, parent,
                    false);
            ImageHolder holder = new ImageHolder();

            holder.imageView = itemView.findViewById(R.id.imageView);
            RequestBuilder<Drawable> builder = Glide.with(this.activity).load(this.imageUrlPrefix + this.imageNames.get(position)).apply(new RequestOptions());
            // The bundled loader image serves as the thumbnail until the remote sticker finishes
            // loading.
            builder.thumbnail(Glide.with(this.activity).load(R.mipmap.sticker_loader));
            builder.into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (StorageUtil.isSdCardAvailable()) {

                        // applySourcePath must run first, because it sets fileName, localFilePath
                        // and fileExists, which both branches below depend on.
                        applySourcePath(imageNames.get(position));

                        if (fileExists) {

                            showSelectedSticker();
                        } else {
                            sourceType = 1;
                            selectSticker(imageNames.get(position));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "SD Card not found", Toast.LENGTH_LONG).show();
                    }
                }
            });

            return itemView;
        }

        class ImageHolder {
            ImageView imageView;

        }
    }


    /**
     * Sets the same state as applySourcePath and makes sure the cache folder exists, with any
     * missing parents, so the downloader has somewhere to write. It then opens the progress dialog
     * and starts the transfer.
     */
    public void selectSticker(String url) {
        selectedUrl = url;
        fileName = url.substring(url.lastIndexOf("/") + 1, selectedUrl.length());
        previousUrl = selectedUrl;

        File dir = new File(cacheDirectory);
        if (!dir.exists()) {
            dir.mkdirs();

        }

        cacheFolder = cacheDirectory;
        localFilePath = cacheDirectory + fileName;
        startDownload();
    }


    private int downloadId = 0;

    @SuppressLint("RestrictedApi")
    private void startDownload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_downloading, null);

        float density = getResources().getDisplayMetrics().density;

        // Margins are given in dp and converted to pixels; at density 2.0 they become 10, 38 and
        // 28 px.
        int dpTop = (int) (5f * density);
        int dpStartEnd = (int) (19f * density);
        int dpBottom = (int) (14f * density);

        // The argument order is left, top, right, bottom, so the view gets 19dp on the left, 5dp
        // on top, 14dp on the right and 5dp at the bottom.
        builder.setView(dialogView, dpStartEnd, dpTop, dpBottom, dpTop);

        builder.setTitle("Downloading");
        builder.setCancelable(false);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Downloader.cancel();
            }
        });

        downloadDialog = builder.create();

        downloadDialog.show();

        progressText = dialogView.findViewById(R.id.progressTextView);
        progressBar = dialogView.findViewById(R.id.progressBar);
        titleText = dialogView.findViewById(R.id.titleTextView);
        speedText = dialogView.findViewById(R.id.downloadSpeedTextView);

        titleText.setVisibility(View.GONE);
        // If the tracked id is still running, this call only pauses it and returns with the dialog
        // shown; no new sticker download starts.
        if (DownloadStatus.RUNNING == Downloader.getStatus(downloadId)) {
            Downloader.pause(downloadId);
            return;
        }

        // The bar stays indeterminate until onStart reports that the transfer has begun.
        progressBar.setIndeterminate(true);

        // A paused id is resumed instead of being replaced by a new task.
        if (DownloadStatus.PAUSED == Downloader.getStatus(downloadId)) {
            Downloader.resume(downloadId);
            return;
        }

        fileName = selectedUrl.substring(selectedUrl.lastIndexOf("/") + 1, selectedUrl.length());
        localFilePath = cacheFolder + File.separator + fileName;

        // The URL is the base URL plus previousUrl, the name recorded when the sticker was picked;
        // the file is written to cacheFolder under fileName.
        DownloadTask task = Downloader.newTask(SharedData.baseUrl + previousUrl, cacheFolder, fileName).build();
        task.setOnStart(new OnStartListener() {
            @Override
            public void onStart() {
                progressBar.setIndeterminate(false);
            }
        });

        task.setOnPause(new OnPauseListener() {
            @Override
            public void onPause() {

            }
        });

        task.setOnCancel(new OnCancelListener() {
            @Override
            public void onCancel() {
                // Clearing the id means the next startDownload call finds no running or paused
                // task and starts fresh.
                downloadId = 0;
                progressBar.setProgress(0);
                progressText.setText("0%");
                speedText.setText("");
                progressBar.setIndeterminate(false);
            }
        });

        task.setOnProgress(new OnProgressListener() {
            @Override
            public void onProgress(DownloadProgress downloadProgress) {
                // The percentage is computed in long arithmetic before narrowing to int: 512000 of
                // 2048000 bytes gives 51200000 / 2048000 = 25.
                long downloaded = downloadProgress.downloaded * 100 / downloadProgress.total;
                progressBar.setProgress((int) downloaded);
                progressText.setText(downloaded + "%");
                speedText.setText(formatProgress(downloadProgress.downloaded, downloadProgress.total));
            }
        });

        // The returned id is stored so that later calls can query, pause or resume this task.
        downloadId = task.start(new OnDoneListener() {
            @Override
            public void onDone() {
                downloadDialog.dismiss();
                // The media scan registers the saved file with the system; the sticker dialog
                // opens without waiting for the scan, since showSelectedSticker reads
                // localFilePath directly.
                MediaScannerConnection.scanFile(AddStickerActivity.this, new String[]{localFilePath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                showSelectedSticker();
            }

            @Override
            public void onError(DownloadError error) {
                // On failure the same views and id are reset as on a cancel, so a retry starts a
                // new task.
                downloadDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.some_error_occurred) + " ", Toast.LENGTH_SHORT).show();
                speedText.setText("");
                progressBar.setProgress(0);
                progressText.setText("0%");
                downloadId = 0;
                progressBar.setIndeterminate(false);
            }
        });
    }

    /**
     * Joins two byte counts through formatSize, giving text such as "0.50MB/2.00MB".
     */
    public String formatProgress(long downloaded, long total) {
        return formatSize(downloaded) + "/" + formatSize(total);
    }

    private AlertDialog downloadDialog;


    /**
     * Bitmap currently previewed in the sticker dialog; the OK button hands back this one.
     */
    private Bitmap selectedBitmap;

    private void showSelectedSticker() {
        // Decodes the file at localFilePath, so whatever the last tap or download set decides
        // which sticker opens.
        showStickerDialog(BitmapFactory.decodeFile(localFilePath));
    }

    /**
     * Shows the sticker in an untitled dialog with a transparent background and a seek bar for
     * opacity. OK publishes the chosen bitmap in SharedData.stickerBitmap, sets RESULT_OK and
     * closes the activity.
     */
    public void showStickerDialog(Bitmap bitmap) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_sticker);
        SeekBar seekColor = dialog.findViewById(R.id.seekbar_color);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imgSticker = dialog.findViewById(R.id.img_sticker);

        // Until the seek bar moves, OK returns the unmodified bitmap.
        selectedBitmap = bitmap;

        imgSticker.setImageBitmap(bitmap);

        seekColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change starts from the original decoded bitmap, not from the last result.
                // decodeFile without options returns an immutable bitmap, so applyAlphaToBitmap
                // copies it and the alpha does not compound. The +30 offset makes progress 0 map
                // to alpha 30.
                selectedBitmap = applyAlphaToBitmap(bitmap, progress + 30);

                imgSticker.setImageBitmap(selectedBitmap);
                imgSticker.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is passed through the shared static field rather than the result
                // intent, so the caller must read it from SharedData after RESULT_OK.
                SharedData.stickerBitmap = selectedBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });

        dialog.show();
    }

}
