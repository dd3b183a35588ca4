/*
 * Engine status event read by Moshi: a required status string and an optional numeric engine
 * status.
 */
package org.valmedex.service.nci.remote.model.engine

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EngineStatusEvent (
    val status: String,
    val remoteEngineStatus: Int?
  )
