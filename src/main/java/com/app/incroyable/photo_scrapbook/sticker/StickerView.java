/*
 * Keeps a list of stickers, each drawn with its own matrix, and edits them by touch. On
 * ACTION_DOWN, onTouchEvent picks a mode: ICON on a corner icon of the current sticker, DRAG on a
 * sticker, NONE otherwise. A second finger turns DRAG into ZOOM. Each move rebuilds the sticker's
 * matrix from downMatrix as captured when the gesture began, so changes track total motion rather
 * than piling up per event. stickerList is static and shared by every instance; stickers added
 * before the view has a size wait in pending until onSizeChanged.
 */
package com.app.incroyable.photo_scrapbook.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.app.incroyable.photo_scrapbook.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LockIconEvent;
import unnamed.StickerIcon;
import unnamed.StickerIconEvent;
import unnamed.StickerItem;

/**
 * The scrapbook canvas: draws stickerList over its background, each through its own matrix. The
 * current sticker gets a border and its icons. One finger drags a sticker, two zoom and rotate it,
 * the zoom icon zooms and rotates it around its centre; a locked sticker stays as it is.
 */
public class StickerView extends FrameLayout {
    /**
     * Static, so it is shared by all instances and outlives any one view. The last entry draws on
     * top and is hit first.
     */
    public static List<StickerItem> stickerList = new ArrayList<>();
    /**
     * Values held in mode. ZOOM is entered only from DRAG, by a second finger.
     */
    public static final int NONE = 0, DRAG = 1, ZOOM = 2, ICON = 3;
    public StickerItem currentSticker;
    public StickerIcon currentIcon;
    public OnStickerOperationListener listener;
    /**
     * locked covers the whole view; a single sticker's own lock is checked through isLocked.
     */
    public boolean locked, constrained;
    public int mode = NONE;
    /**
     * Baselines taken at the start of a gesture: the touch-down point, plus the distance and angle
     * to mid, the pivot used for zooming.
     */
    public float downX, downY, oldDistance, oldRotation, iconRadius;
    public float[] mid = new float[2];
    public Matrix downMatrix = new Matrix();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Stickers added before the view had a size; placed in onSizeChanged. */
    public List<Runnable> pending = new ArrayList<>();

    public interface OnStickerOperationListener {
        void onStickerAdded(StickerItem sticker);

        void onStickerClicked(StickerItem sticker);

        void onStickerDeleted(StickerItem sticker);

        void onStickerDragFinished(StickerItem sticker);

        void onStickerTouchedDown(StickerItem sticker);

        void onStickerZoomFinished(StickerItem sticker);

        void onStickerFlipped(StickerItem sticker);
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // Icons are hit within 15 dp of their corner and are drawn with that radius.
        iconRadius = 15 * density;
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(1.5f * density);
    }

