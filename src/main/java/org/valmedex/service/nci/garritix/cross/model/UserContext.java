/*
 * Holds the session's user, profile, vehicle list and selected vehicle, and writes itself through
 * UserContextDao after the setters change state. setVehicles is the main path: it names and
 * reorders the list, picks the selected vehicle through SelectedVehicleStore, then aligns the
 * user's has-car flag with the list. setCurrentVehicle mirrors the choice into
 * SelectedVehicleStore and analytics. It notifies the privacy and SVT managers only when an
 * existing selection is replaced. getCurrentVehicle falls back to the stored selection while none
 * is held here.
 */
package org.valmedex.service.nci.garritix.cross.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import analytics3.AnalyticsTracker;
import app.logging.NciLog;
import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.login.model.User;
import org.valmedex.service.nci.profile.model.UserProfile;
import session.storage.SelectedVehicleStore;
import session.storage.UserContextDao;

/**
 * User context following NCI session, including the current vehicle in focus, and the list of vehicles
 * associated thereof.
 */
public class UserContext {
    private User user;
    private Vehicle currentVehicle = null;
    private List<Vehicle> vehicles;
    private UserProfile profile = null;

    /**
     * Leaves currentVehicle null and keeps vehicles exactly as given, null included, so
     * getCurrentVehicle falls back to the stored selection.
     */
    public UserContext(User user, UserProfile profile, List<Vehicle> vehicles) {
        this.user = user;
        this.profile = profile;
        this.vehicles = vehicles;
    }

    /**
     * A null list becomes an empty one, and the first vehicle, if any, becomes current without
     * being persisted or reported to analytics.
     */
    public UserContext(User user, List<Vehicle> vehicles) {
        this.user = user;
        this.vehicles = (vehicles == null) ? new ArrayList<>(0) : vehicles;
        this.currentVehicle = (vehicles != null && !vehicles.isEmpty()) ? vehicles.get(0) : null;
    }

    /**
     * Makes the user's has-car flag match whether the list holds any vehicle, writing the context
     * only when the flag actually flips; user must be non-null here.
     */
    private void fixUserHasVehicleConsistency() {
        if (user.isUserHasCar() && (vehicles == null || vehicles.isEmpty())) {
            user.setUserHasCar(false);
            UserContextDao.storeUserContext(this);
        } else if (!user.isUserHasCar() && vehicles != null && !vehicles.isEmpty()) {
            user.setUserHasCar(true);
            UserContextDao.storeUserContext(this);
        }
    }

    /**
     * A nickname always becomes the displayed name, and a vehicle already named is left alone. An
     * unnamed vehicle is numbered against later same-model vehicles. Example: unnamed A and B of
     * model X and C of model Y. At A the scan sets B to "X 2" and A becomes "X 1". B is then
     * skipped as already named, and C becomes "Y".
     */
    private void setDisplayedModelNameForList() {
        if (vehicles != null && !vehicles.isEmpty()) {
            Vehicle currentSameModelVehicle;
            int modelCount;

            for (int i = 0; i < vehicles.size(); i++) {
                currentSameModelVehicle = vehicles.get(i);
                if (!TextUtils.isEmpty(currentSameModelVehicle.getVehicleNickName())) {
                    currentSameModelVehicle.setDisplayedModelName(currentSameModelVehicle.getVehicleNickName());
                } else if (TextUtils.isEmpty(currentSameModelVehicle.getDisplayedModelName())) {
                    modelCount = 1;
                    if (vehicles.contains(currentSameModelVehicle)) {
                        for (int j = i; j < vehicles.size(); j++) {
                            Vehicle possibleSameModelVehicle = vehicles.get(j);
                            if(possibleSameModelVehicle != currentSameModelVehicle && TextUtils.equals(currentSameModelVehicle.getModelName(),
                                    possibleSameModelVehicle.getModelName())) {
                                modelCount++;
                                possibleSameModelVehicle.setDisplayedModelName(possibleSameModelVehicle.getModelName() + " " + modelCount);
                            }
                        }
                    }
                    currentSameModelVehicle.setDisplayedModelName(modelCount == 1 ? currentSameModelVehicle.getModelName() : currentSameModelVehicle.getModelName() + " 1");
                }
            }

            // Nulls sort first by displayed name; the following role sort is stable, so vehicles
            // with equal role keep this name order, and a failure in either sort is only logged.
            try {
                vehicles.sort((v1, v2) -> {
                    String model1 = v1.getDisplayedModelName();
                    String model2 = v2.getDisplayedModelName();

                    if (model1 == null && model2 == null) {
                        return 0;
                    } else if (model1 == null) {
                        return -1;
                    } else if (model2 == null) {
                        return 1;
                    } else {
                        return model1.compareTo(model2);
                    }
                });
            } catch (Exception e) {
                NciLog.warn("Exception", "Exception: " + e.getMessage());
            }
            try {
                vehicles.sort(Comparator.comparing((Vehicle vehicle) -> vehicle.getRole()));
            } catch (Exception e) {
                NciLog.warn("Exception", "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Returns the vehicle held here, or the one in SelectedVehicleStore while none is held.
     */
    public Vehicle getCurrentVehicle() {
        if (currentVehicle == null && SelectedVehicleStore.getSelectedVehicle() != null) {
            return SelectedVehicleStore.getSelectedVehicle();
        }
        return currentVehicle;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public User getUser() {
        return user;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    /**
     * Looks only at the list, not at the user's has-car flag.
     */
    public boolean isUserHasVehicle() {
        return vehicles != null && !vehicles.isEmpty();
    }

    /**
     * Persists the context before updating the store and analytics. vehicleChanged is true only
     * when a previous selection existed and differs by equals. A first selection from null
     * therefore notifies no manager, while clearing a selection notifies them with null.
     */
    public void setCurrentVehicle(Vehicle currentVehicle) {

        boolean vehicleChanged = this.currentVehicle != null &&
                !this.currentVehicle.equals(currentVehicle);

        this.currentVehicle = currentVehicle;
        UserContextDao.storeUserContext(this);

        if (currentVehicle != null) {
            SelectedVehicleStore.saveSelectedVehicle(currentVehicle);
            AnalyticsTracker.INSTANCE.setVehicleProperties(currentVehicle.getUuid(),
                    currentVehicle.getModelCode(), currentVehicle.getModelName(),
                    NCIApplication.resolveFuelType(currentVehicle));

        }

        if (vehicleChanged) {
            // the selected vehicle has changed
            PrivacyManager.onVehicleChanged(currentVehicle);
            SvtManager.Companion.onCurrentVehicleChanged(currentVehicle);
        }
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
        UserContextDao.storeUserContext(this);
    }

    public void setUser(User user) {
        this.user = user;
        UserContextDao.storeUserContext(this);
    }

    /**
     * Naming and sorting run before a vehicle is picked from the list, and an empty list then
     * clears both the field and the store. A null list skips naming and picking and keeps the
     * current vehicle. The consistency check runs last so it sees the final list.
     */
    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
        setDisplayedModelNameForList();
        if(vehicles != null) {
            setCurrentVehicle(SelectedVehicleStore.pickSelectedVehicle(vehicles));
        }

        if(vehicles != null && vehicles.isEmpty()) {
            currentVehicle = null;
            SelectedVehicleStore.clearSelectedVehicle();
        }

        UserContextDao.storeUserContext(this);
        fixUserHasVehicleConsistency();
    }

    @Override
    public String toString() {
        return "UserContext{" +
                "user=" + user +
                ", currentVehicle=" + currentVehicle +
                ", vehicles=" + vehicles +
                ", profile=" + profile +
                '}';
    }
}
