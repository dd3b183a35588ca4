/*
 * Converts ScheduledRouteData to and from a JSON object with the keys type and attributes, and
 * hands the nested attributes object to whatever adapter Moshi supplies for
 * ScheduledRouteAttributes. Both keys are required when reading.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduledRouteDataJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<ScheduledRouteData>() {
    /**
     * Index 0 is type and index 1 is attributes, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val scheduledRouteAttributesAdapter: JsonAdapter<ScheduledRouteAttributes> =
        moshi.adapter(ScheduledRouteAttributes::class.java, emptySet(), "attributes")

    /**
     * An explicit JSON null for either key throws unexpectedNull inside the loop, while an absent
     * key throws missingProperty after endObject. Unknown keys are skipped, and a repeated key
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ScheduledRouteData {
        var type: String? = null
        var attributes: ScheduledRouteAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                1 -> attributes = scheduledRouteAttributesAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScheduledRouteData(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * Emits type before attributes in options order, although fromJson accepts the keys in any
     * order.
     */
    override fun toJson(writer: JsonWriter, value_: ScheduledRouteData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        scheduledRouteAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    /**
     * Capacity 40 equals the length of the built string (21 + 18 + 1 characters).
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ScheduledRouteData").append(')') }
}
