/*
 * Describes a sticker entry by id, name and int image, plus start and end values. Only image,
 * start and end have getters.
 */
package com.app.incroyable.photo_scrapbook.model;

public class StickerData {
    public int id;
    public String name;
    public int image;
    public int start;
    public int end;

    public StickerData(int id, String name, int image, int start, int end) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.start = start;
        this.end = end;
    }

    public int getImage() {
        return this.image;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }
}
