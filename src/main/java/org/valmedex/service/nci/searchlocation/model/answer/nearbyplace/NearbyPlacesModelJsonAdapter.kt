/*
 * Reads and writes NearbyPlacesModel with Moshi's streaming API. fromJson records in a bitmask
 * which of the two keys appeared. If both appeared, it calls the primary constructor directly. If
 * either was absent, it uses the Kotlin defaults constructor, found by reflection and cached.
 * toJson always writes both keys.
 */
package org.valmedex.service.nci.searchlocation.model.answer.nearbyplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NearbyPlacesModelJsonAdapter(moshi: Moshi) : JsonAdapter<NearbyPlacesModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results", "status")
    private val listOfResultAdapter: JsonAdapter<List<Result>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Result::class.java),
            emptySet(),
            "results"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<NearbyPlacesModel>? = null

    override fun fromJson(reader: JsonReader): NearbyPlacesModel {
        var results: List<Result>? = null
        var status: String? = null
        // Every bit starts set, and a cleared bit marks a key that was read: bit 0 is results and
        // bit 1 is status.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    results = listOfResultAdapter.fromJson(reader)
                    // An explicit JSON null for results is rejected because the property is
                    // non-null, while a missing key falls back to the empty default.
                    if (results == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read: the primary constructor can be used without defaults
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            NearbyPlacesModel(
                results = results!!,
                status = status
            )
        } else {
            // This constructor takes the two properties, then an int mask in which a set bit makes
            // Kotlin use that parameter's default, then a marker argument.
            val localConstructor: Constructor<NearbyPlacesModel> =
                this.constructorRef ?: NearbyPlacesModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: with only status present, mask0 = -1 and ~2 = 0xFFFFFFFD, so bit 0 is still
            // set; results becomes listOf() and the null passed for it is ignored. The trailing
            // null fills the marker.
            localConstructor.newInstance(
                results,
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NearbyPlacesModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfResultAdapter.toJson(writer, value.results)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NearbyPlacesModel").append(')')
    }
}
