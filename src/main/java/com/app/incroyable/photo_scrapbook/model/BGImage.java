/*
 * Holds a position, an image type, an int image value and a path for one background entry, all set
 * together when it is created and mutable afterwards.
 */
package com.app.incroyable.photo_scrapbook.model;

public class BGImage {
    public int image;
    public int imgType;
    public String path;
    public int position;

    /**
     * The arguments come in the order position, imgType, image, path, which differs from the order
     * the fields are declared, so callers must match this order and not the fields' order.
     */
    public BGImage(int position, int imgType, int image, String path) {
        this.position = position;
        this.imgType = imgType;
        this.image = image;
        this.path = path;
    }

    public int getImage() {
        return this.image;
    }

    public int getImgType() {
        return this.imgType;
    }

    public String getPath() {
        return this.path;
    }

    public int getPosition() {
        return this.position;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
