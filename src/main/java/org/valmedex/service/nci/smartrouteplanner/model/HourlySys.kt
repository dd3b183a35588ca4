/*
 * Holds the "pod" string from JSON and makes it Parcelable by writing that one nullable string.
 * The reader reads it back in the same single step.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HourlySys(
  @field:Json(name = "pod")
  var pod: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
      // writeString accepts null, so no presence flag is needed, unlike the double-based classes.
      out.writeString(pod)
  }

  class Creator : Parcelable.Creator<HourlySys> {
    override fun createFromParcel(parcel: Parcel): HourlySys {
      // readString returns the written value, including null, in the constructor's only slot.
      return HourlySys(
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<HourlySys?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HourlySys> = Creator()
  }
}
