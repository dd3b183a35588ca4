/*
 * Shows a RecyclerView list of cards in which each item is a number that is also its view type;
 * onCreateViewHolder maps that number to one of seven card bindings. Only holders bound with type
 * 1 get an action listener, and it forwards to the single Function0 given at construction.
 * setRemoteButtons swaps in a new list and redraws everything, and getItemViewType reads each
 * element back as a Number.
 */
package app.climate.adapter;

import app.ui.binding.ChargingCardBinding;
import app.ui.binding.ClimateCommandCardBinding;
import app.ui.binding.EngineStartCardBinding;
import app.ui.binding.LanveVikCardBinding;
import app.ui.binding.LightsCardBinding;
import app.ui.binding.LockCardBinding;
import app.ui.binding.UnlockCardBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ClimateButtonsAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until setRemoteButtons runs; getItemCount then reports 0, so RecyclerView asks
     * for no view types.
     */
    private List items = null;
    private final Context context;
    /**
     * Shared by every climate command card, so any card's action fires this same callback.
     */
    private final Function0 clickActionListener;

    public final static class ClimateButtonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Held as the base ViewBinding type, so bindClickAction must test the concrete binding
         * class at run time.
         */
        private final ViewBinding binding;

        public ClimateButtonViewHolder(ViewBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        public final void bindClickAction(final Function0 clickActionListener) {
            // Only a ClimateCommandCardBinding gets a listener; any other card passed here is left
            // unchanged.
            if (this.binding instanceof ClimateCommandCardBinding) {
                ((ClimateCommandCardBinding) this.binding).commandCard.setClimateCommandCardViewActionListener(() -> invokeClickAction(clickActionListener));
            }
        }

        private static final void invokeClickAction(final Function0 clickActionListener) {
            clickActionListener.invoke();
        }
    }

    public ClimateButtonsAdapter(Context context, Function0 clickActionListener){
        this.context=context;
        this.clickActionListener = clickActionListener;
    }

    public void bindItem(ClimateButtonViewHolder climateButtonViewHolder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                // Rebinding a recycled holder sets a fresh listener, replacing the one from its
                // previous position.
                climateButtonViewHolder.bindClickAction(() -> clickActionListener.invoke());
                break;
        }
    }

    @Override
    public ClimateButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClimateButtonViewHolder climateButtonViewHolder;
        // For items [1, 2], the first row inflates a climate command card and the second a lock
        // card.
        switch (viewType) {
            case 0:
                ChargingCardBinding charging = ChargingCardBinding.inflate(LayoutInflater.from(context), parent, false);
                climateButtonViewHolder = new ClimateButtonViewHolder(charging);
                break;
            case 1:
                ClimateCommandCardBinding climate = ClimateCommandCardBinding.inflate(LayoutInflater.from(context), parent, false);
                climateButtonViewHolder = new ClimateButtonViewHolder(climate);
                break;
            case 2:
                LockCardBinding lock = LockCardBinding.inflate(LayoutInflater.from(context), parent, false);
                climateButtonViewHolder = new ClimateButtonViewHolder(lock);
                break;
            case 3:
                UnlockCardBinding unlock = UnlockCardBinding.inflate(LayoutInflater.from(context), parent, false);
                climateButtonViewHolder = new ClimateButtonViewHolder(unlock);
                break;
            case 4:
                LightsCardBinding lightsCard = LightsCardBinding.inflate(LayoutInflater.from(context), parent, false);
                climateButtonViewHolder = new ClimateButtonViewHolder(lightsCard);
                break;
            case 5:
                LanveVikCardBinding lanveVikCard = LanveVikCardBinding.inflate(LayoutInflater.from(context), parent, false);
                climateButtonViewHolder = new ClimateButtonViewHolder(lanveVikCard);
                break;
            case 6:
                EngineStartCardBinding engineCard = EngineStartCardBinding.inflate(LayoutInflater.from(context), parent, false);
                climateButtonViewHolder = new ClimateButtonViewHolder(engineCard);
                break;
            default:
                // Any type outside 0–6 also inflates a climate command card, but bindItem attaches
                // a listener only for type 1, so such a card gets no action.
                ClimateCommandCardBinding engine = ClimateCommandCardBinding.inflate(LayoutInflater.from(context), parent, false);
                climateButtonViewHolder = new ClimateButtonViewHolder(engine);
                break;
        }
        return climateButtonViewHolder;
    }

    public final void setRemoteButtons(List remoteButtonsList) {
        // The caller's list is kept by reference, so later edits to it appear only after another
        // notify call.
        items = remoteButtonsList;
        // Redraws every visible row, because no finer change information is available.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        return items!=null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        List list = items;
        // Each element must be a Number, or the cast throws ClassCastException; for example, an
        // Integer 4 selects the lights card.
        return ((Number)list.get(position)).intValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder returns a ClimateButtonViewHolder in every
        // branch.
        bindItem((ClimateButtonViewHolder) viewHolder, position);
    }
}
