/*
 * Holds a nullable Boolean that is filled from JSON by a generated adapter and sent through
 * Android parcels as ints. Two ints encode three states: null becomes [0], false becomes [1, 0]
 * and true becomes [1, 1].
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WindowStatus(
    @Json(name = "available") val available: Boolean?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (available == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (available) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<WindowStatus> {
    override fun createFromParcel(parcel: Parcel): WindowStatus {
      var available: Boolean? = null
      if (parcel.readInt() != 0) {
        // Any nonzero second int is read back as true, which matches the 1 written for true.
        available = parcel.readInt() != 0
      }
      return WindowStatus(available)
    }

    override fun newArray(size: Int): Array<WindowStatus?> {
      return arrayOfNulls(size)
    }
  }

}
