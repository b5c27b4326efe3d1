/*
 * Wraps a single int image value with a getter.
 */
package com.app.incroyable.photo_scrapbook.model;

public class Frame {
    public int image;

    public Frame(int image) {
        this.image = image;
    }

    public int getImage() {
        return this.image;
    }
}
