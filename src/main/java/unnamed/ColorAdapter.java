/*
 * Adapter for the horizontal strip of border colours in ScrapbookActivity. Item 0 is the "none"
 * entry and item i shows colors.get(i - 1), so the count is one more than the palette size. A tap
 * asks ScrapbookActivity.applyStickerStyle to apply the choice, and the check mark moves only if
 * that call returns true.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.activity.ScrapbookActivity;

import java.util.ArrayList;

/**
 * Border colour strip: position 0 is "no border", position i is palette colour i-1.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    public Activity activity;
    public ArrayList<Integer> colors;
    /**
     * Adapter position of the checked entry. It starts at 0, the "none" entry.
     */
    public int selectedPosition = 0;

    public ColorAdapter(Activity activity, ArrayList<Integer> colors) {
        this.activity = activity;
        this.colors = colors;
    }

    /**
     * Returned as text, for example "2" for palette colour index 1.
     */
    public String getSelectedPosition() {
        return String.valueOf(selectedPosition);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, final int position) {
        if (position == 0) {
            holder.txtNone.setVisibility(View.VISIBLE);
            holder.colorView.setVisibility(View.GONE);
        } else {
            holder.txtNone.setVisibility(View.GONE);
            holder.colorView.setVisibility(View.VISIBLE);
            // Example: position 3 shows colors.get(2), the colour a tap on item 3 applies.
            holder.colorView.setBackgroundColor(colors.get(position - 1));
        }
        holder.imgSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When applyStickerStyle refuses, for example with no photo selected, the check
                // mark stays where it was.
                if (((ScrapbookActivity) activity).applyStickerStyle(position)) {
                    selectedPosition = position;
                    // A full refresh is needed because both the old and the new check marks
                    // change.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_color, parent, false));
    }

    @Override
    public int getItemCount() {
        return colors.size() + 1;
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainLayout;
        public View colorView;
        public ImageView imgSelected;
        public TextView txtNone;

        public ColorHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainLayout);
            colorView = view.findViewById(R.id.colorView);
            imgSelected = view.findViewById(R.id.imgSelected);
            txtNone = view.findViewById(R.id.txtNone);
        }
    }
}
