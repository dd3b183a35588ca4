/*
 * Reads and writes TimeRestriction, including the fields inherited from BaseRestriction, as one
 * JSON object. Only parameters is a constructor argument. The other fields are read into locals
 * and assigned onto the built object afterwards, so a key missing from the JSON keeps the value
 * left by the constructor and init block. parameters goes through the adapter Moshi resolves for
 * TimeParameters, so a nested object is parsed by that type's generated adapter.
 */
package org.valmedex.service.nci.restrictions.model.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeRestrictionJsonAdapter(moshi: Moshi) : JsonAdapter<TimeRestriction>() {
    /**
     * selectName returns the position in this list, from 0 for parameters to 8 for startDate,
     * which the when branches below match; -1 marks an unknown key, whose name and value are
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parameters", "cyclic", "emoji", "enable", "endDate", "id", "name", "popup", "startDate")
    private val nullableTimeParametersAdapter: JsonAdapter<TimeParameters?> =
            moshi.adapter(TimeParameters::class.java, emptySet(), "parameters")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "cyclic")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "enable")
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<TimeRestriction>? = null

    override fun fromJson(reader: JsonReader): TimeRestriction {
        var parameters: TimeParameters? = null
        var cyclic: String? = null
        var emoji: String? = null
        var enable: Boolean? = null
        var endDate: String? = null
        var id: Int? = null
        var name: String? = null
        var popup: String? = null
        var startDate: String? = null
        // Only bit 0 is used, for parameters, since it is the sole defaulted constructor argument;
        // the _set flags do the same job for properties assigned later.
        var mask0 = -1
        // A _set flag tells a key present with a JSON null apart from an absent key: the first
        // writes null onto the object, the second keeps its default.
        var cyclic_set = 0
        var emoji_set = 0
        var endDate_set = 0
        var name_set = 0
        var popup_set = 0
        var startDate_set = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    parameters = this.nullableTimeParametersAdapter.fromJson(reader)
                    // -2 is -1 with bit 0 cleared, marking parameters as supplied even when its
                    // value was null.
                    mask0 = mask0 and -2
                }
                1 -> {
                    cyclic = this.nullableStringAdapter.fromJson(reader)
                    cyclic_set = 1
                }
                2 -> {
                    emoji = this.nullableStringAdapter.fromJson(reader)
                    emoji_set = 1
                }
                3 -> {
                    // enable and id have non-null types, so a null value for either is an error;
                    // an absent key just leaves the local null.
                    enable = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enable", "enable", reader)
                }
                4 -> {
                    endDate = this.nullableStringAdapter.fromJson(reader)
                    endDate_set = 1
                }
                5 -> {
                    val temp_id = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    id = temp_id
                }
                6 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    name_set = 1
                }
                7 -> {
                    popup = this.nullableStringAdapter.fromJson(reader)
                    popup_set = 1
                }
                8 -> {
                    startDate = this.nullableStringAdapter.fromJson(reader)
                    startDate_set = 1
                }
            }
        }
        reader.endObject()
        val res: TimeRestriction
        // If parameters was present, the primary constructor gets the parsed value, so
        // "parameters": null gives a restriction without parameters. If it was absent, mask0 is
        // still -1 and the default-arguments constructor builds a fresh TimeParameters from the
        // current time.
        if (mask0 == -2) {
            res = TimeRestriction(parameters)
        } else {
            var localConstructorRef: Constructor<TimeRestriction>? = this.constructorRef
            if (localConstructorRef == null) {
                // Looked up once per adapter and cached; the null passed after the mask fills the
                // marker parameter.
                localConstructorRef = TimeRestriction::class.java.getDeclaredConstructor(TimeParameters::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            res = localConstructorRef!!.newInstance(parameters, mask0, null)
        }
        // An explicit "cyclic": null replaces the daily default from init with null; an absent key
        // keeps it.
        if (cyclic_set != 0) {
            res.cyclic = cyclic
        }
        if (emoji_set != 0) {
            res.emoji = emoji
        }
        // Without an enable key the constructed object's value stays; id below works the same way.
        res.enable = enable ?: res.enable
        if (endDate_set != 0) {
            res.endDate = endDate
        }
        res.id = id ?: res.id
        if (name_set != 0) {
            res.name = name
        }
        if (popup_set != 0) {
            res.popup = popup
        }
        if (startDate_set != 0) {
            res.startDate = startDate
        }
        return res
    }

    override fun toJson(writer: JsonWriter, value_: TimeRestriction?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written in a fixed order, each through the adapter for its type, with
        // parameters nested as its own object.
        writer.beginObject()
        writer.name("parameters")
        this.nullableTimeParametersAdapter.toJson(writer, value_.parameters)
        writer.name("cyclic")
        this.nullableStringAdapter.toJson(writer, value_.cyclic)
        writer.name("emoji")
        this.nullableStringAdapter.toJson(writer, value_.emoji)
        writer.name("enable")
        this.booleanAdapter.toJson(writer, value_.enable)
        writer.name("endDate")
        this.nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("popup")
        this.nullableStringAdapter.toJson(writer, value_.popup)
        writer.name("startDate")
        this.nullableStringAdapter.toJson(writer, value_.startDate)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37)
                .append("GeneratedJsonAdapter(").append("TimeRestriction").append(')')
                .toString()
    }
}
