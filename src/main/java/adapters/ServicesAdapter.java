/*
 * Shows each entry of a caller-owned list as a two-line platform row, with the id on the first
 * line and the state on the second. Each holder looks up its two TextViews once, and
 * onBindViewHolder fills them for each position.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.nci.garritix.model.ServiceState;

/**
 * Lists the services of the vehicle, each with its id and its activation state. The list is
 * the caller's; the caller notifies the adapter when it changes.
 */
public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceHolder> {

    /**
     * A raw list: each element is cast to ServiceState only when it is bound, so an element of
     * another type throws ClassCastException at that point.
     */
    private final List services;

    public ServicesAdapter(List services) {
        this.services = services;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        ServiceState service = (ServiceState) services.get(position);
        holder.idText.setText(service.getId());
        holder.stateText.setText(service.getState());
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so the row count follows the list as soon as the adapter
        // is notified.
        return services.size();
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        final TextView idText;
        final TextView stateText;

        ServiceHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of android.R.layout.simple_list_item_2, the
            // row layout inflated in onCreateViewHolder.
            idText = itemView.findViewById(android.R.id.text1);
            stateText = itemView.findViewById(android.R.id.text2);
        }
    }
}
