/*
 * Wraps the user context server's vehicle call as a cold flow that yields one response each time
 * it is collected. A success is unwrapped from CarsModel to its vehicle list, while errors and
 * exceptions keep their cause.
 */
package store

import api.text.ApiErrorReporter
import app.crypto.NciPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.valmedex.service.core.service.model.NCApiResponse
import org.valmedex.service.nci.garritix.com.usercontext.IUserContextServer
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.Vehicle
import retrofit2.awaitResponse

/**
 * Fetches the user's vehicles from the user context server. A stored count of -1 (none saved yet)
 * sends no count; the count of each successful list is saved.
 */
class VehicleRepository(
    private val userContextServer: IUserContextServer,
    private val preferences: NciPreferences?,
    private val apiErrorReporter: ApiErrorReporter
) {

    /**
     * The call runs on the IO dispatcher through flowOn, and anything thrown upstream is caught
     * and emitted as an Exception response instead of ending the flow with an error.
     */
    fun fetchVehicles(userId: String, vinCount: Int?): Flow<NCApiResponse<List<Vehicle>?>> = flow {
        // For example, a stored 3 is sent as 3, while -1 or null both become null.
        val response = userContextServer.getVehicles(userId, vinCount?.takeIf { it != -1 }).awaitResponse()
        // The cast is unchecked, so a body of another type only fails once result.data is read;
        // the catch below then turns that ClassCastException into an Exception response.
        @Suppress("UNCHECKED_CAST")
        val result = apiErrorReporter.handleResponse(response, "EVENT_GET_USER_VEHICLES", "get_user_vehicles") as NCApiResponse<CarsModel?>
        emit(
            when (result) {
                is NCApiResponse.Success -> {
                    // The count is only saved when the list is present: a null body or list leaves
                    // the stored count as it was, and an empty list saves 0.
                    result.data?.data?.size?.let { preferences?.setVinCounts(it) }
                    NCApiResponse.Success(result.data?.data)
                }
                is NCApiResponse.Error -> NCApiResponse.Error(result.appError)
                is NCApiResponse.Exception -> NCApiResponse.Exception(result.e)
            }
        )
    }.catch { emit(NCApiResponse.Exception(it)) }.flowOn(Dispatchers.IO)
}
