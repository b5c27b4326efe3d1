// Stand-in for the simplecropview library's CropImageView: a fixed, centred crop frame of the
// chosen ratio over the image.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /**
     * FREE yields the whole image here, the same frame as FIT_IMAGE, and the frame can't be
     * dragged or resized in any mode. In the library, FREE lets the user move and resize the frame
     * to any size and ratio.
     */
    public enum CropMode {
        FIT_IMAGE(0, 0), FREE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int w, h; // 0: the whole image

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    private CropMode cropMode = CropMode.FIT_IMAGE;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = frame(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    // The largest centred rectangle of the mode's ratio inside w x h.
    private Rect frame(int w, int h) {
        if (cropMode.w == 0) return new Rect(0, 0, w, h);
        int fw = w, fh = w * cropMode.h / cropMode.w;
        if (fh > h) {
            fh = h;
            fw = h * cropMode.w / cropMode.h;
        }
        return new Rect((w - fw) / 2, (h - fh) / 2, (w - fw) / 2 + fw, (h - fh) / 2 + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (bitmap == null || d == null) return;
        RectF img = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF fr = new RectF(frame(d.getIntrinsicWidth(), d.getIntrinsicHeight()));
        getImageMatrix().mapRect(img);
        getImageMatrix().mapRect(fr);
        img.offset(getPaddingLeft(), getPaddingTop());
        fr.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(img.left, img.top, img.right, fr.top, paint);
        canvas.drawRect(img.left, fr.bottom, img.right, img.bottom, paint);
        canvas.drawRect(img.left, fr.top, fr.left, fr.bottom, paint);
        canvas.drawRect(fr.right, fr.top, img.right, fr.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(fr, paint);
    }
}
