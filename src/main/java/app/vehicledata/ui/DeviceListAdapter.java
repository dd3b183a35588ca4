/*
 * RecyclerView adapter that lists registered devices, marks the row whose device id equals this
 * device's Android id, and reports delete taps with that row's device id. The device list may be
 * null, in which case the adapter reports zero rows and binding does nothing. Each bind reads the
 * current Android id again, fills the row's text views and attaches a fresh click listener. That
 * listener calls the delete callback through onDeleteClick.
 */
package app.vehicledata.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srp.model.DevicesDataList;

public final class DeviceListAdapter extends RecyclerView.Adapter {

   /**
    * Receives the device id String when a row's delete icon is tapped, and the constructor
    * requires it to be non-null.
    */
   private Function1 onDeleteDeviceClick;
   /**
    * May be null, and its elements are cast to DevicesDataList when bound.
    */
   private ArrayList devices;
   /**
    * Overwritten on each bind, so it only holds the last Android id read.
    */
   private String selectedDeviceId;

   public DeviceListAdapter(Function1 deleteDeviceClick, ArrayList devices) {

      // Throws for a null callback, while devices is not checked and may be null.
      Intrinsics.checkNotNullParameter(deleteDeviceClick, "deleteDeviceClick");
      this.onDeleteDeviceClick = deleteDeviceClick;
      this.devices = devices;
   }

   /**
    * When devices is null, nothing is written, so the holder keeps whatever it showed before.
    */
   public void bindDevice(DeviceViewHolder holder, int position) {

      if (devices != null) {
         // Read on every bind, so the marker always follows the application's current Android id.
         selectedDeviceId = NCIApplication.getInstance().getAndroidId();

         Object obj = devices.get(position);
         // Throws if the list holds null at this position.
         Intrinsics.checkNotNullExpressionValue(obj, "get(...)");

         // Kept final so the click lambda below can capture this row's item.
         final DevicesDataList item = (DevicesDataList) obj;

         // Only a matching row makes the label visible, and every other row hides it.
         if (Intrinsics.areEqual(selectedDeviceId, item.getDeviceId())) {
            // Also reached when both ids are null, because areEqual treats two nulls as equal.
            holder.getSelectedLabel().setVisibility(View.VISIBLE);
         } else {
            holder.getSelectedLabel().setVisibility(View.GONE);
         }

         holder.getModelNameView().setText(item.getModelName());

         holder.getDeviceIdView().setText(item.getDeviceId());
         holder.getDeviceIdView().setVisibility(View.VISIBLE);

         // Each bind replaces the previous listener, so a reused row always deletes the item it
         // currently shows.
         holder.getDeleteButton().setOnClickListener(v ->
                 onDeleteClick(item, DeviceListAdapter.this, v)
         );
      }

   }

   @Override
   public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      int layoutId = R.layout.itemDevice;
      View itemView = layoutInflater.inflate(layoutId, parent, false);
      Intrinsics.checkNotNull(itemView);
      // Every row uses the single itemDevice layout, whatever the viewType.
      return new DeviceListAdapter.DeviceViewHolder(itemView);
   }

   @Override
   public int getItemCount() {
      // A null list counts as zero rows, matching the null guard in bindDevice.
      return devices != null ? devices.size() : 0;
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

      // The cast holds because onCreateViewHolder only creates DeviceViewHolder instances.
      bindDevice((DeviceViewHolder) holder, position);

   }

   /**
    * Static target of the delete click lambda, which passes in the captured row item and the
    * adapter.
    */
   private static final void onDeleteClick(DevicesDataList item, DeviceListAdapter this$0, View it) {

      Intrinsics.checkNotNullParameter(item, "$currentItem");

      Intrinsics.checkNotNullParameter(this$0, "this$0");
      String deviceId = item.getDeviceId();
      // A tap on a device with a null id never reaches the callback.
      if (deviceId != null) {

         this$0.onDeleteDeviceClick.invoke(deviceId);
      }

   }

   /**
    * Holds the four child views of an itemDevice row, looked up once at construction. Each lookup
    * throws if its id is missing from the inflated view.
    */
   public static final class DeviceViewHolder extends RecyclerView.ViewHolder {

      private final TextView modelNameView;
      private final TextView deviceIdView;
      private final AppCompatImageView deleteButton;
      private final TextView selectedLabel;

      public DeviceViewHolder(View itemView) {

         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         View findViewById = itemView.findViewById(R.id.deviceModelName);
         Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
         this.modelNameView = (TextView) findViewById;
         View findViewById2 = itemView.findViewById(R.id.deviceIdText);
         Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
         this.deviceIdView = (TextView) findViewById2;
         View findViewById3 = itemView.findViewById(R.id.deleteDeviceIcon);
         Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
         this.deleteButton = (AppCompatImageView) findViewById3;
         View findViewById4 = itemView.findViewById(R.id.currentDeviceLabel);
         Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
         this.selectedLabel = (TextView) findViewById4;
      }

      public final AppCompatImageView getDeleteButton() {
         return this.deleteButton;
      }
      public final TextView getSelectedLabel() {
         return this.selectedLabel;
      }
      public final TextView getModelNameView() {
         return this.modelNameView;
      }
      public final TextView getDeviceIdView() {
         return this.deviceIdView;
      }
   }
}
