/*
 * Reads and changes a vehicle's cooling-off setting through the security service, and passes the
 * answers on to a CoolingOffView. requestCoolingPeriod and setCoolingOff only send requests. The
 * replies arrive later as GetDataEvent posts, which coolingOffStatus and postcoolingOffStatus pick
 * out by tag on the main thread. A view must be attached when a matching event arrives, because
 * each handler casts mView to the non-null view type.
 */
package ralratec.viewmodel

import org.greenrobot.eventbus.Subscribe
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.ralratec.model.SvtCoolingPeriod
import recoveryview.CoolingOffView
import app.di.registry.ServiceRegistry

class CoolingOffModel : CoreViewModel<CoolingOffView>(), CoolingOffContract {

    /**
     * Sends nothing when no vehicle VIN is known or the app id is null, and in that case the view
     * gets no reply at all.
     */
    override fun requestCoolingPeriod() {
        if (NCIApplication.hasVehicleVin()) {
            val securityApi = (NCIApplication.getInstance().appComponent as ServiceRegistry).securityService
            NCIApplication.getInstance().getAppId()?.let {
                securityApi.requestCoolingPeriod(it)
            }
        }
    }

    override fun setCoolingOff(coolingOff: Boolean) {
        if (NCIApplication.hasVehicleVin()) {
            val securityApi = (NCIApplication.getInstance().appComponent as ServiceRegistry).securityService
            NCIApplication.getInstance().getAppId()?.let {
                securityApi.postCoolingPeriodAsync(it, coolingOff)
            }
        }
    }
    /**
     * Every GetDataEvent reaches this handler, so the tag check limits it to the cooling-period
     * read. A failed read hands the view null instead of a state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coolingOffStatus(getCoolingStatus: GetDataEvent){
        if (getCoolingStatus.matchesTag("EVENT_GET_SVT_COOLING_PERIOD")){
            if (getCoolingStatus.isSuccess){
                val coolingStatus = (getCoolingStatus.data as SvtCoolingPeriod).data.coolingOffStatus
                (mView as CoolingOffView).onSwitchStateReceived(coolingStatus)
            }else{
                (mView as CoolingOffView).onSwitchStateReceived(null)
            }
        }
    }

    /**
     * The view is told only whether the update succeeded, as true or false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postcoolingOffStatus(postCoolingStatus: GetDataEvent){
        if (postCoolingStatus.matchesTag("EVENT_POST_SVT_COOLING_PERIOD")){
            if (postCoolingStatus.isSuccess) {
                val postCoolingOffStatus = (postCoolingStatus.data as SvtCoolingPeriod).data.coolingOffStatus
                (mView as CoolingOffView).onToggleResult(true)
            }else{
                (mView as CoolingOffView).onToggleResult(false)
            }
        }
    }
}
