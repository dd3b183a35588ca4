/*
 * Holds five optional string fields read from JSON by Moshi and sent through a Parcel as five
 * strings in declaration order. The writer and CREATOR have no flags, because Parcel strings carry
 * their own null marker.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Model(
    @Json(name = "name")
    val name: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "codeDetail")
    val codeDetail: String?,
    @Json(name = "nameDetail")
    val nameDetail: String?,
    @Json(name = "year")
    val year: String?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The order here defines the Parcel layout. CREATOR must read the fields back in this same
    // order, or they land in the wrong properties.
    dest.writeString(name)
    dest.writeString(code)
    dest.writeString(codeDetail)
    dest.writeString(nameDetail)
    dest.writeString(year)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Model> = object : Parcelable.Creator<Model> {
      override fun createFromParcel(source: Parcel): Model {
        // The five readString calls follow the positional constructor order, so each one maps back
        // to the field written at the same place.
        return Model(
          source.readString(),
          source.readString(),
          source.readString(),
          source.readString(),
          source.readString()
        )
      }

      override fun newArray(size: Int): Array<Model?> {
        return arrayOfNulls(size)
      }
    }
  }
}
