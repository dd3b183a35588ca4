/*
 * Converts DataItem objects to and from JSON with Moshi. fromJson matches each incoming name
 * against options and decodes the value with the per-type adapters held as fields. It records in
 * mask0 which properties that have constructor defaults were present. It then calls the DataItem
 * constructor directly when all of them were seen, and otherwise calls a reflectively found
 * synthetic defaults constructor cached in constructorRef. toJson writes all fourteen properties
 * in a fixed order with the same adapters.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DataItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DataItem>() {
    /**
     * Name table for selectName: the index of each name is the when branch that handles it, so
     * reordering this list means renumbering those branches. The JSON key opening_times maps to
     * the openingTimes property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "address",
        "directions", "city", "evses", "coordinates", "name", "openNow", "opening_times", "id",
        "postalCode", "operator", "isFavorite", "favoriteId")

    /**
     * Shared by the non-null string properties country and city; fromJson turns a JSON null read
     * through it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "country")

    /**
     * Shared by address, name, id, postalCode and favoriteId, all of which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "address")

    private val nullableListOfGeoSearchDirectionsAdapter:
        JsonAdapter<List<GeoSearchDirections>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GeoSearchDirections::class.java),
        emptySet(), "directions")

    private val listOfEvseItemAdapter: JsonAdapter<List<EvseItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EvseItem::class.java),
        emptySet(), "evses")

    private val coordinatesItemAdapter: JsonAdapter<CoordinatesItem> =
        moshi.adapter(CoordinatesItem::class.java, emptySet(), "coordinates")

    /**
     * Used for openNow and isFavorite; both reject JSON null in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "openNow")

    private val nullableOpeningTimesAdapter: JsonAdapter<OpeningTimes?> =
        moshi.adapter(OpeningTimes::class.java, emptySet(), "openingTimes")

    private val operatorItemAdapter: JsonAdapter<OperatorItem> =
        moshi.adapter(OperatorItem::class.java, emptySet(), "operator")

    @Volatile
    private var constructorRef: Constructor<DataItem>? = null

    override fun fromJson(reader: JsonReader): DataItem {
        var country: String? = null
        var address: String? = null
        var directions: List<GeoSearchDirections>? = null
        var city: String? = null
        var evses: List<EvseItem>? = null
        var coordinates: CoordinatesItem? = null
        var name: String? = null
        var openNow: Boolean? = null
        var openingTimes: OpeningTimes? = null
        var id: String? = null
        var postalCode: String? = null
        var operator_: OperatorItem? = null
        // Starts as false only so that a Boolean can be passed positionally to the synthetic
        // constructor; when isFavorite is absent, its mask bit stays set and the constructor's own
        // default replaces this value.
        var isFavorite: Boolean? = false
        var favoriteId: String? = null
        // Bit n stands for constructor parameter n. All bits start set, meaning "use the default",
        // and each branch for a property with a default clears its bit once the name is read.
        // Required properties and postalCode touch no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required property fails at once with unexpectedNull; a
                    // missing property is only detected after the loop, through missingProperty.
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                        "country", reader)
                }
                1 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 (address is parameter 1) even when the value read is null, so
                    // an explicit null wins over the constructor default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    directions = nullableListOfGeoSearchDirectionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city",
                        "city", reader)
                }
                4 -> {
                    evses = listOfEvseItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("evses", "evses", reader)
                }
                5 -> {
                    coordinates = coordinatesItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coordinates", "coordinates", reader)
                }
                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    openNow = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("openNow", "openNow", reader)
                }
                8 -> {
                    openingTimes = nullableOpeningTimesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // postalCode clears no bit, so whether it appears has no effect on which
                    // constructor is chosen; if it is absent, it is passed as null.
                    postalCode = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    operator_ = operatorItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "operator_", "operator", reader)
                }
                12 -> {
                    isFavorite = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isFavorite", "isFavorite", reader)
                    // The bit is cleared only after a non-null value was read; a JSON null throws
                    // before reaching this line.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    favoriteId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffccb9 is -1 with bits 1, 2, 6, 8, 9, 12 and 13 cleared, which means every defaulted
        // property was present. For example, a document lacking only name leaves bit 6 set, giving
        // 0xffffccf9, so the reflective branch runs.
        if (mask0 == 0xffffccb9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DataItem(
                country = country ?: throw Util.missingProperty("country", "country", reader),
                address = address,
                directions = directions,
                city = city ?: throw Util.missingProperty("city", "city", reader),
                evses = evses ?: throw Util.missingProperty("evses", "evses", reader),
                coordinates = coordinates ?: throw Util.missingProperty("coordinates",
                    "coordinates", reader),
                name = name,
                openNow = openNow ?: throw Util.missingProperty("openNow", "openNow", reader),
                openingTimes = openingTimes,
                id = id,
                postalCode = postalCode,
                operator = operator_ ?: throw Util.missingProperty("operator_", "operator", reader),
                isFavorite = isFavorite as Boolean,
                favoriteId = favoriteId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: DataItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    CoordinatesItem::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    OpeningTimes::class.java,
                    String::class.java,
                    String::class.java,
                    OperatorItem::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Stores the constructor for later calls. The parameter types above must
                    // follow DataItem's constructor order exactly, with primitive booleans, and
                    // end with the Int mask and the marker type; otherwise getDeclaredConstructor
                    // throws NoSuchMethodException.
                    this.constructorRef = it
                }
            // Required properties are checked for absence here too. The mask makes the constructor
            // substitute defaults for every set bit, and the trailing null fills the
            // DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                country ?: throw Util.missingProperty("country", "country", reader),
                address,
                directions,
                city ?: throw Util.missingProperty("city", "city", reader),
                evses ?: throw Util.missingProperty("evses", "evses", reader),
                coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
                name,
                openNow ?: throw Util.missingProperty("openNow", "openNow", reader),
                openingTimes,
                id,
                postalCode,
                operator_ ?: throw Util.missingProperty("operator_", "operator", reader),
                isFavorite,
                favoriteId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DataItem?) {
        if (value_ == null) {
            // Null is rejected rather than written; callers wanting a JSON null must use the
            // nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("directions")
        nullableListOfGeoSearchDirectionsAdapter.toJson(writer, value_.directions)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("evses")
        listOfEvseItemAdapter.toJson(writer, value_.evses)
        writer.name("coordinates")
        coordinatesItemAdapter.toJson(writer, value_.coordinates)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("openNow")
        booleanAdapter.toJson(writer, value_.openNow)
        // The property openingTimes is written under opening_times, matching the name fromJson
        // expects, so output reads back through the same branch.
        writer.name("opening_times")
        nullableOpeningTimesAdapter.toJson(writer, value_.openingTimes)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value_.postalCode)
        writer.name("operator")
        operatorItemAdapter.toJson(writer, value_.operator)
        writer.name("isFavorite")
        booleanAdapter.toJson(writer, value_.isFavorite)
        writer.name("favoriteId")
        nullableStringAdapter.toJson(writer, value_.favoriteId)
        writer.endObject()
    }

    /**
     * Identifies the adapter in logs and debugging; 30 is only the initial builder capacity.
     */
    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("DataItem").append(')')
        }
    }
}
