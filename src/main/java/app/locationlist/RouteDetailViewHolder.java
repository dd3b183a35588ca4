/*
 * bind fills one row from its destination and its position. The divider is hidden only on the last
 * row of the list this holder keeps. The right-hand weather icon appears only when showWeather is
 * set and a drawable exists for that position.
 */
package app.locationlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ItemLayoutBinding;
import kotlin.jvm.functions.Function0;
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination;
import resources.R;

/**
 * One stop of the route detail list: its name and address, a start or stop icon, and the weather
 * icon of its row (the drawables are index-aligned with the rows), whose tap runs the adapter's
 * weather callback.
 */
public final class RouteDetailViewHolder extends RecyclerView.ViewHolder {
    public static final Object instance = new Object();

    private final ItemLayoutBinding binding;
    /**
     * This list serves only to find the last position. It must be the same list the rows are bound
     * from, or the hidden divider lands on the wrong row.
     */
    private final List<ScheduledRouteDestination> items;
    private final Function0<?> weatherClick;

    public RouteDetailViewHolder(Context context, ItemLayoutBinding binding, List<ScheduledRouteDestination> items, Function0<?> weatherClick) {
        super(binding.getRoot());
        this.binding = binding;
        this.items = items;
        this.weatherClick = weatherClick;
    }

    public void bind(ScheduledRouteDestination item, int position, boolean showWeather, ArrayList weatherDrawables) {
        binding.titleText.setText(item.getName());
        binding.subtitleText.setText(item.getAddress());
        binding.imageLeft.setImageResource(position == 0 ? R.drawable.ic_route_start : R.drawable.ic_route_stop);
        // With three stops at positions 0, 1 and 2, row 0 gets the start icon and rows 1 and 2 get
        // the stop icon. Only row 2 hides its divider.
        boolean last = position == items.size() - 1;
        binding.dividerView.setVisibility(last ? View.GONE : View.VISIBLE);
        // The weather list may be shorter than the route, so a position past its end gives no
        // drawable instead of an exception.
        Drawable weather = position < weatherDrawables.size() ? (Drawable) weatherDrawables.get(position) : null;
        if (showWeather && weather != null) {
            binding.imageRight.setImageDrawable(weather);
            binding.imageRight.setVisibility(View.VISIBLE);
            binding.imageRight.setOnClickListener(v -> weatherClick.invoke());
        } else {
            // Visibility and the listener are both reset here because a recycled holder may still
            // carry the icon and click handler of an earlier row.
            binding.imageRight.setVisibility(View.GONE);
            binding.imageRight.setOnClickListener(null);
        }
    }
}
