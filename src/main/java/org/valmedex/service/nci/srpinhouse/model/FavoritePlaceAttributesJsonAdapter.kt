/*
 * Converts FavoritePlaceAttributes to and from JSON. Its main concern is how it tells absent
 * optional keys apart from present ones. fromJson keeps a bitmask, mask0, in which a set bit means
 * that parameter should take its Kotlin default. When both optional keys appeared, it calls the
 * normal constructor. Otherwise it uses the Kotlin default-argument constructor, found by
 * reflection and cached in constructorRef. Required keys throw when missing or null. toJson writes
 * all five keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [FavoritePlaceAttributes].
 */
class FavoritePlaceAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoritePlaceAttributes>() {
    /**
     * Indices 0 to 4 in this list are the branch numbers in fromJson and also the parameter
     * positions used for the mask bits.
     */
    private val options : JsonReader.Options = JsonReader.Options.of(
        "name",
        "googlePlaceId",
        "address",
        "location",
        "zenrinPoiId"
    )

    private val stringAdapter : JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "name"
    )

    /**
     * Used only for the two optional keys, so a null result is stored without throwing.
     */
    private val nullableStringAdapter : JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "googlePlaceId"
    )

    private val favoriteLocationAdapter = moshi.adapter<FavoriteLocation>(
        FavoriteLocation::class.java, emptySet(), "location"
    )

    /**
     * The reflective lookup is cached here. Threads that race can each look it up once and store
     * an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FavoritePlaceAttributes>? = null

    override fun fromJson(reader: JsonReader): FavoritePlaceAttributes {
        var name: String? = null
        var googlePlaceId: String? = null
        var address: String? = null
        var location: FavoriteLocation? = null
        var zenrinPoiId: String? = null
        // Set bits mark parameters that take their default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }
                1 -> {
                    googlePlaceId = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so null is passed rather than the
                    // default. Both are null here.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "address",
                        "address",
                        reader
                    )
                }
                3 -> {
                    location = favoriteLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "location",
                        "location",
                        reader
                    )
                }
                4-> {
                    zenrinPoiId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x2 and 0x10 cleared is -1 - 2 - 16 = -19. So this branch runs only when
        // both optional keys were present and no defaults are needed.
        if (mask0 == -19) {
            return FavoritePlaceAttributes(
                name = name
                    ?: throw Util.missingProperty("name", "name", reader),
                googlePlaceId = googlePlaceId,
                address = address
                    ?: throw Util.missingProperty("address", "address", reader),
                location = location
                    ?: throw Util.missingProperty("location", "location", reader),
                zenrinPoiId = zenrinPoiId
            )
        } else {
            // The parameter list is the five fields, then the int mask, then the marker type. It
            // must follow the constructor's parameter order and types, or the lookup throws.
            val constructor = constructorRef
                ?: FavoritePlaceAttributes::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    FavoriteLocation::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Example: if only zenrinPoiId is absent, mask0 is -1 & ~0x2 = -3. Bit 4 is still set,
            // so zenrinPoiId takes its default. The final null fills the marker slot.
            return constructor.newInstance(
                *arrayOf(
                    name ?: throw Util.missingProperty("name", "name", reader),
                    googlePlaceId,
                    address
                        ?: throw Util.missingProperty("address", "address", reader),
                    location
                        ?: throw Util.missingProperty("location", "location", reader),
                    zenrinPoiId,
                    mask0,
                    null
                )
            )
        }
    }

    /**
     * The optional keys are always named. A null value goes to the writer as JSON null, and the
     * writer's serializeNulls setting decides whether that key appears in the output.
     */
    override fun toJson(writer: JsonWriter, value_: FavoritePlaceAttributes?) {

        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("googlePlaceId")
        nullableStringAdapter.toJson(writer, value_.googlePlaceId)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("location")
        favoriteLocationAdapter.toJson(writer, value_.location)
        writer.name("zenrinPoiId")
        nullableStringAdapter.toJson(writer, value_.zenrinPoiId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FavoritePlaceAttributes)"
}
