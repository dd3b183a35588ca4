/*
 * RecyclerView adapter for a route's way points. At most one walking point sits at position 0,
 * followed by the driving points in the order given. setWayPoints rebuilds the whole list,
 * updateWalkingPoint replaces or inserts the head row, and clear empties the list; each sends
 * matching change notifications. Row clicks return through onWayPointClicked, which hands the
 * WayPoint at that position to the click listener. The showIndicator flag is passed to every row
 * when it is bound.
 */
package app.waypoint;

import app.waypoint.listener.WayPointClickListener;
import app.waypoint.listener.WayPointItemListener;

import direction.FeatureFlags;

import resources.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.valmedex.service.nci.senddestination.model.waypoint.WayPoint;
import senddestination.viewholder.WayPointViewHolder;

public class WayPointAdapter extends RecyclerView.Adapter implements WayPointItemListener {
    private boolean showIndicator = true;
    /**
     * Holds WayPoint objects; position 0 holds the walking point when there is one.
     */
    private final List items = new ArrayList();
    private final WayPointClickListener listener;

    public WayPointAdapter(WayPointClickListener wayPointClickListener) {
        this.listener = wayPointClickListener;
    }

    @Override
    public void onWayPointClicked(int position) {
        // position must be a current index into items, or get throws IndexOutOfBoundsException.
        this.listener.onWayPointUpdated((WayPoint) this.items.get(position));
    }

    public void clear() {
        int currentSize = this.items.size();
        this.items.clear();
        // The size is read before clearing so the removal range covers every old row; for example,
        // 5 rows give range (0, 5).
        notifyItemRangeRemoved(0, currentSize);
    }

    public void setWayPoints(WayPoint walking, List driving) {
        this.items.clear();
        if (walking != null) {
            // A non-null walking point whose mode is not walking is dropped. A null walking point
            // leaves a list of driving points only.
            FeatureFlags waypointMode = walking.getLocationMode();
            FeatureFlags modeForWalking = FeatureFlags.MODE_WALKING;

            if (waypointMode.equals(modeForWalking)) {
                if (this.items.size() > 0 && ((WayPoint) this.items.get(0)).getLocationMode().equals(modeForWalking)) {
                    this.items.remove(0);
                }

                this.items.add(0, walking);
            }
        }

        Iterator iterator = driving.iterator();

        while (iterator.hasNext()) {
            WayPoint wayPoint = (WayPoint) iterator.next();
            // driving must be non-null. Only its driving-mode points are kept, in their original
            // order; an empty list adds nothing.
            if (wayPoint.getLocationMode().equals(FeatureFlags.MODE_DRIVING)) {
                this.items.add(wayPoint);
            }
        }

        // The whole list may have changed, so a full refresh is sent instead of range
        // notifications.
        this.notifyDataSetChanged();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        // Only the row at position 1 is rebound now; other rows pick up the new flag the next time
        // they are bound.
        this.notifyItemChanged(1);
    }

    /**
     * Points whose mode is not walking are ignored. An existing walking head is replaced in place
     * and reported as changed. Otherwise the point is inserted at 0, which shifts every row down
     * by one, and the shifted rows are rebound for their new positions.
     */
    public void updateWalkingPoint(WayPoint walkingPoint) {
        FeatureFlags walkingPointMode = walkingPoint.getLocationMode();
        FeatureFlags walkingModeWhenNavigationStarts = FeatureFlags.MODE_WALKING;

        if (walkingPointMode.equals(walkingModeWhenNavigationStarts)) {
            if (this.items.size() > 0 && ((WayPoint) this.items.get(0)).getLocationMode().equals(walkingModeWhenNavigationStarts)) {
                this.items.remove(0);
                this.items.add(0, walkingPoint);
                this.notifyItemChanged(0);
            } else {
                this.items.add(0, walkingPoint);
                this.notifyItemInserted(0);
                // Example: with 3 driving rows, the insert makes the size 4, so the range (1, 3)
                // rebinds the three shifted rows.
                this.notifyItemRangeChanged(1, this.items.size() - 1);
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The third bind argument marks the last row, except in a one-row list. For example, size 3 at
     * position 2 gives true, while size 1 gives false. The full item list is passed as well.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WayPointViewHolder) holder).bind(this, (WayPoint) this.items.get(position), position + 1 == this.items.size() && this.items.size() != 1, this.showIndicator, this.items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // parent supplies layout params, and attachToRoot is false because the RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.item_way_point, parent, false);
        return new WayPointViewHolder(view);
    }
}
