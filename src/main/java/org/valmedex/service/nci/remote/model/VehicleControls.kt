/*
 * Holds a remote vehicle command that is read from JSON by its generated adapter and passed
 * between Android components as a Parcelable. remoteType is also handed to the BaseResponseData
 * constructor, with null as its second argument.
 */
package org.valmedex.service.nci.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
data class VehicleControls(
  var remoteType: String? = null,
  var action: String? = null,
  var deviceId: String? = null,
  var duration: Int = 0,
  var target: String? = null,
  var srp: String? = null
) : BaseResponseData(remoteType, null) {
  /**
   * Reads the six fields in constructor order: three strings, an int for duration, then two
   * strings.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt(),
    parcel.readString(),
    parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    super.writeToParcel(parcel, flags)
    parcel.writeString(remoteType)
    parcel.writeString(action)
    parcel.writeString(deviceId)
    parcel.writeInt(duration)
    parcel.writeString(target)
    parcel.writeString(srp)
  }

  /**
   * Android looks up this companion under the name CREATOR to rebuild instances from a Parcel.
   */
  companion object CREATOR : Parcelable.Creator<VehicleControls> {
    override fun createFromParcel(parcel: Parcel): VehicleControls {
      return VehicleControls(parcel)
    }

    override fun newArray(size: Int): Array<VehicleControls?> {
      return arrayOfNulls(size)
    }
  }
}
