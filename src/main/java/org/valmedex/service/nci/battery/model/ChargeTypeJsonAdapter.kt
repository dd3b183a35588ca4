/*
 * Converts ChargeType to and from a JSON object whose keys "type", "id" and "attributes" are all
 * required. Reading fills one nullable local per key and skips unknown keys. It builds the object
 * only after the closing brace, once all three values were seen. Writing emits the keys in that
 * fixed order, and one string adapter serves both type and id.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter.
 */
class ChargeTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeType>() {
    /**
     * The position of each name here is the selectName result handled in fromJson, so reordering
     * the names changes which branch each key reaches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val carAttributesChargeListAdapter: JsonAdapter<CarAttributesChargeList> =
        moshi.adapter(CarAttributesChargeList::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(ChargeType)"

    override fun fromJson(reader: JsonReader): ChargeType {
        reader.beginObject()
        var type_: String? = null
        var id_: String? = null
        var attributes_: CarAttributesChargeList? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type_ = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once with unexpectedNull, while an absent key
                    // fails later with missingProperty.
                    if (type_ == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    id_ = stringAdapter.fromJson(reader)
                    if (id_ == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    attributes_ = carAttributesChargeListAdapter.fromJson(reader)
                    if (attributes_ == null) {
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws missingProperty, checked in argument order. For example
        // {"type":"x","id":"1"} fails on attributes.
        return ChargeType(
            type = type_ ?: throw Util.missingProperty("type", "type", reader),
            id = id_ ?: throw Util.missingProperty("id", "id", reader),
            attributes = attributes_ ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeType?) {
        // Null is refused here. Moshi's nullSafe() wrapper handles null before this adapter is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        carAttributesChargeListAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
