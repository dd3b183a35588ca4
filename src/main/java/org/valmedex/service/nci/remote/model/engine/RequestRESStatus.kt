/*
 * Parses a JSON payload holding a required integer remoteEngineStatus and maps that code to a
 * message key through RemoteStartMessages.
 */
package org.valmedex.service.nci.remote.model.engine

import analytics3.RemoteStartMessages
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class RequestRESStatus(
  val remoteEngineStatus: Int
  ) {
  companion object {
    /**
     * A new Moshi is built on every call. The !! makes a JSON literal null throw, while
     * getRemoteEngineStatus returns null in that case.
     */
    fun getRESStatus(data: String) =
      Moshi.Builder().build().adapter(RequestRESStatus::class.java).fromJson(data)!!
        .remoteEngineStatus.let { RemoteStartMessages.INSTANCE.getRemoteStartMessageKey(it) }

    fun getRESStatus(status: Int) =
      RemoteStartMessages.INSTANCE.getRemoteStartMessageKey(status)

    fun getRemoteEngineStatus(data: String) =
      Moshi.Builder().build().adapter(RequestRESStatus::class.java)
        .fromJson(data)?.remoteEngineStatus
  }
}
