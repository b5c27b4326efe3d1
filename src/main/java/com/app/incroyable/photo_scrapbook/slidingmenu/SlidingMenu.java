/*
 * A two-child container: the menu sits behind, the content sits above, and both are laid out from
 * the left edge at full height. toggle flips menuShowing, shows or hides the menu, and slides the
 * content by contentOffset, either with a 250 ms animation or at once. dispatchDraw reads the
 * content's live translation to dim the exposed strip of menu and draw the shadow at the content's
 * edge. behindOffset feeds both the menu's measured width and the open offset, so the two always
 * agree.
 */
package com.app.incroyable.photo_scrapbook.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Holds a menu (behind) and the content (above). The content fills the view; while the menu
 * shows, the content is moved aside by the menu's width (view width minus behindOffset) and a
 * shadow lies at its edge. The menu is on the left; no swiping.
 */
public class SlidingMenu extends ViewGroup {
    public View menu, content;
    public boolean menuShowing;
    public int behindOffset, shadowWidth;
    public float fadeDegree;
    public Drawable shadowDrawable;

    public SlidingMenu(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view);
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        // Visibility follows the current state, so a menu set after a toggle still shows or hides
        // correctly.
        view.setVisibility(menuShowing ? VISIBLE : GONE);
        // Index 0 makes the menu draw first, under the content.
        addView(view, 0);
    }

    /** Toggles the menu, sliding the content when animate is true. */
    public void toggle(boolean animate) {
        menuShowing = !menuShowing;
        if (menu != null) {
            menu.setVisibility(menuShowing ? VISIBLE : GONE);
        }
        if (content == null) {
            return;
        }
        // Example: a 1080-wide view with behindOffset 200 slides the content 880 right when
        // opening and back to 0 when closing.
        float x = contentOffset();
        if (animate) {
            // Invalidates on every frame because the dimming and shadow in dispatchDraw follow the
            // content's translation.
            content.animate().translationX(x).setDuration(250).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
        } else {
            // Cancels any running slide so it cannot overwrite the jump.
            content.animate().cancel();
            content.setTranslationX(x);
            invalidate();
        }
    }

    public void toggle() {
        toggle(true);
    }

    public float contentOffset() {
        // The open offset equals the menu's measured width: view width minus behindOffset.
        return menuShowing ? getWidth() - behindOffset : 0;
    }

    public void setBehindOffsetRes(int res) {
        // requestLayout is needed because onMeasure derives the menu's width from behindOffset.
        behindOffset = getResources().getDimensionPixelSize(res);
        requestLayout();
    }

    public void setShadowWidthRes(int res) {
        shadowWidth = getResources().getDimensionPixelSize(res);
        invalidate();
    }

    public void setShadowDrawable(int res) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), res);
        invalidate();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Nothing to set: 2 (no swiping) is the one mode this view has. */
    public void setTouchModeAbove(int touchModeAbove) {
    }

    /** Nothing to set: 0 (menu on the left) is the one mode this view has. */
    public void setMode(int mode) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        }
        if (menu != null) {
            // Clamped at 0 so a behindOffset wider than the view gives an empty menu instead of a
            // negative size.
            menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (content != null) {
            content.layout(0, 0, width, b - t);
            if (changed) {
                // Applied only when the size changed, because contentOffset depends on the width.
                // Otherwise a running animation is left alone.
                content.setTranslationX(contentOffset());
            }
        }
        if (menu != null) {
            menu.layout(0, 0, menu.getMeasuredWidth(), b - t);
        }
    }

    /** Dims the menu by fadeDegree while it is partly covered, and draws the shadow. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (content == null || menu == null || menu.getVisibility() != VISIBLE) {
            return;
        }
        // Uses the live translation, so the fade and shadow track the content during an animation.
        int edge = (int) content.getTranslationX();
        int menuWidth = menu.getWidth();
        if (menuWidth > 0 && fadeDegree > 0) {
            // covered runs from 1 with the content closed to 0 once the content has moved the
            // menu's full width. Example: edge 220 of an 880-wide menu gives 0.75, and with
            // fadeDegree 0.4 that gives alpha 76.
            float covered = 1f - Math.min(1f, (float) edge / menuWidth);
            canvas.save();
            // Only the strip left of the content's edge is dimmed, capped at the menu's width.
            canvas.clipRect(0, 0, Math.min(edge, menuWidth), getHeight());
            canvas.drawColor(Color.argb((int) (255 * fadeDegree * covered), 0, 0, 0));
            canvas.restore();
        }
        if (shadowDrawable != null && shadowWidth > 0) {
            // The shadow sits just left of the content's edge and is shadowWidth wide.
            shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
