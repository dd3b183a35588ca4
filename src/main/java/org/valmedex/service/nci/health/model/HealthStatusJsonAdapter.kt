/*
 * Converts HealthStatus to and from JSON, reading the tyrePressure key into the pressure property.
 * fromJson collects each known field and tracks in an int bitmask whether the last two fields were
 * seen. When either is missing, it builds the object through a defaulting constructor found by
 * reflection and cached in constructorRef. toJson writes all five keys in a fixed order.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.valmedex.service.nci.remote.model.LockStatus

class HealthStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HealthStatus>() {

	/**
	 * Volatile so a constructor cached by one thread is visible to the others; concurrent first
	 * calls may each look it up, and the last write is kept.
	 */
	@Volatile
	private var constructorRef: Constructor<HealthStatus>? = null

	private val options: JsonReader.Options = JsonReader.Options.of(
        "maintenance",
        "malfunctionIndicatorLamps",
        "lastUpdateTime",
        "tyrePressure",
        "lockStatus")

	private val nullableMaintenanceAdapter: JsonAdapter<Maintenance?> = moshi.adapter(
        Maintenance::class.java,
        emptySet(),
        "maintenance")

	private val nullableMalfunctionIndicatorLampsAdapter:
    JsonAdapter<MalfunctionIndicatorLamps?> = moshi.adapter(
        MalfunctionIndicatorLamps::class.java,
        emptySet(),
        "malfunctionIndicatorLamps")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "lastUpdateTime")

	private val nullablePressureAdapter: JsonAdapter<Pressure?> = moshi.adapter(
        Pressure::class.java,
        emptySet(),
        "pressure")

	private val nullableLockStatusAdapter: JsonAdapter<LockStatus?> = moshi.adapter(
        LockStatus::class.java,
        emptySet(),
        "lockStatus")

	override fun fromJson(reader: JsonReader): HealthStatus {
		var maintenance: Maintenance? = null
		var malfunctionIndicatorLamps: MalfunctionIndicatorLamps? = null
		var lastUpdateTime: String? = null
		var pressure: Pressure? = null
		var lockStatus: LockStatus? = null
		// Bits 3 and 4 stay set for fields absent from the JSON so their defaults are used
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				0 -> maintenance = this.nullableMaintenanceAdapter.fromJson(reader)
				1 -> malfunctionIndicatorLamps =
                    this.nullableMalfunctionIndicatorLampsAdapter.fromJson(reader)
				2 -> lastUpdateTime = this.nullableStringAdapter.fromJson(reader)
				3 -> {
					pressure = this.nullablePressureAdapter.fromJson(reader)
					// Clearing bit 3 marks pressure as present; for example, a body with only
					// tyrePressure ends with -1 and inv(8), which is -9, so the defaulting
					// constructor runs and lockStatus takes its default.
					mask = mask and 0x8.inv()
				}
				4 -> {
					lockStatus = this.nullableLockStatusAdapter.fromJson(reader)
					mask = mask and 0x10.inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// -25 is -1 with bits 3 and 4 cleared, meaning both tyrePressure and lockStatus were
		// present, so the plain constructor is called directly without reflection.
		if (mask == -25) {
			return HealthStatus(maintenance,
                malfunctionIndicatorLamps,
                lastUpdateTime,
                pressure,
                lockStatus)
		}
		// The extra Int parameter receives the mask and the final marker parameter is passed null;
		// these parameter types must match HealthStatus's constructor in order, or
		// getDeclaredConstructor throws.
		val localConstructor: Constructor<HealthStatus> = this.constructorRef
            ?: HealthStatus::class.java.getDeclaredConstructor(
                Maintenance::class.java,
                MalfunctionIndicatorLamps::class.java,
                String::class.java,
                Pressure::class.java,
                LockStatus::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
		return localConstructor.newInstance(maintenance,
            malfunctionIndicatorLamps,
            lastUpdateTime,
            pressure,
            lockStatus,
            mask,
            null)
	}

	override fun toJson(writer: JsonWriter, value_: HealthStatus?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("maintenance")
		this.nullableMaintenanceAdapter.toJson(writer, value_.maintenance)

		writer.name("malfunctionIndicatorLamps")
		this.nullableMalfunctionIndicatorLampsAdapter.toJson(writer,
            value_.malfunctionIndicatorLamps)

		writer.name("lastUpdateTime")
		this.nullableStringAdapter.toJson(writer, value_.lastUpdateTime)

		// The property is named pressure but is written under the tyrePressure key, matching the
		// name read in fromJson.
		writer.name("tyrePressure")
		this.nullablePressureAdapter.toJson(writer, value_.pressure)

		writer.name("lockStatus")
		this.nullableLockStatusAdapter.toJson(writer, value_.lockStatus)
		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(HealthStatus)"
	}
}
