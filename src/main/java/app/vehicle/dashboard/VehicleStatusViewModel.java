/*
 * Drives a VehicleView from the current vehicle and the user's vehicle data. bindView reads the
 * app's current vehicle and VIN, shows the cached vehicles, starts a garage refresh whose response
 * fills the store list, and shows the dashboard selection state. handleVehicleChanged switches
 * vehicles, updates the view, then copies the vehicle's role, generation, status and activation
 * flag onto the app bridge. From those values it may emit one ActivationData. refreshVehicleList
 * posts loading, calls the tracking service, and waits for an EVENT_GET_USER_VEHICLES event on the
 * main thread. activationSent is the shared flag that allows only one emission, and
 * refreshVehicleList clears it.
 */
package app.vehicle.dashboard;

import kotlin.Unit;

import app.dashboard.view.VehicleView;
import app.di.registry.ServiceRegistry;
import app.base.BaseApplication;
import org.greenrobot.eventbus.Subscribe;
import app.lifecycle.ServiceStateUtils;
import app.logging.NciLog;
import app.response.NcResponse;
import app.ui.StartNextActivityUtils;
import login2.AccountDataLoader;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.ccs2.model.ActivationData;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.CarsModel;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.oneid.garage.data.model.UserGarageData;
import org.valmedex.service.nci.oneid.garage.domain.model.UserGarageResponse;
import app.bottomsheet.GetDataEvent;

public class VehicleStatusViewModel extends CoreViewModel implements VehicleStatusActions {
    /**
     * Cached vehicles shown in the view; loadVehicles fills it only while it is empty.
     */
    private ArrayList vehicles = new ArrayList();
    /**
     * Replaced as a whole on each garage response and passed to showStores.
     */
    private final List vehicleList = new ArrayList();
    private Vehicle currentVehicle = null;
    private final MutableLiveData loadingData = new MutableLiveData();
    private String vin = null;
    /**
     * Limits activationData to one value per refresh cycle; set in storeActivationCheck and
     * cleared in refreshVehicleList.
     */
    private boolean activationSent = false;
    private MutableLiveData activationData = new MutableLiveData();
    private final MutableLiveData statusMutable = new MutableLiveData();
    /**
     * Read-only alias of statusMutable.
     */
    private final LiveData statusData = this.statusMutable;

    /**
     * Returns null when there is no user context; showVehicles then leaves the cache empty.
     */
    private List fetchVehicles() {
        UserContext currentUserContext = NCIApplication.getCurrentUserContext();
        if (currentUserContext != null) {
            return currentUserContext.getVehicles();
        }
        return null;
    }

    /**
     * Clears first, so a null list gives the view an empty list; the view call is skipped while no
     * view is bound.
     */
    private void setVehicleList(List list) {
        this.vehicleList.clear();
        if (list != null) {
            this.vehicleList.addAll(list);
        }
        VehicleView vehicleView = (VehicleView) this.mView;
        if (vehicleView != null) {
            vehicleView.showStores(this.vehicleList);
        }
    }

    private void showVehicles(List list) {
        // bindView passes this.vehicles itself, so it is copied first: otherwise the clear() below
        // would also empty the source before addAll.
        if (list == this.vehicles) {
            list = new ArrayList(list);
        }
        this.vehicles.clear();
        if (list != null) {
            this.vehicles.addAll(list);
            NciLog.warn("VehicleStatusModel", "icon calll");
        }
        ((VehicleView) this.mView).showVehicles(this.vehicles);
    }

    /**
     * Each missing level (status, data, inner data, attributes) falls back to an empty list, so a
     * bound view always receives a showStores call.
     */
    private Unit onUserGarageResponse(NcResponse ncResponse) {
        if (ncResponse.getStatus() == null || ncResponse.getData() == null) {
            setVehicleList(Collections.emptyList());
        } else {
            NciLog.error("VehicleStatusModel", "user Garage called" + ncResponse.getStatus());
            UserGarageData data = ((UserGarageResponse) ncResponse.getData()).getData();
            if (data == null || data.getAttributes() == null) {
                setVehicleList(Collections.emptyList());
            } else {
                setVehicleList(((UserGarageResponse) ncResponse.getData()).getData().getAttributes().getVehicleList());
            }
        }
        return null;
    }

