/*
 * Holds an optional WayPointAvailable that is filled by a generated JSON adapter and also passed
 * through Android parcels. writeToParcel writes a 0 or 1 presence flag followed by the nested
 * object's own fields. CREATOR reads them back in the same order, so the two sides must change
 * together.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WayPoint(
  @Json(name = "available") val available: WayPointAvailable?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (available == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      available.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<WayPoint> {
    override fun createFromParcel(parcel: Parcel): WayPoint {
      var wayPointAvailable: WayPointAvailable? = null
      // A nonzero flag means the nested fields follow. Reading them with WayPointAvailable's
      // creator mirrors the writeToParcel call above.
      if (parcel.readInt() != 0) {
        wayPointAvailable = WayPointAvailable.CREATOR.createFromParcel(parcel)
      }
      return WayPoint(wayPointAvailable)
    }

    override fun newArray(size: Int): Array<WayPoint?> {
      return arrayOfNulls(size)
    }
  }
}
