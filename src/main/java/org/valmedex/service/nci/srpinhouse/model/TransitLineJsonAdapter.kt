/*
 * Converts TransitLine objects to and from JSON objects, mapping snake_case keys such as
 * short_name and text_color onto the model's properties. The constructor asks the supplied Moshi
 * for one adapter per distinct property type, and fromJson and toJson hand each value to those
 * adapters. Reading collects values into locals and builds the TransitLine only after the whole
 * object is consumed, so a missing required key is reported at the end. Writing emits all eight
 * keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransitLineJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransitLine>() {
    /**
     * The position of each key here is the index selectName returns, so this order must stay in
     * step with the numbered branches in fromJson; inserting a key without shifting those branches
     * would feed values into the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "agencies",
            "name",
            "color",
            "icon",
            "short_name",
            "text_color",
            "url",
            "vehicle",
        )

    private val listOfTransitAgencyAdapter: JsonAdapter<List<TransitAgency>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TransitAgency::class.java),
            emptySet(),
            "agencies",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * One instance serves all five optional string properties, color through url, even though it
     * is tagged "color" for Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "color",
        )

    private val nullableTransitVehicleAdapter: JsonAdapter<TransitVehicle?> =
        moshi.adapter(
            org.valmedex.service.nci.srpinhouse.model.TransitVehicle::class.java,
            emptySet(),
            "vehicle",
        )

    /**
     * The capacity fits the result exactly: 21 characters of prefix, 11 for TransitLine and one
     * closing parenthesis make 33.
     */
    override fun toString(): String =
        buildString(capacity = 33) {
            append("GeneratedJsonAdapter(").append("TransitLine").append(')')
        }

    override fun fromJson(reader: JsonReader): TransitLine {
        var agencies: List<TransitAgency>? = null
        var name: String? = null
        var color: String? = null
        var icon: String? = null
        var shortName: String? = null
        var text_color: String? = null
        var url: String? = null
        var vehicle: TransitVehicle? = null

        reader.beginObject()
        // Keys may come in any order, and a key seen twice overwrites the earlier value, so the
        // last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for agencies or name fails at once with unexpectedNull,
                // while an absent key is caught only after the loop by missingProperty.
                0 ->
                    agencies =
                        listOfTransitAgencyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "agencies",
                                "agencies",
                                reader,
                            )

                1 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )

                // Optional keys accept both absence and explicit null, leaving the local at null
                // either way.
                2 -> color = nullableStringAdapter.fromJson(reader)
                3 -> icon = nullableStringAdapter.fromJson(reader)
                4 -> shortName = nullableStringAdapter.fromJson(reader)
                5 -> text_color = nullableStringAdapter.fromJson(reader)
                6 -> url = nullableStringAdapter.fromJson(reader)
                7 -> vehicle = nullableTransitVehicleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks make agencies and name mandatory; the optional values pass through as
        // read.
        return TransitLine(
            agencies = agencies ?: throw Util.missingProperty("agencies", "agencies", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            color = color,
            icon = icon,
            shortName = shortName,
            textColor = text_color,
            url = url,
            vehicle = vehicle,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TransitLine?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether such a key then appears as
        // JSON null depends on the writer's serializeNulls setting.
        writer.name("agencies")
        listOfTransitAgencyAdapter.toJson(writer, value_.agencies)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("short_name")
        nullableStringAdapter.toJson(writer, value_.shortName)
        writer.name("text_color")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("vehicle")
        nullableTransitVehicleAdapter.toJson(writer, value_.vehicle)
        writer.endObject()
    }
}
