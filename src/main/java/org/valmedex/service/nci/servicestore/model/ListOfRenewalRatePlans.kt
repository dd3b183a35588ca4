/*
 * Carries an optional list of renewal rate plans through an Android Parcel. writeToParcel writes a
 * presence flag, then the size, then each item. Creator.createFromParcel reads these back in
 * exactly that order and hands each item to RenewalRatePlans.CREATOR. Flag 0 means a null list,
 * which is kept distinct from an empty one.
 */
package org.valmedex.service.nci.servicestore.model

import android.os.Parcel
import android.os.Parcelable

data class ListOfRenewalRatePlans(val renewalRatePlans: List<RenewalRatePlans>?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (renewalRatePlans == null) {
            parcel.writeInt(0)
        } else {
            // Flag 1 marks a present list, so a list of two plans writes 1, then 2, then both
            // plans in order.
            parcel.writeInt(1)
            parcel.writeInt(renewalRatePlans.size)
            renewalRatePlans.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ListOfRenewalRatePlans> {
        override fun createFromParcel(parcel: Parcel): ListOfRenewalRatePlans {
            var list: List<RenewalRatePlans>? = null
            val isList = parcel.readInt()
            if (isList == 0) {
                list = null
            } else {
                list = ArrayList()
                val listSize = parcel.readInt()
                for (i in 0 until listSize) {
                    // Each item reads its own values from the parcel, so this read must match
                    // RenewalRatePlans.writeToParcel or every later item shifts.
                    val item = RenewalRatePlans.CREATOR.createFromParcel(parcel)
                    list.add(item)
                }
            }
            return ListOfRenewalRatePlans(list)
        }

        override fun newArray(size: Int): Array<ListOfRenewalRatePlans?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListOfRenewalRatePlans> = Creator()
    }
}
