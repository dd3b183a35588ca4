/*
 * Holds a postal address with an optional type of MAIN, HOME or WORK and six nullable text fields,
 * serialized to JSON through Moshi and to Parcels for Android. The fields are var, so an address
 * can be edited after it is built. The parcel layout is a presence flag for type, then the enum
 * name if present, then the six strings in declaration order; CREATOR reads them back in exactly
 * that order.
 */
package org.valmedex.service.nci.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAddress(
    @Json(name = "type")
    var type : AddressType?,

    @Json(name = "addressLine1")
    var addressLine1 : String?,

    @Json(name = "addressLine2")
    var addressLine2: String?,

    @Json(name = "city")
    var city: String?,

    @Json(name = "state")
    var state: String?,

    @Json(name = "country")
    var country: String?,

    @Json(name = "postalCode")
    var postalCode: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply{
            // The enum is stored as an int flag plus its name: 0 means null and no name follows, 1
            // means a name follows. For example, HOME writes 1 and then "HOME".
            if (type == null)
                writeInt(0)
            else {
                writeInt(1)
                writeString(type!!.name)
            }
            writeString(addressLine1)
            writeString(addressLine2)
            writeString(city)
            writeString(state)
            writeString(country)
            writeString(postalCode)

        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAddress> {
            override fun createFromParcel(parcel: Parcel): UserAddress {
                // The flag is read first, and the name is read only when the flag is nonzero;
                // valueOf throws if that name matches no AddressType constant.
                val userAddress = UserAddress(
                        type = if (parcel.readInt() == 0) null else AddressType.valueOf(parcel.readString()!!),
                        addressLine1 = parcel.readString(),
                        addressLine2 = parcel.readString(),
                        city = parcel.readString(),
                        state = parcel.readString(),
                        country = parcel.readString(),
                        postalCode = parcel.readString()
                )


                return userAddress
            }

            override fun newArray(size: Int): Array<UserAddress?> {
                return arrayOfNulls<UserAddress?>(size)
            }
        }
    }

    enum class AddressType{
        @Json(name = "MAIN")
        MAIN,

        @Json(name = "HOME")
        HOME,

        @Json(name = "WORK")
        WORK
    }
}
