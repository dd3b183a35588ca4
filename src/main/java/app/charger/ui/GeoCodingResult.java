/*
 * Immutable value holding a geocoded name and address, either of which may be null. Equality,
 * hashing and the string form are based on both fields.
 */
package app.charger.ui;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GeoCodingResult {
   @Nullable
   private final String name;
   @Nullable
   private final String address;

   public GeoCodingResult(@Nullable String name, @Nullable String address) {
      this.name = name;
      this.address = address;
   }

   @Nullable
   public final String getAddress() {
      return this.address;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GeoCodingResult)) {
         return false;
      } else {
         GeoCodingResult otherResult = (GeoCodingResult)other;
         // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals, so a
         // null name matches only another null name.
         if (!Intrinsics.areEqual(this.name, otherResult.name)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.address, otherResult.address);
         }
      }
   }

   public int hashCode() {
      String name = this.name;
      int addressHash = 0;
      int nameHash = name == null ? 0 : name.hashCode();
      String address = this.address;
      if (address != null) {
         addressHash = address.hashCode();
      }

      // Null fields hash as 0. For example, name "a" (hash 97) with a null address gives 97 * 31 +
      // 0 = 3007.
      return nameHash * 31 + addressHash;
   }

   @NotNull
   public String toString() {
      String name = this.name;
      String address = this.address;
      return "GeoCodingResult(name=" + name + ", address=" + address + ")";
   }
}
