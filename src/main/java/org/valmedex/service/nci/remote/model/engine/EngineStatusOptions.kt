/*
 * Holds nullable engine-status options and makes them Parcelable by hand. writeToParcel writes a
 * presence flag (0 absent, 1 present) before each nullable Int or Boolean. Creator reads the
 * fields back in the same order, so the two must change together.
 */
package org.valmedex.service.nci.remote.model.engine

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.srp.model.SRPFeatureOptions

@JsonClass(generateAdapter = true)
data class EngineStatusOptions(
  var optionsHashCode: Int?,
  var target: String?,
  var activate: Boolean?
) : SRPFeatureOptions(), Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (optionsHashCode == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(optionsHashCode!!)
    }
    parcel.writeString(target)
    if (activate == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The Boolean is stored as an Int, with false as 0 and true as 1. Reading it back treats any
      // nonzero value as true.
      parcel.writeInt(
        if (activate == false) {
          0
        } else {
          1
        }
      )
    }
  }

  class Creator : Parcelable.Creator<EngineStatusOptions> {
    override fun createFromParcel(parcel: Parcel): EngineStatusOptions {
      return EngineStatusOptions(
        if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt()
        },
        parcel.readString(),
        if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt() != 0
        }
      )
    }

    override fun newArray(size: Int): Array<EngineStatusOptions?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EngineStatusOptions> = Creator()
  }
}
