/*
 * Shows a saved image whose path arrives under "imgPath" and offers ways to share it. Each app
 * button calls shareToApp with a package name and display name: if that package is installed it
 * sends ACTION_SEND with the image Uri and a store link text straight to it, otherwise it shows a
 * toast. The general share button sends the same content through a chooser, and home clears the
 * task and starts MainActivity.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.incroyable.photo_scrapbook.R;

import unnamed.AdsActivity;

public class ShareActivity extends AdsActivity {

	public Activity self = this;
	public ImageView previewImage;
	public String imagePath;
	public TextView pathText;

	/**
	 * getApplicationInfo throws NameNotFoundException for an unknown package, which becomes false.
	 */
	public final boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		try {
			pm.getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final void setupShareButtons() {
		findViewById(R.id.btnInstagram).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToApp("com.instagram.android", "Instagram");
			}
		});
		findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToApp("com.facebook.katana", "Facebook");
			}
		});
		findViewById(R.id.btnWhatsApp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToApp("com.whatsapp", "WhatsApp");
			}
		});
		findViewById(R.id.btnTwitter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToApp("com.twitter.android", "Twitter");
			}
		});
		findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToApp("com.snapchat.android", "Snapchat");
			}
		});
		findViewById(R.id.layShare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// imagePath is parsed as given, the same way shareToApp and the preview do.
				Uri uri = Uri.parse(imagePath);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("*/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				String link = "Checkout this application using below link\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
				intent.putExtra(Intent.EXTRA_TEXT, link);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(intent, "Share via"));
			}
		});
		findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.layHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(self, MainActivity.class);
				// These flags clear the task so MainActivity becomes its only activity; this
				// screen then finishes and an interstitial is requested.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				showInterstitialByPriority();
			}
		});
	}

	public final void shareToApp(String packageName, String appName) {
		if (isAppInstalled(packageName)) {
			Uri uri = Uri.parse(imagePath);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("*/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// setPackage sends the intent only to that package, with no chooser.
			intent.setPackage(packageName);
			String link = "Checkout this application using below link\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
			intent.putExtra(Intent.EXTRA_TEXT, link);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(intent);
		} else Toast.makeText(getApplicationContext(), appName + " is not installed.", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		loadInterstitialAds();
		loadFbBanner(findViewById(R.id.adMobView));
		loadAdMobBanner(findViewById(R.id.adMobView1));
		// Expects the launching intent to carry extras with "imgPath".
		imagePath = getIntent().getExtras().getString("imgPath");
		previewImage = findViewById(R.id.imageView);
		pathText = findViewById(R.id.txtPath);
		previewImage.setImageURI(Uri.parse(imagePath));
		pathText.setText(imagePath);
		// The rate dialog is requested before the buttons are wired.
		showRateDialog(this);
		setupShareButtons();
		findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGameZopInBrowser();
			}
		});
	}

}
