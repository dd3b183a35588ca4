/*
 * Holds the required invitationId string, read from JSON by Moshi and carried in a Parcel as a
 * single string.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpInitAttributes(
  @field:Json(name = "invitationId")
  val invitationId: String
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // This one string is the whole Parcel layout, so CREATOR reads just one string back.
    dest.writeString(invitationId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<OtpInitAttributes> =
      object : Parcelable.Creator<OtpInitAttributes> {
        override fun createFromParcel(source: Parcel): OtpInitAttributes {
          return OtpInitAttributes(
            source.readString()!!
          )
        }

        override fun newArray(size: Int): Array<OtpInitAttributes?> {
          return arrayOfNulls(size)
        }
      }
  }
}
