/*
 * Displays the image file whose path arrives in the "imgPath" intent extra.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.incroyable.photo_scrapbook.R;

/**
 * Shows the saved image at the "imgPath" extra.
 */
public class ImagePreviewActivity extends Activity {
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imageView = findViewById(R.id.imageView);
        // Decodes the file at full size with no sampling, on the main thread during onCreate.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
    }
}
