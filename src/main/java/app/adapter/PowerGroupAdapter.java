/*
 * Shows one RecyclerView row per PowerGroupUi in the list given at construction.
 * onCreateViewHolder inflates an ItemRowBinding, and onBindViewHolder delegates to bind, which
 * picks the item at that position and passes it to the holder's bind. On each bind the holder
 * writes the formatted power and the available count. It shows the unknown and out-of-order labels
 * only when their counts are above zero.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.charger.ui.ChargingUtils;
import app.ui.binding.ItemRowBinding;
import resources.R;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srpinhouse.model.PowerGroupUi;

/**
 * One row per power group.
 */
public final class PowerGroupAdapter extends RecyclerView.Adapter<PowerGroupAdapter.PowerGroupViewHolder> {
    /**
     * Stored as passed, not copied, so later changes to the caller's list reach the rows only once
     * RecyclerView is notified of them.
     */
    private final List<PowerGroupUi> connectors;

    public PowerGroupAdapter(List<PowerGroupUi> connectorsList) {
        Intrinsics.checkNotNullParameter(connectorsList, "connectorsList");
        this.connectors = connectorsList;
    }

    public final class PowerGroupViewHolder extends RecyclerView.ViewHolder {
        private final ItemRowBinding binding;

        public PowerGroupViewHolder(ItemRowBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(PowerGroupUi item) {
            Intrinsics.checkNotNullParameter(item, "item");
            TextView power = this.binding.labelFour;
            ChargingUtils.Companion companion = ChargingUtils.Companion;
            power.setText(companion.formatPower(item));
            // formatAvailableCount receives the item and, as a second argument, its total
            // connector count.
            this.binding.labelOne.setText(companion.formatAvailableCount(item, item.getTotalConnectors()));
            // Both branches set visibility, so a recycled row never keeps a stale label.
            if (item.getUnknown() > 0) {
                this.binding.labelThree.setVisibility(View.VISIBLE);
                TextView textView = this.binding.labelThree;
                // The count is boxed and formatted into the unknown_count string, so an unknown
                // count of 2 fills that string's placeholder with 2.
                textView.setText(NCIApplication.getFormattedString(R.string.unknown_count, Integer.valueOf(item.getUnknown())));
            } else {
                this.binding.labelThree.setVisibility(View.GONE);
            }
            if (item.getOutOfOrder() > 0) {
                this.binding.labelTwo.setVisibility(View.VISIBLE);
                TextView outOfOrder = this.binding.labelTwo;
                outOfOrder.setText(companion.formatOutOfOrder(item));
                // Returning here skips the GONE call below, which runs only when the out-of-order
                // count is zero or less.
                return;
            }
            this.binding.labelTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public PowerGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        ItemRowBinding binding = ItemRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new PowerGroupViewHolder(binding);
    }

    public void bind(PowerGroupViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must lie between 0 and size minus 1; List.get throws IndexOutOfBoundsException
        // outside that range.
        holder.bind(this.connectors.get(position));
    }

    @Override
    public void onBindViewHolder(PowerGroupViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.connectors.size();
    }
}
