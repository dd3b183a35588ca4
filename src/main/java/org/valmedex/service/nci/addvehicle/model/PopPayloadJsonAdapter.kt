/*
 * Converts PopPayload to and from a JSON object with one required key, popUuid. Unknown keys are
 * skipped while reading. A missing key and an explicit null are reported as different errors, and
 * writing a null payload is rejected.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PopPayloadJsonAdapter(
	moshi: Moshi
) : JsonAdapter<PopPayload>() {

	private val options: JsonReader.Options = JsonReader.Options.of("popUuid")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"popUuid")

	override fun toString(): String = buildString(32) {
			append("GeneratedJsonAdapter(").append("PopPayload").append(')')
	}

	override fun fromJson(reader: JsonReader): PopPayload {
		var popUuid: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit JSON null is rejected here, before the object closes.
					popUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popUuid",
					"popUuid", reader)
				}
				-1 -> {	// an unknown name encountered
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// The key never appeared, so missingProperty is thrown instead of unexpectedNull.
		return PopPayload(
				popUuid = popUuid ?: throw Util.missingProperty("popUuid", "popUuid", reader)
			)
	}

	/**
	 * Only popUuid is written, and the adapter for it is non-null.
	 */
	override fun toJson(writer: JsonWriter, value: PopPayload?): Unit = kotlin.run {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}


		writer.beginObject()
		writer.name("popUuid")
		stringAdapter.toJson(writer, value.popUuid)
		writer.endObject()
	}
}
