/*
 * Converts OAuthToken to and from JSON for Moshi. Because OAuthToken has a no-argument constructor
 * and mutable properties, fromJson reads every recognised key into locals first. It then builds a
 * default instance and overwrites only the properties whose keys appeared. toJson always writes
 * all seven keys, including expiredAfterMillis, so a token that is written and read back keeps its
 * computed deadline.
 */
package org.valmedex.service.core.cross.model.oauth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OAuthToken>() {
    /**
     * Keys are in sorted order, and their positions are the indices that selectName returns,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expiredAfterMillis",
                "expires_in",
                "id_token",
                "refresh_token",
                "scope",
                "token_type")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiredAfterMillis")

    /**
     * Never returns null. A JSON object with no known keys still yields an OAuthToken with all
     * defaults.
     */
    override fun fromJson(reader: JsonReader): OAuthToken {
        var accessToken: String? = null
        var tokenType: String? = null
        var expiresInSeconds: Long? = null
        var expiredAfterMillis: Long? = null
        var refreshToken: String? = null
        var scope: String? = null
        var idToken: String? = null
        // These flags separate an absent key from one present with JSON null. An absent key leaves
        // the property at its default, while a present null assigns null.
        var accessTokenSet = false
        var tokenTypeSet = false
        var refreshTokenSet = false
        var scopeSet = false
        var idTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    accessTokenSet = true
                }
                1 -> {
                    // A JSON null for either Long field makes parsing fail instead of falling back
                    // to 0.
                    expiredAfterMillis = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiredAfterMillis",
                            "expiredAfterMillis", reader)
                }
                2 -> {
                    expiresInSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresInSeconds",
                            "expires_in", reader)
                }
                3 -> {
                    idToken = nullableStringAdapter.fromJson(reader)
                    idTokenSet = true
                }
                4 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    refreshTokenSet = true
                }
                5 -> {
                    scope = nullableStringAdapter.fromJson(reader)
                    scopeSet = true
                }
                6 -> {
                    tokenType = nullableStringAdapter.fromJson(reader)
                    tokenTypeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"access_token":"a","expires_in":3600}, the result has accessToken "a",
        // expiresInSeconds 3600, expiredAfterMillis left at 0 and the other strings null. save()
        // later fills in the deadline.
        val result = OAuthToken()
        if (accessTokenSet) {
            result.accessToken = accessToken
        }
        if (tokenTypeSet) {
            result.tokenType = tokenType
        }
        // A missing Long key keeps the property's initial value of 0.
        result.expiresInSeconds = expiresInSeconds ?: result.expiresInSeconds
        result.expiredAfterMillis = expiredAfterMillis ?: result.expiredAfterMillis
        if (refreshTokenSet) {
            result.refreshToken = refreshToken
        }
        if (scopeSet) {
            result.scope = scope
        }
        if (idTokenSet) {
            result.idToken = idToken
        }
        return result
    }

    /**
     * A null token throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: OAuthToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("expiredAfterMillis")
        longAdapter.toJson(writer, value_.expiredAfterMillis)
        writer.name("expires_in")
        longAdapter.toJson(writer, value_.expiresInSeconds)
        writer.name("id_token")
        nullableStringAdapter.toJson(writer, value_.idToken)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value_.scope)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value_.tokenType)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("OAuthToken").append(')').toString()
}
