/*
 * Checks that the app starts against the stub server and stores the ad config the server serves.
 */
package com.app.incroyable.photo_scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.app.incroyable.photo_scrapbook.activity.MainActivity;
import com.app.incroyable.photo_scrapbook.model.AdModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub server serving TestSupport.FILES, stopped again in tearDown.
        server = TestSupport.startServer(TestSupport.FILES);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void appStartsAndSavesTheServersAdModel() throws Exception {
        // Robolectric must create the app's own Application class, or start-up code there would
        // not run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourApplication);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The saved model is read only after remoteTitle is filled, which shows the config reply
        // has been handled.
        TestSupport.waitFor(() -> !activity.remoteTitle.isEmpty());
        AdModel saved = AdPreferences.getAdModel(activity);
        // These values come from the config in TestSupport.FILES and prove the fetched model, not
        // a default AdModel, was saved.
        assertEquals(1, saved.getIsAdmobEnable());
        assertEquals("test-banner", saved.getAdMobBanner());
    }
}
