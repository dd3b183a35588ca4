/*
 * Lists ScheduledRouteDestination entries in a RecyclerView through RouteDetailViewHolder.
 * onCreateViewHolder inflates an ItemLayoutBinding, keeps it in a field, and builds the holder
 * with the context, that binding, the whole route list and the weather click callback. bind then
 * gives the holder the destination at the position, the position itself, the showWeather flag and
 * the weather drawable list.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemLayoutBinding;
import app.locationlist.RouteDetailViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination;

public final class RouteDetailAdapter extends RecyclerView.Adapter<RouteDetailViewHolder> {
    /**
     * Replaced on every onCreateViewHolder call, so it refers only to the most recently inflated
     * row.
     */
    private ItemLayoutBinding binding;
    private final Context context;
    private ArrayList weatherDrawables;
    private final kotlin.jvm.functions.Function0 weatherClick;
    /**
     * Held as passed, not copied; getItemCount and bind both read its current contents.
     */
    private List<ScheduledRouteDestination> routeList;
    private boolean showWeather;

    public RouteDetailAdapter(Context mContext, List<ScheduledRouteDestination> mValues, boolean showWeather, ArrayList listWeatherDrawable, kotlin.jvm.functions.Function0 weatherClick) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mValues, "mValues");
        Intrinsics.checkNotNullParameter(listWeatherDrawable, "listWeatherDrawable");
        Intrinsics.checkNotNullParameter(weatherClick, "weatherClick");
        this.context = mContext;
        this.routeList = mValues;
        this.showWeather = showWeather;
        this.weatherDrawables = listWeatherDrawable;
        this.weatherClick = weatherClick;
    }

    @Override
    public RouteDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to the parent, since RecyclerView attaches rows itself.
        ItemLayoutBinding binding = ItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        this.binding = binding;
        Object instance = RouteDetailViewHolder.instance;
        Context context = this.context;
        ItemLayoutBinding itemLayoutBinding = this.binding;
        if (itemLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemRouteDetailWaypointBinding");
            itemLayoutBinding = null;
        }
        // Every holder receives the same full route list and callback, not only its own
        // destination.
        return new RouteDetailViewHolder(context, itemLayoutBinding, this.routeList, this.weatherClick);
    }

    public void bind(RouteDetailViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // showWeather and weatherDrawables are read at bind time, so each bind uses the adapter's
        // current values.
        holder.bind(this.routeList.get(position), position, this.showWeather, this.weatherDrawables);
    }

    @Override
    public void onBindViewHolder(RouteDetailViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.routeList.size();
    }
}
