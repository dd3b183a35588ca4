/*
 * Binds a list of charging locations (DataItem) to fixed-width cards in a RecyclerView. Each bind
 * fills in name, opening, power and connector details from the item and its ChargerInfo. It hides
 * the share and directions buttons when privacy is on, and wires taps on the card and its buttons
 * to ScheduledRouteListener callbacks with analytics logging. The tap debounce time and the
 * privacy flag live on the adapter, so all holders share them. setShowDetails takes effect on each
 * card's next bind.
 */
package app.routeplanner2;

import kotlin.Unit;

import app.charger.ui.ChargingUtils;
import app.charger.ui.VehicleFeatureGate;
import resources.R;
import app.routeplanner.ScheduledRouteListener;
import app.tracking.ButtonEvents;
import app.vehicle2.PrivacyManager;

import analytics3.AnalyticsScreen;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.srpinhouse.model.ChargerInfo;
import org.valmedex.service.nci.srpinhouse.model.DataItem;
import org.valmedex.service.nci.srpinhouse.model.OpeningTimes;

public final class LocationAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Stored as passed and read by position. Each element is cast to DataItem when bound.
     */
    private final List locations;
    private final ScheduledRouteListener listener;
    /**
     * Compact mode always hides the directions button, even with privacy off.
     */
    private final boolean compactMode;
    private final AnalyticsScreen screen;
    private final int screenWidth;
    private final int itemWidth;
    /**
     * Shared by every holder, so a tap on any card within a second of the last accepted tap on any
     * card is dropped.
     */
    private long lastClickTime;
    private boolean showDetails;
    /**
     * Recomputed at the start of each bind; being adapter-wide, it holds the value from the last
     * card bound.
     */
    private boolean privacyOn;

    public LocationAdapter(Context context, List locations, ScheduledRouteListener onItemListener, boolean compactMode, AnalyticsScreen analyticsScreen) {
        this.context = context;
        this.locations = locations;
        this.listener = onItemListener;
        this.compactMode = compactMode;
        this.screen = analyticsScreen;
        // Uses the system display metrics, not the context's window. Example: a screen 1080 px
        // wide gives an item width of (int)(1080 × 0.9) = 972.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        itemWidth = (int) (((double) screenWidth) * 0.9d);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    public final void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    /**
     * Position must lie inside locations.
     */
    public void bindHolder(LocationViewHolder holder, int position) {
        holder.bind((DataItem) locations.get(position));
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.locationCardItem, parent, false);
        // Overrides the inflated width so each card spans 90% of the screen width.
        view.getLayoutParams().width = itemWidth;
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
        bindHolder(locationViewHolder, position);
    }

    public final class LocationViewHolder extends RecyclerView.ViewHolder {

        private final MaterialTextView titleText;
        private final MaterialTextView twentyFourSevenText;
        private final MaterialTextView powerTypeText;
        private final MaterialTextView powerText;
        private final MaterialTextView connectorsText;
        private final MaterialTextView unknownConnectorsText;
        private final AppCompatImageView favoriteIcon;
        private final AppCompatImageView connectorIcon;
        private final MaterialButton directionsButton;
        private final MaterialButton shareButton;
        private final ConstraintLayout cardLayout;
        private final LinearLayout detailsLayout;
        private final MaterialButton toggleButton;

        public LocationViewHolder(View view) {
            super(view);
            View titleView = view.findViewById(R.id.locationName);
            this.titleText = (MaterialTextView) titleView;
            View twentyFourSevenView = view.findViewById(R.id.openTwentyFourSeven);
            this.twentyFourSevenText = (MaterialTextView) twentyFourSevenView;
            View powerTypeView = view.findViewById(R.id.powerType);
            this.powerTypeText = (MaterialTextView) powerTypeView;
            View powerView = view.findViewById(R.id.power);
            this.powerText = (MaterialTextView) powerView;
            View connectorsView = view.findViewById(R.id.connectors);
            this.connectorsText = (MaterialTextView) connectorsView;
            // Looked up through itemView, which super(view) has already set to the same view.
            View unknownConnectorsView = itemView.findViewById(R.id.unknownConnectors);
            this.unknownConnectorsText = (MaterialTextView) unknownConnectorsView;
            View favoriteView = view.findViewById(R.id.favoriteIcon);
            this.favoriteIcon = (AppCompatImageView) favoriteView;
            View connectorIconView = view.findViewById(R.id.connectorIcon);
            this.connectorIcon = (AppCompatImageView) connectorIconView;
            View directionsView = view.findViewById(R.id.directionsButton);
            this.directionsButton = (MaterialButton) directionsView;
            View shareView = view.findViewById(R.id.shareButton);
            this.shareButton = (MaterialButton) shareView;
            View cardView = view.findViewById(R.id.cardLayout);
            this.cardLayout = (ConstraintLayout) cardView;
            View detailsView = view.findViewById(R.id.detailsLayout);
            this.detailsLayout = (LinearLayout) detailsView;
            View toggleView = view.findViewById(R.id.toggleButton);
            this.toggleButton = (MaterialButton) toggleView;
        }

        /**
         * Visibility is set both ways on each bind, because holders are recycled and would
         * otherwise keep a previous location's state.
         */
        public void bind(DataItem location) {

            titleText.setText(ChargingUtils.Companion.getDisplayName(location));
            // Privacy counts as on if it is stored as on, or if the current vehicle, when there is
            // one, reports it on.
            privacyOn = PrivacyManager.isStoredPrivacyOn();
            if (!privacyOn) {
                Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
                if (vehicle != null && vehicle.isPrivacyOn()) privacyOn = true;
            }
            if (privacyOn) {
                directionsButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
            } else {
                directionsButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }

            if (compactMode) {
                directionsButton.setVisibility(View.GONE);
            }

            OpeningTimes openingTimes = location.getOpeningTimes();
            // getTwentyFourSeven may be null. Null and false both hide the label, and the value is
            // unboxed only after the null check.
            if ((openingTimes != null ? openingTimes.getTwentyFourSeven() : null) != null) {
                if (location.getOpeningTimes().getTwentyFourSeven()) {
                    twentyFourSevenText.setVisibility(View.VISIBLE);
                    twentyFourSevenText.setText(NCIApplication.getStringResource(R.string.twentyFourSevenLabel));
                } else {
                    twentyFourSevenText.setVisibility(View.GONE);
                }
            } else {
                twentyFourSevenText.setVisibility(View.GONE);
            }

            ChargerInfo chargerInfo = ChargingUtils.Companion.getChargerInfo(location);
            powerTypeText.setText(chargerInfo != null ? chargerInfo.getPowerType() : null);
            // A missing ChargerInfo or power type hides the label, after setText(null) has cleared
            // it.
            if ((chargerInfo != null ? chargerInfo.getPowerType() : null) == null) {
                powerTypeText.setVisibility(View.GONE);
            } else {
                powerTypeText.setVisibility(View.VISIBLE);
            }

            TextView textView = powerText;
            String suffix = null;
            if (chargerInfo != null) {
                Number power = chargerInfo.getPower();
                if (power != null) {
                    // The returned string must parse as a double. It is truncated toward zero, so
                    // "22.7" gives 22 before formatWithSeparator adds the unit label.
                    String powerInMeters = ChargingUtils.Companion.metersToKmString(power.doubleValue());
                    int powerValue = (int) Double.parseDouble(powerInMeters);
                    suffix = ChargingUtils.Companion.formatWithSeparator(powerValue, " ", R.string.powerUnitLabel);
                }
            }
            // Stays null when there is no charger info or power, which clears any recycled text.
            textView.setText(suffix);
            if (chargerInfo != null) {
                int iconResId = chargerInfo.getConnectorIcon();
                connectorIcon.setImageResource(iconResId);
            } else {
                // Clears a recycled icon when the item has no charger info.
                connectorIcon.setImageDrawable(null);
            }

            // Without charger info both counts are 0, and the unknown-connector line is hidden.
            int total = chargerInfo != null ? chargerInfo.getTotalConnectors() : 0;
            int available = chargerInfo != null ? chargerInfo.getAvailableConnectors() : 0;
            connectorsText.setText(ChargingUtils.Companion.formatRange(available, total, R.string.connectorsAvailableFormat));
            int unknownCount = chargerInfo != null ? chargerInfo.getUnknownConnectors() : 0;
            if (unknownCount > 0) {
                unknownConnectorsText.setVisibility(View.VISIBLE);
                unknownConnectorsText.setText(NCIApplication.getFormattedString(R.string.unknownConnectorsFormat, Integer.valueOf(unknownCount)));
            } else {
                unknownConnectorsText.setVisibility(View.GONE);
            }

            favoriteIcon.setImageResource(location.isFavorite() ? R.drawable.favoriteFilled : R.drawable.favoriteOutline);

            // Logs with the display name, then reports the item through onItemMoved.
            favoriteIcon.setOnClickListener(view -> {
                ButtonEvents.INSTANCE.logFavouriteLocation(ChargingUtils.Companion.getDisplayName(location));
                listener.onItemMoved(location);
            });

            // getBindingAdapterPosition is read at tap time, so it reflects moves since binding;
            // it can be RecyclerView.NO_POSITION if the item is gone.
            cardLayout.setOnClickListener(view -> {
                // Ignore repeated taps within one second.
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                listener.onItemChanged(getBindingAdapterPosition(), location);
            });

            // Reports through onItemDeleted, then logs a send-to-car event for the screen given to
            // the constructor.
            directionsButton.setOnClickListener(view -> {
                listener.onItemDeleted(location);
                ButtonEvents.INSTANCE.logSendToCar(screen);
            });

            // Reports through onItemSelected2, then logs the location's display name.
            shareButton.setOnClickListener(view -> {
                listener.onItemSelected2(location);
                ButtonEvents.INSTANCE.logDestinationLocation(ChargingUtils.Companion.getDisplayName(location));
            });

            // Runs before the showDetails check, which can hide the details again.
            applyPrivacyVisibility(detailsLayout);
            // With showDetails, the details start hidden behind the toggle button. Without it, the
            // toggle is hidden and the details follow the vehicle-location check.
            if (showDetails) {
                toggleButton.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.GONE);
            } else {
                toggleButton.setVisibility(View.GONE);
            }
            // Set even while the button is hidden, so it is ready once showDetails shows it.
            toggleButton.setOnClickListener(view -> listener.onItemEdited(location));
        }

        /**
         * Passes a show action and a hide action to VehicleFeatureGate, which picks one for the
         * current vehicle (possibly null). Both actions return Unit for the Kotlin API.
         */
        private void applyPrivacyVisibility(View view) {
            VehicleFeatureGate.instance.ifHasVehicleLocation(
                    NCIApplication.getInstance2().getCurrentVehicle2(),
                    () -> {
                        view.setVisibility(View.VISIBLE);
                        return Unit.INSTANCE;
                    },
                    () -> {
                        view.setVisibility(View.GONE);
                        return Unit.INSTANCE;
                    }
            );
        }
    }

}
