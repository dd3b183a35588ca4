/*
 * Converts VehicleRemainderData to and from JSON with the keys type and attributes. Only type has
 * a default, so fromJson uses a one-bit mask to record whether type appeared, while attributes
 * simply stays null when absent. When type was seen it calls the constructor directly. Otherwise
 * it uses a cached reflective defaults constructor so that type takes its declared default.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for VehicleRemainderData
 */
public class VehicleRemainderDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleRemainderData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * Delegates attributes to whatever PostVehicleRemainder adapter moshi supplies.
     */
    private val nullablePostVehicleRemainderAdapter: JsonAdapter<PostVehicleRemainder?> =
            moshi.adapter(PostVehicleRemainder::class.java, emptySet(), "attributes")

    @Volatile
    private var constructorRef: Constructor<VehicleRemainderData>? = null

    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("VehicleRemainderData").append(')')
            }

    public override fun fromJson(reader: JsonReader): VehicleRemainderData {
        var type: String? = null
        var attributes: PostVehicleRemainder? = null
        // A set bit marks a property that was absent and should take its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 only. Assigning -2 gives the same result as -1 and 1.inv(),
                    // because this is the only bit used.
                    mask0 = -2
                }
                // No bit is kept for attributes, because it has no default and is simply null when
                // missing.
                1 -> 
                    attributes = this.nullablePostVehicleRemainderAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"type":null} gives a mask of -2 and a null type. {"attributes":{}} leaves
        // the mask at -1 and takes the path below, where type becomes "Car".
        if (mask0 == -2) {
            return VehicleRemainderData(
                type = type,
                attributes = attributes
            )
        }
        // The signature is String, PostVehicleRemainder, the int mask and the marker type.
        // newInstance passes null for the marker.
        val localConstructor: Constructor<VehicleRemainderData> = this.constructorRef
                ?: VehicleRemainderData::class.java.getDeclaredConstructor(String::class.java,
                        PostVehicleRemainder::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            type,
            attributes,
            mask0,
            null
        )
    }

    /**
     * Both keys are written on every call, even when their values are null.
     */
    public override fun toJson(writer: JsonWriter, value_: VehicleRemainderData?) {
        if (value_ == null) {
            throw
                    NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        this.nullablePostVehicleRemainderAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
