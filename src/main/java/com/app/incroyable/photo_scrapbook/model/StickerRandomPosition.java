/*
 * Holds an x and y offset as floats and an angle as an int, set through the constructor or the
 * setters.
 */
package com.app.incroyable.photo_scrapbook.model;

public class StickerRandomPosition {
    public int angle;
    public float offsetX;
    public float offsetY;

    public StickerRandomPosition(float offsetX, float offsetY, int angle) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.angle = angle;
    }

    public int getAngle() {
        return this.angle;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * Both offset setters take an int that is widened to float, so a fractional offset can only
     * come from the constructor or a direct field write.
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
