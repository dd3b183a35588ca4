/*
 * Reads and writes InAppRating as a JSON object with six keys. fromJson collects the values in
 * locals while it scans and records in a bit mask which defaulted properties appeared. If both
 * appeared, it calls the primary constructor directly. Otherwise it reflectively calls a
 * constructor that takes the mask and fills in defaults for the missing ones. toJson writes all
 * six keys, including nulls.
 */
package org.valmedex.service.core.cross.model.inappreview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InAppRatingJsonAdapter(moshi: Moshi) : JsonAdapter<InAppRating>() {

    private val options: JsonReader.Options = JsonReader.Options.of("firstLoginTime", "quotaLimit", "reviewTime", "currentAppVersion", "platform", "showPopup")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstLoginTime")
    /**
     * Int::class.javaObjectType requests the boxed Integer, so a JSON null can be read into
     * quotaLimit.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "quotaLimit")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "platform")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showPopup")

    @Volatile
    private var constructorRef: Constructor<InAppRating>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(InAppRating)"
    }

    override fun fromJson(reader: JsonReader): InAppRating {
        var firstLoginTime: String? = null
        var quotaLimit: Int? = null
        var reviewTime: String? = null
        var currentAppVersion: String? = null
        var platform: String? = null
        var showPopup: Boolean? = false

        // Bits cleared here mark defaulted parameters that were present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstLoginTime = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    quotaLimit = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    reviewTime = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    currentAppVersion = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // When present, platform and showPopup must not be null; a JSON null throws
                    // here instead of falling back to the default.
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                    // Clears bit 4, which is platform's position among the constructor parameters
                    // counting from 0; showPopup, at position 5, clears bit 5 with 0xffffffdf.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    showPopup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPopup", "showPopup", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 with bits 4 and 5 cleared, meaning both platform and showPopup were
        // present and no default is needed. For example, JSON with only platform leaves mask0 at
        // 0xffffffdf and takes the reflective path.
        if (mask0 == 0xffffffcf.toInt()) {
            return InAppRating(
                firstLoginTime = firstLoginTime,
                quotaLimit = quotaLimit,
                reviewTime = reviewTime,
                currentAppVersion = currentAppVersion,
                platform = platform as String,
                showPopup = showPopup!!
            )
        } else {
            // The looked-up constructor takes the six properties, the int mask and a marker
            // parameter, passed here as null. Each set bit in the mask makes it use that
            // parameter's default, so a missing platform becomes "Android" and a missing showPopup
            // becomes false.
            val localConstructor = constructorRef
                ?: InAppRating::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, Boolean::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                firstLoginTime, quotaLimit, reviewTime, currentAppVersion, platform, showPopup, mask0,
                null
            )
        }
    }

    /**
     * Absent and null are not told apart on output: null properties are written as explicit JSON
     * nulls, and the defaulted ones are always written.
     */
    override fun toJson(writer: JsonWriter, value_: InAppRating?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstLoginTime")
        nullableStringAdapter.toJson(writer, value_.firstLoginTime)
        writer.name("quotaLimit")
        nullableIntAdapter.toJson(writer, value_.quotaLimit)
        writer.name("reviewTime")
        nullableStringAdapter.toJson(writer, value_.reviewTime)
        writer.name("currentAppVersion")
        nullableStringAdapter.toJson(writer, value_.currentAppVersion)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("showPopup")
        booleanAdapter.toJson(writer, value_.showPopup)
        writer.endObject()
    }
}
