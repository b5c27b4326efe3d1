/*
 * Robolectric run that starts the app against the stub server and saves a PNG screenshot of
 * MainActivity. It waits until the remote title has arrived, so the shot shows the screen after
 * the config fetch.
 */
package com.app.incroyable.photo_scrapbook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.incroyable.photo_scrapbook.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the stub server on a free port, YourApplication and MainActivity under
 * Robolectric, and a screenshot of the main screen to the file named by -Dscreenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        HttpServer server = TestSupport.startServer(TestSupport.FILES);
        try {
            // setup() runs create, start and resume, so the view has been laid out before the
            // screenshot is taken.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A non-empty remoteTitle shows that the config request to the stub server has been
            // answered.
            TestSupport.waitFor(() -> !activity.remoteTitle.isEmpty());
            View root = activity.getWindow().getDecorView();
            // The bitmap matches the laid-out decor view. The native graphics mode makes drawing
            // produce real pixels.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // Without -Dscreenshot, the path is null and FileOutputStream throws
            // NullPointerException.
            try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // The server is stopped in finally so its port is freed even if the run fails.
            server.stop(0);
        }
    }
}
