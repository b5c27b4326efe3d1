/*
 * Draws the TextView's text twice: first its Layout with the text paint switched to a stroke of
 * strokeColor and strokeWidth, then the normal fill on top, so the outline shows only around the
 * glyphs. The outline pass places the layout as TextView does, using its padding and vertical
 * gravity.
 */
package com.app.incroyable.photo_scrapbook.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that draws an outline of strokeColor and strokeWidth under its text; width 0 draws
 * no outline.
 */
public class OutlinedTextView extends TextView {
    public int strokeColor;
    public float strokeWidth;

    public OutlinedTextView(Context context) {
        super(context);
    }

    public OutlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (strokeWidth > 0 && layout != null) {
            // The text layout drawn once more with a stroking paint, placed as TextView places it.
            int top = getExtendedPaddingTop();
            int box = getHeight() - top - getExtendedPaddingBottom();
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            // Vertical gravity only shifts text shorter than the box. Example: a 60 px layout in a
            // 100 px box moves down 20 when centred and 40 when at the bottom.
            if (gravity != Gravity.TOP && layout.getHeight() < box) {
                top += gravity == Gravity.BOTTOM ? box - layout.getHeight() : (box - layout.getHeight()) / 2;
            }
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // Horizontal alignment is handled inside the Layout, so only the left compound padding
            // is applied here.
            canvas.translate(getCompoundPaddingLeft(), top);
            layout.draw(canvas);
            canvas.restore();
            // super.onDraw draws the fill with this same paint, so the style must be set back or
            // the text would come out as a second stroke.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
