/*
 * Binds one charging-station DataItem into a list row: name, power type, rounded power, connector
 * availability, an optional unknown-connector count and a filled or outlined favourite icon. The
 * constructor looks up the row's views once. bind runs for each row, notifies the listener through
 * onAddClicked and replaces both click handlers. Those handlers re-read the current binding
 * adapter position and fetch the item from the locations list, sending favourite taps to
 * onItemMoved and row taps to onItemChanged.
 */
package app.locationlist;

import kotlin.jvm.internal.Intrinsics;

import app.charger.ui.ChargingUtils;
import resources.R;
import app.routeplanner.ScheduledRouteListener;
import app.tracking.ButtonEvents;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srpinhouse.model.ChargerInfo;
import org.valmedex.service.nci.srpinhouse.model.DataItem;

public final class ChargingStationViewHolder extends RecyclerView.ViewHolder {
    private final MaterialTextView nameText;
    private final MaterialTextView powerTypeText;
    private final MaterialTextView powerText;
    private final MaterialTextView availabilityText;
    private final MaterialTextView unknownText;
    private final AppCompatImageView favoriteIcon;
    private final AppCompatImageView connectorIcon;
    private final ScheduledRouteListener listener;
    /**
     * Clicks index this list by binding adapter position, so it has to match the adapter's item
     * order, or the listener is handed a different item from the one shown.
     */
    private List<DataItem> locations;

    /**
     * Each checkNotNullExpressionValue fails at construction if the inflated layout lacks one of
     * the ids, rather than failing later in bind.
     */
    public ChargingStationViewHolder(View itemView, ScheduledRouteListener onItemListener, List<DataItem> locations) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");
        Intrinsics.checkNotNullParameter(locations, "locations");
        this.listener = onItemListener;
        this.locations = locations;
        View findViewById = itemView.findViewById(R.id.chargerNameText);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.nameText = (MaterialTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.chargerPowerTypeText);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.powerTypeText = (MaterialTextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.chargerPowerText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.powerText = (MaterialTextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.chargerAvailabilityText);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.availabilityText = (MaterialTextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.chargerUnknownText);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.unknownText = (MaterialTextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.favoriteIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.favoriteIcon = (AppCompatImageView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.connectorIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.connectorIcon = (AppCompatImageView) findViewById7;
    }

    /**
     * The favourite log uses the captured dataItem's name, but the listener gets the item at the
     * current binding position; a row without a position (being removed) is ignored.
     */
    private static final void onLocationActionClicked(DataItem dataItem, ChargingStationViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter(dataItem, "$location");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        ButtonEvents.INSTANCE.logFavouriteLocation(ChargingUtils.Companion.getDisplayName(dataItem));
        this$0.listener.onItemMoved(this$0.locations.get(this$0.getBindingAdapterPosition()));
    }

    /**
     * The NO_POSITION guard avoids reading index -1 while the row is being removed or the adapter
     * is mid-update; both the position and the item reach onItemChanged.
     */
    private static final void onItemClicked(ChargingStationViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        this$0.listener.onItemChanged(this$0.getBindingAdapterPosition(), this$0.locations.get(this$0.getBindingAdapterPosition()));
    }

    public final void bind(DataItem location) {
        Intrinsics.checkNotNullParameter(location, "location");
        ChargingUtils.Companion companion = ChargingUtils.Companion;

        nameText.setText(companion.getDisplayName(location));

        ChargerInfo chargerInfo = companion.getChargerInfo(location);

        // A missing chargerInfo or power type leaves the text null and hides the view, so recycled
        // rows do not keep an earlier station's type.
        String powerType = chargerInfo != null ? chargerInfo.getPowerType() : null;
        powerTypeText.setText(powerType);

        if ((chargerInfo != null ? chargerInfo.getPowerType() : null) == null) {
            powerTypeText.setVisibility(View.GONE);
        } else {
            powerTypeText.setVisibility(View.VISIBLE);
        }
        String powerStr = null;
        // Power passes through metersToKmString, is parsed back as a double and truncated toward
        // zero by the int cast, so a result of "12.9" prints as 12. A string that is not a plain
        // number makes parseDouble throw NumberFormatException. Without power the text is set to
        // null.
        Number power = chargerInfo != null ? chargerInfo.getPower() : null;
        if (power != null) {
            double doubleVal = power.doubleValue();

            String metersString = companion.metersToKmString(doubleVal);
            int intValue = (int) Double.parseDouble(metersString);
            powerStr = companion.formatWithSeparator(intValue, " ", R.string.chargerPowerUnit);
        }
        powerText.setText(powerStr);
        int availableConnectors = 0;
        if (chargerInfo != null) {
            int connectorIcon1 = chargerInfo.getConnectorIcon();
            connectorIcon.setImageResource(connectorIcon1);
        }
        // Without chargerInfo all three counts stay 0, so availability is formatted from 0 and 0.
        int totalConnectors = chargerInfo != null ? chargerInfo.getTotalConnectors() : 0;
        if (chargerInfo != null) {
            availableConnectors = chargerInfo.getAvailableConnectors();
        }
        int unknownConnectors = 0;
        if (chargerInfo != null) {
            unknownConnectors = chargerInfo.getUnknownConnectors();
        }
        availabilityText.setText(companion.formatRange(availableConnectors, totalConnectors, R.string.connectorAvailabilityFormat));
        // Only a positive count shows the unknown line; zero hides it again, which recycled rows
        // need.
        if (unknownConnectors > 0) {
            unknownText.setVisibility(View.VISIBLE);
            Object[] formatArgs = new Object[]{unknownConnectors};

            unknownText.setText(NCIApplication.getFormattedString(R.string.unknownConnectorsFormat, formatArgs));
        } else {
            unknownText.setVisibility(View.GONE);
        }
        if (location.isFavorite()) {
            favoriteIcon.setImageResource(R.drawable.iconFavoriteFilled);
        } else {
            favoriteIcon.setImageResource(R.drawable.iconFavoriteOutline);
        }
        // Fires on every bind, including rebinds during scrolling, not only when the row first
        // appears.
        listener.onAddClicked();

        // Listeners are reassigned on each bind, replacing the previous row's handlers; the
        // favourite handler captures this bind's location for the log name.
        favoriteIcon.setOnClickListener(now -> {
            onLocationActionClicked(location, this, now);
        });
        itemView.setOnClickListener(v -> {
            onItemClicked(this, v);
        });
    }
}
