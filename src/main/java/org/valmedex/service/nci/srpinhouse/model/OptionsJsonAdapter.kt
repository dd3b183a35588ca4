/*
 * Converts Options to and from a JSON object holding two nullable boolean properties, using Moshi.
 * fromJson clears one bit in a mask for each known name it reads and skips other names. When both
 * properties were seen it calls the Options constructor directly. Otherwise it looks up the
 * defaults constructor once through reflection, caches it in constructorRef, and passes the mask
 * so that absent properties take their default values. toJson always writes both names.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionsJsonAdapter(moshi: Moshi) : JsonAdapter<Options>() {

    /**
     * The position of each name is the index selectName returns, so 0 and 1 in fromJson must stay
     * in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "includeTariffs",
        "filterEvsesAndConnectors"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeTariffs")

    /**
     * Volatile lets a constructor found on one thread be seen by others; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Options>? = null

    override fun fromJson(reader: JsonReader): Options {
        var includeTariffs: Boolean? = null
        var filterEvsesAndConnectors: Boolean? = null
        // One bit per property; a cleared bit means the property was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    includeTariffs = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    filterEvsesAndConnectors = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 and bit 1 cleared is -4, so this branch runs only when both names appeared
        // in the object.
        if (mask == -4) {
            return Options(
                includeTariffs = includeTariffs,
                filterEvsesAndConnectors = filterEvsesAndConnectors,
            )
        }
        // Absent properties take the constructor's default values
        val localConstructor: Constructor<Options> = this.constructorRef
            ?: Options::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. For example, if
        // only includeTariffs was read, the mask is -2, bit 1 is still set, and
        // filterEvsesAndConnectors gets its default.
        return localConstructor.newInstance(includeTariffs, filterEvsesAndConnectors, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Options?) {
        // A null Options cannot be written as an object here, so the caller must wrap the adapter
        // to accept nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("includeTariffs")
        nullableBooleanAdapter.toJson(writer, value_.includeTariffs)
        writer.name("filterEvsesAndConnectors")
        nullableBooleanAdapter.toJson(writer, value_.filterEvsesAndConnectors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Options)"
}
