/*
 * Holds one invitation-status record (type, id and optional attributes) that Moshi fills from JSON
 * and that moves through an Android Parcel. writeToParcel and CREATOR share a fixed layout: the
 * type string, the id string, then a 0/1 presence flag, followed only after a 1 by the attributes'
 * own parcel data.
 */
package org.valmedex.service.nci.ccs2.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class InvitationStatusData(
  @Json(name = "type")
  val type: String?,
  @Json(name = "id")
  val id: String?,
  @Json(name = "attributes")
  val attributes: InvitationStatusAttributes?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    dest.writeString(id)
    // A null attributes value is written as the flag 0 alone. The reader then knows that no
    // attribute bytes follow, so later data in the same Parcel stays aligned.
    if (attributes == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      attributes.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<InvitationStatusData> =
      object : Parcelable.Creator<InvitationStatusData> {
        override fun createFromParcel(source: Parcel): InvitationStatusData {
          return InvitationStatusData(
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else parcelableCreator<InvitationStatusAttributes>().createFromParcel(
              source
            )
          )
        }

        override fun newArray(size: Int): Array<InvitationStatusData?> {
          return arrayOfNulls(size)
        }
      }
  }
}
