// Stand-in for GPUImage's lookup filter, on the CPU: a 512x512 colour table of 8x8 tiles of 64x64.
package unnamed;

import android.graphics.Bitmap;

public class LookupFilter extends BaseFilter {
    private int[] lut;
    private int lutWidth;

    public void setInputBitmap(Bitmap bitmap) {
        lutWidth = bitmap.getWidth();
        lut = new int[lutWidth * bitmap.getHeight()];
        bitmap.getPixels(lut, 0, lutWidth, 0, 0, lutWidth, bitmap.getHeight());
    }

    // Blue/4 picks the tile, red/4 the column and green/4 the row in it (nearest entry).
    @Override
    protected int filter(int argb) {
        // The library blends the two nearest blue tiles, but this stub truncates blue to a single
        // tile.
        int b = (argb & 0xFF) >> 2;
        int x = (b % 8) * 64 + ((argb >> 16 & 0xFF) >> 2);
        int y = (b / 8) * 64 + ((argb >> 8 & 0xFF) >> 2);
        return (argb & 0xFF000000) | (lut[y * lutWidth + x] & 0x00FFFFFF);
    }
}
