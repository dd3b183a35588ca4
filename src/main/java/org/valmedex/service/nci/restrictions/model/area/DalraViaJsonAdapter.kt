/*
 * Converts DalraVia to and from JSON by hand. fromJson reads each key by its index in a fixed name
 * list into locals, then builds the object and copies over only the fields that appeared. toJson
 * writes every field in that same key order. The per-field adapters come from the Moshi instance
 * passed in and are created once per adapter.
 */
package org.valmedex.service.nci.restrictions.model.area

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DalraViaJsonAdapter(moshi: Moshi) : JsonAdapter<DalraVia>() {
    /**
     * Positions here are the numbers the when in fromJson matches, so reordering or inserting a
     * name must move the branches with it; a key not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "parameters",
        "cyclic",
        "emoji",
        "enable",
        "endDate",
        "id",
        "name",
        "popup",
        "startDate"
    )

    private val nullableAreaParametersAdapter: JsonAdapter<AreaParameters?> =
        moshi.adapter(AreaParameters::class.java, emptySet(), "parameters")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cyclic")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enable")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(DalraVia)"

    override fun fromJson(reader: JsonReader): DalraVia {
        // Each nullable field has a Set flag so that a key that is absent can be told apart from
        // one sent as null. enable and id need no flag because a null read for them throws, so
        // their locals stay null only when the key is missing.
        var parameters: AreaParameters? = null
        var cyclic: String? = null
        var emoji: String? = null
        var enable: Boolean? = null
        var endDate: String? = null
        var id: Int? = null
        var name: String? = null
        var popup: String? = null
        var startDate: String? = null
        var parametersSet = false
        var cyclicSet = false
        var emojiSet = false
        var endDateSet = false
        var nameSet = false
        var startDateSet = false
        var popupSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    parameters = this.nullableAreaParametersAdapter.fromJson(reader)
                    parametersSet = true
                }
                1 -> {
                    cyclic = this.nullableStringAdapter.fromJson(reader)
                    cyclicSet = true
                }
                2 -> {
                    emoji = this.nullableStringAdapter.fromJson(reader)
                    emojiSet = true
                }
                3 -> enable = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable", "enable", reader)
                4 -> {
                    endDate = this.nullableStringAdapter.fromJson(reader)
                    endDateSet = true
                }
                5 -> id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                6 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                7 -> {
                    popup = this.nullableStringAdapter.fromJson(reader)
                    popupSet = true
                }
                8 -> {
                    startDate = this.nullableStringAdapter.fromJson(reader)
                    startDateSet = true
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields from the
                    // server do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An explicit "parameters" value (even null) replaces the constructor default
        val restriction = if (parametersSet) DalraVia(parameters) else DalraVia()
        // Fields not present keep what the no-arg construction gave them: JSON with no cyclic key
        // ends with the oneTimePerTrip value from init, while "cyclic": null sets it to null.
        return restriction.apply {
            if (cyclicSet) this.cyclic = cyclic
            if (emojiSet) this.emoji = emoji
            // An absent enable or id falls back to the value already on the object.
            this.enable = enable ?: this.enable
            if (endDateSet) this.endDate = endDate
            this.id = id ?: this.id
            if (nameSet) this.name = name
            if (popupSet) this.popup = popup
            if (startDateSet) this.startDate = startDate
        }
    }

    /**
     * Writes the fields in the same order as the options list; a null value is rejected before
     * anything is written.
     */
    override fun toJson(writer: JsonWriter, value: DalraVia?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("parameters")
        this.nullableAreaParametersAdapter.toJson(writer, value.parameters)

        writer.name("cyclic")
        this.nullableStringAdapter.toJson(writer, value.cyclic)
        writer.name("emoji")
        this.nullableStringAdapter.toJson(writer, value.emoji)
        writer.name("enable")
        this.booleanAdapter.toJson(writer, value.enable)
        writer.name("endDate")
        this.nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("popup")
        this.nullableStringAdapter.toJson(writer, value.popup)
        writer.name("startDate")
        this.nullableStringAdapter.toJson(writer, value.startDate)
        writer.endObject()
    }
}
