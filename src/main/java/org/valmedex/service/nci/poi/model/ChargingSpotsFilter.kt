package org.valmedex.service.nci.poi.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * {@code ChargingSpotsFilter} data class holds the filter settings for charging spots.
 *
 * @property KEY key for Charging filter parcelable data
 * @property CREATOR creator for {@code ChargingSpotsFilter}
 * @property availabilityFilterTypesList containing enum types for Availability filter
 * @property powerLevelFilterTypesList containing enum types for Power level filter
 * @property powerLevelStartValue start value of the power level range
 * @property powerLevelEndValue end value of the power level range
 * @property socketFilterTypesList containing enum types for Socket filter
 *
 * @constructor default constructor of data class with five parameters
 */
@JsonClass(generateAdapter = true)
data class ChargingSpotsFilter(
  var availabilityFilterTypesList: ArrayList<UsabilityStatus> = arrayListOf(),
  var powerLevelFilterTypesList: ArrayList<PowerLevel> = arrayListOf(),
  var powerLevelStartValue: Int = 10,
  var powerLevelEndValue: Int = 50,
  var socketFilterTypesList: ArrayList<Plug> = arrayListOf()
) : Parcelable {

  /**
   * Returns 0 because no file descriptors are written.
   */
  override fun describeContents() = 0

  /**
   * The layout is a count followed by enum names for each list, with the two power values between
   * the second and third lists. createFromParcel reads in the same order, so both must change
   * together.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(this.availabilityFilterTypesList.size)
    // Enums travel by name, so reordering constants is harmless, but renaming one makes earlier
    // parcels fail in valueOf.
    this.availabilityFilterTypesList.forEach { parcel.writeString(it.name) }
    parcel.writeInt(this.powerLevelFilterTypesList.size)
    this.powerLevelFilterTypesList.forEach { parcel.writeString(it.name) }
    parcel.writeInt(this.powerLevelStartValue)
    parcel.writeInt(this.powerLevelEndValue)
    parcel.writeInt(this.socketFilterTypesList.size)
    this.socketFilterTypesList.forEach { parcel.writeString(it.name) }
  }

  companion object {
    const val KEY = "CHARGING_FILTER"

    @JvmField
    val CREATOR: Parcelable.Creator<ChargingSpotsFilter> =
      object : Parcelable.Creator<ChargingSpotsFilter> {
        // Named arguments are evaluated in source order, which keeps the reads aligned with the
        // write order.
        override fun createFromParcel(parcel: Parcel): ChargingSpotsFilter = ChargingSpotsFilter(
            availabilityFilterTypesList = ArrayList(
                List(parcel.readInt()) {
                  // An unknown name throws IllegalArgumentException from valueOf, and a null
                  // string throws at the !!.
                  UsabilityStatus.valueOf(parcel.readString()!!)
                }),
            powerLevelFilterTypesList = ArrayList(
                List(parcel.readInt()) {
                  PowerLevel.valueOf(parcel.readString()!!)
                }),
            powerLevelStartValue = parcel.readInt(),
            powerLevelEndValue = parcel.readInt(),
            socketFilterTypesList = ArrayList(List(parcel.readInt()) {
              Plug.valueOf(parcel.readString()!!)
            })
        )

        override fun newArray(size: Int): Array<ChargingSpotsFilter?> =
            arrayOfNulls<ChargingSpotsFilter?>(size)
      }
  }
}
