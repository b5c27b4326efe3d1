/*
 * ListView adapter for choosing a font. Each entry of fonts is an asset path. A row shows that
 * path without its extension and draws the text in a Typeface loaded from the same asset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Font list: each row shows the font's name (file name without extension) in that asset font.
 */
public class FontListAdapter extends BaseAdapter {
    public Context context;
    public String[] fonts;

    public FontListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as TextView, the type that android.R.layout.simple_list_item_1
        // inflates.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String name = fonts[position];
        // The text is cut at the last dot only when it is past index 0. "my_font.ttf" shows as
        // "my_font", while ".ttf" and "plain" stay whole.
        view.setText(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        // The typeface is loaded from assets again every time a row is bound.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return view;
    }
}
