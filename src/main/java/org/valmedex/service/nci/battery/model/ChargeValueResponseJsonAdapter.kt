/*
 * Converts ChargeValueResponse to and from a JSON object with the keys type, id and attributes.
 * One String adapter serves both type and id. A nullable adapter handles the nested attributes
 * object. fromJson reads keys in any order into locals and checks the required ones only after
 * endObject. toJson writes the three keys in a fixed order.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "FunctionMaxLength",
    "LongParameterList",
    "MagicNumber",
    "MaxLineLength",
    "ReturnCount",
    "unused"
)
internal class ChargeValueResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeValueResponse>() {
    /**
     * selectName returns indices in this order: type is 0, id is 1 and attributes is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

    /**
     * This adapter is shared by type and id, although it is requested under the name type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "type"
    )

    private val nullableChargeValueResponseAttributesAdapter: JsonAdapter<ChargeValueResponseAttributes?> =
        moshi.adapter<ChargeValueResponseAttributes>(
            ChargeValueResponseAttributes::class.java, emptySet(), "attributes"
        )

    /**
     * The capacity 41 is 21 for the prefix, 19 for ChargeValueResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ChargeValueResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChargeValueResponse {
        var _type: String? = null
        var id: String? = null
        var attributes: ChargeValueResponseAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                // As with type, a JSON null for id fails at once. An absent id fails when the
                // object is built below.
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                // A null or absent attributes value leaves the field null without an error.
                2 -> attributes = nullableChargeValueResponseAttributesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChargeValueResponse(
            type = _type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            attributes = attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeValueResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        nullableChargeValueResponseAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
