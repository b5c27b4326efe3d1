/*
 * Holds one album's name, cover and count. All three are plain strings, count included, and are
 * set once through the constructor.
 */
package com.app.incroyable.photo_scrapbook.model;

public class AlbumData {
    public String name;
    public String cover;
    public String count;

    public AlbumData(String name, String cover, String count) {
        this.name = name;
        this.cover = cover;
        this.count = count;
    }

    public String getName() {
        return this.name;
    }

    public String getCover() {
        return this.cover;
    }

    public String getCount() {
        return this.count;
    }
}
