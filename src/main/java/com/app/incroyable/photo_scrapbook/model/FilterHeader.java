/*
 * Groups Filter items under one header for the expandable RecyclerView library.
 */
package com.app.incroyable.photo_scrapbook.model;

import android.annotation.SuppressLint;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;

@SuppressLint("ParcelCreator")
public class FilterHeader extends ExpandableGroup<Filter> {
    public FilterHeader(int i, ArrayList<Filter> filters) {
        // The int becomes the group title through string concatenation; for example, 3 gives "3".
        super(i + "", filters);
    }
}
