/*
 * Reuses PatternActivity's screen with its folder field pointed at the "bg" asset folder.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.os.Bundle;

/**
 * PatternActivity's grid over the asset folder "bg"; the caller sets the result untiled.
 */
public class BackgroundActivity extends PatternActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the folder is already in place when PatternActivity's
        // onCreate runs.
        folder = "bg";
        super.onCreate(savedInstanceState);
    }
}
