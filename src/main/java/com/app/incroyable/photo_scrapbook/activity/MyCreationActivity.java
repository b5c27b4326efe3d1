/*
 * Shows every entry in the app-named folder on external storage as a grid of thumbnails, with
 * preview, share and delete on each item and a delete-all action. onCreate fills paths once and
 * hands that same list object to PhotoAdapter, so removals made by removeFileAndRefresh or by the
 * adapter's delete dialog reach the grid after notifyDataSetChanged. Each removal is followed by
 * updateEmptyState, which switches the delete button, grid and empty message on the list size. If
 * external storage is not mounted, a dialog that cannot be cancelled closes the activity and the
 * list stays empty.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.incroyable.photo_scrapbook.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.AdsActivity;

public class MyCreationActivity extends AdsActivity {

	public PhotoAdapter adapter;
	/**
	 * Absolute paths of the listed entries; this instance is also PhotoAdapter.paths, so it is the
	 * single list behind the grid.
	 */
	public ArrayList<String> paths = new ArrayList<>();
	public Activity self = this;
	public GridView gridView;
	public TextView noDataView;
	public RelativeLayout deleteLayout;

	/**
	 * A size of 0 hides delete-all and the grid and shows the message; any other size does the
	 * reverse. Callers pass paths.size() after each change.
	 */
	public void updateEmptyState(int photosSize) {
		if(photosSize == 0) {
			deleteLayout.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			deleteLayout.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	public final void showDeleteConfirm() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int choice) {
				// Any other value than the two buttons does nothing.
				if (choice != DialogInterface.BUTTON_NEGATIVE) {
					if (choice == DialogInterface.BUTTON_POSITIVE) {
						deleteAllFiles();
						dialog.dismiss();
					}
				} else {
					dialog.dismiss();
				}
			}
		};

		AlertDialog.Builder uiBuilder = new AlertDialog.Builder(self);
		uiBuilder.setMessage("Are you sure to delete all images?");
		uiBuilder.setPositiveButton("Yes", dialogClickListener);
		uiBuilder.setNegativeButton("No", dialogClickListener);
		uiBuilder.show();
	}

	/**
	 * Builds the same folder path as onCreate (storage root, separator, app name), then deletes
	 * each direct child and refreshes once per child. Nothing happens when the path is not a
	 * directory.
	 */
	public void deleteAllFiles() {
		String savePath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
		File folder = new File(savePath);
		if (folder.isDirectory()) {
			String [] children = folder.list();
			for (int i = 0; i < children.length; i++) {
				File f = new File(folder, children[i]);
				// The boolean from delete is not read; the exists check in removeFileAndRefresh
				// decides whether the entry leaves the list.
				f.delete();
				// Runs once per child; a file that could not be deleted stays listed.
				removeFileAndRefresh(f);
			}
		}
	}

	/**
	 * Tells the media scanner about f: before KitKat through a mount broadcast for the whole
	 * storage root, from KitKat on by scanning only f's path with an empty completion callback.
	 */
	public void removeFileAndRefresh(File f) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		} else {
			MediaScannerConnection.scanFile(getApplicationContext(), new String[]{f.toString()},
				null, new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
					}
				});
		}
		// Removes only f, and only once it is gone from disk.
		if (!f.exists()) paths.remove(f.getAbsolutePath());
		// Runs on every call, so a folder with 5 children triggers 5 notifies and 5 empty-state
		// updates.
		adapter.notifyDataSetChanged();
		updateEmptyState(paths.size());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);
		loadInterstitialAds();
		loadFbBanner(findViewById(R.id.adMobView));
		loadAdMobBanner(findViewById(R.id.adMobView1));
		gridView = findViewById(R.id.gridView);
		noDataView = findViewById(R.id.no_data);
		deleteLayout = findViewById(R.id.layDelete);
		// When storage is missing, paths stays empty but the adapter below is still created, so
		// the grid's empty state sits behind the dialog.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			AlertDialog.Builder uiBuilder = new AlertDialog.Builder(self);
			uiBuilder.setMessage(getResources().getString(R.string.sdcard_error));
			uiBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			uiBuilder.setCancelable(false);
			uiBuilder.show();
		} else {
			// Cleared first so the list holds only what this listing finds.
			paths.clear();
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name));
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				// Non-recursive: each direct entry is added in the order listFiles returns, with
				// no filter on file type.
				for (int i = 0; i < files.length; i++) {
					paths.add(files[i].getAbsolutePath());
				}
			}
		}
		adapter = new PhotoAdapter(self, paths);
		gridView.setAdapter(adapter);
		// The GridView also shows noDataView by itself whenever the adapter reports zero items.
		gridView.setEmptyView(noDataView);
		updateEmptyState(paths.size());
		findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGameZopInBrowser();
			}
		});
		findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.layDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteConfirm();
			}
		});
	}

	/**
	 * Inner class so its listeners can call the activity's startActivity, updateEmptyState and
	 * showInterstitialByPriority; getItem and getItemId both return the position.
	 */
	public class PhotoAdapter extends BaseAdapter {

		public Activity activity;
		public LayoutInflater inflater;
		public ArrayList<String> paths;

		public PhotoAdapter(Activity activity, ArrayList<String> paths) {
			this.activity = activity;
			this.paths = paths;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so each row's
			// listeners capture the position it was built for.
			View rowView = inflater.inflate(R.layout.adapter_myphoto, null,
					false);
			ImageHolder imageHolder = new ImageHolder();
			imageHolder.previewView = rowView.findViewById(R.id.imageView);
			imageHolder.deleteView = rowView.findViewById(R.id.imgDelete);
			imageHolder.shareView = rowView.findViewById(R.id.imgShare);
			// Glide loads the file path into the preview and shows the placeholder drawable until
			// it is ready.
			Glide.with(activity).load(paths.get(position)).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(imageHolder.previewView);
			imageHolder.previewView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, ImagePreviewActivity.class);
					// The file path goes to the preview screen under the key "imgPath".
					intent.putExtra("imgPath", paths.get(position));
					startActivity(intent);
					showInterstitialByPriority();
				}
			});

			imageHolder.shareView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("*/*");
					String link = "Checkout this application using below link\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_TEXT, link);
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(paths.get(position))));
					startActivity(Intent.createChooser(intent, "Share via"));
				}
			});

			imageHolder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDeleteDialog(position);
				}

				public final void showDeleteDialog(final int i) {
					AlertDialog.Builder uiBuilder = new AlertDialog.Builder(activity);
					uiBuilder.setMessage("Are you sure want to delete this photo?");
					uiBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The path at index i is read when Yes is tapped; the MediaStore entry
							// is removed only if the file still exists, but index i leaves the
							// list either way.
							File file = new File(paths.get(i));
							if (file.exists()) {
								deleteFromMediaStore(activity.getContentResolver(), file);
							}
							// remove(int) drops by index and shifts later items down;
							// notifyDataSetChanged rebuilds the rows so their captured positions
							// match again.
							paths.remove(i);
							notifyDataSetChanged();
							updateEmptyState(paths.size());
							Toast.makeText(activity, activity.getString(R.string.photo_delete), Toast.LENGTH_SHORT).show();
						}
					});

					uiBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					// Not cancelable, so only Yes or No closes the dialog.
					uiBuilder.setCancelable(false);
					uiBuilder.show();
				}
			});

			return rowView;
		}

		public class ImageHolder {
			public ImageView previewView;
			public ImageView deleteView;
			public ImageView shareView;
		}

		// Removes the file's MediaStore entry; retries with the absolute path when the canonical one matched nothing.
		public void deleteFromMediaStore(ContentResolver contentResolver, File file) {
			String canonicalPath;
			try {
				canonicalPath = file.getCanonicalPath();
			} catch (IOException e) {
				// If the canonical path cannot be resolved, the absolute path is used for the
				// first query.
				canonicalPath = file.getAbsolutePath();
			}
			Uri uri = MediaStore.Files.getContentUri("external");
			int result = contentResolver.delete(uri, "_data=?", new String[]{canonicalPath});
			if (result == 0) {
				String absolutePath = file.getAbsolutePath();
				// The second delete runs only when the first removed 0 rows and the two paths
				// differ, so the same query never runs twice.
				if (!absolutePath.equals(canonicalPath)) {
					contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
				}
			}
		}
	}

}
