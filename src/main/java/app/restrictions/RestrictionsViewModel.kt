/*
 * Holds a vehicle's area, time and speed restrictions for a restrictions screen and gives the
 * screen a flat list built from them. A screen attaches through onViewCreated, which either
 * fetches through the push service or redraws from the cached GfcRestrictions, while add and
 * remove calls send single restrictions through the same service. Results arrive as EventBus
 * events on the main thread. GetDataEvent tags carry fetched or posted data, and ActionMatchEvent
 * or PushMatchEvent report when a create or delete action has finished, which leads to a new fetch
 * or a redraw. restrictions is the cached server model, and restrictionItems is rebuilt from it
 * each time in area, time, speed order.
 */
package app.restrictions

import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import restrictionview.RestrictionsView
import app.restrictions.RestrictionsView as IRestrictionsViewModel
import app.util.ArabicNumeralUtil
import app.util.DateTimeUtils
import app.util.LocaleHelper
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.restrictions.model.BaseRestriction
import org.valmedex.service.nci.restrictions.model.GfcRestrictions
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction
import org.valmedex.service.nci.service.manager.INCIServiceManager

class RestrictionsViewModel : CoreViewModel<ScreenContract>(),
    IRestrictionsViewModel {

    private var restrictions: GfcRestrictions? = null
    private val restrictionItems: MutableList<BaseRestriction> = ArrayList(7)

    /**
     * This is the same list instance, not a copy, so whatever getRestrictionItems returns changes
     * on every clear and rebuild of restrictionItems.
     */
    private val restrictionItemsView: MutableList<BaseRestriction> = restrictionItems

    override fun onViewCreated(view: ScreenContract) {
        // Casts to RestrictionsView, so any other ScreenContract throws here.
        attachView(view as RestrictionsView)
    }

    /**
     * Matches the six create and delete action names for area, speed and curfew restrictions; any
     * other action type is ignored by the push handlers.
     */
    private fun isPushStatusRelatedToFeature(actionType: String): Boolean {
        return when (actionType) {
            "CreateAreaRestrictions",
            "CreateSpeedRestrictions",
            "CreateCurfewRestrictions",
            "DeleteAreaRestrictions",
            "DeleteSpeedRestrictions",
            "DeleteCurfewRestrictions" -> true

            else -> false
        }
    }

    override fun getRestrictions(): GfcRestrictions? {
        return restrictions
    }

    override fun getRestrictionItems(): List<BaseRestriction> {
        return restrictionItemsView
    }

    fun attachView(view: RestrictionsView) {
        // Calls super.onViewCreated so that mView is bound. Calling onViewCreated here would reach
        // this class's override again and recurse without end.
        super.onViewCreated(view)
        // With nothing cached a network fetch starts; otherwise the cached model is redrawn at
        // once with animation and a scroll to the top.
        if (getRestrictions() == null) {
            refresh()
        } else {
            refreshRestrictionLists(true, true)
        }
    }

    /**
     * Does nothing without a VIN on the application. Before sending, the restriction is stamped
     * with fresh dates and a popup flag.
     */
    override fun removeRestriction(restriction: BaseRestriction) {
        if (NCIApplication.hasVehicleVin()) {
            (mView as RestrictionsView).setProgressVisible(true)
            applyDefaultDates(restriction)
            applyPopupFlag(restriction)
            val nciComponent =
                NCIApplication.getInstance().appComponent as INCIServiceManager
            val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
            if (vin != null) {
                nciComponent.getPushService()
                // Chooses the push call by concrete type: speed goes to addSpeedRestriction,
                // DalraVia to updateDalraVia and time to addTimeRestriction. No other subtype is
                // sent.
                if (restriction is SpeedRestriction) {
                    nciComponent.getPushService().addSpeedRestriction(vin, restriction)
                } else if (restriction is DalraVia) {
                    nciComponent.getPushService().updateDalraVia(vin, restriction)
                } else if (restriction is TimeRestriction) {
                    nciComponent.getPushService().addTimeRestriction(vin, restriction)
                }
            }
        }
    }

    /**
     * Unlike removeRestriction, this sends the restriction without touching its dates or popup
     * flag.
     */
    override fun addRestriction(restriction: BaseRestriction) {
        if (NCIApplication.hasVehicleVin()) {
            (mView as RestrictionsView).setProgressVisible(true)
            val nciComponent =
                NCIApplication.getInstance().appComponent as INCIServiceManager
            val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
            if (vin != null) {
                // The mapping differs from removeRestriction: speed goes to
                // updateSpeedRestriction, DalraVia to addDalraVia and time to
                // updateTimeRestriction.
                if (restriction is SpeedRestriction) {
                    nciComponent.getPushService().updateSpeedRestriction(vin, restriction)
                } else if (restriction is DalraVia) {
                    nciComponent.getPushService().addDalraVia(vin, restriction)
                } else if (restriction is TimeRestriction) {
                    nciComponent.getPushService().updateTimeRestriction(vin, restriction)
                }
            }
        }
    }

    override fun startRefresh() {
        refresh()
    }

    override fun refresh() {
        // Fetches only when there is a VIN and the current vehicle's isPooConfirmed is exactly
        // true. Otherwise the progress indicator is not shown and no request is made.
        if (NCIApplication.hasVehicleVin()
            && NCIApplication.getCurrentUserContext()?.currentVehicle?.isPooConfirmed == true
        ) {
            (mView as RestrictionsView).setProgressVisible(true)
            val nciComponent =
                NCIApplication.getInstance().appComponent as INCIServiceManager
            val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
            if (vin != null) {
                nciComponent.getPushService().getRestrictionsAsync(vin, true)
            }
        }
    }

    /**
     * Runs on the main thread so it can touch the view. Every GetDataEvent also reaches
     * onRestrictionEvent, so each handler filters by tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultRestriction(dataEvent: GetDataEvent) {
        if (dataEvent.matchesTag("EVENT_GET_RESTRICTIONS")) {
            (mView as RestrictionsView).setProgressVisible(false)
            if (dataEvent.isSuccess) {
                // A null payload sets restrictions to null. refreshRestrictionLists then skips the
                // rebuild and decides from the items left by the previous build.
                restrictions = dataEvent.data as GfcRestrictions?
                refreshRestrictionLists(true, false)
            } else {
                (mView as RestrictionsView).showErrorState()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestrictionEvent(event: GetDataEvent) {
        // Handles the posted and deleted results for all three restriction kinds. Failures only
        // hide the progress indicator.
        if (event.matchesTag("EVENT_POST_AREA_RESTRICTION") || event.matchesTag(
                "EVENT_DELETE_AREA_RESTRICTION"
            )
            || event.matchesTag("EVENT_POST_SPEED_RESTRICTION") || event.matchesTag(
                "EVENT_DELETE_SPEED_RESTRICTION"
            )
            || event.matchesTag("EVENT_POST_TIME_RESTRICTION") || event.matchesTag(
                "EVENT_DELETE_TIME_RESTRICTION"
            )
        ) {
            NciLog.warn(
                "RestrictionsActivityModel",
                "onRestriction=" + event.status + " et tag=" + event.tag
            )
            (mView as RestrictionsView).setProgressVisible(false)
            if (event.isSuccess) {
                // Always passes true, since this is inside the success branch. The payload is cast
                // to a non-null GfcRestrictions, so a null or different payload throws.
                handleActionSent(event.isSuccess, event.data as GfcRestrictions)
                // Redraws the cached list without animation, then shows progress again while the
                // final push status from the action handlers is awaited.
                refreshRestrictionLists(false, false)
                (mView as RestrictionsView).setProgressVisible(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSleepDialogClickEvent(sleepDialogClickEvent: SleepDialogClickEvent) {
        if (sleepDialogClickEvent.isClicked) {
            (mView as RestrictionsView).showRestrictions()
        }
    }

    /**
     * Stamps the restriction with the current time as a UTC ISO-8601 string and sets the shared
     * default end date.
     */
    private fun applyDefaultDates(restriction: BaseRestriction) {
        if (LocaleHelper.isArabic()) {
            val startDate: String = DateTimeUtils.formatDateUtc(
                DateTimeUtils.currentDate(),
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
            )
            // Under an Arabic locale both strings pass through toWesternDigits, so the service
            // receives Western digits whatever digits the formatting produced.
            restriction.startDate = ArabicNumeralUtil.toWesternDigits(startDate)
            restriction.endDate = ArabicNumeralUtil.toWesternDigits(BaseRestriction.defaultEndDate)
        } else {
            restriction.startDate =
                DateTimeUtils.formatDateUtc(
                    DateTimeUtils.currentDate(),
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"
                )
            restriction.endDate = BaseRestriction.defaultEndDate
        }
    }

    private fun applyPopupFlag(restriction: BaseRestriction) {
        // The popup flag is "on" unless the application reports isIviTypeTwo, in which case it is
        // "off".
        if (!NCIApplication.getInstance().isIviTypeTwo) {
            restriction.popup = "on"
        } else {
            restriction.popup = "off"
        }
    }

    // Drivers who do not own the vehicle only see enabled restrictions.
    private fun refreshRestrictionLists(animate: Boolean, scrollToTop: Boolean) {
        // Rebuilds only when a model is cached. Each kind is filtered the same way: with a VIN and
        // a current vehicle whose isOwner is exactly false, only items with enable set are kept.
        // Example: a non-owner whose model has three area rules with one enabled, two time rules
        // both enabled and no speed list ends up with three items. A missing vehicle, or one whose
        // owner flag isn't false, gets every item.
        if (restrictions != null) {
            restrictionItems.clear()
            val areaRestrictions: List<DalraVia>? = restrictions!!.areaRestrictions
            if (areaRestrictions != null) {
                if (NCIApplication.hasVehicleVin()) {
                    val ncivehicle: Vehicle? = NCIApplication.getInstance()
                        .getCurrentVehicle()
                    if (ncivehicle != null && ncivehicle.isOwner == false) {
                        val shareAreaRestrictions: MutableList<DalraVia> =
                            ArrayList<DalraVia>()
                        for (item in areaRestrictions) {
                            if (item.enable) {
                                shareAreaRestrictions.add(item)
                            }
                        }
                        for (item in shareAreaRestrictions) {
                            restrictionItems.add(item)
                        }
                    } else {
                        restrictionItems.addAll(areaRestrictions)
                    }
                } else {
                    restrictionItems.addAll(areaRestrictions)
                }
            }
            val timeRestrictions: List<TimeRestriction>? = restrictions!!.timeRestrictions
            if (timeRestrictions != null) {
                if (NCIApplication.hasVehicleVin()) {
                    val ncivehicle: Vehicle? = NCIApplication.getInstance()
                        .getCurrentVehicle()
                    if (ncivehicle != null && ncivehicle.isOwner == false) {
                        val shareTimeRestrictions: MutableList<TimeRestriction> =
                            ArrayList<TimeRestriction>()
                        for (item in timeRestrictions) {
                            if (item.enable) {
                                shareTimeRestrictions.add(item)
                            }
                        }
                        for (item in shareTimeRestrictions) {
                            restrictionItems.add(item)
                        }
                    } else {
                        restrictionItems.addAll(timeRestrictions)
                    }
                } else {
                    restrictionItems.addAll(timeRestrictions)
                }
            }
            val speedRestrictions: List<SpeedRestriction>? = restrictions!!.speedRestrictions
            if (speedRestrictions != null) {
                if (NCIApplication.hasVehicleVin()) {
                    val ncivehicle: Vehicle? = NCIApplication.getInstance()
                        .getCurrentVehicle()
                    if (ncivehicle != null && ncivehicle.isOwner == false) {
                        val shareSpeedRestrictions: MutableList<SpeedRestriction> =
                            ArrayList<SpeedRestriction>()
                        for (item in speedRestrictions) {
                            if (item.enable) {
                                shareSpeedRestrictions.add(item)
                            }
                        }
                        for (item in shareSpeedRestrictions) {
                            restrictionItems.add(item)
                        }
                    } else {
                        restrictionItems.addAll(speedRestrictions)
                    }
                } else {
                    restrictionItems.addAll(speedRestrictions)
                }
            }
            // Reports the whole list as the range from 0 with count restrictionItems.size, or
            // hides the content when every list was null, empty or filtered out.
            if (!restrictionItems.isEmpty()) {
                (mView as RestrictionsView).onRestrictionsLoaded(
                    0,
                    restrictionItems.size,
                    animate,
                    scrollToTop
                )
            } else {
                (mView as RestrictionsView).hideContent()
            }
        }
        // This check also runs when nothing is cached. After onCleared the list is empty, so the
        // content is hidden.
        if (!restrictionItems.isEmpty()) {
            (mView as RestrictionsView).onRestrictionsLoaded(0, restrictionItems.size, animate, scrollToTop)
        } else {
            (mView as RestrictionsView).hideContent()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallActionEngineStatus(actionMatchEvent: ActionMatchEvent) {
        // Needs a non-empty actionType from the matched six, and waits for the final status;
        // intermediate statuses return early.
        if (actionMatchEvent.actionType?.isEmpty() == false &&
            isPushStatusRelatedToFeature(actionMatchEvent.actionType!!)
        ) {
            if (!actionMatchEvent.isFinalStatus) {
                return
            }
            // These six names are the same set accepted by isPushStatusRelatedToFeature, so every
            // final status that gets past the first check reaches handleSilentPushResult.
            if (actionMatchEvent.actionType == "CreateAreaRestrictions"
                || actionMatchEvent.actionType == "DeleteAreaRestrictions"
                || actionMatchEvent.actionType == "CreateSpeedRestrictions"
                || actionMatchEvent.actionType == "DeleteSpeedRestrictions"
                || actionMatchEvent.actionType == "CreateCurfewRestrictions"
                || actionMatchEvent.actionType == "DeleteCurfewRestrictions"
            ) {
                handleSilentPushResult(actionMatchEvent.isSuccess)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSilentPushActionConfirmation(pushMatchEvent: PushMatchEvent) {
        if (!isPushStatusRelatedToFeature(pushMatchEvent.getActionType())) {
            return
        }
        // Non-final statuses are dropped, so only a finished create or delete action leads to a
        // fetch or a redraw.
        if (!pushMatchEvent.isFinalStatus) {
            return
        }
        if (pushMatchEvent.actionType == "CreateAreaRestrictions"
            || pushMatchEvent.actionType == "DeleteAreaRestrictions"
            || pushMatchEvent.actionType == "CreateSpeedRestrictions"
            || pushMatchEvent.actionType == "DeleteSpeedRestrictions"
            || pushMatchEvent.actionType == "CreateCurfewRestrictions"
            || pushMatchEvent.actionType == "DeleteCurfewRestrictions"
        ) {
            handleSilentPushResult(pushMatchEvent.isSuccess)
        }
    }

    /**
     * Receives the final outcome of a create or delete action. Success starts a full refresh,
     * which shows progress again until EVENT_GET_RESTRICTIONS arrives. Failure hides progress and
     * redraws the cached model unchanged.
     */
    private fun handleSilentPushResult(silentPushActionConfirmation: Boolean) {
        NciLog.warnSecondary(
            "RestrictionsActivityModel",
            "onCallbackSilentPushActionConfirmation is success=$silentPushActionConfirmation"
        )
        if (silentPushActionConfirmation) {
            refresh()
        } else {
            (mView as RestrictionsView).setProgressVisible(false)
            refreshRestrictionLists(true, false)
        }
    }

    override fun onCleared() {
        // Drops the cached model and its items, so any later attachView takes the fetch path
        // instead of redrawing.
        super.onCleared()
        restrictionItems.clear()
        restrictions = null
    }

    /**
     * Only called from onRestrictionEvent after a successful post or delete. On success the
     * returned restrictions are handed to the push manager with addRequestResponse(..., false);
     * otherwise the progress indicator is hidden.
     */
    private fun handleActionSent(sendActionSuccess: Boolean, gfcRestrictions: GfcRestrictions) {
        NciLog.warnSecondary(
            "RestrictionsActivityModel",
            "onCallBackActionSentToValmedex is success=$sendActionSuccess"
        )
        if (sendActionSuccess) {
            BaseApplication.getPushManagerInstance()
                .addRequestResponse(gfcRestrictions, false)
        } else {
            (mView as RestrictionsView).setProgressVisible(false)
        }
    }

    companion object
}
