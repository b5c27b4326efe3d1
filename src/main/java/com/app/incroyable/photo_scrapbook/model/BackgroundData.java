/*
 * Pairs two int values, thumb and frame; the constructor takes thumb first, then frame, and both
 * stay mutable.
 */
package com.app.incroyable.photo_scrapbook.model;

public class BackgroundData {
    public int frame;
    public int thumb;

    public BackgroundData(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getFrame() {
        return this.frame;
    }

    public int getThumb() {
        return this.thumb;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }
}
