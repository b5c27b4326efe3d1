/*
 * Lets the user pick up to a limit of gallery images and hands their paths to ScrapbookActivity.
 * The limit comes in as the "noOfImg" string extra. On creation it queries the media store for
 * albums, one per bucket and newest first, lists them in the sliding menu and opens the first one
 * in the grid. Grid taps append paths to selectedPaths, which the horizontal strip shows and from
 * which its delete buttons remove entries. selectedCount and the counter text track the picks, and
 * the counter switches to the done label at the limit. Tapping the counter starts the scrapbook
 * with a copy of the picked paths.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.model.AlbumData;
import com.app.incroyable.photo_scrapbook.model.ImageData;
import com.app.incroyable.photo_scrapbook.slidingmenu.SlidingMenu;
import com.app.incroyable.photo_scrapbook.sticker.StickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import unnamed.SlidingMenuActivity;

public class ImageSelectionActivity extends SlidingMenuActivity {

    /**
     * Rows of the album currently shown in the grid, newest first. loadAlbum refills this same
     * list in place, and the grid adapter is given this list.
     */
    public ArrayList<ImageData> images = new ArrayList<>();
    public ArrayList<AlbumData> albums = new ArrayList<>();
    /**
     * Picked paths in tap order; the same image can appear more than once because grid taps do not
     * check for repeats. SelectedImageAdapter holds this same list and removes from it directly,
     * so its deletions change what openScrapbook sends.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public TextView totalCountText;
    public GridView imageGrid;
    public LinearLayout mainLayout;
    public TextView toolbarTitle;
    public RecyclerView selectedRecycler;
    public ListView albumList;
    public SlidingMenu slidingMenu;
    public ImageAdapter imageAdapter;
    public AlbumAdapter albumAdapter;
    public SelectedImageAdapter selectedAdapter;

    /**
     * The code reads these columns by index: 0 is the bucket id, 1 the bucket display name and 2
     * the file path.
     */
    public final String[] projection = new String[] {
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
    public String maxImagesText;
    public int maxImages;
    /**
     * Raised by grid taps and lowered by delete taps in the strip; the counter text is rebuilt
     * from it.
     */
    public int selectedCount = 0;
    public LinearLayoutManager selectedLayoutManager;
    public Activity hostActivity = ImageSelectionActivity.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        loadInterstitialAds();

        loadFbBanner(findViewById(R.id.adMobView));
        loadAdMobBanner(findViewById(R.id.adMobView1));
        // initToolbar and initViews must run before loadAlbums, which writes to toolbarTitle,
        // albumList and imageGrid, and before setListeners, which attaches listeners to those
        // views.
        initToolbar();
        setupSlidingMenu();
        initViews();
        loadAlbums();
        setListeners();
        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGameZopInBrowser();
            }
        });
    }

    public final void initViews() {
        // Requires the "noOfImg" extra: with no extras getExtras() is null and this throws, and a
        // non-numeric value makes parseInt throw NumberFormatException.
        maxImagesText = getIntent().getExtras().getString("noOfImg");
        maxImages = Integer.parseInt(maxImagesText);
        totalCountText = findViewById(R.id.txtTotalImg);
        imageGrid = findViewById(R.id.gridView);
        albumList = findViewById(R.id.listView);
        mainLayout = findViewById(R.id.mainLay);
        selectedRecycler = findViewById(R.id.recyclerView);

        selectedLayoutManager = new LinearLayoutManager(ImageSelectionActivity.this, LinearLayoutManager.HORIZONTAL,
                false);
        selectedRecycler.setLayoutManager(selectedLayoutManager);

        // With a limit of 10 the counter starts as "0/10".
        totalCountText.setText(selectedCount + "/" + maxImages);
        applyNavigationBarPadding();
    }

    public final void initToolbar() {
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back area opens and closes the album menu rather than leaving the
                // screen.
                slidingMenu.toggle(true);
            }
        });
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.ImageSelectionActivity));
    }

    public final void setupSlidingMenu() {
        slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadowleft);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(2);
        setBehindContentView(R.layout.layout_drawer);
        getSlidingMenu().setMode(0);
    }

    public final void setListeners() {
        totalCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                // With text "3/10" the part before the slash gives count 3 and the scrapbook
                // opens; with "0/10" the toast is shown instead. When the text is the literal
                // "Done", parsing is skipped and the scrapbook opens.
                if (!totalCountText.getText().toString().equals("Done")) {
                    count = Integer.parseInt(totalCountText.getText().toString().split("/")[0]);
                }
                if ((count <= 10 && count > 0) || totalCountText.getText().toString().equals("Done")) {
                    if (checkNetworkConnection(ImageSelectionActivity.this, false)) {
                        openScrapbook();
                    }
                } else {
                    Toast.makeText(hostActivity, "Please select image", Toast.LENGTH_SHORT)
                            .show();
                }

            }

            private void openScrapbook() {
                // Sends a separate copy of selectedPaths, so later deletions in the strip do not
                // alter the list handed to the new screen.
                final ArrayList<String> list = new ArrayList<>();
                list.addAll(selectedPaths);
                // Empties the static sticker list shared through StickerView before the scrapbook
                // opens.
                StickerView.stickerList.clear();
                Intent intent = new Intent(hostActivity, ScrapbookActivity.class);
                intent.putExtra("noOfImg", maxImagesText);
                intent.putExtra("imgList", list);
                startActivity(intent);
                showInterstitialByPriority();
            }
        });

        albumList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg) {
                // An album tap closes the menu, retitles the toolbar, reloads the grid with that
                // album and moves the selection indicator to the tapped row.
                slidingMenu.toggle();
                toolbarTitle.setText(albums.get(position).getName());
                loadAlbum(albums.get(position).getName());
                albumAdapter.setSelectedIndex(position);
            }
        });

        imageGrid.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg) {
                // A tap adds the image only while the counter does not show the done label. With a
                // limit of 10, the tap made when selectedCount is 9 raises it to 10 and shows
                // done, and later taps get the toast.
                if (!totalCountText.getText().equals(getResources().getString(R.string.done))) {
                    // The counter switches to the done label once the last allowed image is picked
                    if (selectedCount == maxImages - 1) {
                        selectedCount++;
                        totalCountText.setText(getResources().getString(R.string.done));
                    } else {
                        selectedCount++;
                        totalCountText.setText(selectedCount + "/" + maxImages);
                    }
                    // The path is taken from images at the tapped grid position, so images must
                    // match what the grid shows.
                    selectedPaths.add(images.get(position).path);
                    selectedRecycler.smoothScrollToPosition(selectedPaths.size());
                    // The strip's adapter is created on the first pick and afterwards only
                    // notified, since it reads selectedPaths itself. If deletions empty the strip,
                    // the next pick creates a new adapter.
                    if (selectedPaths.size() == 1) {
                        selectedAdapter = new SelectedImageAdapter(hostActivity, selectedPaths);
                        selectedRecycler.setAdapter(selectedAdapter);
                    } else {
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(hostActivity,
                            "Can't select more than " + maxImages + " image(s)", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    public final void loadAlbums() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Rows come back sorted by date_added ascending; the loop below walks from the last row to
        // the first, so albums are found newest image first.
        Cursor cur = hostActivity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added");
        // With no cursor the user sees an error dialog that cannot be cancelled, and its only
        // button closes the screen.
        if (cur == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setMessage(getResources().getString(R.string.sdcard_error));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            ArrayList<AlbumData> allAlbums = new ArrayList<>(cur.getCount());
            HashSet<Long> albumSet = new HashSet<>();
            if (cur.moveToLast()) {
                do {
                    // An interrupted thread stops the scan early and leaves albums and the menu
                    // unchanged.
                    if (Thread.interrupted()) {
                        return;
                    }
                    long albumId = cur.getLong(cur.getColumnIndex(projection[0]));
                    String albumName = cur.getString(cur.getColumnIndex(projection[1]));
                    String path = cur.getString(cur.getColumnIndex(projection[2]));
                    // albumSet keeps one entry per bucket id. The first existing file met for a
                    // bucket is its newest and becomes the cover. If that file is missing on disk,
                    // the next older image of the same bucket is tried.
                    if (!albumSet.contains(albumId)) {
                        File file = new File(path);
                        if (file.exists()) {
                            // The album count is the number of media rows whose bucket display
                            // name matches, stored as a string such as "12".
                            Cursor countCursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection,
                                    "bucket_display_name =?", new String[] { albumName }, "date_added");
                            allAlbums.add(new AlbumData(albumName, path, "" + countCursor.getCount()));
                            albumSet.add(albumId);
                            countCursor.close();
                        }
                    }
                } while (cur.moveToPrevious());
            }
            cur.close();
            if (this.albums == null) {
                this.albums = new ArrayList<>();
            }
            // The list object is kept and only its contents are replaced before a new adapter is
            // built over it.
            albums.clear();
            albums.addAll(allAlbums);
            albumAdapter = new AlbumAdapter(hostActivity, albums);
            albumList.setAdapter(albumAdapter);
            // Opens the album with the newest image by default and marks it as selected in the
            // menu. With no albums the screen stays empty.
            if (!albums.isEmpty()) {
                toolbarTitle.setText(albums.get(0).getName());
                loadAlbum(albums.get(0).getName());
                albumAdapter.setSelectedIndex(0);
            }
        }
    }

    /**
     * Remembers the ids of currently loaded images that still exist on disk and are flagged
     * selected. It then queries the named album newest first and carries the flag over to rows
     * with a matching id. Finally it rebuilds the grid adapter, which returns the grid to its top.
     */
    public final void loadAlbum(String albumName) {
        HashSet<Long> selected = new HashSet<>();
        if (images != null) {
            int albumCount = images.size();
            for (int i = 0; i < albumCount; i++) {
                ImageData data = this.images.get(i);
                File file = new File(data.path);
                if (file.exists() && data.isSelected) {
                    selected.add(data.id);
                }
            }
        }
        Cursor cur = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, "bucket_display_name =?",
                new String[] { albumName }, "date_added");
        ArrayList<ImageData> temp = new ArrayList<>(cur.getCount());
        if (cur.moveToLast()) {
            do {
                // On interruption the method returns before touching images, so the grid keeps its
                // previous album.
                if (Thread.interrupted()) {
                    return;
                }
                long id = cur.getLong(cur.getColumnIndex(projection[0]));
                String name = cur.getString(cur.getColumnIndex(projection[1]));
                String path = cur.getString(cur.getColumnIndex(projection[2]));
                boolean isSelected = selected.contains(id);
                File file = new File(path);
                // Rows whose file is gone from disk are skipped, so the grid can show fewer images
                // than the album count in the menu.
                if (file.exists()) {
                    temp.add(new ImageData(id, name, path, isSelected));
                }
            } while (cur.moveToPrevious());
        }
        cur.close();
        if (images == null) {
            images = new ArrayList<>();
        }
        images.clear();
        images.addAll(temp);
        imageAdapter = new ImageAdapter(hostActivity, images);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled, by toggling the menu; returning false lets other items
        // fall through to default handling.
        if (item.getItemId() == android.R.id.home) {
            slidingMenu.toggle();
            return true;
        }
        return false;
    }

    /**
     * Grid cells for the open album. getView inflates a fresh cell on every call and loads the
     * image path through Glide, showing a placeholder until it arrives.
     */
    public class ImageAdapter extends BaseAdapter {

        public ArrayList<ImageData> items;
        public Activity context;

        public ImageAdapter(Activity activity, ArrayList<ImageData> data) {
            items = data;
            context = activity;
        }

        public int getCount() {
            return items.size();
        }

        /**
         * Returns the position itself, not the ImageData; click handling reads images directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            rowView = LayoutInflater.from(context).inflate(R.layout.adapter_image_select, parent, false);
            ImageHolder holder = new ImageHolder();
            holder.imageView = rowView.findViewById(R.id.imageView);
            Glide.with(context).load(items.get(position).path)
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder.imageView);
            return rowView;
        }

        public class ImageHolder {
            public ImageView imageView;
        }
    }

    /**
     * Feeds the horizontal strip of picks from the shared selectedPaths list, and each cell's
     * delete button edits that list and the counter.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageHolder> {

        public Activity context;
        public ArrayList<String> paths;

        public SelectedImageAdapter(Activity activity, ArrayList<String> data) {
            this.paths = data;
            context = activity;
        }

        @Override
        public void onBindViewHolder(final SelectedImageHolder holder, final int position) {
            Glide.with(context).load(paths.get(position))
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder.imageView);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the path at the position captured when the cell was bound, redraws
                    // the whole strip and rebuilds the counter. With three picks and a limit of
                    // 10, one delete shows "2/10".
                    paths.remove(position);
                    notifyDataSetChanged();
                    selectedCount--;
                    totalCountText.setText(selectedCount + "/" + maxImages);
                }
            });
        }

        @Override
        public SelectedImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_selected_image, parent, false);
            return new SelectedImageHolder(view);
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        public class SelectedImageHolder extends RecyclerView.ViewHolder {
            public RelativeLayout deleteView;
            public ImageView imageView;
            public SelectedImageHolder(View item) {
                super(item);
                imageView = item.findViewById(R.id.imageView);
                deleteView = item.findViewById(R.id.delete_img);
            }
        }
    }

    public class AlbumAdapter extends BaseAdapter {

        public ArrayList<AlbumData> items;
        public Activity context;
        /**
         * The highlighted row, kept as the text of its position; getView compares it with
         * String.valueOf(position).
         */
        public String selectedIndex = "0";

        public AlbumAdapter(Activity activity, ArrayList<AlbumData> data) {
            items = data;
            context = activity;
        }

        /**
         * Redraws all rows so that only the row at index shows the indicator.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = String.valueOf(index);
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView;
            rowView = LayoutInflater.from(context).inflate(R.layout.adapter_album_select, parent, false);
            AlbumHolder holder = new AlbumHolder();
            holder.coverView = rowView.findViewById(R.id.album_img);
            holder.nameView = rowView.findViewById(R.id.album_name);
            holder.countView = rowView.findViewById(R.id.album_total);
            holder.selectionIndicator = rowView.findViewById(R.id.view);
            holder.nameView.setText(items.get(position).getName());
            // INVISIBLE hides the indicator but keeps its space, so rows keep the same layout
            // whether or not they are selected.
            if (selectedIndex.equals(String.valueOf(position))) {
                holder.selectionIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.selectionIndicator.setVisibility(View.INVISIBLE);
            }
            Glide.with(context).load(items.get(position).getCover())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder.coverView);

            // The count is a string, so only exactly "1" gets the singular label; "12" shows "12
            // photos".
            if (items.get(position).getCount().equals("1")) {
                holder.countView.setText(items.get(position).getCount() + " photo");
            } else {
                holder.countView.setText(items.get(position).getCount() + " photos");
            }
            return rowView;
        }

        public class AlbumHolder {
            public ImageView coverView;
            public TextView countView;
            public TextView nameView;
            public View selectionIndicator;
        }
    }

    // Keeps the main layout above the system navigation bar when the device shows one
    public void applyNavigationBarPadding() {
        // Looks up the system bool config_showNavigationBar by name in the "android" package. An
        // id of 0 means it was not found, and the screen is treated as having no navigation bar.
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = id > 0 && getResources().getBoolean(id);
        if (hasNavBar) {
            // The bottom margin equals the system navigation_bar_height dimension, or stays 0 when
            // that dimension is not found.
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navBarHeight = 0;
            if (resourceId > 0) {
                navBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mlp.setMargins(0, 0, 0, navBarHeight);
            mainLayout.setLayoutParams(mlp);
        } else {
            // Without a bar the layout fills its parent with no margins.
            FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mainLayout.setLayoutParams(mlp);
        }
    }

}
