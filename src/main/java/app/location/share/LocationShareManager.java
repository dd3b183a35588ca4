/*
 * Rate-limits vehicle location sharing with a click record stored as JSON through the application
 * bridge. recordClick reads the record with getClickInfo, updates the click count and the first
 * and last click times, and writes it back with saveClickInfo. getShareState reads the same record
 * and returns enabled, cooldown with minutes left, or exceeded max limit. Up to four clicks are
 * counted inside an hour that starts at the first click, and each click starts a five-minute
 * cooldown. The class also builds the map-link text and checks whether a vehicle location can be
 * shared.
 */
package app.location.share;

import kotlin.Unit;

import kotlin.Pair;

import resources.R;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.firstmiles.model.LocationShareClickInfo;
import org.valmedex.service.nci.firstmiles.model.VehicleShareState;
import org.valmedex.service.nci.vlocation.model.VehicleLocation;

public final class LocationShareManager {
    public static final LocationShareManager INSTANCE = new LocationShareManager();

    private LocationShareManager() {
    }

    // ---------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------

    public final String getMapLinks(LatLng latLng) {
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        // The Google Maps and Apple Maps query URLs both use the raw latitude and longitude, and
        // they fill the two placeholders of the map_universal_link resource in that order.
        Object[] objArr = {
                "https://www.google.com/maps/search/?api=1&query=" + latLng.latitude + "," +
                        latLng.longitude, "https://maps.apple.com/?q=" + latLng.latitude + "," +
                latLng.longitude
        };
        String formattedString = NCIApplication.getFormattedString(R.string.map_universal_link, objArr);
        Intrinsics.checkNotNullExpressionValue(formattedString, "getStringFromResource(...)");
        return formattedString;
    }

    public final int cooldownMinutes(long longValue, long longValue2, long longValue3) {
        // Remaining time is the window minus the time elapsed since the last click, rounded up to
        // whole minutes with a floor of 1. For example, a last click 90,000 ms ago gives 300,000 −
        // 90,000 = 210,000 ms, which is 3.5 and rounds up to 4.
        return Math.max(1, (int) Math.ceil((double) (longValue3 - (longValue2 - longValue)) /
                60000));
    }

    public final Pair getShareState() {
        LocationShareClickInfo clickInfo = INSTANCE.getClickInfo();
        long currentTimeMillis = System.currentTimeMillis();
        if (clickInfo != null) {
            Integer clickCount = clickInfo.getClickCount();
            int clicks = clickCount != null ? clickCount : 0;
            Long lastClickTime = clickInfo.getLastClickTime();
            // A missing time becomes 0, so the elapsed time is measured from the epoch and the
            // cooldown reads as long over.
            long lastlick = lastClickTime != null ? lastClickTime : 0;
            Long firstClickTime = clickInfo.getFirstClickTime();
            long firstClick = firstClickTime != null ? firstClickTime : 0;

            if (clicks == 0) {
                return new Pair(VehicleShareState.VEHICLE_SHARE_ENABLED, null);
            }

            if (clicks < 4) {
                return INSTANCE.cooldownState(currentTimeMillis, lastlick);
            }

            // Four or more clicks block sharing while the first click is at most an hour
            // (3,600,000 ms) old. After that hour, only the five-minute cooldown from the last
            // click applies.
            return (currentTimeMillis - firstClick) <= 3600000L ? new Pair(VehicleShareState.EXCEEDED_MAX_LIMIT, null) : INSTANCE.cooldownState(currentTimeMillis, lastlick);
        }
        // Reached only when getClickInfo returns null, which is treated as having no clicks.
        return new Pair(VehicleShareState.VEHICLE_SHARE_ENABLED, null);

    }

    public final boolean isFeatureEnabled() {
        return NCIApplication.isLocationShareAvailable();
    }

    public final boolean hasValidLocation(VehicleLocation vehicleLocation) {
        // A location is usable only with a non-null action type and id, a non-empty update time,
        // and both coordinates neither NaN nor exactly 0.0. The feature flag must also be on.
        if (vehicleLocation == null)
            return false;
        else if (vehicleLocation.getActionType() == null || vehicleLocation.getActionId() == null)
            return false;
        else if (vehicleLocation.getLastUpdateTime() == null || vehicleLocation.getLastUpdateTime().length() == 0)
            return false;
        else if (Double.isNaN(vehicleLocation.getGpsLatitude()) || vehicleLocation.getGpsLatitude() == 0.0)
            return false;
        else if (Double.isNaN(vehicleLocation.getGpsLongitude()) || vehicleLocation.getGpsLongitude() == 0.0)
            return false;
        else if (!isFeatureEnabled())
            return false;
        return true;
    }

    public final LocationShareClickInfo getClickInfo() {
        String location_share_click_detail = NCIApplication.getInstance().getBridge().getLocationShareInfo();
       // A null or empty stored string gives an all-zero record, which getShareState reports as
       // enabled.
       return location_share_click_detail == null || location_share_click_detail.length() == 0 ? new LocationShareClickInfo(Long.valueOf(0), Long.valueOf(0), Integer.valueOf(0)) : LocationShareClickInfo.Companion.fromJson(location_share_click_detail);
    }

    public final void recordClick() {
        LocationShareClickInfo clickInfo = getClickInfo();
        long currentTimeMillis = System.currentTimeMillis();
        Unit unit = null;
        if (clickInfo != null) {
            Integer clickCount = clickInfo.getClickCount();
            int clickCount1 = clickCount != null ? clickCount : 0;

            Long firstClickTime = clickInfo.getFirstClickTime();
            // A missing first click time defaults to now, so the one-hour check passes.
            long firstClicktime = firstClickTime != null ? firstClickTime : currentTimeMillis;

            boolean withinLimit = clickCount1 < 4 && currentTimeMillis - firstClicktime <= 3600000L;
            // A stored count of 2 with the first click 20 minutes ago becomes 3. A count of 4, or
            // a first click more than an hour old, restarts the count at 1.
            int newcount = withinLimit ? clickCount1 + 1 : 1;
            // The first-click time moves to now when the stored count was 0 or the count restarts.
            INSTANCE.saveClickInfo(clickInfo.copy(clickCount1 == 0 || !withinLimit ? currentTimeMillis : firstClicktime, Long.valueOf(currentTimeMillis), Integer.valueOf(newcount)));
            unit = Unit.INSTANCE;
        }

        // Still null only when getClickInfo returned null, so a fresh record is saved with one
        // click, both times set to now.
        if (unit == null) {
            INSTANCE.saveClickInfo(new LocationShareClickInfo(Long.valueOf(currentTimeMillis), Long.valueOf(currentTimeMillis), 1));
        }
    }

    public final void saveClickInfo(LocationShareClickInfo clickInfo) {
        Intrinsics.checkNotNullParameter(clickInfo, "information");
        String json = clickInfo.toJson();
        // Replaces the whole stored record, and getClickInfo parses this JSON back.
        NCIApplication.getInstance().getBridge().setLocationShareInfo(json);
    }

    private final Pair cooldownState(long currentTimemillis, long lastclickTime) {
        // The window is 300,000 ms, and the comparison is inclusive. At exactly five minutes the
        // state is still cooldown, with 1 minute left.
        if (currentTimemillis - lastclickTime <= 5L * 60L * 1000L) {
            int minutes = cooldownMinutes(lastclickTime, currentTimemillis, 5L * 60L * 1000L);
            return new Pair(VehicleShareState.COOLDOWN_PERIOD_INCOMPLETE, Integer.valueOf(minutes));
        }
        return new Pair(VehicleShareState.VEHICLE_SHARE_ENABLED, null);
    }
}
