/*
 * Converts an Account to and from a JSON object. The names array drives both directions: reading
 * maps each key to its index in names and keeps that value in the slot with the same index, and
 * writing pairs names[i] with the property at position i. Keys that are not in names are skipped,
 * and every field is read with one nullable string adapter.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [Account], in the form of the generated ones: every field is a nullable string, so
 * an absent key reads as null, which is also each default.
 */
class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {
  /**
   * The order must match the Account constructor, because fromJson passes values[0] to values[7]
   * by position; reordering or inserting a name shifts every later field.
   */
  private val names = arrayOf("accountNumber", "name", "currency", "country", "batch",
      "invoiceTemplateId", "autoPay", "billCycleDay")

  /**
   * Options is built once from names, so selectName returns an entry's index directly.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(*names)

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountNumber")

  override fun fromJson(reader: JsonReader): Account {
    // There is one null slot per name, so a key that never appears stays null; a key that appears
    // twice keeps its later value.
    val values = arrayOfNulls<String>(names.size)
    reader.beginObject()
    while (reader.hasNext()) {
      val index = reader.selectName(options)
      // When selectName returns -1 the name is still unread, so both the name and its value must
      // be consumed before the loop reads the next key.
      if (index == -1) {
        reader.skipName()
        reader.skipValue()
      } else {
        values[index] = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Account(values[0], values[1], values[2], values[3], values[4], values[5], values[6],
        values[7])
  }

  override fun toJson(writer: JsonWriter, value_: Account?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // This is built in the same order as names, so the loop below writes each property under its
    // own key.
    val values = arrayOf(value_.accountNumber, value_.name, value_.currency, value_.country,
        value_.batch, value_.invoiceTemplateId, value_.autoPay, value_.billCycleDay)
    writer.beginObject()
    for (i in names.indices) {
      writer.name(names[i])
      nullableStringAdapter.toJson(writer, values[i])
    }
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Account)"
}
