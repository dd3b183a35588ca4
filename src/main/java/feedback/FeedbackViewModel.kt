package feedback

import org.valmedex.service.core.view.ScreenContract
import app.bottomsheet.GetDataEvent
import app.country.ToggleView
import org.greenrobot.eventbus.Subscribe
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.helpandsupport.model.LinkFeedbackPost

class FeedbackViewModel : CoreViewModel<ScreenContract>(), LinkFeedbackListener {

    /**
     * On error the same post is handed to the logging service; the cast throws if the app component
     * is not an INCIServiceManager.
     */
    override fun onLinkFeedbackError(linkFeedbackPost: LinkFeedbackPost) {
        (NCIApplication.getInstance().appComponent as INCIServiceManager).loggingService.showLinkFeedback(linkFeedbackPost)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFeedback(feedbackEvent: GetDataEvent) {
        // Events with any other tag are ignored. The cast fails unless the view is a ToggleView.
        if (feedbackEvent.matchesTag("EVENT_POST_FEEDBACK"))
            (mView as ToggleView).setToggled(feedbackEvent.isSuccess)
    }
}
