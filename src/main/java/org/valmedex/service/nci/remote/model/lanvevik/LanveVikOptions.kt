/*
 * Carries four optional settings for a feature request. The generated adapter reads it from JSON,
 * and as a Parcelable it can be passed between Android components. The parcel layout is a fixed
 * sequence of values: writeToParcel produces it and CREATOR.createFromParcel consumes it in the
 * same order.
 */
package org.valmedex.service.nci.remote.model.lanvevik

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.srp.model.SRPFeatureOptions

@JsonClass(generateAdapter = true)
data class LanveVikOptions(
    var optionsHashCode: Int?,
    var target: String?,
    var duration: Int?,
    var activate: Boolean?
) : SRPFeatureOptions(), Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the property to a local lets Kotlin smart-cast it to non-null, because a var
        // property could change between the null check and the write.
        val optionsHashCode = this.optionsHashCode
        if (optionsHashCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(optionsHashCode)
        }
        // The string has no flag of its own, since writeString records null itself and readString
        // returns it.
        parcel.writeString(target)
        val duration = this.duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        val activate = this.activate
        if (activate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, activate = false writes 1 then 0, while a null activate writes a single
            // 0.
            parcel.writeInt(if (activate) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanveVikOptions> {
        override fun createFromParcel(parcel: Parcel): LanveVikOptions {
            // Reads must follow the write order exactly. Each conditional reads the flag first and
            // reads a value only when the flag is non-zero, so a null field uses one int and a
            // present field uses two.
            return LanveVikOptions(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<LanveVikOptions?> {
            return arrayOfNulls(size)
        }
    }

}
