/*
 * Holds one evse record with its connectors and status; Moshi reads it from JSON through
 * EvseItemJsonAdapter, and Android passes it between components as a Parcel. writeToParcel and the
 * Parcel constructor handle the six fields in the same order, so adding or reordering a field
 * means changing both.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvseItem(
    @field:Json(name = "uid")
    val uid: String? = null,
    @field:Json(name = "evseId")
    val evseId: String? = null,
    @field:Json(name = "connectors")
    val connectors: List<ConnectorItem>? = null,
    @field:Json(name = "last_updated")
    val lastUpdated: String? = null,
    @field:Json(name = "capabilities")
    val capabilities: List<String>? = null,
    @field:Json(name = "status")
    val status: String? = null
) : Parcelable {
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; any mismatch shifts
     * every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the list size; 0 means the list was null
        if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<ConnectorItem>(size).also { list -> repeat(size) { list.add(parcelableCreator<ConnectorItem>().createFromParcel(parcel)) } } },
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(uid)
            writeString(evseId)
            // A list of two connectors writes 1, then 2, then the data of each connector; a null
            // list writes only 0.
            if (connectors != null) {
                writeInt(1)
                writeInt(connectors.size)
                connectors.forEach { it.writeToParcel(this, flags) }
            } else writeInt(0)
            writeString(lastUpdated)
            // writeStringList and createStringArrayList carry a null list as null, so capabilities
            // needs no presence flag of its own.
            writeStringList(capabilities)
            writeString(status)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this creator by the CREATOR name when it rebuilds an EvseItem from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<EvseItem> {
        override fun createFromParcel(parcel: Parcel): EvseItem = EvseItem(parcel)
        override fun newArray(size: Int): Array<EvseItem?> = arrayOfNulls(size)
    }
}
