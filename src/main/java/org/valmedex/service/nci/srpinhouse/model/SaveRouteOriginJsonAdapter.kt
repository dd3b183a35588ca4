/*
 * Converts SaveRouteOrigin to and from a JSON object with the keys name, address and location, all
 * nullable. fromJson clears one mask bit for each key it reads. When any key is missing, it calls
 * the constructor that takes the mask through reflection, so the data class supplies the default.
 * toJson always writes all three keys.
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
public class SaveRouteOriginJsonAdapter(moshi: Moshi) : JsonAdapter<SaveRouteOrigin>()
    {
    /**
     * The index selectName returns for each key matches the when branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "address", "location")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
    emptySet(), "name")

    private val nullableSaveRouteCoordinatesAdapter: JsonAdapter<SaveRouteCoordinates?> =
    moshi.adapter<SaveRouteCoordinates?>(SaveRouteCoordinates::class.java, emptySet(), "location")

    @Volatile
    private var constructorRef: Constructor<SaveRouteOrigin>? = null

    override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("SaveRouteOrigin").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveRouteOrigin {
    var name: String? = null
    var address: String? = null
    var location: SaveRouteCoordinates? = null
    // Bits 0x1, 0x2 and 0x4 track name, address and location in parameter order.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
    when (reader.selectName(options)) {
    0 -> {
    name = nullableStringAdapter.fromJson(reader)
    _mask0 = _mask0 and 0x1.inv()
    }
    1 -> {
    address = nullableStringAdapter.fromJson(reader)
    _mask0 = _mask0 and 0x2.inv()
    }
    2 -> {
    location = nullableSaveRouteCoordinatesAdapter.fromJson(reader)
    _mask0 = _mask0 and 0x4.inv()
    }
    -1 -> {
    // Unknown name, skip it.
    reader.skipName()
    reader.skipValue()
    }
    }
    }
    reader.endObject()

    // 0xfffffff8 is -1 with the low three bits cleared, so every key was present. For an object
    // with only name the mask is 0xfffffffe, and the reflective branch leaves address and location
    // to their null defaults.
    if (_mask0 == 0xfffffff8.toInt()) {
    // Every defaulted parameter was read, so the primary constructor is called directly

    return SaveRouteOrigin(name, address, location)
    } else {
            // A null last argument fills the marker parameter of the constructor that accepts the
            // mask.
            return (this.constructorRef ?: SaveRouteOrigin::class.java.getDeclaredConstructor(String::class.java,
    String::class.java, SaveRouteCoordinates::class.java, Int::class.javaPrimitiveType,
    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
    .newInstance(name, address, location, _mask0, null)
    }
    }

    override fun toJson(writer: JsonWriter, value_: SaveRouteOrigin?) {
    if (value_ == null) {
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("location")
    nullableSaveRouteCoordinatesAdapter.toJson(writer, value_.location)
    writer.endObject()
    }
    }
