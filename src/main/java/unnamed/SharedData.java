/*
 * Static holders that pass bitmaps between the app's screens, plus the server addresses and a
 * blocking HTTP GET helper. SERVER is read once, when the class is first loaded, so the property
 * must be set before then.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps handed between screens, and the app's server. Both addresses come from one setting, the
 * system property scrapbook.server, which defaults to this machine.
 */
public class SharedData {
    /**
     * Static and shared by every screen. One screen sets a field before finishing and the
     * receiving screen reads it in onActivityResult.
     */
    public static Bitmap backgroundBitmap, blurBitmap, cropBitmap, stickerBitmap, textBitmap;

    public static final String SERVER = System.getProperty("scrapbook.server", "http://localhost:8080");
    // Sticker files are fetched as baseUrl + "image_N.png".
    public static String baseUrl = SERVER + "/";
    /**
     * Fetched by the app at start to fill the saved AdModel.
     */
    public static String CONFIG_URL = SERVER + "/config.json";

    /**
     * HTTP GET of url; the body as UTF-8 text. An error status throws IOException from getInputStream.
     */
    public String fetchJson(String url) throws IOException {
        // This blocks the calling thread, so it must not run on the main thread.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            try {
                // readAllBytes reads until the server closes the body.
                return new String(in.readAllBytes(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs even when reading throws, after the stream has been closed.
            connection.disconnect();
        }
    }
}
