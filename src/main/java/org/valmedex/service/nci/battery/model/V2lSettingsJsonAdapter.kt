/*
 * Reads and writes V2lSettings as a JSON object, using one nullable adapter for the two string
 * keys and another for the three Int keys. fromJson records in a bitmask which of the five keys
 * appeared. It builds the object directly when all five did, and otherwise goes through a
 * reflectively found constructor that gives the missing fields their defaults. That constructor is
 * cached on the adapter after its first lookup, and toJson emits all five keys in declaration
 * order.
 */
package org.valmedex.service.nci.battery.model

import java.lang.reflect.Constructor

@kotlin.Suppress("DEPRECATION", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
class V2lSettingsJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<org.valmedex.service.nci.battery.model.V2lSettings>() {
    /**
     * selectName yields a key's index in this list, so branches 0 to 4 in fromJson depend on this
     * order, and a new field needs both an entry here and a branch there.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
            "type",
            "id",
            "systemStatusDisplay",
            "stateOfChargeLimitationLevelState",
            "stateOfChargeLimitationLevelDisplay")
    
    /**
     * Fetched once per adapter and shared by both string fields.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "type")
    
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int?> = moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "systemStatusDisplay")
    
    @Volatile
    private var constructorRef: Constructor<org.valmedex.service.nci.battery.model.V2lSettings>? = null
    
    override fun toString(): kotlin.String = buildString(33) {
            append("GeneratedJsonAdapter(").append("V2lSettings").append(')')
        }
    
    override fun fromJson(reader: com.squareup.moshi.JsonReader): org.valmedex.service.nci.battery.model.V2lSettings {
        var result0: kotlin.String? = null
        var result1: kotlin.String? = null
        var result2: kotlin.Int? = null
        var result3: kotlin.Int? = null
        var result4: kotlin.Int? = null
        // Bit i stands for the i-th constructor parameter and stays set until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // type
                    result0 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // id
                    result1 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // systemStatusDisplay
                    result2 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // stateOfChargeLimitationLevelState
                    result3 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // stateOfChargeLimitationLevelDisplay
                    result4 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes an unknown key's value, nested objects included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 0 to 4 cleared, so every key appeared, even if with a null value. If
        // only the three Int keys appear, mask0 is -1 with 0x1C cleared, which is -29, and that
        // value goes to the constructor below.
        if (mask0 == -32) {
            return org.valmedex.service.nci.battery.model.V2lSettings(
                    type = result0,
                    id = result1,
                    systemStatusDisplay = result2,
                    stateOfChargeLimitationLevelState = result3,
                    stateOfChargeLimitationLevelDisplay = result4)
        } else {
            val localConstructorRef = this.constructorRef
            // Must match the defaults constructor: five field types, the Int mask, then the marker
            // type, so changing the parameters of V2lSettings means changing this list too.
            val constructorRef = 
                    localConstructorRef
                    ?: org.valmedex.service.nci.battery.model.V2lSettings::class.java.getDeclaredConstructor(
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructorRef.newInstance(
                    result0,
                    result1,
                    result2,
                    result3,
                    result4,
                    mask0,
                    null)
        }
    }
    
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: org.valmedex.service.nci.battery.model.V2lSettings?) {
        // Thrown before anything is written, so the writer is left as it was.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("systemStatusDisplay")
        this.nullableIntAdapter.toJson(writer, value_.systemStatusDisplay)
        writer.name("stateOfChargeLimitationLevelState")
        this.nullableIntAdapter.toJson(writer, value_.stateOfChargeLimitationLevelState)
        writer.name("stateOfChargeLimitationLevelDisplay")
        this.nullableIntAdapter.toJson(writer, value_.stateOfChargeLimitationLevelDisplay)
        writer.endObject()
    }
}
