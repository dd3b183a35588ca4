/*
 * Converts PrivacySetting to and from a JSON object with Moshi. fromJson matches each property
 * name against a fixed options list by index and hands value parsing to one of three nullable
 * adapters for boxed types. It skips unknown names and builds the object once the closing brace is
 * read. toJson writes all five names in one fixed order, each through the same adapter used for
 * reading.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PrivacySettingJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacySetting>() {

    /**
     * selectName returns indices in this list's order, and the when branches 0 to 4 in fromJson
     * depend on it, so reordering these names needs matching changes there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "featureId",
            "allowedByUser",
            "categoryName",
            "onboardApplicablePolicy",
            "lastUpdatedAt"
        )

    /**
     * javaObjectType requests the boxed Integer type, so a JSON null yields null rather than
     * failing as a primitive int would. The last argument names the property for Moshi's error
     * messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "featureId")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowedByUser")
    /**
     * One adapter is shared by all three string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")

    /**
     * Any key that is missing leaves its local at null, so an empty object gives a PrivacySetting
     * with all five fields null. A key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PrivacySetting {
        var featureId: Int? = null
        var allowedByUser: Boolean? = null
        var categoryName: String? = null
        var onboardApplicablePolicy: String? = null
        var lastUpdatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> featureId = nullableIntAdapter.fromJson(reader)
                1 -> allowedByUser = nullableBooleanAdapter.fromJson(reader)
                2 -> categoryName = nullableStringAdapter.fromJson(reader)
                3 -> onboardApplicablePolicy = nullableStringAdapter.fromJson(reader)
                4 -> lastUpdatedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // A -1 from selectName means the name is not in options, so both the name and
                    // its value are discarded and the loop moves on to the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PrivacySetting(
            featureId,
            allowedByUser,
            categoryName,
            onboardApplicablePolicy,
            lastUpdatedAt
        )
    }

    /**
     * Null input is rejected; callers that need to write null wrap the adapter with nullSafe(), as
     * the message says.
     */
    override fun toJson(writer: JsonWriter, value_: PrivacySetting?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()

        writer.name("featureId")
        nullableIntAdapter.toJson(writer, value_.featureId)
        writer.name("allowedByUser")
        nullableBooleanAdapter.toJson(writer, value_.allowedByUser)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value_.categoryName)
        writer.name("onboardApplicablePolicy")
        nullableStringAdapter.toJson(writer, value_.onboardApplicablePolicy)
        writer.name("lastUpdatedAt")
        nullableStringAdapter.toJson(writer, value_.lastUpdatedAt)

        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PrivacySetting").append(')')
    }
}
