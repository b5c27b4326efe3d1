/*
 * Sets up app-wide services when the process starts: it runs the shared initializer first, then
 * starts the downloader with a configuration built with logging turned on.
 */
package com.app.incroyable.photo_scrapbook;

import android.app.Application;

import unnamed.AppInitializer;
import unnamed.DownloadConfig;
import unnamed.Downloader;

public class YourApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.init(this);

        //Config
        DownloadConfig.Builder builder = DownloadConfig.builder();
        builder.enableLogging(true);

        DownloadConfig config = builder.build();
        //initialize downloader
        Downloader.init(this, config);
    }
}
