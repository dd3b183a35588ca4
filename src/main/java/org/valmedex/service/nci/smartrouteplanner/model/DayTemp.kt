/*
 * Holds the six temperature readings of a day, each optional, and moves them between JSON and an
 * Android Parcel. Moshi builds the JSON adapter from the annotations, and a missing key leaves
 * that reading null. For parcels, writeToParcel and CREATOR must handle the fields in the same
 * order, each as an int presence flag followed by the double only when the flag is 1.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DayTemp(
  @Json(name = "day")
  public val day: Double? = null,
  @Json(name = "min")
  public val min: Double? = null,
  @Json(name = "max")
  public val max: Double? = null,
  @Json(name = "night")
  public val night: Double? = null,
  @Json(name = "eve")
  public val eve: Double? = null,
  @Json(name = "morn")
  public val morn: Double? = null
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public override fun describeContents(): Int = 0

    /**
     * Example: day = 21.5 with the rest null writes 1 and 21.5, then five 0 flags. The flag lets
     * null be told apart from any double value.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        if (day == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(day)
        }
        if (min == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(min)
        }
        if (max == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(max)
        }
        if (night == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(night)
        }
        if (eve == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(eve)
        }
        if (morn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(morn)
        }
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<DayTemp> = object : Parcelable.Creator<DayTemp>
                {
            // Named arguments are evaluated in source order, so the reads consume the parcel in
            // the order writeToParcel wrote it.
            public override fun createFromParcel(parcel: Parcel): DayTemp = DayTemp(
                day = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                min = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                max = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                night = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                eve = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                morn = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                }
            )

            // Returns an array of nulls of the requested size for the platform to fill.
            public override fun newArray(size: Int): Array<out DayTemp?> = arrayOfNulls(size)
        }
    }
}
