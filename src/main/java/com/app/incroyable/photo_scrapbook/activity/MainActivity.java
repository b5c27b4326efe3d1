/*
 * Home screen that starts ads, builds the exit dialog and, when online, fetches remote config in a
 * background task. The Start and My Creation buttons store their choice in pendingAction and pass
 * through the storage permission check before the chosen screen opens. pendingAction carries that
 * choice across the permission request, whose answer arrives later in onRequestPermissionsResult.
 * The background task saves ad settings and shows an update alert when the remote version is newer
 * than the installed one. Back shows the exit dialog instead of leaving.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.model.AdModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdPreferences;
import unnamed.AdsActivity;
import unnamed.AdsInitializer;
import unnamed.InitListener;
import unnamed.InitStatus;
import unnamed.SharedData;

public class MainActivity extends AdsActivity {

    /**
     * 0 opens image selection and 1 opens the creations screen; it is read only in
     * openSelectedScreen.
     */
    public int pendingAction;
    public AlertDialog exitDialog;
    public Activity hostActivity = MainActivity.this;
    public String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Filled by AdLoadTask and read by showUpdateAlert; they stay empty if the fetch fails before
     * these keys are read.
     */
    public String remotePackage = "";
    public String remoteTitle = "";
    public String remoteMessage = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdsInitializer.initialize(this, new InitListener() {
            @Override
            public void onInitialized(InitStatus status) {
                // Nothing to do once initialization completes
            }
        });
        loadInterstitialAds();
        loadAdMobBanner(findViewById(R.id.adMobView1));
        loadFbNativeAd(this);
        createExitDialog();

        // Remote config is fetched only when the network check passes.
        if (checkNetworkConnection(this, true)) {
            new AdLoadTask().execute();
        }

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 0;
                startAction();
            }
        });

        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 1;
                startAction();
            }
        });

        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRatePage(getApplicationContext());
            }
        });

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
    }


    public final void startAction() {
        // Below Android 6.0 (API 23) permissions are granted at install, so the screen opens
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        } else {
            proceedAfterPermission();
        }
    }

    public final void requestMissingPermissions() {
        // Only permissions not yet granted are requested; with none missing, the flow continues at
        // once.
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (!needed.isEmpty()) {
            String[] permissionsArray = needed.toArray(new String[needed.size()]);
            // Request code 10 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionsArray, 10);
        } else {
            proceedAfterPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first result is checked: if read and write were both requested, a
                // granted read with a denied write still opens the screen. An empty result or a
                // denial does nothing, and the user must tap again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    proceedAfterPermission();
                }
                break;
            default:
                break;
        }
    }

    public final void proceedAfterPermission() {
        // The network check runs again before either screen opens.
        if (checkNetworkConnection(this, true)) {
            openSelectedScreen();
        }
    }

    public final void openSelectedScreen() {

        switch (pendingAction) {
            case 0:
                Intent intent = new Intent(hostActivity, ImageSelectionActivity.class);
                // The image limit goes as the string "10", which ImageSelectionActivity parses.
                intent.putExtra("noOfImg", "10");
                startActivity(intent);
                break;
            case 1:
                startActivity(new Intent(hostActivity, MyCreationActivity.class));
                break;
            default:
                break;
        }

        // The interstitial is requested for every pendingAction value, including ones that open
        // nothing.
        showInterstitialByPriority();
    }

    /**
     * Built once during onCreate and reused on each back press. It cannot be cancelled, so only
     * its buttons close it.
     */
    public final void createExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setCancelable(false);
        View dialogView = inflater.inflate(R.layout.dialog_exit, null);

        builder.setView(dialogView);
        final FrameLayout nativeView = dialogView.findViewById(R.id.fl_adplaceholder);
        loadNativeAdInto(nativeView);

        final View rate = dialogView.findViewById(R.id.tvRate);
        View positive = dialogView.findViewById(R.id.tvPositive);
        View negative = dialogView.findViewById(R.id.tvNegative);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRatePage(getApplicationContext());
            }
        });

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitDialog = builder.create();

        Window window = exitDialog.getWindow();
        // A transparent window background lets the layout's own shape show around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; only the dialog's positive button finishes the activity.
        exitDialog.show();
    }

    /**
     * doInBackground fills the remote fields and version strings, and onPostExecute compares the
     * versions afterwards on the main thread.
     */
    public class AdLoadTask extends AsyncTask<Void, Void, String> {
        public String remoteVersion = "";
        public String localVersion = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... arg0) {
            try {
                // Expects an object with a "data" object and "msg", "title", "package" and
                // "version" strings. A missing key throws, and the catch returns the message;
                // fields set before the failure keep their values.
                String json = new SharedData().fetchJson(SharedData.CONFIG_URL);
                JSONObject config = new JSONObject(json);
                JSONObject data = config.getJSONObject("data");

                // Gson maps the "data" object onto AdModel, and the result is saved only when it
                // is non-null.
                AdModel adModel = new Gson().fromJson(data.toString(), AdModel.class);
                if (adModel != null) {
                    AdPreferences.saveAdModel(getApplicationContext(), adModel);
                }

                remoteMessage = config.getString("msg");
                remoteTitle = config.getString("title");
                remotePackage = config.getString("package");

                remoteVersion = config.getString("version");
                localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // remoteVersion stays empty when the fetch failed before "version" was read, and
                // then no comparison is made.
                if (!remoteVersion.equals("")) {
                    // Versions are compared part by part as numbers, a missing part counting as 0,
                    // so "1.10" is newer than "1.9"
                    String[] localParts = localVersion.split("\\.");
                    String[] remoteParts = remoteVersion.split("\\.");
                    // Any non-digit part makes parseInt throw, which is caught, and no alert is shown.
                    int order = 0;
                    // The loop stops at the first part that differs. Local "1.2" against remote
                    // "1.2.1" compares 1 with 1 and 2 with 2, then 0 with 1, giving order -1 and
                    // the alert.
                    for (int i = 0; order == 0 && i < Math.max(localParts.length, remoteParts.length); i++) {
                        int currentVersion = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
                        int newVersion = i < remoteParts.length ? Integer.parseInt(remoteParts[i]) : 0;
                        order = Integer.compare(currentVersion, newVersion);
                    }

                    // Only a strictly older installed version triggers the alert; equal or newer
                    // versions do nothing.
                    if (order < 0) {
                        showUpdateAlert();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * The alert cannot be cancelled, and both buttons finish the activity. "Update" first calls
     * openPlayStore with remotePackage.
     */
    public final void showUpdateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(remoteTitle);
        builder.setCancelable(false);
        builder.setMessage(remoteMessage);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPlayStore(getApplicationContext(), remotePackage);
                finish();
            }
        });

        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });

        builder.create().show();
    }
}
