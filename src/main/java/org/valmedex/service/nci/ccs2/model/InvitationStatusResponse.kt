/*
 * Wraps an optional InvitationStatusData as the "data" member of a response, for Moshi and for
 * Parcel transport. The Parcel layout is a 0/1 presence flag, followed only after a 1 by the
 * nested record's own layout.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationStatusResponse(
  @Json(name = "data")
  val data: InvitationStatusData?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The flag is needed because the nested record has no null marker of its own.
    if (data == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      data.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<InvitationStatusResponse> =
      object : Parcelable.Creator<InvitationStatusResponse> {
        override fun createFromParcel(source: Parcel): InvitationStatusResponse {
          return InvitationStatusResponse(
            if (source.readInt() == 0) null else InvitationStatusData.CREATOR.createFromParcel(
              source
            )
          )
        }

        override fun newArray(size: Int): Array<InvitationStatusResponse?> {
          return arrayOfNulls(size)
        }
      }
  }
}
