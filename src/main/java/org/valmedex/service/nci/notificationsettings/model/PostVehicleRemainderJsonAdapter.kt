/*
 * Converts between JSON objects and PostVehicleRemainder, whose six reminder settings are all
 * nullable integers. fromJson matches each key against options by index, reads its value through
 * the one shared Int adapter, and clears that field's bit in a mask, so afterwards the mask shows
 * which keys never appeared. When all six keys are present it calls the primary constructor.
 * Otherwise it calls Kotlin's defaults constructor, found by reflection and cached, which fills in
 * the absent ones. toJson writes the six keys in a fixed order.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for PostVehicleRemainder
 */
public class PostVehicleRemainderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostVehicleRemainder>() {
    /**
     * The order of these names fixes the index that selectName returns. Each index must match its
     * when branch and its mask bit, so index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lockReminderNotification",
            "doorReminderNotification", "trunkReminderNotification", "sunroofReminderNotification",
            "hazardReminderNotification", "windowReminderNotification")

    /**
     * Uses the boxed Int type so a JSON null reads as a Kotlin null. This one adapter serves all
     * six fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "lockReminderNotification")

    /**
     * Caches the reflective constructor lookup so later calls skip reflection. Concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<PostVehicleRemainder>? = null

    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PostVehicleRemainder").append(')') }

    public override fun fromJson(reader: JsonReader): PostVehicleRemainder {
        var lockReminderNotification: Int? = null
        var doorReminderNotification: Int? = null
        var trunkReminderNotification: Int? = null
        var sunroofReminderNotification: Int? = null
        var hazardReminderNotification: Int? = null
        var windowReminderNotification: Int? = null
        // A set bit marks a property that was absent and should take its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options. A key that repeats is read again,
            // and its last value is kept.
            when (reader.selectName(this.options)) {
                0 -> {
                    lockReminderNotification = this.nullableIntAdapter.fromJson(reader)
                    // A key that is present with a JSON null still clears its bit, so the property
                    // becomes null rather than taking its default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    doorReminderNotification = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    trunkReminderNotification = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    sunroofReminderNotification = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    hazardReminderNotification = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    windowReminderNotification = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all six bits turns -1 into 0x3F.inv(), which is -64, meaning every key was
        // present and no default is needed.
        if (mask0 == -64) {
            return PostVehicleRemainder(
                lockReminderNotification = lockReminderNotification,
                doorReminderNotification = doorReminderNotification,
                trunkReminderNotification = trunkReminderNotification,
                sunroofReminderNotification = sunroofReminderNotification,
                hazardReminderNotification = hazardReminderNotification,
                windowReminderNotification = windowReminderNotification
            )
        }
        // The parameters are the six boxed Ints, the mask as a primitive int, and the marker type
        // that identifies Kotlin's defaults constructor. For example, if only the lock and door
        // keys are seen the mask is -4, so the last four parameters take their declared defaults.
        val localConstructor: Constructor<PostVehicleRemainder> = this.constructorRef
                ?: PostVehicleRemainder::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            lockReminderNotification,
            doorReminderNotification,
            trunkReminderNotification,
            sunroofReminderNotification,
            hazardReminderNotification,
            windowReminderNotification,
            mask0,
            null
        )
    }

    /**
     * Writes every key on each call. Null values go to the Int adapter, so the writer's null
     * handling decides whether they appear.
     */
    public override fun toJson(writer: JsonWriter, value_: PostVehicleRemainder?) {
        if (value_ == null) {
            throw
                    NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lockReminderNotification")
        this.nullableIntAdapter.toJson(writer, value_.lockReminderNotification)
        writer.name("doorReminderNotification")
        this.nullableIntAdapter.toJson(writer, value_.doorReminderNotification)
        writer.name("trunkReminderNotification")
        this.nullableIntAdapter.toJson(writer, value_.trunkReminderNotification)
        writer.name("sunroofReminderNotification")
        this.nullableIntAdapter.toJson(writer, value_.sunroofReminderNotification)
        writer.name("hazardReminderNotification")
        this.nullableIntAdapter.toJson(writer, value_.hazardReminderNotification)
        writer.name("windowReminderNotification")
        this.nullableIntAdapter.toJson(writer, value_.windowReminderNotification)
        writer.endObject()
    }
}
