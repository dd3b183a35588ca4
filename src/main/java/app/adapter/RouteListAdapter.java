/*
 * Lists RoutePlanData entries in a RecyclerView through RoutePlanViewHolder. onCreateViewHolder
 * inflates an ImageLabelBinding, stores it in a field, and builds the holder with the context,
 * that binding, and the delete and item click callbacks. bind then hands the holder the plan at
 * the given position.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageLabelBinding;
import app.locationlist.RoutePlanViewHolder;

import java.util.List;

import org.valmedex.service.nci.srpinhouse.model.RoutePlanData;

public final class RouteListAdapter extends RecyclerView.Adapter<RoutePlanViewHolder> {
    /**
     * Overwritten on each onCreateViewHolder call, so it refers only to the last row inflated.
     */
    private ImageLabelBinding binding;
    private final Context context;
    /**
     * Both Function1 callbacks are passed unchanged to every holder created.
     */
    private final kotlin.jvm.functions.Function1 onDeleteClick;
    private final kotlin.jvm.functions.Function1 onItemClick;
    private List<RoutePlanData> routeList;

    public RouteListAdapter(Context mContext, List<RoutePlanData> routeList, kotlin.jvm.functions.Function1 onDeleteClick, kotlin.jvm.functions.Function1 itemOnClick) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(routeList, "routeList");
        Intrinsics.checkNotNullParameter(onDeleteClick, "onDeleteClick");
        Intrinsics.checkNotNullParameter(itemOnClick, "itemOnClick");
        this.context = mContext;
        this.routeList = routeList;
        this.onDeleteClick = onDeleteClick;
        this.onItemClick = itemOnClick;
    }

    @Override
    public RoutePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        ImageLabelBinding binding = ImageLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        this.binding = binding;
        Context context = this.context;
        ImageLabelBinding imageLabelBinding = this.binding;
        if (imageLabelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("routeListAdapterBinding");
            imageLabelBinding = null;
        }
        return new RoutePlanViewHolder(context, imageLabelBinding, this.onDeleteClick, this.onItemClick);
    }

    public void bind(RoutePlanViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must lie within the list's bounds; List.get throws IndexOutOfBoundsException
        // otherwise.
        holder.bind(this.routeList.get(position));
    }

    @Override
    public void onBindViewHolder(RoutePlanViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size at the moment RecyclerView asks.
        return this.routeList.size();
    }
}
