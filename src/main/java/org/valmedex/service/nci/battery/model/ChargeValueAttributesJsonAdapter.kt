/*
 * Converts ChargeValueAttributes to and from a JSON object with an optional
 * "notificationThreshold" string. Reading records in a bit mask whether the key was present. When
 * it was, even holding a JSON null, the constructor receives the value read. When it was absent, a
 * defaults constructor found by reflection and cached in constructorRef applies the declared
 * default of null. Writing always passes the threshold, including null, to the nullable string
 * adapter.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter.
 */
class ChargeValueAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeValueAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notificationThreshold")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "notificationThreshold")

    @Volatile
    private var constructorRef: Constructor<ChargeValueAttributes>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChargeValueAttributes)"

    override fun fromJson(reader: JsonReader): ChargeValueAttributes {
        reader.beginObject()
        var notificationThreshold_: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here, unlike for required fields, and still counts
                    // as present in the mask.
                    notificationThreshold_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe.toInt())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means a read cleared bit 0, and -1 means the key never appeared.
        return if (mask0 == (0xfffffffe.toInt())) {
            ChargeValueAttributes(
                    notificationThreshold = notificationThreshold_
            )
        } else {
            // The mask argument tells the constructor which parameters to replace with defaults.
            // The lookup happens once and is then reused.
            val localConstructor: Constructor<ChargeValueAttributes> = this.constructorRef ?:
                    ChargeValueAttributes::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    notificationThreshold_,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChargeValueAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notificationThreshold")
        nullableStringAdapter.toJson(writer, value_.notificationThreshold)
        writer.endObject()
    }
}
