/*
 * Base class for things on the sticker canvas. The subclass gives a drawable and its size. matrix
 * maps the local box (0, 0, width, height) to view coordinates, and draw, getCorners, getCenter
 * and contains all go through that matrix. The remaining fields carry state for the editor: lock,
 * type, icons and the sticker's bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One item on the sticker canvas. matrix places the drawable (0,0,width,height) on the view;
 * flipped mirrors it around its own centre.
 */
public abstract class StickerItem {
    public Matrix matrix = new Matrix();
    public boolean flipped;
    public boolean locked;
    public int type;
    public List<StickerIcon> icons;
    public Bitmap sourceBitmap;
    public Bitmap baseBitmap;

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public void draw(Canvas canvas) {
        canvas.save();
        // Concatenating the matrix after save lets the drawable be drawn in its own local
        // coordinates. restore below undoes both this and the flip.
        canvas.concat(matrix);
        if (flipped) {
            // The flip is applied in local space around the box centre, so the sticker mirrors in
            // place instead of moving.
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The corners on the view: left-top, right-top, left-bottom, right-bottom as x,y pairs. */
    public float[] getCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        // mapPoints turns the local corners into view coordinates in place. Example: a translate
        // of (50, 20) on a 100 by 40 sticker gives (50,20) (150,20) (50,60) (150,60).
        matrix.mapPoints(points);
        return points;
    }

    public float[] getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch point is mapped back into local space instead of testing a rotated box in view
        // space.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Edges count as inside. Example: with a translate of (50, 20) on a 100 by 40 sticker,
        // (60, 30) maps to (10, 10) and is inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public List<StickerIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap getBaseBitmap() {
        return baseBitmap;
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
    }
}
