/*
 * Sends a car nickname update and reacts to its result. editNickname starts the post. The outcome
 * returns as a GetDataEvent tagged for the nickname post; it is shown on the view and, on success,
 * followed by refreshCarNickname.
 */
package app.zalmeria

import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.greenrobot.eventbus.Subscribe
import app.views.NicknameView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.vehicledata.model.EditCarNicknamePost

class EditCarNicknameViewModel : CoreViewModel<ScreenContract>(), NicknameEditor {
    override fun editNickname(editCarNicknamePost: EditCarNicknamePost) {
        (BaseApplication.getAppComponentInstance() as INCIServiceManager).trackingService.updateCarNickname(editCarNicknamePost)
    }

    fun refreshCarNickname(){
        (NCIApplication.getInstance().appComponent as INCIServiceManager).trackingService.removeVehicle(NCIApplication.userId())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFeedback(feedbackEvent: GetDataEvent) {
        if (feedbackEvent.matchesTag("EVENT_POST_EDIT_CAR_NICKNAME")) {
            (mView as NicknameView).showSaveResult(feedbackEvent.isSuccess)
            if (feedbackEvent.isSuccess) {
                // Runs only after a successful save; a failed save triggers no further
                // tracking-service call.
                refreshCarNickname()
            }
        }
    }

}
