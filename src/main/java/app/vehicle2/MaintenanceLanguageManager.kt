/*
 * Keeps the maintenance translation fetched from the maintenance CDN server and answers whether
 * maintenance mode or a maintenance notice applies to the device language. fetchTranslation only
 * enqueues an asynchronous Retrofit call. Its callback stores the body, or null on failure, and
 * then calls RemoteConfigManager.handleMaintenance, so the checks see new data only after that.
 * The two check methods also set the matching public language field, so read those fields after
 * calling them.
 */
package app.vehicle2

import app.logging.NciLog
import app.server2.ServerProvider
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.model.MaintenanceModeLanguage
import org.valmedex.service.nci.garritix.model.MaintenanceNoticeLanguage
import org.valmedex.service.nci.garritix.model.MaintenanceTranslation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

object MaintenanceLanguageManager {

    /**
     * While this is null, both checks return false.
     */
    private var maintenanceTranslation: MaintenanceTranslation? = null
    var maintenanceModeLanguage: MaintenanceModeLanguage? = null
        private set
    var maintenanceNoticeLanguage: MaintenanceNoticeLanguage? = null
        private set

    /**
     * Gets [MaintenanceTranslation] according to [translationKey]
     */
    fun fetchTranslation(translationKey: String) {
        (NCIApplication.getInstance2().phoneVerification as ServerProvider)
            .maintenanceCDNServer
            .getMaintenanceTranslation(translationKey).enqueue(MaintenanceTranslationCallback())
    }

    class MaintenanceTranslationCallback: Callback<MaintenanceTranslation> {
        override fun onFailure(call: Call<MaintenanceTranslation>, t: Throwable) {
            NciLog.warnDefault("MaintenanceLanguageManager" + "Maintenance CDN API failure")
            setMaintenanceTranslation(null)
            // Maintenance handling still runs after a failure, now with the translation cleared.
            RemoteConfigManager.handleMaintenance()
        }

        override fun onResponse(call: Call<MaintenanceTranslation>, response: Response<MaintenanceTranslation>) {
            NciLog.warnDefault("MaintenanceLanguageManager" + "response= ${response.body()}")
            // body() is null for an unsuccessful HTTP response, so an error status clears the
            // translation just as a failure does.
            setMaintenanceTranslation(response.body())
            RemoteConfigManager.handleMaintenance()
        }
    }


    fun setMaintenanceTranslation(maintenanceTranslation: MaintenanceTranslation?) {
        this.maintenanceTranslation = maintenanceTranslation
    }

     /**
     * Returns true if maintenance mode is active or false otherwise
     */
     fun isMaintenanceModeActive(): Boolean {

         val maintenanceModeLanguageMap = maintenanceTranslation?.maintenanceMode ?: return false
         // ROOT casing avoids locale-specific rules. For example, a French-Canadian device yields
         // the key "fr".
         val appLanguage = Locale.getDefault().language.lowercase(Locale.ROOT)
         maintenanceModeLanguage = maintenanceModeLanguageMap[appLanguage]
         // This is true whenever the key exists, so the field can be null while the result is true
         // if the map holds a null value.
         return maintenanceModeLanguageMap.containsKey(appLanguage)
     }
 
     /**
     * Returns true if maintenance notice is active or false otherwise
     */
     fun isMaintenanceNoticeActive(): Boolean {

         val maintenanceNoticeLanguageMap = maintenanceTranslation?.maintenanceNotice ?: return false
         val appLanguage = Locale.getDefault().language.lowercase(Locale.ROOT)
         // Follows the same lookup and key rule as the mode check.
         maintenanceNoticeLanguage = maintenanceNoticeLanguageMap[appLanguage]
         return maintenanceNoticeLanguageMap.containsKey(appLanguage)
     }

}
