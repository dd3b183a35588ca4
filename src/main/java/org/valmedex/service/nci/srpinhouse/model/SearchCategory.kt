/*
 * Holds a search category's type, name and optional icon, both name and icon as ints, and passes
 * them through an Android Parcel. CREATOR reads the fields back in the order writeToParcel writes
 * them: the enum name as a string, the name int, then a presence flag followed by the icon only
 * when the flag is 1.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchCategory(
    var categoryType: CategoryType,
    var categoryName: Int,
    var icon: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchCategory> = object : Parcelable.Creator<SearchCategory> {
            override fun createFromParcel(parcel: Parcel): SearchCategory {
                return SearchCategory(
                    categoryType = CategoryType.valueOf(parcel.readString()!!),
                    categoryName = parcel.readInt(),
                    icon = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
                )
            }

            override fun newArray(size: Int): Array<SearchCategory?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryType.name)
        dest.writeInt(categoryName)
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(icon ?: 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
