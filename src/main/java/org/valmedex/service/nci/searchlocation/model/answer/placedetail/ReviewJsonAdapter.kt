/*
 * Converts one review JSON object to a Review and back. One shared string adapter handles the six
 * text fields and one integer adapter handles rating and time. Keys are matched by index against a
 * fixed option table, unknown keys are skipped, and output always uses the same key order.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReviewJsonAdapter(moshi: Moshi) : JsonAdapter<Review>() {
    /**
     * Each name's index is its branch in fromJson; for example "rating" is 4 and "time" is 7. The
     * table, the when branches and the literals in toJson must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_name", "author_url", "language", "profile_photo_url",
        "rating", "relative_time_description", "text", "time"
    )

    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "authorName")
        // A boxed Integer lets JSON null read as null. Moshi's integer reading rejects fractional
        // or out-of-range numbers such as 4.5, so fromJson throws on them.
        nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "rating")
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Review").append(')')
    }

    /**
     * Every field starts null, and a repeated key keeps its last value. A missing key leaves its
     * field null, so an empty object {} gives a Review with all eight fields null.
     */
    override fun fromJson(reader: JsonReader): Review? {
        var authorName: String? = null
        var authorUrl: String? = null
        var language: String? = null
        var profilePhotoUrl: String? = null
        var rating: Int? = null
        var relativeTimeDescription: String? = null
        var text: String? = null
        var time: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, and the key is then skipped together
            // with its value.
            when (reader.selectName(options)) {
                0 -> authorName = nullableStringAdapter.fromJson(reader)
                1 -> authorUrl = nullableStringAdapter.fromJson(reader)
                2 -> language = nullableStringAdapter.fromJson(reader)
                3 -> profilePhotoUrl = nullableStringAdapter.fromJson(reader)
                4 -> rating = nullableIntAdapter.fromJson(reader)
                5 -> relativeTimeDescription = nullableStringAdapter.fromJson(reader)
                6 -> text = nullableStringAdapter.fromJson(reader)
                7 -> time = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Review(
            authorName = authorName,
            authorUrl = authorUrl,
            language = language,
            profilePhotoUrl = profilePhotoUrl,
            rating = rating,
            relativeTimeDescription = relativeTimeDescription,
            text = text,
            time = time
        )
    }

    /**
     * Always writes all eight keys in the same order. A null rating or time becomes JSON null, or
     * its key is left out when the writer's serializeNulls is off. A null Review throws instead of
     * being written.
     */
    override fun toJson(writer: JsonWriter, value: Review?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_name")
        nullableStringAdapter.toJson(writer, value.authorName)
        writer.name("author_url")
        nullableStringAdapter.toJson(writer, value.authorUrl)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.name("profile_photo_url")
        nullableStringAdapter.toJson(writer, value.profilePhotoUrl)
        writer.name("rating")
        nullableIntAdapter.toJson(writer, value.rating)
        writer.name("relative_time_description")
        nullableStringAdapter.toJson(writer, value.relativeTimeDescription)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("time")
        nullableIntAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
