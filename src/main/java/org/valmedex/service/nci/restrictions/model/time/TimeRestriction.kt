/*
 * Describes a restriction of type curfewRestrictions whose own field is a TimeParameters window,
 * with the other fields inherited from BaseRestriction. It crosses Android components through
 * hand-written Parcel methods, where the constructor must read fields in exactly the order
 * writeToParcel writes them. It is sent to the server by wrapping itself in a GfcRestrictions
 * object that Moshi serializes.
 */
package org.valmedex.service.nci.restrictions.model.time

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.valmedex.service.nci.restrictions.model.BaseRestriction
import org.valmedex.service.nci.restrictions.model.GfcRestrictions
import org.valmedex.service.nci.restrictions.model.cross.Cyclic

@JsonClass(generateAdapter = true)
data class TimeRestriction(
        @Json(name = "parameters")
        var parameters: TimeParameters? = TimeParameters()
) : BaseRestriction() {
    init {
        // Every new instance starts as a daily cycle; the Parcel constructor and the JSON adapter
        // overwrite this afterwards when they carry a value.
        cyclic = Cyclic.EVERY_DAY.nameOnServer
    }

    constructor(source: Parcel) : this() {
        // From API 33 the typed overload is used; older releases take only the class loader.
        parameters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            source.readParcelable(TimeParameters::class.java.classLoader, TimeParameters::class.java)
        } else {
            source.readParcelable(TimeParameters::class.java.classLoader)
        }
        id = source.readInt()
        name = source.readString()
        emoji = source.readString()
        startDate = source.readString()
        endDate = source.readString()
        popup = source.readString()
        // enable travels as an int: 1 means true, and any other value means false.
        enable = 1 == source.readInt()
        cyclic = source.readString()
    }

    override fun getRestrictionType(): String = TYPE_RESTRICTIONS_TIME

    override fun postRestrictionRequestBody(): RequestBody {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(GfcRestrictions::class.java)
        // Both dates are cleared on this object itself before serialization, so they stay null
        // after the call returns.
        startDate = null
        endDate = null
        val gfcRestrictions = GfcRestrictions(null, null, mutableListOf(this))
        val json = adapter.nullSafe().toJson(gfcRestrictions)
        return json.toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeParcelable(parameters, flags)
        writeInt(id)
        writeString(name)
        writeString(emoji)
        writeString(startDate)
        writeString(endDate)
        writeString(popup)
        writeInt((if (enable) 1 else 0))
        writeString(cyclic)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeRestriction> = object : Parcelable.Creator<TimeRestriction> {
            override fun createFromParcel(source: Parcel): TimeRestriction = TimeRestriction(source)
            override fun newArray(size: Int): Array<TimeRestriction?> = arrayOfNulls(size)
        }

        const val TYPE_RESTRICTIONS_TIME = "curfewRestrictions"
    }
}
