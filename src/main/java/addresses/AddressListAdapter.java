/*
 * Backs a RecyclerView of address rows. Every row inflates the same layout into an
 * AddressViewHolder built with the adapter's display mode and selectable flag. Binding hands the
 * row's LocationItem and the shared selection listener to the holder. setItems swaps the whole
 * list and redraws every row.
 */
package addresses;

import app.location3.LocationItem;

import resources.R;

import address.ui.AddressSelectionListener;
import address.ui.AddressViewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Raw list: every element must be a LocationItem, or bindItem throws ClassCastException.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressViewHolder> {

    private List items;
    private final int displayMode;
    private final boolean selectable;
    private final AddressSelectionListener clickListener;

    public AddressListAdapter(List items, int type, boolean selectable, AddressSelectionListener clickListener) {
        this.items = items;
        // The constructor's type argument becomes the display mode given to every holder. It is
        // not used as a RecyclerView view type, and onCreateViewHolder ignores viewType.
        this.displayMode = type;
        this.selectable = selectable;
        this.clickListener = clickListener;
    }

    public void setItems(List items) {
        this.items = items;
        // The reference is replaced without diffing, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void bindItem(@NonNull AddressViewHolder holder, int position) {
        LocationItem address = (LocationItem)items.get(position);
        holder.bind(address, clickListener);
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false), displayMode, selectable);
    }


    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
