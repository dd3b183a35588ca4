/*
 * Shows a list of charge-history entries in a RecyclerView, one expandable card per entry.
 * onCreateViewHolder inflates the row layout and the view holder looks up each child view once,
 * then onBindViewHolder hands off to bindCharge, which copies the model's images and texts into
 * those views. The model's expanded flag decides which of the expanded group and the collapse icon
 * is shown. Tapping a card flips that flag on the model and redraws the list, so the state lives
 * in the models, not in the views.
 */
package app.battery.history;

import resources.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import org.valmedex.service.nci.battery.model.ChargeHistoryCardModel;

/**
 * The adapter keeps the list reference it was given, so edits to that list show up on the next
 * rebind.
 */
public final class ChargeHistoryAdapter extends RecyclerView.Adapter {
   private Context context;
   /**
    * Every element is cast to ChargeHistoryCardModel when read, so an element of another type
    * fails only when its row is bound or tapped.
    */
   private List charges;

   public ChargeHistoryAdapter(Context context, List listOfChargingHistories) {
      this.context = context;
      this.charges = listOfChargingHistories;
   }

   /**
    * XOR with true negates the flag, so false becomes true and true becomes false, and the new
    * value is written back to the same model.
    */
   private static final void toggleExpanded(ChargeHistoryAdapter adapter, int position, View view) {
      ((ChargeHistoryCardModel)adapter.charges.get(position)).setExpanded(((ChargeHistoryCardModel)adapter.charges.get(position)).isExpanded() ^ true);
      // A full data-set change rebinds every visible row, which reapplies the visibility rules in
      // bindCharge to the tapped card.
      adapter.notifyDataSetChanged();
   }

   /**
    * Reads the model at position for each field and sets the views from it; a recycled holder is
    * fully overwritten, so no value from an earlier row stays behind.
    */
   public void bindCharge(ChargeHistoryAdapter.ChargeHistoryViewHolder holder, int position) {
      holder.getInitialBatteryImage().setImageResource(((ChargeHistoryCardModel)this.charges.get(position)).getInitialBatteryImage());
      holder.getFinalBatteryImage().setImageResource(((ChargeHistoryCardModel)this.charges.get(position)).getFinalBatteryImage());
      holder.getInitialChargePercentage().setText(((ChargeHistoryCardModel)this.charges.get(position)).getInitialChargePercentage());
      holder.getFinalChargePercentage().setText(((ChargeHistoryCardModel)this.charges.get(position)).getFinalChargePercentage());
      holder.getIntermediateChargingStart().setText(((ChargeHistoryCardModel)this.charges.get(position)).getIntermediateChargingStart());
      holder.getIntermediateEnergy().setText(((ChargeHistoryCardModel)this.charges.get(position)).getIntermediateEnergy());
      holder.getInitialDateTime().setText(((ChargeHistoryCardModel)this.charges.get(position)).getInitialDateTime());
      holder.getFinalDateTime().setText(((ChargeHistoryCardModel)this.charges.get(position)).getFinalDateTime());
      // The same variable is reused for both views, which get opposite values: expanded true gives
      // the group VISIBLE and the icon GONE, and expanded false gives the group GONE and the icon
      // VISIBLE.
      int visibility;
      if (((ChargeHistoryCardModel)this.charges.get(position)).isExpanded()) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      holder.getExpandedGroup().setVisibility(visibility);
      if (!((ChargeHistoryCardModel)this.charges.get(position)).isExpanded()) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      holder.getCollapseIcon().setVisibility(visibility);
      // The listener is set again on every bind, replacing the one from the holder's previous row,
      // and captures the position passed to this bind.
      holder.getCard().setOnClickListener(view -> toggleExpanded(this, position, view));
   }

   @Override
   public ChargeHistoryAdapter.ChargeHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(this.context);
      // The parent is passed so the row gets its layout params, while attachToRoot false leaves
      // attaching the row to the RecyclerView.
      int layoutId = R.layout.charge_history_item;
      View view = inflater.inflate(layoutId, parent, false);
      return new ChargeHistoryAdapter.ChargeHistoryViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.charges.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Every holder comes from onCreateViewHolder, so the cast matches.
      this.bindCharge((ChargeHistoryAdapter.ChargeHistoryViewHolder)holder, position);
   }

   /**
    * Holds the row's child views so binding does not search the view tree again.
    */
   public static final class ChargeHistoryViewHolder extends RecyclerView.ViewHolder {
      private MaterialTextView initialDateTime;
      private MaterialTextView finalDateTime;
      private ImageView initialBatteryImage;
      private ImageView finalBatteryImage;
      private MaterialTextView initialChargePercentage;
      private MaterialTextView finalChargePercentage;
      private MaterialTextView intermediateChargingStart;
      private MaterialTextView intermediateEnergy;
      private Group expandedGroup;
      private ImageView collapseIcon;
      private CardView card;

      /**
       * Each findViewById result is cast to the field's type, so the inflated layout must provide
       * these ids with these view types or construction throws.
       */
      public ChargeHistoryViewHolder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.initial_date_time);
         this.initialDateTime = (MaterialTextView)view;
         view = itemView.findViewById(R.id.final_date_time);
         this.finalDateTime = (MaterialTextView)view;
         view = itemView.findViewById(R.id.initial_battery_image);
         this.initialBatteryImage = (ImageView)view;
         view = itemView.findViewById(R.id.final_battery_image);
         this.finalBatteryImage = (ImageView)view;
         view = itemView.findViewById(R.id.initial_charge_percentage);
         this.initialChargePercentage = (MaterialTextView)view;
         view = itemView.findViewById(R.id.final_charge_percentage);
         this.finalChargePercentage = (MaterialTextView)view;
         view = itemView.findViewById(R.id.intermediate_charging_start);
         this.intermediateChargingStart = (MaterialTextView)view;
         view = itemView.findViewById(R.id.intermediate_energy);
         this.intermediateEnergy = (MaterialTextView)view;
         view = itemView.findViewById(R.id.expanded_group);
         this.expandedGroup = (Group)view;
         view = itemView.findViewById(R.id.collapse_icon);
         this.collapseIcon = (ImageView)view;
         view = itemView.findViewById(R.id.card);
         this.card = (CardView)view;
      }

      public final CardView getCard() {
         return this.card;
      }

      public final ImageView getCollapseIcon() {
         return this.collapseIcon;
      }

      public final Group getExpandedGroup() {
         return this.expandedGroup;
      }

      public final ImageView getFinalBatteryImage() {
         return this.finalBatteryImage;
      }

      public final MaterialTextView getFinalChargePercentage() {
         return this.finalChargePercentage;
      }

      public final MaterialTextView getFinalDateTime() {
         return this.finalDateTime;
      }

      public final ImageView getInitialBatteryImage() {
         return this.initialBatteryImage;
      }

      public final MaterialTextView getInitialChargePercentage() {
         return this.initialChargePercentage;
      }

      public final MaterialTextView getInitialDateTime() {
         return this.initialDateTime;
      }

      public final MaterialTextView getIntermediateChargingStart() {
         return this.intermediateChargingStart;
      }

      public final MaterialTextView getIntermediateEnergy() {
         return this.intermediateEnergy;
      }
   }
}