    /** The default icons: delete, zoom-and-rotate, flip and the lock toggle (index 3). */
    public static List<StickerIcon> createDefaultIcons(Context context) {
        List<StickerIcon> icons = new ArrayList<>();
        // The second StickerIcon argument is its gravity, used as a corner index into getCorners:
        // lock at 0, delete at 1, flip at 2, zoom at 3.
        StickerIcon delete = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_delete), 1);
        delete.setIconEvent(new StickerIconEvent() {
            public void onAction(StickerView view, MotionEvent event) {
                // Delete and flip act on touch-down. Zoom acts on every move and reports to the
                // listener on lift.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    view.removeCurrentSticker();
                }
            }
        });
        icons.add(delete);
        StickerIcon zoom = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_zoom), 3);
        zoom.setIconEvent(new StickerIconEvent() {
            public void onAction(StickerView view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Passes the finger's view coordinates. zoomAndRotate measures them against
                    // mid, which ACTION_DOWN set to the sticker's centre.
                    view.zoomAndRotate(event.getX(), event.getY());
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && view.listener != null) {
                    view.listener.onStickerZoomFinished(view.currentSticker);
                }
            }
        });
        icons.add(zoom);
        StickerIcon flip = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_flip), 2);
        flip.setIconEvent(new StickerIconEvent() {
            public void onAction(StickerView view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    view.flipCurrentSticker();
                }
            }
        });
        icons.add(flip);
        StickerIcon lock = new StickerIcon(ContextCompat.getDrawable(context, R.mipmap.sticker_unlock), 0);
        lock.setIconEvent(new LockIconEvent(context));
        icons.add(lock);
        return icons;
    }

    public StickerItem getCurrentSticker() {
        return currentSticker;
    }

    /** Locks the whole view: no border, no icons, no touch. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Keeps the centre of a dragged sticker inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds a photo sticker fitted to the view, offset from the centre by (px, py), turned by angle. */
    public void addSticker(final StickerItem sticker, final float px, final float py, final int angle, final int type, final Bitmap bitmap) {
        // With no size yet the fit cannot be computed, so the call is saved and replayed from
        // onSizeChanged with the same arguments.
        if (getWidth() == 0 || getHeight() == 0) {
            pending.add(new Runnable() {
                public void run() {
                    addSticker(sticker, px, py, angle, type, bitmap);
                }
            });
            return;
        }
        sticker.setType(type);
        // Source and base bitmaps both start as the same given bitmap.
        sticker.setSourceBitmap(bitmap);
        sticker.setBaseBitmap(bitmap);
        place(sticker, px, py, angle);
    }

    /** Adds a sticker fitted to the view at its centre. */
    public void addSticker(final StickerItem sticker) {
        if (getWidth() == 0 || getHeight() == 0) {
            pending.add(new Runnable() {
                public void run() {
                    addSticker(sticker);
                }
            });
            return;
        }
        place(sticker, 0, 0, 0);
    }

    public void place(StickerItem sticker, float px, float py, int angle) {
        // Fits the sticker into half the view in each direction, keeping its aspect. Example: a
        // 400 x 200 sticker in a 1000 x 800 view gets min(1.25, 2) = 1.25 and shows as 500 x 250.
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        float cx = getWidth() / 2f + px, cy = getHeight() / 2f + py;
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        // Scales first, then translates so the scaled sticker's centre lands on (cx, cy). Rotating
        // about that same point afterwards keeps the centre in place.
        sticker.matrix.postTranslate(cx - sticker.getWidth() * scale / 2, cy - sticker.getHeight() * scale / 2);
        sticker.matrix.postRotate(angle, cx, cy);
        // Each placed sticker gets its own fresh set of icons.
        sticker.setIcons(createDefaultIcons(getContext()));
        stickerList.add(sticker);
        // The new sticker becomes current, so its border and icons show at once.
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Puts sticker in the current sticker's place, with the same centre, scale and angle. */
    public void replace(StickerItem sticker) {
        // Requires a current sticker that is in stickerList.
        StickerItem old = currentSticker;
        sticker.matrix.set(old.matrix);
        // The translation is applied in the sticker's own units, before the old scale and
        // rotation, so the new sticker is centred where the old one was. Example: old 200 x 100
        // and new 100 x 100 gives a shift of (50, 0).
        sticker.matrix.preTranslate((old.getWidth() - sticker.getWidth()) / 2f, (old.getHeight() - sticker.getHeight()) / 2f);
        sticker.flipped = old.flipped;
        sticker.setLocked(old.isLocked());
        // The icon list object is shared with the old sticker, not rebuilt.
        sticker.setIcons(old.getIcons());
        // Takes the old sticker's slot, so its stacking order is kept.
        stickerList.set(stickerList.indexOf(old), sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        StickerItem sticker = currentSticker;
        stickerList.remove(sticker);
        currentSticker = null;
        invalidate();
        if (listener != null) {
            // The listener still receives the removed sticker, even though current has already
            // been cleared.
            listener.onStickerDeleted(sticker);
        }
    }

    public void flipCurrentSticker() {
        currentSticker.flipped = !currentSticker.flipped;
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(currentSticker);
        }
    }

    /** Scales and turns the current sticker from downMatrix by how the point moved around mid. */
    public void zoomAndRotate(float x, float y) {
        if (currentSticker == null || currentSticker.isLocked()) {
            return;
        }
        // Scale is the finger's distance from mid now divided by the distance at touch-down.
        // Example: 150 px now against 100 px at the start gives 1.5.
        float scale = distance(mid[0], mid[1], x, y) / oldDistance;
        // Restarting from downMatrix on each move ties the result to the total motion since
        // touch-down.
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, mid[0], mid[1]);
        // The turn is the change in the atan2 angle about mid, in degrees as postRotate takes it.
        currentSticker.matrix.postRotate(rotation(mid[0], mid[1], x, y) - oldRotation, mid[0], mid[1]);
        invalidate();
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public StickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        float[] corners = currentSticker.getCorners();
        for (StickerIcon icon : currentSticker.getIcons()) {
            // Icons are tested in list order, so when two corners lie within iconRadius of the
            // touch, the earlier icon wins.
            if (distance(corners[icon.gravity * 2], corners[icon.gravity * 2 + 1], x, y) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    public StickerItem findSticker(float x, float y) {
        // Searched from the end, which holds the sticker drawn last, so the topmost sticker under
        // the finger is found.
        for (int i = stickerList.size() - 1; i >= 0; i--) {
            if (stickerList.get(i).contains(x, y)) {
                return stickerList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !pending.isEmpty()) {
            // The list is copied and cleared before the replays run, because a replay may add to
            // pending again.
            List<Runnable> runs = new ArrayList<>(pending);
            pending.clear();
            for (Runnable run : runs) {
                run.run();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stickers are drawn after the child views, over them, in list order.
        for (StickerItem sticker : stickerList) {
            sticker.draw(canvas);
        }
        // A locked view, or no current sticker, shows no border or icons.
        if (currentSticker == null || locked) {
            return;
        }
        float[] p = currentSticker.getCorners();
        // The outline joins corner 0 to 1, 1 to 3, 3 to 2 and 2 back to 0, each segment given as a
        // pair of x, y points.
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7], p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
        for (StickerIcon icon : currentSticker.getIcons()) {
            icon.draw(canvas, p[icon.gravity * 2], p[icon.gravity * 2 + 1], iconRadius);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // When the view is locked, events go to FrameLayout's default handling instead of the
            // sticker gestures.
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Icons are tested before stickers, so a corner icon wins over any sticker
                // underneath it.
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    mode = ICON;
                    // The icon gesture pivots on the sticker's centre. The distance and angle from
                    // that centre are the baseline zoomAndRotate compares against.
                    mid = currentSticker.getCenter();
                    oldDistance = distance(mid[0], mid[1], x, y);
                    oldRotation = rotation(mid[0], mid[1], x, y);
                    downMatrix.set(currentSticker.matrix);
                    currentIcon.iconEvent.onAction(this, event);
                } else {
                    // Touching empty space clears the current sticker, which hides its border and
                    // icons.
                    currentSticker = findSticker(x, y);
                    mode = currentSticker == null ? NONE : DRAG;
                    if (currentSticker != null) {
                        downMatrix.set(currentSticker.matrix);
                        if (listener != null) {
                            listener.onStickerTouchedDown(currentSticker);
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger added during a drag starts a zoom. Adding one from NONE or
                // ICON does nothing.
                if (currentSticker != null && mode == DRAG && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    // x and y come from pointer 0; the second finger is pointer index 1.
                    mid = new float[]{(x + event.getX(1)) / 2, (y + event.getY(1)) / 2};
                    oldDistance = distance(x, y, event.getX(1), event.getY(1));
                    oldRotation = rotation(x, y, event.getX(1), event.getY(1));
                    downMatrix.set(currentSticker.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ICON) {
                    currentIcon.iconEvent.onAction(this, event);
                } else if (mode == DRAG && !currentSticker.isLocked()) {
                    currentSticker.matrix.set(downMatrix);
                    // Applies the total offset since touch-down on top of downMatrix.
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        float[] c = currentSticker.getCenter();
                        // Pulls the centre back inside [0, width] x [0, height]. Example: a centre
                        // at x = -30 moves 30 right.
                        currentSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c[0])) - c[0], Math.max(0, Math.min(getHeight(), c[1])) - c[1]);
                    }
                    invalidate();
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && !currentSticker.isLocked()) {
                    // Scale by the fingers' distance, turn by their angle, both around their first midpoint.
                    float scale = distance(x, y, event.getX(1), event.getY(1)) / oldDistance;
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postScale(scale, scale, mid[0], mid[1]);
                    currentSticker.matrix.postRotate(rotation(x, y, event.getX(1), event.getY(1)) - oldRotation, mid[0], mid[1]);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    // Lifting either finger ends the zoom. The remaining finger does not return to
                    // DRAG, so nothing moves until a new touch-down.
                    mode = NONE;
                    if (listener != null) {
                        listener.onStickerZoomFinished(currentSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ICON) {
                    currentIcon.iconEvent.onAction(this, event);
                } else if (mode == DRAG && listener != null) {
                    // A lift within the touch slop of the down point counts as a tap and is
                    // reported even for a locked sticker. A longer move reports a finished drag
                    // only when the sticker is not locked.
                    if (distance(downX, downY, x, y) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        listener.onStickerClicked(currentSticker);
                    } else if (!currentSticker.isLocked()) {
                        listener.onStickerDragFinished(currentSticker);
                    }
                }
                mode = NONE;
                break;
        }
        // Always consumes the event, so the later events of the gesture keep coming here.
        return true;
    }
}
