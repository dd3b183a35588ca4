/*
 * Holds the compound and global plus codes of a place, read from JSON by name and passed between
 * Android components as a Parcelable. Both codes may be null.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlusCode(
        @Json(name = "compound_code")
        val compoundCode: String?,
        @Json(name = "global_code")
        val globalCode: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(compoundCode)
        parcel.writeString(globalCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlusCode> {
        /**
         * Reads the two strings in the order writeToParcel wrote them, compound code first, so
         * changing either order would silently swap the codes.
         */
        override fun createFromParcel(parcel: Parcel): PlusCode {
            return PlusCode(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PlusCode?> {
            return arrayOfNulls(size)
        }
    }
}
