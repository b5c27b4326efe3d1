/*
 * Pairs a label text with a CropImageView.CropMode, so the two can be kept and passed around
 * together.
 */
package com.app.incroyable.photo_scrapbook.model;

import com.isseiaoki.simplecropview.CropImageView;

public class Crop {
    public String text;
    public CropImageView.CropMode cropMode;

    /**
     * Neither argument is checked, so a null text or mode is stored and returned as given.
     */
    public Crop(String text, CropImageView.CropMode cropMode) {
        this.text = text;
        this.cropMode = cropMode;
    }

    public CropImageView.CropMode getCropMode() {
        return this.cropMode;
    }

    public String getText() {
        return this.text;
    }

    public void setCropMode(CropImageView.CropMode cropMode) {
        this.cropMode = cropMode;
    }

    public void setText(String text) {
        this.text = text;
    }
}
