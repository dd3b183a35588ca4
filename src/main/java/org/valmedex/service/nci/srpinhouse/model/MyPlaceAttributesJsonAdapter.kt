/*
 * Converts MyPlaceAttributes to and from a JSON object with eight optional members. The five
 * string members share one adapter, location is delegated to the adapter Moshi provides for
 * MyPlaceLocation, and locationType uses a boxed Int adapter. Unknown keys are skipped and absent
 * ones stay null. No member is required, so reading never throws for a missing name. Writing emits
 * all eight names in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The JSON adapter of [MyPlaceAttributes], as its sibling models have theirs. Every property is
 * nullable with a null default, so a missing name reads as null.
 */
class MyPlaceAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<MyPlaceAttributes>() {

    /**
     * Each name's index is its branch in fromJson's when, and the order is also the constructor's
     * parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "category", "name", "googlePlaceId", "address", "location", "locationType", "zenrinPoiId"
    )

    /**
     * String::class.java gives Moshi's null-safe String adapter, so a JSON null reads as null
     * instead of failing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)

    private val locationAdapter: JsonAdapter<MyPlaceLocation?> = moshi.adapter(MyPlaceLocation::class.java)

    /**
     * javaObjectType asks for java.lang.Integer, whose Moshi adapter accepts JSON null. The
     * primitive int adapter would fail on a null locationType.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)

    /**
     * Example: {"category":"home","extra":1} reads as category "home" with every other property
     * null, and the extra key is skipped.
     */
    override fun fromJson(reader: JsonReader): MyPlaceAttributes {
        var id: String? = null
        var category: String? = null
        var name: String? = null
        var googlePlaceId: String? = null
        var address: String? = null
        var location: MyPlaceLocation? = null
        var locationType: Int? = null
        var zenrinPoiId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> category = stringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                3 -> googlePlaceId = stringAdapter.fromJson(reader)
                4 -> address = stringAdapter.fromJson(reader)
                5 -> location = locationAdapter.fromJson(reader)
                6 -> locationType = intAdapter.fromJson(reader)
                7 -> zenrinPoiId = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are passed by position, so they must follow the constructor order.
        return MyPlaceAttributes(id, category, name, googlePlaceId, address, location, locationType, zenrinPoiId)
    }

    override fun toJson(writer: JsonWriter, value_: MyPlaceAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even when its property is null, with the null value handed to that
        // property's adapter.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("googlePlaceId")
        stringAdapter.toJson(writer, value_.googlePlaceId)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("locationType")
        // intAdapter writes a number, or a null for an absent locationType.
        intAdapter.toJson(writer, value_.locationType)
        writer.name("zenrinPoiId")
        stringAdapter.toJson(writer, value_.zenrinPoiId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyPlaceAttributes)"
}
