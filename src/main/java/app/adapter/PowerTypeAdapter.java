/*
 * Shows one RecyclerView row per PowerTypeGroupUiModel, each with a connector icon, the power-type
 * text and a nested vertical list of that type's power groups. Binding passes from
 * onBindViewHolder to bind and then to the holder's bind, which fills the header and calls
 * setupNestedList on the outer adapter. Each bind builds a new PowerGroupAdapter and a new layout
 * manager for the nested RecyclerView.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RecyclerListBinding7;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srpinhouse.model.PowerTypeGroupUiModel;

public final class PowerTypeAdapter extends RecyclerView.Adapter<PowerTypeAdapter.PowerTypeViewHolder> {
    /**
     * Stored as passed, not copied; the item count follows the list's current size.
     */
    private final List<PowerTypeGroupUiModel> powerOutputs;

    public PowerTypeAdapter(List<PowerTypeGroupUiModel> powerOutputList) {
        Intrinsics.checkNotNullParameter(powerOutputList, "powerOutputList");
        this.powerOutputs = powerOutputList;
    }

    public final class PowerTypeViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerListBinding7 binding;

        public PowerTypeViewHolder(RecyclerListBinding7 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(PowerTypeGroupUiModel item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.headerIcon.setImageResource(item.getConnectorIcon());
            this.binding.emptyText.setText(item.getPowerType());
            // Calls the enclosing adapter's method through PowerTypeAdapter.this, since the holder
            // is an inner class.
            PowerTypeAdapter.this.setupNestedList(item, this.binding);
        }
    }

    @Override
    public PowerTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerListBinding7 binding = RecyclerListBinding7.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new PowerTypeViewHolder(binding);
    }

    public void bind(PowerTypeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.powerOutputs.get(position));
    }

    @Override
    public void onBindViewHolder(PowerTypeViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.powerOutputs.size();
    }

    private final void setupNestedList(PowerTypeGroupUiModel item, RecyclerListBinding7 binding) {
        // A fresh adapter is made on every bind, so a recycled row drops the nested adapter of its
        // previous item.
        PowerGroupAdapter powerGroupAdapter = new PowerGroupAdapter(item.getPowerGroups());
        RecyclerView recyclerView = binding.listView;
        // The layout manager takes its Context from NCIApplication.getInstance2() rather than from
        // the row view, and it is replaced on each bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(NCIApplication.getInstance2()));
        recyclerView.setAdapter(powerGroupAdapter);
    }
}
