/*
 * Carries map screen state through Intent extras and sets marker icons from drawable resources.
 * putMapState writes the camera position, the charging station list and the optional vehicle
 * location. getCameraPosition and getVehicleLatLng read the camera and vehicle values back with
 * the same keys and types, falling back to defaults when an extra is absent. The singleton holds
 * no state of its own.
 */
package app.charger.ui;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import app.util.BitmapUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MapHelper {
   @NotNull
   public static final MapHelper instance = new MapHelper();

   private MapHelper() {
   }

   /**
    * A null marker is ignored. An IllegalArgumentException from setting the icon is dropped,
    * leaving the marker's current icon in place.
    */
   public final void updateMarkerIcon(@Nullable Marker marker, @Nullable Integer resId, @NotNull Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (marker != null) {
         try {
            instance.setMarkerIcon(marker, resId, context);
         } catch (IllegalArgumentException error) {
         }
      }

   }

   /**
    * A null resId yields a null descriptor, which is passed to setIcon as it is.
    */
   public final void setMarkerIcon(@NotNull Marker marker, @Nullable Integer resId, @NotNull Context context) {
      Intrinsics.checkNotNullParameter(marker, "marker");
      Intrinsics.checkNotNullParameter(context, "context");
      BitmapDescriptor icon = this.createMarkerIcon(resId, context);
      marker.setIcon(icon);
   }

   public final void putMapState(@NotNull CameraPosition cameraPosition, @NotNull List chargingStationsList, @Nullable LatLng vehicleLocation, @NotNull Intent intent) {
      Intrinsics.checkNotNullParameter(cameraPosition, "cameraPosition");
      Intrinsics.checkNotNullParameter(chargingStationsList, "chargingStationsList");
      Intrinsics.checkNotNullParameter(intent, "intent");
      this.putCameraPosition(cameraPosition, intent);
      this.putChargingStations(chargingStationsList, intent);
      this.putVehicleLocation(vehicleLocation, intent);
   }

   public final void putCameraPosition(@NotNull CameraPosition cameraPosition, @NotNull Intent intent) {
      Intrinsics.checkNotNullParameter(cameraPosition, "cameraPosition");
      Intrinsics.checkNotNullParameter(intent, "intent");
      // Latitude and longitude are stored as doubles, and zoom, tilt and bearing as floats.
      // getCameraPosition must read each key with the matching typed getter, since a mismatched
      // type returns the default instead.
      intent.putExtra("extra_lat", cameraPosition.target.latitude);
      intent.putExtra("extra_lng", cameraPosition.target.longitude);
      intent.putExtra("extra_zoom", cameraPosition.zoom);
      intent.putExtra("extra_tilt", cameraPosition.tilt);
      intent.putExtra("extra_bearing", cameraPosition.bearing);
   }

   public final void putChargingStations(@NotNull List chargingStationsList, @NotNull Intent intent) {
      Intrinsics.checkNotNullParameter(chargingStationsList, "chargingStationsList");
      Intrinsics.checkNotNullParameter(intent, "intent");
      // Copies the list into an ArrayList because the parcelable-list extra requires one, so its
      // elements are expected to be Parcelable. The flag is true only for an empty list and false
      // for any non-empty one.
      intent.putParcelableArrayListExtra("charging_spots", new ArrayList((Collection)chargingStationsList));
      intent.putExtra("should_trigger_radius_search", chargingStationsList.isEmpty());
   }

   public final void putVehicleLocation(@Nullable LatLng vehicleLocation, @NotNull Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      // With no location, null is stored under both keys. getVehicleLatLng reads that back as NaN
      // and returns null.
      intent.putExtra("vehicle_latitude", vehicleLocation != null ? vehicleLocation.latitude : null);
      intent.putExtra("vehicle_longitude", vehicleLocation != null ? vehicleLocation.longitude : null);
   }

   @NotNull
   public final CameraPosition getCameraPosition(@NotNull Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      double latitude = intent.getDoubleExtra("extra_lat", 0.0);
      double longitude = intent.getDoubleExtra("extra_lng", 0.0);
      // When the extras are absent, the camera is placed at latitude 0, longitude 0 and zoom 14,
      // with no tilt or bearing.
      float zoom = intent.getFloatExtra("extra_zoom", 14.0F);
      float tilt = intent.getFloatExtra("extra_tilt", 0.0F);
      float bearing = intent.getFloatExtra("extra_bearing", 0.0F);
      CameraPosition position = (new CameraPosition.Builder()).target(new LatLng(latitude, longitude)).zoom(zoom).tilt(tilt).bearing(bearing).build();
      Intrinsics.checkNotNullExpressionValue(position, "build(...)");
      return position;
   }

   @Nullable
   public final LatLng getVehicleLatLng(@NotNull Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      // NaN marks a missing coordinate. A location is returned only when both coordinates are
      // present, so one coordinate alone yields null.
      double lat = intent.getDoubleExtra("vehicle_latitude", Double.NaN);
      double lng = intent.getDoubleExtra("vehicle_longitude", Double.NaN);
      if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
         return new LatLng(lat, lng);
      } else {
         return null;
      }
   }

   private final BitmapDescriptor createMarkerIcon(Integer resId, Context context) {
      return resId != null ? BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(context, resId)) : null;
   }
}
