/*
 * Converts MaintenanceNotice to and from JSON objects with Moshi, using the same ten wire names as
 * the model's annotations. Three delegate adapters are resolved once from the Moshi instance at
 * construction and reused on every call. fromJson accepts keys in any order, matches them by
 * position in options, and leaves absent keys null. toJson emits every name in a fixed order.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MaintenanceNoticeJsonAdapter(moshi: Moshi) : JsonAdapter<MaintenanceNotice>() {
    /**
     * The position of each name here is the number matched in fromJson's when branches. Reordering
     * this list without changing the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "enable", "iconUrl", "startTime", "endTime", "title", "desc",
        "placeHolderFormat", "translation_Key", "deeplink", "shouldRetain"
    )
    /**
     * javaObjectType requests the boxed Boolean, not the primitive, so JSON null can be read as
     * null. The same instance serves both enable and shouldRetain, even though its label names
     * only enable.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "enable"
    )

    /**
     * Shared by all seven String fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "imageUrl"
    )

    /**
     * MutableList::class.java is java.util.List, so this resolves an adapter for
     * List<PlaceHolderData>. Each element goes through whatever adapter Moshi holds for
     * PlaceHolderData.
     */
    private val nullableListOfPlaceHolderDataAdapter: JsonAdapter<List<PlaceHolderData>?> =
        moshi.adapter<List<PlaceHolderData>?>(
            Types.newParameterizedType(
                MutableList::
                class.java,
                PlaceHolderData::class.java
            ),
            emptySet(),
            "placeHolderFormat"
        )

    override fun fromJson(reader: JsonReader): MaintenanceNotice {
        var _reader = reader
        _reader.beginObject()
        // Every field starts null, so a key missing from the JSON yields null. A repeated key
        // keeps the last value read.
        var enable: Boolean? = null
        var imageUrl: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var title: String? = null
        var description: String? = null
        var placeHolderFormat: List<PlaceHolderData>? = null
        var translationKey: String? = null
        var deepLink: String? = null
        var shouldRetain: Boolean? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> enable = nullableBooleanAdapter.fromJson(_reader)

                1 -> imageUrl = nullableStringAdapter.fromJson(_reader)

                2 -> startTime = nullableStringAdapter.fromJson(_reader)

                3 -> endTime = nullableStringAdapter.fromJson(_reader)

                4 -> title = nullableStringAdapter.fromJson(_reader)

                5 -> description = nullableStringAdapter.fromJson(_reader)

                6 -> placeHolderFormat = nullableListOfPlaceHolderDataAdapter.fromJson(_reader)

                7 -> translationKey = nullableStringAdapter.fromJson(_reader)

                8 -> deepLink = nullableStringAdapter.fromJson(_reader)

                9 -> shouldRetain = nullableBooleanAdapter.fromJson(_reader)

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // skipValue must follow skipName so the reader lands on the next name instead
                    // of on the unknown value.
                    _reader.skipValue()
                }
            }
        }
        // Closes the object only after hasNext reports no further names.
        _reader.endObject()
        return MaintenanceNotice(
            enable = enable,
            imageUrl = imageUrl,
            startTime = startTime,
            endTime = endTime,
            title = title,
            description = description,
            placeHolderFormat = placeHolderFormat,
            translationKey = translationKey,
            deepLink = deepLink,
            shouldRetain = shouldRetain
        )
    }

    override fun toJson(writer: JsonWriter, value_: MaintenanceNotice?) {
        var _writer = writer
        // A null notice cannot be written directly; the caller must wrap the adapter so that null
        // is emitted as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in a fixed order. Whether a null field appears as JSON null or is
        // dropped depends on the writer's serializeNulls setting.
        _writer.beginObject()
        _writer.name("enable")
        nullableBooleanAdapter.toJson(_writer, value_.enable)
        _writer.name("iconUrl")
        nullableStringAdapter.toJson(_writer, value_.imageUrl)
        _writer.name("startTime")
        nullableStringAdapter.toJson(_writer, value_.startTime)
        _writer.name("endTime")
        nullableStringAdapter.toJson(_writer, value_.endTime)
        _writer.name("title")
        nullableStringAdapter.toJson(_writer, value_.title)
        _writer.name("desc")
        nullableStringAdapter.toJson(_writer, value_.description)
        _writer.name("placeHolderFormat")
        nullableListOfPlaceHolderDataAdapter.toJson(_writer, value_.placeHolderFormat)
        _writer.name("translation_Key")
        nullableStringAdapter.toJson(_writer, value_.translationKey)
        _writer.name("deeplink")
        nullableStringAdapter.toJson(_writer, value_.deepLink)
        _writer.name("shouldRetain")
        nullableBooleanAdapter.toJson(_writer, value_.shouldRetain)
        _writer.endObject()
    }

    /**
     * This label appears only when the adapter is printed, for example in logs or errors.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MaintenanceNotice" + ")"
    }
}
