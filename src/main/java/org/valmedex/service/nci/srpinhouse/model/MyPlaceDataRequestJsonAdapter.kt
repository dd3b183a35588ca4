/*
 * Reads and writes MyPlaceDataRequest as a JSON object with the keys id, type and attributes,
 * using field adapters taken from the given Moshi instance. fromJson walks the object's keys and
 * records in a bit mask whether attributes appeared. It then calls either the plain constructor or
 * a cached reflective constructor that takes that mask. toJson always writes all three keys in a
 * fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyPlaceDataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyPlaceDataRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
        "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableMyPlaceAttributesAdapter: JsonAdapter<MyPlaceAttributes?> =
        moshi.adapter(MyPlaceAttributes::class.java, emptySet(), "attributes")

    /**
     * Default-argument constructor, looked up on first use and then reused; volatile so other
     * threads see it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef:
            Constructor<MyPlaceDataRequest>? = null

    override fun fromJson(reader: JsonReader): MyPlaceDataRequest {
        var id: String? = null
        var type: String? = null
        var attributes: MyPlaceAttributes? = null
        // Every bit starts set; clearing bit 2 records that attributes was read, so an explicit
        // null is told apart from an absent key.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id or type throws unexpectedNull here, while an absent key
                    // throws missingProperty only after the object ends.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                2 -> {
                    attributes = nullableMyPlaceAttributesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 2 cleared means attributes was given, so the plain constructor is enough and no
        // default is needed.
        if (mask0 == 0xfffffffb.toInt()) {
            return MyPlaceDataRequest(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                attributes = attributes
            )
        } else {
            // Example: {"id":"a","type":"b"} leaves mask0 at -1, so this constructor gets -1 and a
            // null marker, and the set bit 2 makes Kotlin use the declared default for attributes.
            val localConstructor: Constructor<MyPlaceDataRequest> = this.constructorRef ?:
            MyPlaceDataRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, MyPlaceAttributes::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                attributes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MyPlaceDataRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        nullableMyPlaceAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MyPlaceDataRequest").append(')')
    }
}
