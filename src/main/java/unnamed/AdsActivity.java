/*
 * Base activity that the app's screens extend for ads and common actions. Every ad request starts
 * in adUnits, which re-reads the saved AdModel and gives the enabled networks in priority order.
 * requestAd, loadInterstitialAds and showInterstitialByPriority walk that list and stop at the
 * first network that delivers. The ad views go into a FrameLayout through showAd. The remaining
 * methods check connectivity, open the store page, share the app, show rating prompts and show a
 * two-item popup menu.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.model.AdModel;

import java.util.ArrayList;

/**
 * Base of the app's screens: ads asked of the ad networks by the saved AdModel, the network check,
 * and the store, share, rate, games and options actions.
 */
public class AdsActivity extends FragmentActivity {
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    public static final int BANNER = 0, NATIVE = 1, INTERSTITIAL = 2;

    /**
     * The enabled networks, priority 0 AdMob first and 1 Facebook first, each as {network, unit id
     * of that format}.
     */
    public ArrayList<String[]> adUnits(int format) {
        // The model is read again on each call, so a newly saved config takes effect on the next
        // request without a restart.
        AdModel m = AdPreferences.getAdModel(this);
        String adMobUnit, fbUnit;
        if (format == BANNER) {
            adMobUnit = m.adMobBanner;
            fbUnit = m.fbBanner;
        } else if (format == NATIVE) {
            adMobUnit = m.adMobNative;
            fbUnit = m.fbNative;
        } else {
            adMobUnit = m.adMobInter;
            fbUnit = m.fbInter;
        }
        ArrayList<String[]> units = new ArrayList<>();
        if (m.isAdmobEnable != 0) {
            units.add(new String[]{AdNetwork.ADMOB, adMobUnit});
        }
        if (m.isfbEnable != 0) {
            // The insert index decides the order. With both networks enabled and priority 1, the
            // Facebook entry goes to index 0, giving [FACEBOOK, ADMOB]. Any other priority appends
            // it at units.size() = 1, giving [ADMOB, FACEBOOK]. With AdMob disabled, units.size()
            // is 0, so both branches give the same one-entry list.
            units.add(m.priority == 1 ? 0 : units.size(), new String[]{AdNetwork.FACEBOOK, fbUnit});
        }
        return units;
    }

    // The first banner or native ad filled, asking only network when it is not null; null if none.
    public View requestAd(Context context, int format, String network) {
        for (String[] unit : adUnits(format)) {
            // When a network is named, the other entries are skipped, so there is no fallback to
            // them.
            if (network != null && !network.equals(unit[0])) continue;
            View ad = format == NATIVE ? AdNetwork.requestNative(context, unit[0], unit[1])
                    : AdNetwork.requestBanner(context, unit[0], unit[1]);
            // The first non-null view wins. A network that returns null hands the request on to
            // the next entry in priority order.
            if (ad != null) return ad;
        }
        return null;
    }

    // The container shows the ad when one was filled and stays empty otherwise.
    public void showAd(FrameLayout container, View ad) {
        if (ad != null) {
            // The old children are cleared only when a new ad has arrived. If nothing is filled,
            // an ad shown earlier stays in place.
            container.removeAllViews();
            container.addView(ad);
        }
    }

    public void loadAdMobBanner(FrameLayout container) {
        showAd(container, requestAd(this, BANNER, AdNetwork.ADMOB));
    }

    public void loadFbBanner(FrameLayout container) {
        showAd(container, requestAd(this, BANNER, AdNetwork.FACEBOOK));
    }

    public void loadNativeAdInto(FrameLayout container) {
        showAd(container, requestAd(this, NATIVE, null));
    }

    // A filled native ad goes into the activity's fl_adplaceholder.
    public void loadFbNativeAd(Activity activity) {
        // The ad is built with the given activity as its context, not this one, and the container
        // is looked up in that activity's layout.
        showAd(activity.findViewById(R.id.fl_adplaceholder), requestAd(activity, NATIVE, AdNetwork.FACEBOOK));
    }

    public void loadInterstitialAds() {
        for (String[] unit : adUnits(INTERSTITIAL)) {
            // loadInterstitial returning true ends the loop, so at most one network is asked to
            // load beyond those that failed.
            if (AdNetwork.loadInterstitial(this, unit[0], unit[1])) break;
        }
    }

    public void showInterstitialByPriority() {
        for (String[] unit : adUnits(INTERSTITIAL)) {
            // Showing follows the same order. The first network that reports a shown interstitial
            // stops the loop.
            if (AdNetwork.showInterstitial(this, unit[0], unit[1])) break;
        }
    }

    public boolean checkNetworkConnection(Context context, boolean showDialog) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        boolean connected = info != null && info.isConnected();
        // The dialog appears only when the device is offline and the caller asked for it. The
        // result is returned either way.
        if (!connected && showDialog) {
            new AlertDialog.Builder(context).setMessage("No internet connection").setPositiveButton("OK", null).show();
        }
        return connected;
    }

    public void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName));
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the store intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openRatePage(Context context) {
        openPlayStore(context, context.getPackageName());
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text ends with the store address for this app's own package plus an "&hl=en"
        // query parameter.
        intent.putExtra(Intent.EXTRA_TEXT, "Checkout this application using below link\n" + STORE_URL + getPackageName() + "&hl=en");
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void showRateDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rate page opens for the activity passed in, whose package name picks
                        // the listing.
                        openRatePage(activity);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void openGameZopInBrowser() {
        // The address comes from the games_url string resource.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.games_url))));
    }

    public void showOptionsMenu(View anchor, final Activity activity) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenu().add(0, 1, 0, "Rate");
        popup.getMenu().add(0, 2, 0, "Share");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Ids 1 and 2 were assigned above. Any id other than 1 runs the share action.
                if (item.getItemId() == 1) {
                    openRatePage(activity);
                } else {
                    shareApp();
                }
                return true;
            }
        });
        popup.show();
    }
}
