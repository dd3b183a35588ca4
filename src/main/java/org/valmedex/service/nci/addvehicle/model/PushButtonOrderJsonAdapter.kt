/*
 * Converts PushButtonOrder to and from JSON with the keys state, timestamp, touchpoint and
 * capabilities. fromJson rejects null or missing values for state and capabilities. It tracks in a
 * bitmask which optional keys were seen, and uses the plain constructor only when both optional
 * keys appeared. Otherwise it calls a cached, reflectively found constructor that applies the
 * declared defaults. toJson writes all four keys in a fixed order.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushButtonOrderJsonAdapter(
	moshi: Moshi
) : JsonAdapter<PushButtonOrder>() {

	/**
	 * The positions here are the branch numbers used in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("state", "timestamp",
		"touchpoint", "capabilities")

	/**
	 * This adapter is for the non-null state string.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"state")

	/**
	 * Timestamp and touchpoint share this nullable adapter.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "timestamp")

	/**
	 * Capabilities must be a non-null list.
	 */
	private val listOfStringAdapter: JsonAdapter<List<String>> =
		moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
		emptySet(), "capabilities")

	override fun toString(): String = buildString(37) {
			append("GeneratedJsonAdapter(").append("PushButtonOrder").append(')')
	}

	override fun fromJson(reader: JsonReader): PushButtonOrder {
		var state: String? = null
		var timestamp: String? = null
		var touchpoint: String? = null
		var capabilities: List<String>? = null
		// each cleared bit marks an optional parameter that was read from the JSON
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// State has no mask bit, because it has no default and must always be
					// supplied.
					state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
					"state", reader)
				}
				1 -> {
					timestamp = nullableStringAdapter.fromJson(reader)
					// Bit 1 is timestamp and bit 2 is touchpoint, matching their parameter
					// positions.
					mask0 = mask0 and 0x00000002.inv()
				}
				2 -> {
					touchpoint = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000004.inv()
				}
				3 -> {
					// A JSON null for capabilities fails at once, just like state.
					capabilities = listOfStringAdapter.fromJson(reader) ?:
					throw Util.unexpectedNull("capabilities", "capabilities", reader)
				}
				-1 -> {	// an unknown name encountered
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xfffffff9 has only bits 1 and 2 cleared, so both optional keys were read. If only
		// timestamp came, mask0 is 0xfffffffd and touchpoint falls back to its null default
		// through the else branch.
		return if (mask0 == 0xfffffff9.toInt()) {
				PushButtonOrder(
					state = state ?: throw Util.missingProperty("state", "state", reader),
					timestamp = timestamp,
					touchpoint = touchpoint,
					capabilities = capabilities ?: throw Util.missingProperty("capabilities",
							"capabilities", reader)
				)
			} else {
				// The lookup is cached in the volatile field, so repeated parses skip reflection.
				val localConstructor: Constructor<PushButtonOrder> = this.constructorRef ?:
					PushButtonOrder::class.java.getDeclaredConstructor(String::class.java,
						String::class.java, String::class.java, List::class.java,
						Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
				// Required fields are still checked here, so a missing state or capabilities
				// throws on either path.
				localConstructor.newInstance(
					state ?: throw Util.missingProperty("state", "state", reader),
					timestamp,
					touchpoint,
					capabilities ?: throw Util.missingProperty("capabilities",
							"capabilities", reader),
					mask0,
					null
				)
			}
	}

	/**
	 * Null optional values go through the nullable adapter, so their keys are still emitted.
	 */
	override fun toJson(writer: JsonWriter, value: PushButtonOrder?): Unit = kotlin.run {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}


		writer.beginObject()
		writer.name("state")
		stringAdapter.toJson(writer, value.state)
		writer.name("timestamp")
		nullableStringAdapter.toJson(writer, value.timestamp)
		writer.name("touchpoint")
		nullableStringAdapter.toJson(writer, value.touchpoint)
		writer.name("capabilities")
		listOfStringAdapter.toJson(writer, value.capabilities)
		writer.endObject()
	}

	/**
	 * Volatile makes a constructor cached by one thread visible to other threads.
	 */
	@Volatile
	private var constructorRef: Constructor<PushButtonOrder>? = null
}
