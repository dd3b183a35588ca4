/*
 * Models an area restriction whose only own field is its nullable area parameters, while id, name,
 * dates, popup, enable and cyclic come from BaseRestriction. Every construction path runs init, so
 * cyclic starts as the one-time-per-trip server name until JSON or a parcel overwrites it. The
 * object goes to the server as JSON inside a GfcRestrictions wrapper, and between Android
 * components as a Parcel whose write and read order must match.
 */
package org.valmedex.service.nci.restrictions.model.area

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
data class DalraVia(
    @Json(name = "parameters") var parameters: AreaParameters? = AreaParameters()
) : BaseRestriction(), Parcelable {

    init {
        cyclic = Cyclic.ONE_TIME_PER_TRIP.nameOnServer
    }

    override fun getRestrictionType(): String = TYPE_RESTRICTIONS_AREA

    /**
     * Wraps this restriction alone as the first list of a GfcRestrictions, leaving the other two
     * wrapper slots null, and sends it with the JSON media type.
     */
    override fun postRestrictionRequestBody(): RequestBody {
        val adapter = Moshi.Builder().build().adapter(GfcRestrictions::class.java).nullSafe()
        val json = adapter.toJson(GfcRestrictions(mutableListOf(this), null, null))
        return json.toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(parameters, flags)
        writeInt(id)
        writeString(name)
        writeString(emoji)
        writeString(startDate)
        writeString(endDate)
        writeString(popup)
        // The boolean is stored as an int, 1 for true, which the reading constructor turns back
        // with 1 == readInt.
        writeInt((if (enable) 1 else 0))
        writeString(cyclic)
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; this() runs init first, and the
     * cyclic read last replaces that default.
     */
    constructor(source: Parcel) : this() {
        parameters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            source.readParcelable(AreaParameters::class.java.classLoader, AreaParameters::class.java)
        } else {
            source.readParcelable<AreaParameters>(AreaParameters::class.java.classLoader)
        }
        id = source.readInt()
        name = source.readString()
        emoji = source.readString()
        startDate = source.readString()
        endDate = source.readString()
        popup = source.readString()
        enable = 1 == source.readInt()
        cyclic = source.readString()
    }

    companion object {
        const val TYPE_RESTRICTIONS_AREA = "areaRestrictions"

        @JvmField
        val CREATOR = object : Parcelable.Creator<DalraVia> {
            override fun createFromParcel(source: Parcel): DalraVia = DalraVia(source)

            override fun newArray(size: Int): Array<DalraVia?> = arrayOfNulls(size)
        }
    }
}
