/*
 * Opens the system picker for an image, decodes the chosen one at a reduced size, blurs it and
 * leaves the result in SharedData.blurBitmap. onActivityResult drives the chain: decode caps the
 * longer side, then blur runs PASSES rounds of a separable box blur built from blurRows. RESULT_OK
 * is set only when a bitmap was decoded. Any other outcome finishes with the default result and
 * leaves the field untouched.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

import unnamed.SharedData;

/**
 * Picks a gallery photo, blurs it and returns it through SharedData.blurBitmap.
 */
public class BlurImageActivity extends Activity {
    /**
     * MAX_SIDE caps the decoded size, RADIUS gives a 17-pixel window (2 * 8 + 1), and PASSES
     * repeats the whole row-and-column blur.
     */
    public static final int MAX_SIDE = 1024, RADIUS = 8, PASSES = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent picker = new Intent(Intent.ACTION_PICK);
        picker.setType("image/*");
        // The request code is not checked when the result comes back.
        startActivityForResult(picker, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap bitmap = decode(data.getData());
                if (bitmap != null) {
                    SharedData.blurBitmap = blur(bitmap);
                    setResult(RESULT_OK);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    // Decodes the photo scaled down by a power of two so its longer side is at most MAX_SIDE.
    public Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size. That read uses up the stream, so a fresh one is
        // opened for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        // New options, so inJustDecodeBounds is off again and only the sample size carries over.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    // Box blur: each pass blurs the rows, then (through the transposed copy) the columns.
    public static Bitmap blur(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h], temp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < PASSES; pass++) {
            // blurRows writes its output transposed, so the second call blurs the original columns
            // and transposes the result back into pixels as w x h.
            blurRows(pixels, temp, w, h);
            blurRows(temp, pixels, h, w);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    // Averages each pixel of a w x h image with RADIUS neighbours either side in its row (edges
    // repeat) and writes the result transposed, as an h x w image.
    public static void blurRows(int[] in, int[] out, int w, int h) {
        int div = 2 * RADIUS + 1;
        for (int y = 0; y < h; y++) {
            // The window sum for x = 0 covers offsets -RADIUS..RADIUS with indices clamped into
            // the row, so near the left edge the first pixel is counted several times.
            int row = y * w, a = 0, r = 0, g = 0, b = 0;
            for (int i = -RADIUS; i <= RADIUS; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                // Each channel is averaged on its own. Alpha is read with an unsigned shift so it
                // is not sign-extended.
                out[x * h + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one step right: it adds the pixel entering at x + RADIUS + 1
                // and drops the one leaving at x - RADIUS, both clamped to the row. Each pixel
                // therefore costs the same whatever the radius.
                int next = in[row + Math.min(x + RADIUS + 1, w - 1)];
                int prev = in[row + Math.max(x - RADIUS, 0)];
                a += (next >>> 24) - (prev >>> 24);
                r += ((next >> 16) & 0xFF) - ((prev >> 16) & 0xFF);
                g += ((next >> 8) & 0xFF) - ((prev >> 8) & 0xFF);
                b += (next & 0xFF) - (prev & 0xFF);
            }
        }
    }
}
