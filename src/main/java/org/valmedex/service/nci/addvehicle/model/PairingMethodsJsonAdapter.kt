/*
 * Converts PairingMethods to and from JSON objects whose keys are AVN, RVG and RGDC. fromJson
 * reads keys in any order and skips unknown ones. It records which keys it saw in a bitmask, then
 * picks between the plain constructor and a defaults-aware constructor that it looks up by
 * reflection and caches. toJson always writes all three keys.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PairingMethodsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<PairingMethods>() {

	/**
	 * The index of each name here must match the branch numbers in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("AVN", "RVG", "RGDC")

	/**
	 * One list adapter is shared by all three properties, and it accepts JSON null.
	 */
	private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
		moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
		emptySet(), "avn")

	override fun toString(): String = buildString(36) {
			append("GeneratedJsonAdapter(").append("PairingMethods").append(')')
	}

	override fun fromJson(reader: JsonReader): PairingMethods {
		var avn: List<String>? = null
		var rvg: List<String>? = null
		var rgdc: List<String>? = null
		// each cleared bit marks a parameter that was read from the JSON
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					avn = nullableListOfStringAdapter.fromJson(reader)
					// Bit 0 stands for AVN, bit 1 for RVG and bit 2 for RGDC.
					mask0 = mask0 and 0x00000001.inv()
				}
				1 -> {
					rvg = nullableListOfStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000002.inv()
				}
				2 -> {
					rgdc = nullableListOfStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000004.inv()
				}
				-1 -> {	// an unknown name encountered
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xfffffff8 means all three bits were cleared, so every key was present. If only AVN was
		// read, mask0 is 0xfffffffe and the reflective path fills in the defaults for the rest.
		return if (mask0 == 0xfffffff8.toInt()) {
				PairingMethods(
					avn = avn,
					rvg = rvg,
					rgdc = rgdc
				)
			} else {
				// The constructor is looked up once and then reused. Its parameters are the three
				// lists, the mask and the marker argument.
				val localConstructor: Constructor<PairingMethods> = this.constructorRef ?:
					PairingMethods::class.java.getDeclaredConstructor(
						List::class.java, List::class.java, List::class.java,
						Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
				localConstructor.newInstance(
					avn,
					rvg,
					rgdc,
					mask0,
					null
				)
			}
	}

	/**
	 * A null list is handed to the list adapter, so the key is still written.
	 */
	override fun toJson(writer: JsonWriter, value: PairingMethods?): Unit = kotlin.run {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}


		writer.beginObject()
		writer.name("AVN")
		nullableListOfStringAdapter.toJson(writer, value.avn)
		writer.name("RVG")
		nullableListOfStringAdapter.toJson(writer, value.rvg)
		writer.name("RGDC")
		nullableListOfStringAdapter.toJson(writer, value.rgdc)
		writer.endObject()
	}

	@Volatile
	private var constructorRef: Constructor<PairingMethods>? = null
}
