/*
 * Converts TransitVehicle to and from JSON, where name and type are required strings and icon and
 * local_icon are optional. fromJson gathers values into nullable locals and skips unknown keys.
 * Only after endObject does it check that both required values arrived before constructing the
 * vehicle. toJson writes all four keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransitVehicleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransitVehicle>() {
    /**
     * Each key's position is the index selectName yields and must match the numbered branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "type",
            "icon",
            "local_icon",
        )

    /**
     * Shared by name and type; the non-null check happens in fromJson rather than in this adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "icon",
        )

    /**
     * 36 is the exact length: 21 prefix characters, 14 for TransitVehicle and a closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(capacity = 36) {
            append("GeneratedJsonAdapter(").append("TransitVehicle").append(')')
        }

    override fun fromJson(reader: JsonReader): TransitVehicle {
        var name: String? = null
        var type: String? = null
        var icon: String? = null
        var local_icon: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name or type throws unexpectedNull at once, while an absent key
                // is detected only after the loop by missingProperty.
                0 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )

                1 ->
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )

                2 -> icon = nullableStringAdapter.fromJson(reader)
                3 -> local_icon = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appeared more than once contributes its last value here.
        return TransitVehicle(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            icon = icon,
            localIcon = local_icon,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TransitVehicle?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("local_icon")
        nullableStringAdapter.toJson(writer, value_.localIcon)
        writer.endObject()
    }
}
