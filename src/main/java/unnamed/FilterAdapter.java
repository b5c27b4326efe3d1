/*
 * Adapter for the filter picker. Each header row can expand to show its filters inline, and the
 * expanded state is kept per header position. A header tap flips that flag and rebinds only its
 * row. Binding then rebuilds the row's filter views from header.getItems() or hides them. A filter
 * tap passes the filter's index within its group, its diff id and its name to
 * ScrapbookActivity.applyEffect.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.activity.ScrapbookActivity;
import com.app.incroyable.photo_scrapbook.model.Filter;
import com.app.incroyable.photo_scrapbook.model.FilterHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter strip: one row per header; a tap on a header shows or hides its filters beside it.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.HeaderHolder> {
    public Activity activity;
    public ArrayList<FilterHeader> headers;
    /**
     * One flag per header, sized once from the list given to the constructor and indexed by
     * adapter position. All headers start collapsed.
     */
    public boolean[] expanded;

    public FilterAdapter(Activity activity, ArrayList<FilterHeader> headers) {
        this.activity = activity;
        this.headers = headers;
        this.expanded = new boolean[headers.size()];
    }

    @Override
    public void onBindViewHolder(HeaderHolder holder, final int position) {
        FilterHeader header = headers.get(position);
        // The header's title is its drawable id as text.
        holder.imgHeader.setImageResource(Integer.parseInt(header.getTitle()));
        holder.imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag and rebinding this row is all a tap does. The rebuild below
                // shows or hides the items.
                expanded[position] = !expanded[position];
                // Only this row is rebound. The holder may be replaced, so callers holding the old
                // row view should look it up again.
                notifyItemChanged(position);
            }
        });
        // Recycled holders still carry the filter views of the header they showed before, so those
        // are cleared before the row is filled or hidden.
        holder.layFilters.removeAllViews();
        if (!expanded[position]) {
            holder.layFilters.setVisibility(View.GONE);
            return;
        }
        List<Filter> filters = header.getItems();
        for (int i = 0; i < filters.size(); i++) {
            final Filter filter = filters.get(i);
            // The index is copied into a final local so each listener keeps its own position
            // within the group.
            final int index = i;
            View item = LayoutInflater.from(activity).inflate(R.layout.adapter_filter, holder.layFilters, false);
            ((ImageView) item.findViewById(R.id.imageView)).setImageResource(filter.getImage());
            ((TextView) item.findViewById(R.id.txtName)).setText(filter.getName());
            item.findViewById(R.id.mainLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ScrapbookActivity) activity).applyEffect(index, filter.getDiffId(), filter.getName());
                }
            });
            holder.layFilters.addView(item);
        }
        holder.layFilters.setVisibility(View.VISIBLE);
    }

    @Override
    public HeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_filter_header, parent, false));
    }

    @Override
    public int getItemCount() {
        return headers.size();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public ImageView imgHeader;
        public LinearLayout layFilters;

        public HeaderHolder(View view) {
            super(view);
            imgHeader = view.findViewById(R.id.imgHeader);
            layFilters = view.findViewById(R.id.layFilters);
        }
    }
}
