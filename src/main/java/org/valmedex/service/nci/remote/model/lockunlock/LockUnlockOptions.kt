/*
 * Holds a lock or unlock request for a door selection, read from JSON through its generated
 * adapter and passed as a Parcelable. getTarget turns the numeric door code into a string name,
 * and getAction does the same for the lock flag.
 */
package org.valmedex.service.nci.remote.model.lockunlock

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.srp.model.SRPFeatureOptions

@JsonClass(generateAdapter = true)
data class LockUnlockOptions(
    var viewType:Int,
    var doorType:Int,
    var lock:Boolean
):SRPFeatureOptions(),Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        parcel.writeInt(doorType)
        // The Boolean travels as an int, and createFromParcel treats any non-zero value as true.
        parcel.writeInt(if (lock) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getTarget(): String? {
        // Only codes 0, 1 and 2 map to a name; any other value, such as 3 or -1, yields null.
        return when (doorType) {
            0 -> "doors_hatch"
            1 -> "driver_s_door"
            2 -> "hatch"
            else -> null
        }
    }

    fun getAction(): String {
        return if (lock) "lock" else "unlock"
    }

    companion object CREATOR : Parcelable.Creator<LockUnlockOptions> {
        override fun createFromParcel(parcel: Parcel): LockUnlockOptions {
            return LockUnlockOptions(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LockUnlockOptions?> {
            return arrayOfNulls(size)
        }
    }

}
