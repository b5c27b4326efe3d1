/*
 * Lists image assets from one asset folder in a 4-column grid and returns the tapped one to the
 * caller. onCreate starts LoadPatternsTask only when the network check passes: onPreExecute clears
 * the list and shows the loader, doInBackground lists and shuffles asset paths, and onPostExecute
 * builds a PatternAdapter over the result. A tap decodes that asset into
 * SharedData.backgroundBitmap, sets RESULT_OK and finishes. A scroll listener hides the
 * scroll-to-top button on downward scrolls and shows it on upward ones.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.photo_scrapbook.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.AdsActivity;
import unnamed.Presets;
import unnamed.RecyclerScrollListener;
import unnamed.SharedData;

public class PatternActivity extends AdsActivity {

	public ArrayList<String> patterns = new ArrayList<>();
	public GridLayoutManager layoutManager;
	public RecyclerView recyclerView;
	public PatternAdapter adapter;
	public LinearLayout loaderLayout, badNetworkLayout, noDataLayout;
	public FloatingActionButton scrollTopButton;
	/**
	 * True from a scroll-to-top tap until the list reaches the top; while true, upward scrolling
	 * does not show the button.
	 */
	public boolean autoHideSuppressed = false;
	// Asset folder of the grid; BackgroundActivity sets "bg".
	public String folder = "pattern";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern);
		loadFbBanner(findViewById(R.id.adMobView));
		loadAdMobBanner(findViewById(R.id.adMobView1));
		loaderLayout = findViewById(R.id.layLoader);
		badNetworkLayout = findViewById(R.id.layBadNetwork);
		noDataLayout = findViewById(R.id.layNoData);
		scrollTopButton = findViewById(R.id.floatingActionButton);
		scrollTopButton.hide();
		recyclerView = findViewById(R.id.recyclerView);
		layoutManager = new GridLayoutManager(this, 4);
		recyclerView.setLayoutManager(layoutManager);
		// When the check fails no task starts, so no adapter is ever set.
		if (checkNetworkConnection(this, true)) new LoadPatternsTask().execute();

		recyclerView.addOnScrollListener(new RecyclerScrollListener(layoutManager) {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				super.onScrolled(rv, dx, dy);
				// Worked cases: dy = 12 with the button visible hides it; dy = -8 with it hidden
				// and no suppression shows it; dy = 0 changes nothing.
				if (dy > 0 && scrollTopButton.getVisibility() == View.VISIBLE) scrollTopButton.hide();
				else if (dy < 0 && scrollTopButton.getVisibility() != View.VISIBLE && !autoHideSuppressed) {
					scrollTopButton.show();
				}
				// canScrollVertically(-1) is false only at the top, which ends the suppression so
				// the next upward scroll may show the button again.
				if (!rv.canScrollVertically(-1)) {
					autoHideSuppressed = false;
				}
			}

			@Override
			public void onScrollSettled(int dx, int dy) {

			}
		});

		scrollTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before smoothScrollToPosition(0) so upward scroll events from it don't re-show the button.
				autoHideSuppressed = true;
				recyclerView.smoothScrollToPosition(0);
				scrollTopButton.hide();

			}
		});
		findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGameZopInBrowser();
			}
		});
		findViewById(R.id.layOption).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOptionsMenu(v, PatternActivity.this);
			}
		});
		findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * The result string stays null; onPostExecute ignores it and reads the shared patterns field.
	 */
	public class LoadPatternsTask extends AsyncTask<Void, Void, String> {

		public String result = null;

		@Override
		public String doInBackground(Void... params) {
			try {
				// Replaces patterns with a new list; if listing throws, patterns remains the list
				// cleared in onPreExecute, and the grid shows empty.
				patterns = Presets.listImageAssets(folder, getApplicationContext());
				// Shuffled on each load, so the order differs between visits.
				Collections.shuffle(patterns);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void onPostExecute(String result) {
			loaderLayout.setVisibility(View.GONE);
			badNetworkLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			// The adapter keeps a reference to the list built in doInBackground.
			adapter = new PatternAdapter(PatternActivity.this, patterns);
			recyclerView.setAdapter(adapter);
			super.onPostExecute(result);
		}

		@Override
		public void onPreExecute() {
			// Runs on the UI thread before doInBackground, while the loader is shown.
			patterns.clear();
			loaderLayout.setVisibility(View.VISIBLE);
			badNetworkLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
			super.onPreExecute();
		}
	}

	public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {

		public Activity activity;
		public ArrayList<String> patterns;

		public PatternAdapter(Activity activity, ArrayList<String> patterns) {
			this.patterns = patterns;
			this.activity = activity;
		}

		@Override
		public void onBindViewHolder(PatternViewHolder holder, int position) {
			final String path = patterns.get(position);
			// The asset is decoded again on each bind; try-with-resources closes the stream even
			// when decoding fails.
			try (InputStream in = getAssets().open(path)) {
				holder.categoryImage.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				e.printStackTrace();
			}
			holder.mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chosen pattern goes back through SharedData.backgroundBitmap, with RESULT_OK
					// telling the caller to read it.
					try (InputStream in = getAssets().open(path)) {
						SharedData.backgroundBitmap = BitmapFactory.decodeStream(in);
						// Set only after decoding succeeds; on IOException no result is set and
						// the screen stays open.
						setResult(RESULT_OK);
						finish();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_pattern, parent, false);
			return new PatternViewHolder(itemView);
		}

		@Override
		public int getItemCount() {
			return patterns.size();
		}

		public class PatternViewHolder extends RecyclerView.ViewHolder {
			public RelativeLayout mainLayout;
			public ImageView categoryImage;

			public PatternViewHolder(View itemView) {
				super(itemView);
				mainLayout = itemView.findViewById(R.id.mainLayout);
				categoryImage = itemView.findViewById(R.id.imgCategory);
			}
		}

	}

}
