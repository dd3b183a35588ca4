/*
 * Immutable value for a named place with an optional address and optional coordinates. All four
 * fields may be null, and equality, hashing and the string form all cover the four fields in the
 * same order.
 */
package app.charger.ui;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocationItem {
   @Nullable
   private final String name;
   @Nullable
   private final String address;
   /**
    * Boxed Double lets a missing coordinate be null rather than 0.0, which is a real latitude and
    * longitude.
    */
   @Nullable
   private final Double latitude;
   @Nullable
   private final Double longitude;

   public LocationItem(@Nullable String name, @Nullable String address, @Nullable Double latitude, @Nullable Double longitude) {
      this.name = name;
      this.address = address;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Nullable
   public final String getAddress() {
      return this.address;
   }

   @Nullable
   public final Double getLatitude() {
      return this.latitude;
   }

   @Nullable
   public final Double getLongitude() {
      return this.longitude;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LocationItem)) {
         return false;
      } else {
         LocationItem otherItem = (LocationItem)other;
         if (!Intrinsics.areEqual(this.name, otherItem.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.address, otherItem.address)) {
            return false;
         } else if (!Intrinsics.areEqual(this.latitude, otherItem.latitude)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.longitude, otherItem.longitude);
         }
      }
   }

   public int hashCode() {
      String name = this.name;
      int longitudeHash = 0;
      int nameHash = name == null ? 0 : name.hashCode();
      String address = this.address;
      int addressHash = address == null ? 0 : address.hashCode();
      Double latitude = this.latitude;
      int latitudeHash = latitude == null ? 0 : latitude.hashCode();
      Double longitude = this.longitude;
      if (longitude != null) {
         longitudeHash = longitude.hashCode();
      }

      // Folds the fields with a multiplier of 31 in the order name, address, latitude, longitude.
      // Each null field contributes 0, so an item with all fields null hashes to 0.
      return ((nameHash * 31 + addressHash) * 31 + latitudeHash) * 31 + longitudeHash;
   }

   @NotNull
   public String toString() {
      String name = this.name;
      String address = this.address;
      Double latitude = this.latitude;
      Double longitude = this.longitude;
      return "LocationItem(name=" + name + ", address=" + address + ", latitude=" + latitude + ", longitude=" + longitude + ")";
   }
}
