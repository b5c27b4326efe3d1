/*
 * One image entry: id, name, file path and a mutable isSelected flag that callers can toggle.
 */
package com.app.incroyable.photo_scrapbook.model;

public class ImageData {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public ImageData(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }
}
