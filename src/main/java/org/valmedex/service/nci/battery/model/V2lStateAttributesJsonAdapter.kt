/*
 * Reads and writes V2lStateAttributes as JSON, covering socLimitationLevel plus the base fields
 * actionId, actionType and vehicleVIN under the keys "id", "type" and "vehicleVIN". Reading
 * collects every value into locals and builds the object only after endObject. It then assigns the
 * base fields, but only for keys that actually appeared. The synthetic default-argument
 * constructor is looked up by reflection once and cached in constructorRef for later calls.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class V2lStateAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<V2lStateAttributes>() {

    /**
     * The order of these names sets the indices 0 to 3 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("socLimitationLevel","id",
        "type",
        "vehicleVIN")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "socLimitationLevel")

    /**
     * One nullable adapter is shared by all three string base fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "actionId")

    @Volatile
    private var constructorRef: Constructor<V2lStateAttributes>? = null

    override fun fromJson(reader: JsonReader): V2lStateAttributes {
        var socLimitationLevel: Int? = null
        // Each boolean records that its key was present, so an explicit JSON null still overwrites
        // the field while an absent key leaves the base-class value untouched.
        var id = false
        var actionId: String? = null
        var type = false
        var actionType: String? = null
        var vehicleVIN = false
        var vehicleVINValue: String? = null
        // A bit mask for the default-argument constructor. With -1 every bit is set, so the
        // default is used for socLimitationLevel.
        var xLocal: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    socLimitationLevel = nullableIntAdapter.fromJson(reader)
                    // -2 marks socLimitationLevel as present, so the primary constructor is used
                    xLocal = -2
                }
                1 -> {
                    actionId = nullableStringAdapter.fromJson(reader)
                    id = true
                }
                2 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    type = true
                }
                3 -> {
                    vehicleVINValue = nullableStringAdapter.fromJson(reader)
                    vehicleVIN = true
                }
            }
        }

        reader.endObject()

        // Example: {"id":"a"} leaves xLocal at -1, so the cached constructor is called with mask
        // -1 and socLimitationLevel takes its default null. {"socLimitationLevel":80} calls the
        // primary constructor with 80.
        val result = if (xLocal == -2) {
            V2lStateAttributes(socLimitationLevel)
        } else {
            val localConstructor: Constructor<V2lStateAttributes> = this.constructorRef
                ?: V2lStateAttributes::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            localConstructor.newInstance(socLimitationLevel, xLocal, null)
        }

        if (id) {
            result.actionId = actionId
        }
        if (type) {
            result.actionType = actionType
        }
        if (vehicleVIN) {
            result.vehicleVIN = vehicleVINValue
        }
        return result
    }

    /**
     * Always emits all four names in a fixed order. Null values pass through the nullable adapters
     * rather than failing.
     */
    override fun toJson(writer: JsonWriter, value_: V2lStateAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("socLimitationLevel")
        nullableIntAdapter.toJson(writer, value_.socLimitationLevel)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40)
            .append("GeneratedJsonAdapter(")
            .append("V2lStateAttributes")
            .append(')')
            .toString()
    }
}
