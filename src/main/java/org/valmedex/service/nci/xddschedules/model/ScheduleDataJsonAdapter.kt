/*
 * Moshi adapter for ScheduleData that maps the JSON keys type, id and attributes; type and
 * attributes are required, and id has a default. fromJson reads names in any order and decodes
 * attributes through a delegate adapter. Bit 1 of mask0 records whether id appeared. If it did,
 * the primary constructor runs; if not, the defaults constructor cached in constructorRef receives
 * the mask, and toJson writes all three keys in a fixed order.
 */
package org.valmedex.service.nci.xddschedules.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("FunctionName", "KDocUnresolvedReference", "MemberVisibilityCanBePrivate", "SpellCheckingInspection",
          "unused")
class ScheduleDataJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleData>() {
    /**
     * The order gives indices 0, 1 and 2, which the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Nested attributes objects are decoded by whichever adapter Moshi supplies for
     * ScheduleAttributes.
     */
    private val scheduleAttributesAdapter: JsonAdapter<ScheduleAttributes> =
            moshi.adapter(ScheduleAttributes::class.java, emptySet(), "attributes")

    @Volatile
    private var constructorRef: Constructor<ScheduleData>? = null

    override fun fromJson(reader: JsonReader): ScheduleData {
        var type: String? = null
        var id: String? = null
        var attributes: ScheduleAttributes? = null
        // A cleared bit marks the defaulted "id" property as present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both required properties throw unexpectedNull on an explicit JSON null, and
                // neither touches mask0.
                0 -> type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // id is constructor parameter 1, so bit 1 (0x2) is cleared, even when the
                    // value is JSON null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> attributes = scheduleAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared. Example: JSON carrying type and attributes but
        // no id leaves mask0 at -1, so the else branch runs and id takes its default of null.
        if (mask0 == 0xfffffffd.toInt()) {
            // Absent required keys are reported as missingProperty, which is checked only after
            // the whole object has been read.
            return ScheduleData(type ?: throw Util.missingProperty("type", "type", reader), id,
                    attributes ?: throw Util.missingProperty("attributes", "attributes", reader))
        } else {
            // "id" was absent; use the synthetic defaults constructor.
            val localConstructor: Constructor<ScheduleData> = this.constructorRef
                    ?: ScheduleData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            ScheduleAttributes::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 arrives with bit 1 set, and the trailing null fills the marker slot.
            return localConstructor.newInstance(type ?: throw Util.missingProperty("type", "type", reader), id,
                    attributes ?: throw Util.missingProperty("attributes", "attributes", reader), mask0, null)
        }
    }

    /**
     * A null value is rejected outright; wrapping the adapter with nullSafe() is the route for
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: ScheduleData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        scheduleAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    /**
     * Capacity 34 is 21 prefix characters, 12 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("ScheduleData").append(')')
        }
    }
}
