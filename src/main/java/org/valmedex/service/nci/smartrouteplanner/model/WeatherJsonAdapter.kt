/*
 * Converts Weather to and from a JSON object whose four keys, id, main, description and icon, are
 * all required. Reading dispatches each key by its index in a name table to either an Int adapter
 * or a shared String adapter. Results are held in local nullable slots, and the Weather is built
 * only after the closing brace. Writing emits the four keys in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WeatherJsonAdapter(moshi: Moshi) : JsonAdapter<Weather>() {
    /**
     * A name's position in this table is the index handled by the matching when branch, so names
     * and branches must be reordered together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "main", "description", "icon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
                                                             emptySet(), "id")

    /**
     * Serves main, description and icon alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
                                                                   emptySet(), "main")

    override fun fromJson(reader: JsonReader): Weather {
        var id: Int? = null
        var main: String? = null
        var description: String? = null
        var icon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options; both its name and its value are skipped so the
            // loop can continue at the next key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    // An explicit null for id is rejected immediately, which is reported
                    // differently from an id that is missing at construction.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    main = this.stringAdapter.fromJson(reader)
                    if (main == null) {
                        throw Util.unexpectedNull("main", "main", reader)
                    }
                }
                2 -> {
                    description = this.stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description",
                                             reader)
                    }
                }
                3 -> {
                    icon = this.stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing keys surface here in argument order: for {"main": "a", "icon": "b"} the loop
        // fills main and icon, then id is found null and missingProperty("id") is thrown before
        // description is checked.
        return Weather(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                main = main ?: throw Util.missingProperty("main", "main", reader),
                description = description ?: throw Util.missingProperty("description", "description",
                                                                   reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Weather?) {
        // Null is refused here; wrap this adapter with nullSafe() to allow null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                                               "values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("main")
        this.stringAdapter.toJson(writer, value.main)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("icon")
        this.stringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Weather)"
    }
}
