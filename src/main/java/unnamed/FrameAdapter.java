/*
 * Adapter for the frame strip in ScrapbookActivity. It shows a "none" entry at item 0 and
 * frames.get(i - 1) at item i, so there is one more item than frames. Selection state is not kept
 * here: a tap only passes the adapter position to ScrapbookActivity.setFrame.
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
import com.app.incroyable.photo_scrapbook.model.Frame;

import java.util.ArrayList;

/**
 * Frame strip: position 0 is "no frame", position i is frame i-1.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    public Activity activity;
    public ArrayList<Frame> frames;

    public FrameAdapter(Activity activity, ArrayList<Frame> frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, final int position) {
        if (position == 0) {
            holder.txtNone.setVisibility(View.VISIBLE);
            // The image is cleared because a recycled holder may still show a frame.
            holder.imageView.setImageDrawable(null);
        } else {
            holder.txtNone.setVisibility(View.GONE);
            // Example: item 3 shows frames.get(2).
            holder.imageView.setImageResource(frames.get(position - 1).getImage());
        }
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScrapbookActivity) activity).setFrame(position);
            }
        });
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_frame, parent, false));
    }

    @Override
    public int getItemCount() {
        // The extra item is the "none" entry at position 0.
        return frames.size() + 1;
    }

    public class FrameHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainLayout;
        public ImageView imageView;
        public TextView txtNone;

        public FrameHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainLayout);
            imageView = view.findViewById(R.id.imageView);
            txtNone = view.findViewById(R.id.txtNone);
        }
    }
}
