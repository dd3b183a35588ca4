/*
 * Reads and writes SpeedRestriction as one flat JSON object that mixes its parameters with the
 * BaseRestriction fields. fromJson first collects each value into a local, then builds the object
 * through its constructor so the init defaults apply, and afterwards overwrites only the fields
 * the JSON supplied. toJson writes all nine names in a fixed order. Keys outside the options list
 * are skipped.
 */
package org.valmedex.service.nci.restrictions.model.speed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SpeedRestrictionJsonAdapter(moshi: Moshi) : JsonAdapter<SpeedRestriction>() {

    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson rely on that order; reordering this list without the branches assigns values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "parameters", "cyclic", "emoji", "enable", "endDate", "id", "name", "popup", "startDate"
    )

    private val nullableSpeedParametersAdapter: JsonAdapter<SpeedParameters?> =
        moshi.adapter(
            SpeedParameters::class.java,
            kotlin.collections.emptySet(), "parameters"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(), "cyclic"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        kotlin.collections.emptySet(), "enable"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        kotlin.collections.emptySet(), "id"
    )

    override fun fromJson(reader: JsonReader): SpeedRestriction {
        // Each nullable field carries a Set flag so an explicit JSON null can still replace a
        // default, which a null check alone could not tell apart from a missing key.
        var parameters: SpeedParameters? = null
        var parametersSet = false
        var cyclic: String? = null
        var cyclicSet = false
        var emoji: String? = null
        var emojiSet = false
        var enable: Boolean? = null
        var endDate: String? = null
        var endDateSet = false
        var id: Int? = null
        var name: String? = null
        var nameSet = false
        var popup: String? = null
        var popupSet = false
        var startDate: String? = null
        var startDateSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, since each branch simply reassigns its
            // local.
            when (reader.selectName(options)) {
                0 -> {
                    parameters = nullableSpeedParametersAdapter.fromJson(reader)
                    parametersSet = true
                }

                1 -> {
                    cyclic = nullableStringAdapter.fromJson(reader)
                    cyclicSet = true
                }

                2 -> {
                    emoji = nullableStringAdapter.fromJson(reader)
                    emojiSet = true
                }

                // enable and id cannot be null: a JSON null fails, while a missing key leaves
                // whatever value the new object already has.
                3 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "enable", "enable", reader
                )

                4 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    endDateSet = true
                }

                5 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                7 -> {
                    popup = nullableStringAdapter.fromJson(reader)
                    popupSet = true
                }

                8 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    startDateSet = true
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Passing parameters only when the key was seen means {"parameters": null} gives null
        // parameters, while an absent key keeps the unit-dependent SpeedParameters() default.
        val result = if (parametersSet) SpeedRestriction(parameters = parameters) else SpeedRestriction()
        // Example: without a cyclic key, the value set by the init block stays; with "cyclic":
        // null, it becomes null.
        if (cyclicSet) result.cyclic = cyclic
        if (emojiSet) result.emoji = emoji
        result.enable = enable ?: result.enable
        if (endDateSet) result.endDate = endDate
        result.id = id ?: result.id
        if (nameSet) result.name = name
        if (popupSet) result.popup = popup
        if (startDateSet) result.startDate = startDate
        return result
    }

    /**
     * A null value is refused outright; wrapping this adapter with nullSafe() handles null before
     * this method runs.
     */
    override fun toJson(writer: JsonWriter, value_: SpeedRestriction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("parameters")
        nullableSpeedParametersAdapter.toJson(writer, value_.parameters)
        writer.name("cyclic")
        nullableStringAdapter.toJson(writer, value_.cyclic)
        writer.name("emoji")
        nullableStringAdapter.toJson(writer, value_.emoji)
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("popup")
        nullableStringAdapter.toJson(writer, value_.popup)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.endObject()
    }

    /**
     * 38 matches the text length: 21 for the prefix, 16 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SpeedRestriction").append(')')
    }

}
