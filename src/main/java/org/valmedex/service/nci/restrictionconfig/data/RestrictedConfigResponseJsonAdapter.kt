/*
 * Moshi adapter that reads and writes RestrictedConfigResponse objects as JSON with the keys
 * restrictedStatus, startDateTime, endDateTime, isNewUser and popup. fromJson matches each key
 * against the options table and decodes its value with a shared delegate adapter. It also records
 * in a bitmask which of the two date strings were present. When both dates were seen it calls the
 * constructor directly; otherwise it uses a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes the same five keys in a fixed order.
 */
package org.valmedex.service.nci.restrictionconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "PropertyName")
class RestrictedConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RestrictedConfigResponse>() {
    /**
     * Key order matters: selectName returns an index into this list, so the numbered branches in
     * fromJson must keep the same positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("restrictedStatus", "startDateTime",
            "endDateTime", "isNewUser", "popup")

    /**
     * This one Boolean adapter serves both restrictedStatus and isNewUser, and the string adapter
     * below serves both date keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "restrictedStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "startDateTime")

    private val nullablePopupAdapter: JsonAdapter<Popup?> = moshi.adapter(Popup::class.java,
            emptySet(), "popup")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RestrictedConfigResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RestrictedConfigResponse {
        reader.beginObject()
        var restrictedStatus: Boolean? = null
        var startDateTime: String? = null
        var endDateTime: String? = null
        var isNewUser: Boolean? = null
        var popup: Popup? = null
        // The mask starts with every bit set. Bit 1 is cleared when startDateTime is read and bit
        // 2 when endDateTime is read, so a bit that is still set means that argument was absent.
        var _mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> restrictedStatus = booleanAdapter.fromJson(reader)
                1 -> {
                    startDateTime = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 2.inv()
                }
                2 -> {
                    endDateTime = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 4.inv()
                }
                3 -> isNewUser = booleanAdapter.fromJson(reader)
                4 -> popup = nullablePopupAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is every bit set except bits 1 and 2, so it means both dates were read. For example,
        // if only startDateTime is present the mask is -1 and not 2, which is -3, so the
        // reflective branch runs with bit 2 still set.
        return if (_mask0 == -7) {
            RestrictedConfigResponse(
                    restrictedStatus = restrictedStatus,
                    startDateTime = startDateTime,
                    endDateTime = endDateTime,
                    isNewUser = isNewUser,
                    popup = popup
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor so unread properties take their defaults.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<RestrictedConfigResponse> = this.constructorRef
                    ?: (RestrictedConfigResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                            String::class.java, String::class.java, Boolean::class.javaObjectType,
                            Popup::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The volatile cache means the lookup normally happens once; threads that
                        // race here each look it up and store an equivalent result.
                        this.constructorRef = it
                    })
            // The mask tells the synthetic constructor which arguments to replace with their
            // defaults, and the trailing null fills its marker parameter.
            localConstructor.newInstance(
                    restrictedStatus,
                    startDateTime,
                    endDateTime,
                    isNewUser,
                    popup,
                    _mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RestrictedConfigResponse?) {
        // Nullable values have to go through nullSafe(), which deals with null before it reaches
        // this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("restrictedStatus")
        booleanAdapter.toJson(writer, value_.restrictedStatus)
        writer.name("startDateTime")
        nullableStringAdapter.toJson(writer, value_.startDateTime)
        writer.name("endDateTime")
        nullableStringAdapter.toJson(writer, value_.endDateTime)
        writer.name("isNewUser")
        booleanAdapter.toJson(writer, value_.isNewUser)
        writer.name("popup")
        nullablePopupAdapter.toJson(writer, value_.popup)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<RestrictedConfigResponse>? = null
}
