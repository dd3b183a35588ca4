/*
 * Converts ProductCatalog to and from a JSON object with products and responseCode keys. The list
 * is decoded through a List<Products> adapter and the code through a String? adapter. Keys not in
 * the options table are skipped, and absent keys leave the matching property null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProductCatalogJsonAdapter(moshi: Moshi) : JsonAdapter<ProductCatalog>() {
    /**
     * Positions 0 and 1 here are the case labels used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products", "responseCode")

    private val nullableListOfProductsAdapter: JsonAdapter<List<Products>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Products::class.java),
            emptySet(), "products")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "responseCode")

    /**
     * 36 equals the length of GeneratedJsonAdapter(ProductCatalog).
     */
    public override fun toString(): String =
            buildString(36) {
                append("GeneratedJsonAdapter(").append("ProductCatalog").append(')')
            }

    public override fun fromJson(reader: JsonReader): ProductCatalog {
        reader.beginObject()
        var products: List<Products>? = null
        var responseCode: String? = null
        // A repeated key is read again and overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> products = this.nullableListOfProductsAdapter.fromJson(reader)
                1 -> responseCode = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductCatalog(
                products = products,
                responseCode = responseCode
        )
    }

    /**
     * Throws for a null value; otherwise it always writes both keys, products first.
     */
    public override fun toJson(writer: JsonWriter, value_: ProductCatalog?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        this.nullableListOfProductsAdapter.toJson(writer, value_.products)
        writer.name("responseCode")
        this.nullableStringAdapter.toJson(writer, value_.responseCode)
        writer.endObject()
    }
}
