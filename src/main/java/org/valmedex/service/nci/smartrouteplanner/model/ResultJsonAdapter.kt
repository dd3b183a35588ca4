/*
 * Converts between JSON objects and Result values using Moshi. fromJson matches each key against a
 * fixed option table and hands the value to a typed delegate adapter, built once from the Moshi
 * instance. It collects each value in a local; if a key repeats, the last value wins, and unknown
 * keys are skipped. A bitmask records whether isFavorite and favoriteId appeared, and that decides
 * between Result's primary constructor and a reflective defaults constructor, which is looked up
 * once and cached. toJson writes every property under the same names, in the same order as the
 * table.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    /**
     * selectName returns a position in this table, so the order must stay in step with the when
     * branches 0 to 18 in fromJson. A new key means appending a name here and adding a matching
     * branch and write in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("business_status", "geometry",
            "icon", "icon_background_color", "icon_mask_base_uri", "name", "opening_hours", "photos",
            "place_id", "plus_code", "price_level", "rating", "reference", "scope", "types",
            "user_ratings_total", "vicinity", "isFavorite", "favoriteId")

    /**
     * One delegate serves every String? property, including icon, name, placeId and favoriteId;
     * the trailing property name is only a label for Moshi's error reporting, so sharing it is
     * harmless.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "businessStatus")

    private val nullableGeometryAdapter: JsonAdapter<Geometry?> = moshi.adapter<Geometry?>(Geometry::class.java,
            emptySet(), "geometry")

    private val nullableOpeningHoursAdapter: JsonAdapter<OpeningHours?> = moshi.adapter<OpeningHours?>(OpeningHours::class.java,
            emptySet(), "openingHours")

    private val nullableListOfPhotoAdapter: JsonAdapter<List<Photo>?> = moshi.adapter<List<Photo>?>(Types.newParameterizedType(List::class.java,
            Photo::class.java), emptySet(), "photos")

    private val nullablePlusCodeAdapter: JsonAdapter<PlusCode?> = moshi.adapter<PlusCode?>(PlusCode::class.java,
            emptySet(), "plusCode")

    /**
     * The boxed Integer type lets the delegate read and write null; priceLevel and
     * userRatingsTotal share it, just as rating uses the boxed Double below.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "priceLevel")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "rating")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "types")

    /**
     * This is the primitive boolean type, so unlike the other delegates it is not declared
     * nullable, and a JSON null for isFavorite is rejected instead of stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isFavorite")

    /**
     * Filled by the first fromJson call that needs the defaults constructor. Concurrent first
     * calls may each do the lookup, and the volatile write makes whichever result is stored
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Result>? = null

    override fun fromJson(reader: JsonReader): Result {
        // Starts as false so the isFavorite!! below cannot fail when the key is absent; in that
        // case bit 17 stays set, and the defaults constructor ignores this value.
        var isFavorite: Boolean? = false
        var businessStatus: String? = null
        var geometry: Geometry? = null
        var icon: String? = null
        var iconBackgroundColor: String? = null
        var iconMaskBaseUri: String? = null
        var name: String? = null
        var openingHours: OpeningHours? = null
        var photos: List<Photo>? = null
        var placeId: String? = null
        var plusCode: PlusCode? = null
        var priceLevel: Int? = null
        var rating: Double? = null
        var reference: String? = null
        var scope: String? = null
        var types: List<String>? = null
        var userRatingsTotal: Int? = null
        var vicinity: String? = null
        var favoriteId: String? = null
        // All bits start set; clearing bit 17 or 18 records that isFavorite or favoriteId was
        // read, and no other bit is changed in this method.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // For the nullable fields, a JSON null stores null, which is the same as leaving the
            // key out, except for isFavorite and favoriteId, whose presence is tracked in the
            // mask.
            when (reader.selectName(options)) {
                0 -> businessStatus = nullableStringAdapter.fromJson(reader)
                1 -> geometry = nullableGeometryAdapter.fromJson(reader)
                2 -> icon = nullableStringAdapter.fromJson(reader)
                3 -> iconBackgroundColor = nullableStringAdapter.fromJson(reader)
                4 -> iconMaskBaseUri = nullableStringAdapter.fromJson(reader)
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> openingHours = nullableOpeningHoursAdapter.fromJson(reader)
                7 -> photos = nullableListOfPhotoAdapter.fromJson(reader)
                8 -> placeId = nullableStringAdapter.fromJson(reader)
                9 -> plusCode = nullablePlusCodeAdapter.fromJson(reader)
                10 -> priceLevel = nullableIntAdapter.fromJson(reader)
                11 -> rating = nullableDoubleAdapter.fromJson(reader)
                12 -> reference = nullableStringAdapter.fromJson(reader)
                13 -> scope = nullableStringAdapter.fromJson(reader)
                14 -> types = nullableListOfStringAdapter.fromJson(reader)
                15 -> userRatingsTotal = nullableIntAdapter.fromJson(reader)
                16 -> vicinity = nullableStringAdapter.fromJson(reader)
                17 -> {
                    isFavorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFavorite",
                            "isFavorite", reader)
                    // $mask = $mask and (1 shl 17).inv()
                    mask0 = mask0 and -131073
                }
                18 -> {
                    favoriteId = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 18).inv()
                    mask0 = mask0 and -262145
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with bits 17 and 18 both cleared, so both keys were present and the
        // primary constructor can be called without reflection. For example, a payload with
        // isFavorite but no favoriteId leaves the mask at -131073, so the else branch runs and
        // Result supplies its own default for favoriteId.
        if (mask0 == -393217) {
            return Result(businessStatus, geometry, icon, iconBackgroundColor, iconMaskBaseUri, name,
                    openingHours, photos, placeId, plusCode, priceLevel, rating, reference, scope,
                    types, userRatingsTotal, vicinity, isFavorite!!, favoriteId)
        } else {
            // The parameter list mirrors Result's 19 constructor parameters, followed by the int
            // mask and the marker type of Kotlin's synthetic defaults constructor. Any change to
            // Result's constructor must be repeated here, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Result> =
                constructorRef ?:
                    Result::class.java.getDeclaredConstructor(String::class.java, Geometry::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            OpeningHours::class.java, List::class.java, String::class.java, PlusCode::class.java,
                            Int::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                            String::class.java, List::class.java, Int::class.javaObjectType, String::class.java,
                            Boolean::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // The mask tells the synthetic constructor which arguments to replace with their
            // declared defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(businessStatus, geometry, icon, iconBackgroundColor,
                    iconMaskBaseUri, name, openingHours, photos, placeId, plusCode, priceLevel, rating,
                    reference, scope, types, userRatingsTotal, vicinity, isFavorite!!, favoriteId,
                    mask0, null)
        }
    }

    /**
     * Writes one JSON object using the same delegates and key names as fromJson, so output read
     * back through this adapter yields the same property values.
     */
    override fun toJson(writer: JsonWriter, value_: Result?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("business_status")
        // Null properties are passed through to the delegates; whether the name then appears in
        // the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.businessStatus)

        writer.name("geometry")
        nullableGeometryAdapter.toJson(writer, value_.geometry)

        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)

        writer.name("icon_background_color")
        nullableStringAdapter.toJson(writer, value_.iconBackgroundColor)

        writer.name("icon_mask_base_uri")
        nullableStringAdapter.toJson(writer, value_.iconMaskBaseUri)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("opening_hours")
        nullableOpeningHoursAdapter.toJson(writer, value_.openingHours)

        writer.name("photos")
        nullableListOfPhotoAdapter.toJson(writer, value_.photos)

        writer.name("place_id")
        nullableStringAdapter.toJson(writer, value_.placeId)

        writer.name("plus_code")
        nullablePlusCodeAdapter.toJson(writer, value_.plusCode)

        writer.name("price_level")
        nullableIntAdapter.toJson(writer, value_.priceLevel)

        writer.name("rating")
        nullableDoubleAdapter.toJson(writer, value_.rating)

        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)

        writer.name("scope")
        nullableStringAdapter.toJson(writer, value_.scope)

        writer.name("types")
        nullableListOfStringAdapter.toJson(writer, value_.types as List<String>?)

        writer.name("user_ratings_total")
        nullableIntAdapter.toJson(writer, value_.userRatingsTotal)

        writer.name("vicinity")
        nullableStringAdapter.toJson(writer, value_.vicinity)

        // Always written with a value, since isFavorite is a non-null Boolean on Result.
        writer.name("isFavorite")
        booleanAdapter.toJson(writer, value_.isFavorite)

        writer.name("favoriteId")
        nullableStringAdapter.toJson(writer, value_.favoriteId)

        writer.endObject()
    }

    /**
     * The capacity of 28 is exactly the length of the text built below.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Result").append(')')
    }
}
