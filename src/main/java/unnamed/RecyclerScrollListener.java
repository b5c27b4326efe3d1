/*
 * Scroll listener that keeps the dx and dy of the latest onScrolled call and hands them to
 * onScrollSettled when the list goes idle. Subclasses therefore see the direction of the final
 * step, not the total distance.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the last scroll's dx, dy through onScrollSettled when scrolling comes to rest.
 */
public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public int lastDx, lastDy;

    public RecyclerScrollListener(GridLayoutManager layoutManager) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Each call overwrites the values, so after scrolling by 40 then -10 only -10 is reported.
        lastDx = dx;
        lastDy = dy;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // If the list goes idle without new scroll steps, the values from the previous scroll
            // are reported again.
            onScrollSettled(lastDx, lastDy);
        }
    }

    public abstract void onScrollSettled(int dx, int dy);
}
