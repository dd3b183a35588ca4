/*
 * Reads and writes SaveRouteDestination as a JSON object, passing each value to an adapter taken
 * from the Moshi instance at construction. fromJson reads the object once and keeps a bit mask of
 * which of the four nullable fields appeared. That mask picks either the primary constructor or a
 * constructor found by reflection and cached in constructorRef. toJson writes all six keys in a
 * fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATED_OBJC_ANNOTATION",
    "OVERRIDE_DEPRECATION",
    "INAPPLICABLE_JVM_NAME",
    "PackageDirectoryMismatch",
    "HardCodedStringLiteral",
    "RedundantVisibilityModifier",
    "DUPLICATED_CODE_LINES",
)
public class SaveRouteDestinationJsonAdapter(moshi: Moshi) : JsonAdapter<SaveRouteDestination>()
    {
    /**
     * selectName returns the position of a matched key in this list, so the when branches in
     * fromJson depend on this order; reordering the keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "address", "location",
    "zenrinPoiId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
    emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
    emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
    emptySet(), "name")

    private val nullableSaveRouteCoordinatesAdapter: JsonAdapter<SaveRouteCoordinates?> =
    moshi.adapter<SaveRouteCoordinates?>(SaveRouteCoordinates::class.java, emptySet(), "location")

    @Volatile
    private var constructorRef: Constructor<SaveRouteDestination>? = null

    override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("SaveRouteDestination").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveRouteDestination {
    // Starts with every bit set; bits 0x4, 0x8, 0x10 and 0x20 are cleared when name, address,
    // location and zenrinPoiId are read, following their parameter positions.
    var _mask0 = -1
    var id: Int? = null
    var type: String? = null
    var name: String? = null
    var address: String? = null
    var location: SaveRouteCoordinates? = null
    var zenrinPoiId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
    when (reader.selectName(options)) {
    0 -> {
    // An explicit JSON null for id or type throws at once, while an absent key is reported only
    // after the object ends, as a missing property.
    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
    }
    1 -> {
    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
    }
    2 -> {
    name = nullableStringAdapter.fromJson(reader)
    // The bit is cleared even when the value is null, so an explicit null counts as read.
    _mask0 = _mask0 and 0x4.inv()
    }
    3 -> {
    address = nullableStringAdapter.fromJson(reader)
    _mask0 = _mask0 and 0x8.inv()
    }
    4 -> {
    location = nullableSaveRouteCoordinatesAdapter.fromJson(reader)
    _mask0 = _mask0 and 0x10.inv()
    }
    5 -> {
    zenrinPoiId = nullableStringAdapter.fromJson(reader)
    _mask0 = _mask0 and 0x20.inv()
    }
    -1 -> {
    // Unknown name, skip it.
    reader.skipName()
    reader.skipValue()
    }
    }
    }
    reader.endObject()

    // 0xffffffc3 is -1 with 0x3c cleared, meaning all four optional keys were seen. For example,
    // an object holding only id, type and name leaves the mask at 0xfffffffb, so the reflective
    // branch runs with the address, location and zenrinPoiId bits still set.
    if (_mask0 == 0xffffffc3.toInt()) {
    // Every defaulted parameter was read, so the primary constructor is called directly

    return SaveRouteDestination(id ?:throw Util.missingProperty("id", "id", reader),
    type ?:throw Util.missingProperty("type", "type", reader), name,  address, location, zenrinPoiId)
    } else {
            // The constructor found here takes the six values, the mask and a null marker
            // argument; the set bits in the mask mark the parameters that were not read.
            return (this.constructorRef ?:
    SaveRouteDestination::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
    String::class.java, String::class.java, SaveRouteCoordinates::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
    .newInstance(id ?:throw Util.missingProperty("id", "id", reader),
    type ?:throw Util.missingProperty("type", "type", reader), name,
    address, location, zenrinPoiId, _mask0, null)
    }
    }

    override fun toJson(writer: JsonWriter, value_: SaveRouteDestination?) {
    if (value_ == null) {
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("location")
    nullableSaveRouteCoordinatesAdapter.toJson(writer, value_.location)
    writer.name("zenrinPoiId")
    nullableStringAdapter.toJson(writer, value_.zenrinPoiId)
    writer.endObject()
    }
    }
