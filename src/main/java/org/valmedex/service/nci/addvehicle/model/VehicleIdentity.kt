package org.valmedex.service.nci.addvehicle.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VehicleIdentity(
        val vin: String,
        val vinCrypt: String,
        val vinHash: String,
        val uuid: String,
        val vidInt: Int,
        val gateways: List<String>,
        val discoveryState: String,
        val pairingMethods: PairingMethods,
        val region: String,
        val pbo: Boolean,
        val pushButtonOrder: PushButtonOrder
) : Parcelable
{
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [writeToParcel], the
     * return value of this method must include the
     * [CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     *
     * @see CONTENTS_FILE_DESCRIPTOR
     */
    override fun describeContents(): Int
    {
        // No field is a file descriptor, so no special content bits are set.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        // Fields are written in exactly the order createFromParcel reads them. The nested objects
        // carry no null marker, so reordering, adding or removing a field here without the same
        // change there shifts every later read.
        out.run {
            writeString(vin)
            writeString(vinCrypt)
            writeString(vinHash)
            writeString(uuid)
            writeInt(vidInt)
            writeStringList(gateways)
            writeString(discoveryState)
            pairingMethods.writeToParcel(this, flags)
            writeString(region)
            // Booleans travel as an int. The reader treats any nonzero value as true.
            writeInt(if (pbo) 1 else 0)
            pushButtonOrder.writeToParcel(this, flags)
        }
    }

    public companion object CREATOR : Parcelable.Creator<VehicleIdentity>
    {
        override fun createFromParcel(parcel: Parcel): VehicleIdentity
        {
            // Each !! throws a NullPointerException if the parcel holds a null string or list at
            // that position. writeToParcel never writes one, because all fields are non-null.
            return parcel.run {
                VehicleIdentity(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                        createStringArrayList()!!,
                        readString()!!,
                        parcelableCreator<PairingMethods>().createFromParcel(this),
                        readString()!!,
                        readInt() != 0,
                        parcelableCreator<PushButtonOrder>().createFromParcel(this))
            }

        }

        override fun newArray(size: Int): Array<VehicleIdentity?>
        {
            return arrayOfNulls(size)
        }
    }
}
