// Stand-in for GPUImage's plain filter, on the CPU: the image as it is, as a new bitmap.
package unnamed;

import android.graphics.Bitmap;

public class BaseFilter {
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) px[i] = filter(px[i]);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // One pixel, ARGB not premultiplied.
    protected int filter(int argb) {
        return argb;
    }
}
