/*
 * Converts HealthStatusV2 to and from a JSON object with the healthStatus and tyrePressure keys,
 * passing each nested value to an adapter obtained from Moshi at construction. Reading fills
 * whichever keys appear and leaves missing ones null, while writing always emits both keys in the
 * same order.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HealthStatusV2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<HealthStatusV2>() {

	private val options: JsonReader.Options = JsonReader.Options.of(
        "healthStatus",
        "tyrePressure")

	private val nullableHealthStatusAttributesAdapter: JsonAdapter<HealthStatusAttributes?> =
        moshi.adapter(
        HealthStatusAttributes::class.java,
        emptySet(),
        "healthStatus")

	private val nullablePressureAttributesAdapter: JsonAdapter<PressureAttributes?> =
        moshi.adapter(
        PressureAttributes::class.java,
        emptySet(),
        "tyrePressure")

	/**
	 * Unknown keys are skipped along with their values, and a repeated key keeps its last value;
	 * an input with neither key yields HealthStatusV2(null, null).
	 */
	override fun fromJson(reader: JsonReader): HealthStatusV2 {
		var healthStatus: HealthStatusAttributes? = null
		var tyrePressure: PressureAttributes? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				0 -> healthStatus = this.nullableHealthStatusAttributesAdapter.fromJson(reader)
				1 -> tyrePressure = this.nullablePressureAttributesAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return HealthStatusV2(healthStatus, tyrePressure)
	}

	override fun toJson(writer: JsonWriter, value_: HealthStatusV2?) {
		// Fields may themselves be null and are still written; only a null root value is rejected.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("healthStatus")
		this.nullableHealthStatusAttributesAdapter.toJson(writer, value_.healthStatus)

		writer.name("tyrePressure")
		this.nullablePressureAttributesAdapter.toJson(writer, value_.tyrePressure)
		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(HealthStatusV2)"
	}
}
