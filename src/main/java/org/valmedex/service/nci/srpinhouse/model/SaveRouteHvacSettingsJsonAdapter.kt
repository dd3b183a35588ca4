/*
 * Converts SaveRouteHvacSettings to and from a JSON object with the keys startHvac and
 * targetTemperature. fromJson requires startHvac and records in a mask whether targetTemperature
 * appeared. It uses that mask to choose between the primary constructor and a cached reflective
 * one that takes the mask.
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
public class SaveRouteHvacSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<SaveRouteHvacSettings>()
    {
    /**
     * Indexes 0 and 1 returned by selectName map to the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startHvac", "targetTemperature")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
    emptySet(), "startHvac")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
    emptySet(), "targetTemperature")

    @Volatile
    private var constructorRef: Constructor<SaveRouteHvacSettings>? = null

    override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("SaveRouteHvacSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveRouteHvacSettings {
    var startHvac: Boolean? = null
    var targetTemperature: Double? = null
    // Bit 0x2 stands for targetTemperature, the second parameter; bit 0x1 for startHvac is never
    // cleared.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
    when (reader.selectName(options)) {
    0 -> {
    // A JSON null for startHvac throws at once; an absent key throws only after the object ends.
    startHvac = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startHvac", "startHvac",
    reader)
    }
    1 -> {
    targetTemperature = nullableDoubleAdapter.fromJson(reader)
    // 0xfffffffd is ~0x2, which clears the targetTemperature bit even if the JSON value was null.
    _mask0 = _mask0 and 0xfffffffd.toInt()
    }
    -1 -> {
    // Unknown name, skip it.
    reader.skipName()
    reader.skipValue()
    }
    }
    }
    reader.endObject()
    // With targetTemperature present the mask equals 0xfffffffd and the data class is built
    // directly; an object with only startHvac leaves it at -1 and takes the reflective branch.
    if (_mask0 == 0xfffffffd.toInt()) {
    // Every defaulted parameter was read, so the primary constructor is called directly

    return SaveRouteHvacSettings(startHvac ?:throw Util.missingProperty("startHvac", "startHvac",
    reader),  targetTemperature)
    } else {
            // The constructor found here takes the two values, the mask and a null marker, and is
            // kept in constructorRef for later reads.
            return (this.constructorRef ?:
    SaveRouteHvacSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
    Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
    this.constructorRef = it })
    .newInstance(startHvac ?:throw Util.missingProperty("startHvac", "startHvac", reader),
    targetTemperature, _mask0, null)
    }
    }

    override fun toJson(writer: JsonWriter, value_: SaveRouteHvacSettings?) {
    if (value_ == null) {
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startHvac")
    booleanAdapter.toJson(writer, value_.startHvac)
    writer.name("targetTemperature")
    nullableDoubleAdapter.toJson(writer, value_.targetTemperature)
    writer.endObject()
    }
    }
