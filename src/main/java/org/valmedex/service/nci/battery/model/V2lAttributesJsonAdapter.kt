/*
 * Reads and writes V2lAttributes as a JSON object, sharing one nullable Int adapter across its
 * three keys. fromJson accepts keys in any order and notes in a bitmask which ones appeared. It
 * then calls the plain constructor if all three were seen, or else a reflectively found
 * constructor that gives the missing fields their defaults. toJson always writes all three keys in
 * a fixed order.
 */
package org.valmedex.service.nci.battery.model

import java.lang.reflect.Constructor

@kotlin.Suppress("DEPRECATION", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
class V2lAttributesJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<org.valmedex.service.nci.battery.model.V2lAttributes>() {
    /**
     * The order here sets the indexes that selectName returns, and the when branches in fromJson
     * rely on those indexes.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
            "systemStatusDisplay",
            "stateOfChargeLimitationLevelState",
            "stateOfChargeLimitationLevelDisplay")
    
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int?> = moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "systemStatusDisplay")
    
    /**
     * Found on the first parse that lacks a key, then reused; it is volatile so other threads see
     * the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<org.valmedex.service.nci.battery.model.V2lAttributes>? = null
    
    /**
     * 35 is the exact length of the built text.
     */
    override fun toString(): kotlin.String = buildString(35) {
            append("GeneratedJsonAdapter(").append("V2lAttributes").append(')')
        }
    
    override fun fromJson(reader: com.squareup.moshi.JsonReader): org.valmedex.service.nci.battery.model.V2lAttributes {
        var result0: kotlin.Int? = null
        var result1: kotlin.Int? = null
        var result2: kotlin.Int? = null
        // All bits start set; a set bit marks a parameter whose key was not seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // systemStatusDisplay
                    result0 = this.nullableIntAdapter.fromJson(reader)
                    // The bit clears even for a JSON null, since presence rather than value is
                    // tracked.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // stateOfChargeLimitationLevelState
                    result1 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // stateOfChargeLimitationLevelDisplay
                    result2 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, so all keys were seen; a body holding only
        // systemStatusDisplay leaves mask0 at -2 and takes the other branch.
        if (mask0 == -8) {
            return org.valmedex.service.nci.battery.model.V2lAttributes(
                    systemStatusDisplay = result0,
                    stateOfChargeLimitationLevelState = result1,
                    stateOfChargeLimitationLevelDisplay = result2)
        } else {
            val localConstructorRef = this.constructorRef
            // Signature of the defaults constructor: the three field types, then the Int mask and
            // the marker type, whose slot newInstance fills with null.
            val constructorRef = 
                    localConstructorRef
                    ?: org.valmedex.service.nci.battery.model.V2lAttributes::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructorRef.newInstance(
                    result0,
                    result1,
                    result2,
                    mask0,
                    null)
        }
    }
    
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: org.valmedex.service.nci.battery.model.V2lAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("systemStatusDisplay")
        this.nullableIntAdapter.toJson(writer, value_.systemStatusDisplay)
        writer.name("stateOfChargeLimitationLevelState")
        this.nullableIntAdapter.toJson(writer, value_.stateOfChargeLimitationLevelState)
        writer.name("stateOfChargeLimitationLevelDisplay")
        this.nullableIntAdapter.toJson(writer, value_.stateOfChargeLimitationLevelDisplay)
        writer.endObject()
    }
}
