/*
 * Describes one filter entry by an int image, a name and an int diffId, and can be written to a
 * Parcel.
 */
package com.app.incroyable.photo_scrapbook.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/** A filter of a FilterHeader, whose items must be Parcelable. */
@SuppressLint("ParcelCreator")
public class Filter implements Parcelable {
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

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as int, string, int in this order. Whatever reads the parcel back
        // must read them in the same order.
        dest.writeInt(this.image);
        dest.writeString(this.name);
        dest.writeInt(this.diffId);
    }
}
