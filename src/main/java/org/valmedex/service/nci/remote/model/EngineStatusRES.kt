package org.valmedex.service.nci.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote engine start status response.
 *
 * @property remoteEngineStatus State of the remote engine start.
 * @property cycleRemainingTime Time left in the current start cycle.
 * @property remoteEngineErrorStatus Error status of the remote engine start.
 * @property remoteProgrammationForbidden Whether remote programming is forbidden.
 */
@JsonClass(generateAdapter = true)
data class EngineStatusRES(
    /** State of the remote engine start. */
    @field:Json(name = "remoteEngineStatus")
    val remoteEngineStatus: String? = null,
    /** Time left in the current start cycle. */
    @field:Json(name = "cycleRemainingTime")
    val cycleRemainingTime: String? = null,
    /** Error status of the remote engine start. */
    @field:Json(name = "remoteEngineErrorStatus")
    val remoteEngineErrorStatus: String? = null,
    /** Whether remote programming is forbidden. */
    @field:Json(name = "remoteProgrammationForbidden")
    val remoteProgrammationForbidden: String? = null
)
