package com.app.incroyable.photo_scrapbook.model;

public class Filter {
    public int image;
    public String name;
    public int diffId;

    public Filter(int image, String name, int diffId) {
        this.image = image;
        this.name = name;
        this.diffId = diffId;
    }

    public int getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public int getDiffId() {
        return this.diffId;
    }
}
