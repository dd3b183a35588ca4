/*
 * Wraps an optional Data value, which is read from JSON under the property name "data" since no
 * @Json name is given. In a Parcel it is stored as a marker int, followed by Data's own fields
 * when a value is present. CREATOR reads the marker first to decide whether to read a Data.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SRPEncryptedToken(
    public val data: Data?
) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data_ = data
        // 0 marks a null Data, and 1 marks a Data written right after it.
        if (data_ == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data_.writeToParcel(parcel, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SRPEncryptedToken> = object : Parcelable.Creator<SRPEncryptedToken> {
            public override fun createFromParcel(parcel: Parcel): SRPEncryptedToken {
                return SRPEncryptedToken(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Data.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            public override fun newArray(size: Int): Array<SRPEncryptedToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
