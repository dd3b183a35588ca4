/*
 * Holds an optional availability flag, which Moshi fills from the available key and which crosses
 * a Parcel as one or two ints.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyCarFinder(
    @field:Json(name = "available") val available: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyCarFinder> = object : Parcelable.Creator<MyCarFinder> {
            override fun createFromParcel(parcel: Parcel): MyCarFinder = MyCarFinder(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<MyCarFinder?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The inner writeInt(1) runs while the argument is being evaluated, so it lands first. Null
     * gives 0, true gives 1 then 1, and false gives 1 then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeInt(if (available == null) 0 else {
            dest.writeInt(1)
            if (available) 1 else 0
        })
}
