/*
 * Carries one nullable Int, maxNumber, used both for JSON through a generated adapter and for
 * Android parcels. The parcel layout is a presence int followed by the value only when it is
 * present, so 5 becomes [1, 5] and null becomes [0].
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WayPointAvailable(
  @Json(name = "maxNumber") val maxNumber: Int?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (maxNumber == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(maxNumber)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<WayPointAvailable> {
    override fun createFromParcel(parcel: Parcel): WayPointAvailable {
      var maxNumber: Int? = null
      if (parcel.readInt() != 0) {
        // This read happens only after a nonzero flag, which keeps the parcel position aligned
        // with what writeToParcel wrote.
        maxNumber = parcel.readInt()
      }
      return WayPointAvailable(maxNumber)
    }

    override fun newArray(size: Int): Array<WayPointAvailable?> {
      return arrayOfNulls(size)
    }
  }
}
