package app.adapter;

import V6.s_2;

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
     * Holds only the most recently inflated row. Each onCreateViewHolder overwrites it.
     */
    private ImageLabelBinding binding;
    private final Context context;
    private final U6.l_2 onDeleteClick;
    private final U6.l_2 onItemClick;
    private List<RoutePlanData> routeList;

    /**
     * Both callbacks are passed unchanged to every holder created.
     */
    public RouteListAdapter(Context mContext, List<RoutePlanData> routeList, U6.l_2 onDeleteClick, U6.l_2 itemOnClick) {
        s_2.k(mContext, "mContext");
        s_2.k(routeList, "routeList");
        s_2.k(onDeleteClick, "onDeleteClick");
        s_2.k(itemOnClick, "itemOnClick");
        this.context = mContext;
        this.routeList = routeList;
        this.onDeleteClick = onDeleteClick;
        this.onItemClick = itemOnClick;
    }

    @Override
    public RoutePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        s_2.k(parent, "parent");
        ImageLabelBinding inflate = ImageLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        s_2.j(inflate, "inflate(...)");
        // The fresh binding is stored before being handed to the holder.
        this.binding = inflate;
        Context context = this.context;
        ImageLabelBinding imageLabelBinding = this.binding;
        if (imageLabelBinding == null) {
            s_2.y("routeListAdapterBinding");
            imageLabelBinding = null;
        }
        return new RoutePlanViewHolder(context, imageLabelBinding, this.onDeleteClick, this.onItemClick);
    }

    public void bind(RoutePlanViewHolder holder, int position) {
        s_2.k(holder, "holder");
        // Position must be within routeList. Its size is what getItemCount reports.
        holder.bind(this.routeList.get(position));
    }

    @Override
    public void onBindViewHolder(RoutePlanViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.routeList.size();
    }
}
