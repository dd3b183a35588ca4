/*
 * Models a speed limit restriction that adds SpeedParameters to the common fields of
 * BaseRestriction, with a Parcel form and a request body for posting it. Every construction path
 * runs the init block first, so cyclic starts as the one-time-per-trip server name, and the Parcel
 * constructor or the JSON adapter may only override it afterwards. Equality, hashing and toString
 * look only at parameters.
 */
package org.valmedex.service.nci.restrictions.model.speed

import network.JsonMediaTypes
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.valmedex.service.nci.restrictions.model.BaseRestriction
import org.valmedex.service.nci.restrictions.model.GfcRestrictions
import org.valmedex.service.nci.restrictions.model.cross.Cyclic

/**
 * Speed limit restriction; serialized together with the fields of [BaseRestriction].
 */
@JsonClass(generateAdapter = true)
data class SpeedRestriction(
    @field:Json(name = "parameters")
    var parameters: SpeedParameters? = SpeedParameters(),
) : BaseRestriction() {

    init {
        cyclic = Cyclic.ONE_TIME_PER_TRIP.nameOnServer
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order alone
     * shifts every later field onto the wrong value.
     */
    constructor(source: Parcel) : this() {
        // API 33 and up use the class-checked overload, and older versions fall back to the
        // deprecated one. A null parameters written earlier reads back as null.
        parameters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            source.readParcelable(
                SpeedParameters::class.java.classLoader,
                SpeedParameters::class.java
            )

        } else {
            @Suppress("DEPRECATION")
            source.readParcelable<SpeedParameters>(SpeedParameters::class.java.classLoader)
        }

        id = source.readInt()
        name = source.readString()
        emoji = source.readString()
        startDate = source.readString()
        endDate = source.readString()
        popup = source.readString()
        // Any stored int other than 1 reads as false.
        enable = 1 == source.readInt()
        cyclic = source.readString()
    }

    override fun getRestrictionType(): String = TYPE_RESTRICTIONS_SPEED

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two restrictions with different id, name or dates but equal parameters compare equal here,
     * and hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeedRestriction) return false

        if (parameters != other.parameters) return false

        return true
    }

    override fun hashCode(): Int {
        return parameters?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SpeedRestriction(parameters=$parameters)"
    }

    /**
     * Puts this restriction alone in the list passed as the second GfcRestrictions argument, with
     * the other two arguments null, and serializes it with a newly built Moshi instance on every
     * call.
     */
    override fun postRestrictionRequestBody(): RequestBody {
        return Moshi.Builder().build().adapter(GfcRestrictions::class.java).nullSafe()
            .toJson(GfcRestrictions(null, mutableListOf(this), null))
            .toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(parameters, flags)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(emoji)
        dest.writeString(startDate)
        dest.writeString(endDate)
        dest.writeString(popup)
        dest.writeInt(if (enable) 1 else 0) //True if 1
        dest.writeString(cyclic)
    }

    companion object {

        const val TYPE_RESTRICTIONS_SPEED = "speedRestrictions"

        @JvmField
        val CREATOR: Parcelable.Creator<SpeedRestriction> = object : Parcelable.Creator<SpeedRestriction> {
            override fun createFromParcel(source: Parcel): SpeedRestriction {
                return SpeedRestriction(source)
            }

            override fun newArray(size: Int): Array<SpeedRestriction?> {
                return arrayOfNulls(size)
            }

        }
    }

}