    /**
     * Uses the vehicle captured in bindView, which may be null when the app has no current
     * vehicle.
     */
    private void showDashboard() {
        ((VehicleView) this.mView).showVehicleSelection(ServiceStateUtils.getActivationState(this.currentVehicle, ServiceStateUtils.ServiceScope.DASHBOARD));
    }

    /**
     * Expects a user context; returns early when it has no current vehicle or that vehicle has no
     * VIN.
     */
    private void storeActivationCheck() {
        NciLog.error("storeissuecheck", "getCurrentVehicle = " + NCIApplication.getCurrentUserContext().getCurrentVehicle());
        if (NCIApplication.getCurrentUserContext().getCurrentVehicle() == null || NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() == null) {
            return;
        }
        NciLog.warn("VehicleStatusModel", "getCurrentVehicle = " + NCIApplication.getCurrentUserContext().getCurrentVehicle());
        NCIApplication.getInstance2().getBridge().setUserRole(NCIApplication.getCurrentUserContext().getCurrentVehicle().getRole());
        NCIApplication.getInstance2().getBridge().setCcsGenForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), NCIApplication.getCurrentUserContext().getCurrentVehicle().getCcsGen());
        NCIApplication.getInstance2().getBridge().setCcsGen(NCIApplication.getCurrentUserContext().getCurrentVehicle().getCcsGenVal());
        // The POO status is copied only when present, so otherwise the bridge keeps its previous
        // value.
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle().getPooStatus() != null) {
            NCIApplication.getInstance2().getBridge().setPooStatus(NCIApplication.getCurrentUserContext().getCurrentVehicle().getPooStatus());
        }
        NCIApplication.getInstance2().getBridge().setServiceActivationInitiated(NCIApplication.getCurrentUserContext().getCurrentVehicle().isServiceActivationInitiated());
        NciLog.warn("VehicleStatusModel", "getUserRole = " + NCIApplication.getInstance2().getBridge().getUserRole());
        NciLog.warn("VehicleStatusModel", "getCcsGen = " + NCIApplication.getInstance2().getBridge().getCcsGenForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin()));
        NciLog.warn("VehicleStatusModel", "getPooStatus = " + NCIApplication.getInstance2().getBridge().getPooStatus());
        NciLog.warn("VehicleStatusModel", "isServiceActivationInitiated = " + NCIApplication.getInstance2().getBridge().isServiceActivationInitiated());
        // Offer service activation once, to the confirmed owner of a gen 1 vehicle that has not started it yet
        if (NCIApplication.getInstance2().getBridge().getCcsGenForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin()).equals("1") && NCIApplication.getInstance2().getBridge().getCcsGen().equals("1") && NCIApplication.getInstance2().getBridge().getUserRole().equals("OWNER") && NCIApplication.getInstance2().getBridge().getPooStatus().equals("CONFIRMED") && !NCIApplication.getInstance2().getBridge().isServiceActivationInitiated() && !NCIApplication.getInstance2().getUserContext().getCurrentVehicle().isCCS2XFKVehicle()) {
            // The false flag and the current VIN go into the emitted value.
            ActivationData activationData = new ActivationData(false, NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            // Once a value has been sent, later vehicle changes stop here until refreshVehicleList
            // clears activationSent. For example, two switches to eligible vehicles emit only
            // once.
            if (this.activationData == null || this.activationSent) {
                return;
            }
            // setValue must run on the main thread, unlike the postValue used for loadingData.
            this.activationData.setValue(activationData);
            this.activationSent = true;
        }
    }

    @Override
    public void onViewCreated(Object view) {
        bindView((VehicleView) view);
    }

    @Override
    public void onViewCreated(ScreenContract screenContract) {
        bindView((VehicleView) screenContract);
    }

    @Override
    public String getVin2() {
        return this.vin;
    }

    /**
     * Fetches only when the cache is empty; a non-empty cache is kept as it is, even if the user
     * context changed.
     */
    @Override
    public void loadVehicles() {
        ArrayList arrayList = this.vehicles;
        if (arrayList == null || !arrayList.isEmpty()) {
            return;
        }
        showVehicles(fetchVehicles());
    }

    @Override
    public LiveData getActivationData() {
        return this.activationData;
    }

    @Override
    public void launchGarage() {
        NciLog.warn("VehicleStatusModel", "Garage launch called" + NCIApplication.hasLoggedInUser());
        if (NCIApplication.hasLoggedInUser()) {
            ((VehicleView) this.mView).setLoading(true);
            // The garage response is passed to onUserGarageResponse, which replaces the store
            // list.
            AccountDataLoader.INSTANCE.refreshGarage(response -> onUserGarageResponse((NcResponse) response));
        }
    }

    @Override
    public void refreshVehicleList() {
        // Cleared here so that the next vehicle change can emit activation data again.
        this.activationSent = false;
        if (NCIApplication.hasLoggedInUser()) {
            // postValue is used so this may run off the main thread; onGetVehicleList posts false
            // when the result arrives.
            this.loadingData.postValue(true);
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getTrackingService().removeVehicle(NCIApplication.getCurrentUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVehicleList(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_USER_VEHICLES")) {
            // Loading is cleared for every result with this tag, whether it succeeded or failed.
            this.loadingData.postValue(false);
            if (getDataEvent.isSuccess() && getDataEvent.getData() != null && ((CarsModel) getDataEvent.getData()).getData() != null) {
                Iterator<Vehicle> it = ((CarsModel) getDataEvent.getData()).getData().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Vehicle next = it.next();
                    // Matches the stored VIN exactly (case-sensitive) and requires non-empty
                    // enabled UIDs. The first match replaces the user's vehicles and starts the
                    // next activity; if there is no match, nothing further happens.
                    if (TextUtils.equals(next.getVin(), this.vin) && next.getEnabledUIDs() != null && !next.getEnabledUIDs().isEmpty()) {
                        NCIApplication.getCurrentUserContext().setVehicles(((CarsModel) getDataEvent.getData()).getData());
                        StartNextActivityUtils.startNextActivity(NCIApplication.getInstance2());
                        break;
                    }
                }
            }
        }
    }

    public void bindView(VehicleView vehicleView) {
        // Must run first, because the view calls below all go through mView.
        super.onViewCreated(vehicleView);
        Vehicle vehicle = ((NCIApplication) BaseApplication.getInstance()).getCurrentVehicle2();
        this.currentVehicle = vehicle;
        this.vin = vehicle != null ? vehicle.getVin() : null;
        // Passes the cache itself; showVehicles copies it before clearing, so the cached entries
        // are shown again.
        if (this.vehicles != null) {
            showVehicles(this.vehicles);
        }
        NciLog.warn("VehicleStatusModel", "Garage launch called");
        launchGarage();
        showDashboard();
    }

    @Override
    public LiveData getLoadingData() {
        return this.loadingData;
    }

    @Override
    public void handleVehicleChanged(Vehicle vehicle, boolean force) {
        // The new VIN must be non-null, or this throws; a missing stored VIN counts as a change.
        // The comparison ignores case, using the default locale. Push is disabled only when the
        // vehicle really changes.
        if (this.vin == null || !TextUtils.equals(vehicle.getVin().toLowerCase(Locale.getDefault()), this.vin.toLowerCase(Locale.getDefault()))) {
            BaseApplication.getPushManagerInstance().clearCachedResponses(Boolean.FALSE);
        }
        // Runs after the change check, so that check compares against the previous VIN.
        NCIApplication.getInstance2().setCurrentVehicle(vehicle);
        this.vin = vehicle.getVin();
        NciLog.warn("VehicleStatusModel", "handleVehicleChanged = " + vehicle);
        ((VehicleView) this.mView).showVehicle(vehicle, force);
        // Runs after the view update and reads the current vehicle back from the user context to
        // refresh the bridge values.
        storeActivationCheck();
    }
}
