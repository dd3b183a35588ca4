/*
 * Converts VehicleGarageList to and from JSON objects with Moshi, using one delegate adapter per
 * property type. fromJson accepts the keys in any order and records in a bit mask which of the
 * eight properties appeared. It then builds the object either through the primary constructor or
 * through the Kotlin default-argument constructor, so that absent properties get their declared
 * defaults. toJson writes the eight properties in a fixed order.
 */
package org.valmedex.service.nci.oneid.garage.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * An Moshi Adapter for VehicleGarageList
 *
 */
class VehicleGarageListJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleGarageList>() {

    /**
     * The index of each name here must match its branch in fromJson: index i sets property i and
     * clears bit 1 shl i of the mask.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("connectedStatus", "vin", "modelCode", "imageUrl",
                    "nickName", "ownerShip" , "modelName", "isCCS2")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null decodes to null instead of
     * being read as a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "connectedStatus")

    /**
     * This one adapter serves all six String properties, even though it is created with the vin
     * name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vin")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCCS2")

    /**
     * The capacity of 39 is only a buffer size hint and exactly fits the result,
     * GeneratedJsonAdapter(VehicleGarageList).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("VehicleGarageList").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleGarageList {
        var connectedStatus: Int? = null
        var vin: String? = null
        var modelCode: String? = null
        var imageUrl: String? = null
        var nickName: String? = null
        var ownerShip: String? = null
        var modelName: String? = null
        var isCCS2: Boolean? = null
        // All 32 bits start set, and each property read clears its own bit, so a bit still set
        // afterwards means that key never appeared. A key that is present with a JSON null still
        // clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed there; a
            // duplicate key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value, or the reader would still be
                    // positioned on the name.
                    reader.skipValue()
                }
                0 -> {
                    connectedStatus = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    vin = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    modelCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    nickName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    ownerShip = nullableStringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    modelName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    isCCS2 =  nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, meaning all eight keys were seen, so the
        // plain constructor is enough. For example, a payload with only vin and nickName gives -1
        // and not 2 and not 16 = -19, which takes the other branch.
        return if (mask == -256) {
            @Suppress("UNCHECKED_CAST")
            VehicleGarageList(
                    connectedStatus,
                    vin,
                    modelCode,
                    imageUrl,
                    nickName,
                    ownerShip,
                    modelName,
                    isCCS2
            )
        } else {
            // This is the synthetic constructor that Kotlin generates for default arguments. It
            // takes the eight values, then an int mask whose set bits pick the declared default
            // for that position, then a marker parameter. It is looked up by reflection once and
            // kept in constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor:Constructor<VehicleGarageList> =
                    this.constructorRef
                            ?: VehicleGarageList::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                            .also {
                                this.constructorRef = it
                            }
            // With mask -19, the parameters at bits 0, 2, 3, 5, 6 and 7 take their defaults, and
            // the values passed for them are ignored; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                    connectedStatus,
                    vin,
                    modelCode,
                    imageUrl,
                    nickName,
                    ownerShip,
                    modelName,
                    isCCS2,
                    mask,
                    null
            )
        }
    }

    /**
     * Volatile makes a constructor stored by one thread visible to other threads; threads that
     * race on the first lookup each just resolve it again.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleGarageList>? = null

    /**
     * A null value is rejected here instead of being written, so callers that need null support
     * wrap this adapter with nullSafe(). Whether properties with null values appear in the output
     * is left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: VehicleGarageList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connectedStatus")
        this.nullableIntAdapter.toJson(writer, value_.connectedStatus)
        writer.name("vin")
        this.nullableStringAdapter.toJson(writer, value_.vin)
        writer.name("modelCode")
        this.nullableStringAdapter.toJson(writer, value_.modelCode)
        writer.name("imageUrl")
        this.nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("nickName")
        this.nullableStringAdapter.toJson(writer, value_.nickName)
        writer.name("ownerShip")
        this.nullableStringAdapter.toJson(writer, value_.ownerShip)
        writer.name("modelName")
        this.nullableStringAdapter.toJson(writer, value_.modelName)
        writer.name("isCCS2")
        this.nullableBooleanAdapter.toJson(writer, value_.isCCS2)
        writer.endObject()
    }
}
