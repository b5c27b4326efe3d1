/*
 * Stores one AdModel between runs. saveAdModel turns it into Gson JSON under a fixed key in a
 * private preferences file, and getAdModel parses that text back, so each reader sees the model
 * saved last.
 */
package unnamed;

import android.content.Context;

import com.app.incroyable.photo_scrapbook.model.AdModel;
import com.google.gson.Gson;

/**
 * Keeps the ad settings of the remote config as Gson JSON in SharedPreferences.
 */
public class AdPreferences {
    public static final String PREFS_NAME = "ad_preferences";
    public static final String KEY_AD_MODEL = "ad_model";

    public static void saveAdModel(Context context, AdModel adModel) {
        // apply() writes to disk in the background, but later reads in the same process already
        // see the new JSON.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_AD_MODEL, new Gson().toJson(adModel)).apply();
    }

    // The saved model, or a new AdModel (every network disabled) when none was saved.
    public static AdModel getAdModel(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_AD_MODEL, null);
        return json == null ? new AdModel() : new Gson().fromJson(json, AdModel.class);
    }
}
