// Stand-in for GPUImage's renderer (OpenGL has no host here): runs a filter on the CPU.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class FilterRenderer {
    private Bitmap image;
    private BaseFilter filter = new BaseFilter();

    public FilterRenderer(Context context) {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    // A new bitmap each call; the input is left as it was.
    public Bitmap getFilteredBitmap() {
        return filter.apply(image);
    }
}
