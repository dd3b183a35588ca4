/*
 * Converts one JSON place-detail object to a Result and back using Moshi. The constructor asks the
 * Moshi instance for one child adapter per property type. Both directions hand each field's value
 * to those adapters, which handle the nested address components, geometry, reviews, opening hours
 * and photos. Reading matches keys by index against a fixed option table, so that table and the
 * when branches must stay aligned. Writing emits the JSON names in one fixed order, and every
 * property is optional, so a missing key leaves it null.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import org.valmedex.service.nci.searchlocation.model.answer.Geometry

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    /**
     * selectName reads this key table, and each name's position is its branch number in fromJson;
     * for example "rating" is at index 10. Inserting a name shifts every later index, so the
     * table, the when branches and the literals in toJson must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address_components", "adr_address",
            "formatted_address", "formatted_phone_number", "geometry", "icon", "id",
            "international_phone_number", "name", "place_id", "rating", "reference", "reviews",
            "scope", "types", "url", "utc_offset", "vicinity", "website", "current_opening_hours",
            "photos")

    /**
     * Child adapters are resolved once per ResultJsonAdapter and reused on every call, and one
     * instance may serve several properties of the same type.
     */
    private val nullableListOfNullableAddressComponentAdapter: JsonAdapter<List<AddressComponent?>?>
    /**
     * Serves all thirteen string properties, although it is requested under the label
     * "adrAddress".
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableGeometryAdapter: JsonAdapter<Geometry?>
    private val nullableDoubleAdapter: JsonAdapter<Double?>
    private val nullableListOfNullableReviewAdapter: JsonAdapter<List<Review?>?>
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableCurrentOpeningHoursAdapter: JsonAdapter<CurrentOpeningHours?>
    private val nullableListOfPhotosModelAdapter: JsonAdapter<List<PhotosModel>?>

    init {
        // A parameterized List type makes Moshi return a list adapter that hands each element to
        // the AddressComponent adapter.
        val types: Type = Types.newParameterizedType(List::class.java, AddressComponent::class.java)
        val emptySet: Set<Annotation> = emptySet()
        nullableListOfNullableAddressComponentAdapter = moshi.adapter<List<AddressComponent?>?>(types, emptySet, "addressComponents")
        nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet, "adrAddress")
        nullableGeometryAdapter = moshi.adapter<Geometry?>(Geometry::class.java, emptySet, "geometry")
        // The boxed Double class is requested so that a JSON null reads as null; the primitive
        // class would reject it.
        nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet, "rating")
        val types1: Type = Types.newParameterizedType(List::class.java, Review::class.java)
        val emptySet1: Set<Annotation> = emptySet()
        nullableListOfNullableReviewAdapter = moshi.adapter<List<Review?>?>(types1, emptySet1, "reviews")
        val types2: Type = Types.newParameterizedType(List::class.java, String::class.java)
        val emptySet2: Set<Annotation> = emptySet()
        nullableListOfNullableStringAdapter = moshi.adapter<List<String>?>(types2, emptySet2, "types")
        // Uses a boxed Integer for the same null handling as rating, and a fractional offset such
        // as 5.5 fails because Moshi reads integers exactly.
        nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet, "utcOffset")
        nullableCurrentOpeningHoursAdapter = moshi.adapter<CurrentOpeningHours?>(CurrentOpeningHours::class.java, emptySet, "currentOpeningHours")
        val types3: Type = Types.newParameterizedType(List::class.java, PhotosModel::class.java)
        val emptySet3: Set<Annotation> = emptySet()
        nullableListOfPhotosModelAdapter = moshi.adapter<List<PhotosModel>?>(types3, emptySet3, "photos")
    }

    /**
     * Returns a fixed label for logs and debugging; 28 is only the initial buffer capacity.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Result").append(')')
    }

    /**
     * Reads one JSON object and assigns each recognized key through its child adapter. Keys may
     * arrive in any order, a repeated key keeps its last value, and a key that never appears
     * leaves its property null. The reader must be positioned at an object, because a JSON null
     * there fails in beginObject; this adapter is not wrapped in nullSafe().
     */
    override fun fromJson(reader: JsonReader): Result? {
        var addressComponents: List<AddressComponent?>? = null
        var adrAddress: String? = null
        var formattedAddress: String? = null
        var formattedPhoneNumber: String? = null
        var geometry: Geometry? = null
        var icon: String? = null
        var id: String? = null
        var internationalPhoneNumber: String? = null
        var name: String? = null
        var placeId: String? = null
        var rating: Double? = null
        var reference: String? = null
        var reviews: List<Review?>? = null
        var scope: String? = null
        var types: List<String>? = null
        var url: String? = null
        var utcOffset: Int? = null
        var vicinity: String? = null
        var website: String? = null
        var currentOpeningHours: CurrentOpeningHours? = null
        var photos: List<PhotosModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index of the next key, or -1 when the key is not in
            // the table, and in that case the key has not yet been consumed.
            when (reader.selectName(options)) {
                0 -> addressComponents = nullableListOfNullableAddressComponentAdapter.fromJson(reader)
                1 -> adrAddress = nullableStringAdapter.fromJson(reader)
                2 -> formattedAddress = nullableStringAdapter.fromJson(reader)
                3 -> formattedPhoneNumber = nullableStringAdapter.fromJson(reader)
                4 -> geometry = nullableGeometryAdapter.fromJson(reader)
                5 -> icon = nullableStringAdapter.fromJson(reader)
                6 -> id = nullableStringAdapter.fromJson(reader)
                7 -> internationalPhoneNumber = nullableStringAdapter.fromJson(reader)
                8 -> name = nullableStringAdapter.fromJson(reader)
                9 -> placeId = nullableStringAdapter.fromJson(reader)
                10 -> rating = nullableDoubleAdapter.fromJson(reader)
                11 -> reference = nullableStringAdapter.fromJson(reader)
                12 -> reviews = nullableListOfNullableReviewAdapter.fromJson(reader)
                13 -> scope = nullableStringAdapter.fromJson(reader)
                14 -> types = nullableListOfNullableStringAdapter.fromJson(reader)
                15 -> url = nullableStringAdapter.fromJson(reader)
                16 -> utcOffset = nullableIntAdapter.fromJson(reader)
                17 -> vicinity = nullableStringAdapter.fromJson(reader)
                18 -> website = nullableStringAdapter.fromJson(reader)
                19 -> currentOpeningHours = nullableCurrentOpeningHoursAdapter.fromJson(reader)
                20 -> photos = nullableListOfPhotosModelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped so the reader lands on the next
                    // key, and skipValue drops a nested array or object whole.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that an enclosing reader continues after this object.
        reader.endObject()
        // Named arguments keep each value on the right parameter even if the order of Result's
        // constructor parameters changes.
        return Result(
                addressComponents = addressComponents,
                adrAddress = adrAddress,
                formattedAddress = formattedAddress,
                formattedPhoneNumber = formattedPhoneNumber,
                geometry = geometry,
                icon = icon,
                id = id,
                internationalPhoneNumber = internationalPhoneNumber,
                name = name,
                placeId = placeId,
                rating = rating,
                reference = reference,
                reviews = reviews,
                scope = scope,
                types = types,
                url = url,
                utcOffset = utcOffset,
                vicinity = vicinity,
                website = website,
                currentOpeningHours = currentOpeningHours,
                photos = photos
            )
    }

    /**
     * Writes every property in the fixed key order, whatever order the JSON was read in, so
     * unknown keys skipped by fromJson are not written back. For the string, number and list
     * adapters, a null property becomes JSON null, or its key is left out when the writer's
     * serializeNulls is off.
     */
    override fun toJson(writer: JsonWriter, value: Result?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name() call must be followed by exactly one value from its child adapter before the
        // next name, or the writer throws.
        writer.beginObject()
        writer.name("address_components")
        nullableListOfNullableAddressComponentAdapter.toJson(writer, value.addressComponents)
        writer.name("adr_address")
        nullableStringAdapter.toJson(writer, value.adrAddress)
        writer.name("formatted_address")
        nullableStringAdapter.toJson(writer, value.formattedAddress)
        writer.name("formatted_phone_number")
        nullableStringAdapter.toJson(writer, value.formattedPhoneNumber)
        writer.name("geometry")
        nullableGeometryAdapter.toJson(writer, value.geometry)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("international_phone_number")
        nullableStringAdapter.toJson(writer, value.internationalPhoneNumber)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("place_id")
        nullableStringAdapter.toJson(writer, value.placeId)
        writer.name("rating")
        nullableDoubleAdapter.toJson(writer, value.rating)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value.reference)
        writer.name("reviews")
        nullableListOfNullableReviewAdapter.toJson(writer, value.reviews)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value.scope)
        writer.name("types")
        nullableListOfNullableStringAdapter.toJson(writer, value.types)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("utc_offset")
        nullableIntAdapter.toJson(writer, value.utcOffset)
        writer.name("vicinity")
        nullableStringAdapter.toJson(writer, value.vicinity)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.name("current_opening_hours")
        nullableCurrentOpeningHoursAdapter.toJson(writer, value.currentOpeningHours)
        writer.name("photos")
        nullableListOfPhotosModelAdapter.toJson(writer, value.photos)
        writer.endObject()
    }
}
