package org.valmedex.service.core.com.common.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads 1 and 0 values as Booleans and writes Booleans back as 1 and 0.
 */
object BooleanIntAdapter {
    @FromJson
    fun fromJson(value: Int): Boolean {
        // Any non-zero value reads as true, not only 1; writing always gives 1 or 0.
        return value != 0
    }

    @ToJson
    fun toJson(value: Boolean): Int {
        return if (value) 1 else 0
    }
}
