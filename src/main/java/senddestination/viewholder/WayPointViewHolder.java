/*
 * Fills a RecyclerView row from a WayPoint and stores the listener that a later menu click reports
 * the row's adapter position to. The name, type label, travel info, marker icon and menu button
 * depend on the waypoint type and travel mode. They also depend on whether the list starts with
 * the user's location, on the row position, and on the hideDistance and hideFirstItem flags. Views
 * are looked up once in the constructor and reused on every bind.
 */
package senddestination.viewholder;

import app.waypoint.listener.WayPointItemListener;

import direction.FeatureFlags;

import resources.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.senddestination.model.waypoint.WayPoint;

import app.util.DateTimeUtils;
import app.util.MapNavigationUtil;

/**
 * Binds one waypoint row.
 */
public class WayPointViewHolder extends RecyclerView.ViewHolder {
    /**
     * Replaced on each bind and read only when the menu is clicked.
     */
    private WayPointItemListener listener;
    private TextView distanceView;
    private TextView nameView;
    private TextView typeView;
    private AppCompatImageView iconView;
    private AppCompatImageView menuButton;
    private AppCompatImageView modeIconView;

    private void onMenuClicked(View view) {
        this.notifyListener();
    }

    public WayPointViewHolder(View view) {
        super(view);
        this.findViews(view);
    }

    private void findViews(View view) {
        this.distanceView = view.findViewById(R.id.wayPointDistance);
        this.nameView = view.findViewById(R.id.wayPointName);
        this.menuButton = view.findViewById(R.id.wayPointMenu);
        this.iconView = view.findViewById(R.id.wayPointIcon);
        this.modeIconView = view.findViewById(R.id.wayPointModeIcon);
        this.typeView = view.findViewById(R.id.wayPointType);
    }

    private void notifyListener() {
        // The position is read at click time, so a row that moved since binding reports where it
        // is now.
        this.listener.onWayPointClicked(getAdapterPosition());
    }

    public void bind(WayPointItemListener listener, WayPoint wayPoint, boolean hideDistance, boolean hideFirstItem, List<WayPoint> wayPointList) {
        int iconResId = 0;
        this.listener = listener;
        // 0 and 8 are View.VISIBLE and View.GONE; the type label shows only on user-location and
        // vehicle-location rows.
        this.typeView.setVisibility((TextUtils.equals(wayPoint.getType(), "TYPE_USER_LOCATION") || TextUtils.equals(wayPoint.getType(), "TYPE_VEHICLE_LOCATION")) ? 0 : 8);
        this.modeIconView.setVisibility(hideDistance ? 8 : 0);
        // Reset first because a recycled view may still carry the current-location style from an
        // earlier bind.
        this.nameView.setTextAppearance(R.style.wayPointNameDefault);
        this.distanceView.setVisibility(hideDistance ? 8 : 0);
        String locationName = wayPoint.getName();
        if (TextUtils.equals(wayPoint.getType(), "TYPE_HOME")) {
            // Home and work names are prefixed through a format string, while user and vehicle
            // location rows keep the raw name but get the current-location style and a type label.
            locationName = NCIApplication.getFormattedString(R.string.labeledNameFormat, NCIApplication.getStringResource(R.string.homeLabel), locationName);
        } else if (TextUtils.equals(wayPoint.getType(), "TYPE_WORK")) {
            locationName = NCIApplication.getFormattedString(R.string.labeledNameFormat, NCIApplication.getStringResource(R.string.workLabel), locationName);
        }
        else if (TextUtils.equals(wayPoint.getType(), "TYPE_USER_LOCATION")) {
            this.nameView.setTextAppearance(R.style.wayPointNameCurrentLocation);
            this.typeView.setText(R.string.userLocationLabel);
        } else if (TextUtils.equals(wayPoint.getType(), "TYPE_VEHICLE_LOCATION")) {
            this.nameView.setTextAppearance(R.style.wayPointNameCurrentLocation);
            this.typeView.setText(R.string.vehicleLocationLabel);
        }

        this.nameView.setText(locationName);
        if (!hideDistance) {
            int infoResId;
            int modeIconResId;
            // Walking rows always take the walking marker; every other mode chooses a marker
            // below.
            if (wayPoint.getLocationMode().equals(FeatureFlags.MODE_WALKING)) {
                infoResId = R.string.walkingInfoFormat;
                modeIconResId = R.drawable.walkingModeIcon;
                iconResId = R.drawable.walkingMarkerIcon;
            } else {
                infoResId = R.string.drivingInfoFormat;
                modeIconResId = R.drawable.drivingModeIcon;
                if ((wayPoint.getType()).equals("TYPE_VEHICLE_LOCATION")) {
                    iconResId = MapNavigationUtil.INSTANCE.getMarkerResId("TYPE_VEHICLE_LOCATION");
                } else if (wayPointList.get(0) != null && (wayPointList.get(0)).getType().equals("TYPE_USER_LOCATION")) {
                    // With hideFirstItem, the row at position 1 gets the dedicated first-waypoint
                    // marker instead of a computed one.
                    if ((getAdapterPosition() == 1) && hideFirstItem) {
                        iconResId = R.drawable.firstWayPointMarkerIcon;
                    } else {
                        MapNavigationUtil mapNavigationUtil = MapNavigationUtil.INSTANCE;
                        iconResId = mapNavigationUtil.getMarkerResId(mapNavigationUtil.waypointTypeName((getAdapterPosition() - 1)));
                    }
                } else if ((getAdapterPosition() == 1) && hideFirstItem) {
                    iconResId = R.drawable.firstWayPointMarkerIcon;
                } else {
                    MapNavigationUtil mapNavigationUtil = MapNavigationUtil.INSTANCE;
                    iconResId = mapNavigationUtil.getMarkerResId(mapNavigationUtil.waypointTypeName(getAdapterPosition()));
                }
            }
            // The duration is truncated to int and formatted by DateTimeUtils, then filled into
            // the mode's format string together with the distance.
            this.distanceView.setText(NCIApplication.getFormattedString(infoResId, DateTimeUtils.formatMinutesAsHours((wayPoint.getDuration().intValue())), wayPoint.getDistance()));
            this.modeIconView.setImageResource(modeIconResId);
        } else {
            // With distances hidden, the marker depends only on the waypoint type, not on the
            // position.
            iconResId = MapNavigationUtil.INSTANCE.getMarkerResId(wayPoint.getType());
        }
        this.iconView.setImageResource(iconResId);

        // The menu shows only when distances are shown, the row isn't position 0, and, under
        // hideFirstItem, the row isn't position 1. For example, with hideDistance false and
        // hideFirstItem true, positions 0 and 1 hide it and position 2 onward show it.
        if ((getAdapterPosition() != 0 && !hideDistance) && (getAdapterPosition() != 1 || !hideFirstItem)) {
            this.menuButton.setVisibility(View.VISIBLE);
            this.menuButton.setOnClickListener(view -> onMenuClicked(view));
        } else {
            // The old click listener stays attached, but a gone view receives no clicks.
            this.menuButton.setVisibility(View.GONE);
        }
    }
}
