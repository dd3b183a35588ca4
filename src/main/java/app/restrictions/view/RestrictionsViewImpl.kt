package app.restrictions.view

import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.restrictions.com.IRestrictionsServer
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction

/**
 * The restrictions service: loads a car's speed, time and area restrictions and sends the saved
 * and deleted ones, each on the task executor. Every result is posted as a GetDataEvent carrying
 * the car's GfcRestrictions. RestrictionsViewModel saves a restriction through
 * addSpeedRestriction, addTimeRestriction and updateDalraVia, and deletes one through
 * updateSpeedRestriction, updateTimeRestriction and addDalraVia.
 */
class RestrictionsViewImpl : BaseService(), RestrictionsView {

    private val server: IRestrictionsServer
        get() = (application.serverManager as INCIServerManager).restrictionsServer

    private fun runTask(task: () -> Unit) {
        application.appComponent.taskExecutor.execute(0, Runnable { task() })
    }

    override fun getRestrictionsAsync(id: String, requiresRefresh: Boolean) {
        runTask {
            val apiKey = getApiKey(id, "get_gfc_restrictions")
            // Without a refresh, a cached result is posted again instead of a new call.
            if (requiresRefresh || getDataEventFromCache(apiKey, "EVENT_GET_RESTRICTIONS") == null) {
                handleCall(server.getRestrictions(id), apiKey, "get_gfc_restrictions", "EVENT_GET_RESTRICTIONS")
            }
        }
    }

    override fun addSpeedRestriction(id: String, speedRestriction: SpeedRestriction) {
        runTask {
            handleCall(server.postSpeedRestriction(id, speedRestriction.postRestrictionRequestBody()),
                getApiKey(id, "post_speed_restrictions"), "post_speed_restrictions", "EVENT_POST_SPEED_RESTRICTION")
        }
    }

    override fun addTimeRestriction(id: String, timeRestriction: TimeRestriction) {
        runTask {
            handleCall(server.postTimeRestriction(id, timeRestriction.postRestrictionRequestBody()),
                getApiKey(id, "post_curfew_restrictions"), "post_curfew_restrictions", "EVENT_POST_TIME_RESTRICTION")
        }
    }

    override fun updateDalraVia(id: String, dalraVia: DalraVia) {
        runTask {
            handleCall(server.postDalraVia(id, dalraVia.postRestrictionRequestBody()),
                getApiKey(id, "post_area_restrictions"), "post_area_restrictions", "EVENT_POST_AREA_RESTRICTION")
        }
    }

    override fun updateSpeedRestriction(id: String, speedRestriction: SpeedRestriction) {
        runTask {
            handleCall(server.deleteSpeedRestriction(id, speedRestriction.id),
                getApiKey(id, "delete_speed_restrictions"), "delete_speed_restrictions", "EVENT_DELETE_SPEED_RESTRICTION")
        }
    }

    override fun updateTimeRestriction(id: String, timeRestriction: TimeRestriction) {
        runTask {
            handleCall(server.deleteTimeRestriction(id, timeRestriction.id),
                getApiKey(id, "delete_curfew_restrictions"), "delete_curfew_restrictions", "EVENT_DELETE_TIME_RESTRICTION")
        }
    }

    override fun addDalraVia(id: String, dalraVia: DalraVia) {
        runTask {
            handleCall(server.deleteDalraVia(id, dalraVia.id),
                getApiKey(id, "delete_area_restrictions"), "delete_area_restrictions", "EVENT_DELETE_AREA_RESTRICTION")
        }
    }
}
