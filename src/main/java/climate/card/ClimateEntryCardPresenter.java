/*
 * Keeps the latest climate snapshot for a climate card and redraws the card from it. A refresh can
 * come from the card contract, a dashboard refresh event or a climate notification event. Each
 * refresh puts the card into a loading state and sends the "get_hvac_status" tag to the vehicle
 * info service's onClimateError. Results come back through onResultClimateService, which clears
 * the loading state, caches the climate fields and redraws. Binding a view fetches data only while
 * no climate has been received.
 */
package climate.card;

import app.bottomsheet.ClimateNotificationEvent;
import app.bottomsheet.GetDataEvent;
import app.climate.sync.ClimateSynchroModel;
import app.di.registry.ServiceRegistry;
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent;
import app.hvac.ClimateCallbacks;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.nci.climate.model.Climate;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.remote.model.temperature.Temperature;

import climateview.ClimateCardView;

public class ClimateEntryCardPresenter extends ClimateSynchroModel implements ClimateCardContract {

    /**
     * Stays null until a result event carries data; getHvacStatus and bindCardView use null to
     * mean nothing has loaded yet.
     */
    private Climate climate = null;
    private Temperature temperature = null;
    private Temperature nextTemperature = null;
    private Float internalTemperature = null;
    private String nextHvacStartDate = null;

    /**
     * Looks up the vehicle info service through the application component on each call, casting
     * that component to ServiceRegistry.
     */
    private ClimateCallbacks getActionSender() {
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance()
            .getAppComponent();
        return serviceRegistry.getVehicleInfoService();
    }

    /**
     * Both attach overloads cast to ClimateCardView, so a view of any other type throws
     * ClassCastException.
     */
    @Override
    public void onCardViewAttached(Object view) {
        bindCardView((ClimateCardView) view);
    }

    @Override
    public void onCardViewAttached(CardViewLayout view) {
        bindCardView((ClimateCardView) view);
    }

    /**
     * Skipped while no view is attached; before the first result all four cached values are null.
     */
    private void updateCardView() {
        if (mCardView != null) {
            ((ClimateCardView) mCardView).updateView(temperature, nextTemperature, internalTemperature, nextHvacStartDate);
        }
    }

    /**
     * The card contract's refresh is the climate status refresh.
     */
    @Override
    public void startRefresh() {
        refreshHvacStatus();
    }

    @Override
    public void refreshHvacStatus() {
        // The loading state is set before the request goes out, and only a matching result event
        // clears it.
        if (mCardView != null ) {
            ((ClimateCardView) mCardView).setIndeterminateState(true);
        }
        getActionSender().onClimateError("get_hvac_status");
        // Redraws right away with the cached values, so the card keeps showing old data while it
        // loads.
        updateCardView();
    }

    @Override
    public Boolean getHvacStatus() {
        // Null here means no result has arrived yet, the contract's "not available" case.
        if (climate == null) return null;
        return climate.getHvacStatus();
    }

    public void bindCardView(ClimateCardView climateCardView) {
        // Registers the view with the superclass first, so that the refresh or redraw below can
        // reach it.
        super.onCardViewAttached((CardViewLayout) climateCardView);
        // Only the first bind fetches; later binds reuse the cached snapshot.
        if (climate == null) {
            refreshHvacStatus();
        } else {
            updateCardView();
        }
    }

    @Override
    public void onCallBackActionSentToValmedex(GetDataEvent response) {

    }

    @Override
    public void onCallbackActionStatusConfirmation(ActionMatchEvent response) {
        NciLog.warnDefault("onCallbackActionStatusConfirmation climate" + response.getResponse());
        // A confirmation sends the "post_refresh_hvac_status" tag and, unlike refreshHvacStatus,
        // sets no loading state.
        getActionSender().onClimateError("post_refresh_hvac_status");
    }

    @Override
    public void onCallbackSilentPushActionConfirmation(PushMatchEvent response) {
        NciLog.warnDefault("onCallbackSilentPushActionConfirmation climate" + response.getResponse());
        getActionSender().onClimateError("post_refresh_hvac_status");
    }

    /**
     * EventBus delivers these events on the main thread, as the view calls need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboradRefreshEvent(DashboardRefreshEvent event) {
        refreshHvacStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClimateNotification(ClimateNotificationEvent notificationEvent) {
        NciLog.error("ClimateEntryCardViewMod", "onReceiveClimateNotification");
        refreshHvacStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultClimateService(GetDataEvent event) {
        // Events with any other tag are ignored, and the loading state stays as it is.
        if (event.matchesTag("EVENT_HVAC_STATUS") || event.matchesTag("EVENT_HVAC_UPDATE")) {
            if (mCardView != null) {
                // Take the card view out of its loading state
                ClimateCardView climateCardView = (ClimateCardView) mCardView;
                climateCardView.setIndeterminateState(false);
            }
            // A null payload keeps the earlier cached values but still clears the loading state
            // and redraws.
            if (event.getData() != null) {
                climate = (Climate) event.getData();
                if (climate != null) {
                    NciLog.error("ClimateEntryCardViewMod", "Received a Climate event not NULL");
                    temperature = climate.getTemperature();
                    nextTemperature = climate.getNextTemperature();
                    internalTemperature = climate.getInternalTemperature();
                    nextHvacStartDate = climate.getNextHvacStartDate();
                } else {
                    NciLog.error("ClimateEntryCardViewMod", "Received a Climate event NULL");
                    temperature = null;
                    nextTemperature = null;
                    internalTemperature = null;
                    nextHvacStartDate = null;
                }
            }
            updateCardView();
        }
    }

}
