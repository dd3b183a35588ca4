/*
 * Wraps a required OtpInitData as the "data" member for Moshi and Parcel. Because data is
 * non-null, the Parcel holds the nested record's layout directly, with no presence flag.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpInit(
  @field:Json(name = "data")
  val data: OtpInitData
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // No flag is written, so CREATOR always reads a full OtpInitData. The two sides must stay in
    // step.
    data.writeToParcel(dest, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<OtpInit> = object : Parcelable.Creator<OtpInit> {
      override fun createFromParcel(source: Parcel): OtpInit {
        return OtpInit(
          OtpInitData.CREATOR.createFromParcel(source)
        )
      }

      override fun newArray(size: Int): Array<OtpInit?> {
        return arrayOfNulls(size)
      }
    }
  }
}
