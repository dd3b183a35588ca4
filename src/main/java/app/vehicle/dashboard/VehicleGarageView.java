/*
 * Contract for a garage card. It combines LiveData streams (activation, lock status, errors,
 * status, activation state) with plain getters for the vehicle lists, selected VIN, count, and
 * loading and activation flags. The remaining calls drive the card: they load, refresh or validate
 * vehicles, select one, send a command by VIN, open the garage or settings, and show or hide
 * loading, errors, dialogs, empty states and details.
 */
package app.vehicle.dashboard;

import androidx.lifecycle.LiveData;

import java.util.List;

import card.CardContract;
import org.valmedex.service.nci.garritix.model.Vehicle;

/**
 * The LiveData getters below are observed, not called for one-off values.
 */
public interface VehicleGarageView extends CardContract {
    void clearCache();

    void clearSelection();

    void dismissDialog();

    LiveData getActivationData();

    List getGarageVehicles();

    LiveData getLockStatus();

    String getSelectedVin();

    LiveData getErrorState();

    LiveData getStatusData();

    Integer getVehicleCount();

    LiveData getActivationState();

    List getVehicleList2();

    void hideDialog();

    void hideError();

    void hideLoading();

    boolean isLoading();

    boolean isServiceActivated();

    void launchGarage();

    void loadVehicles();

    boolean isMinimumSocSettingAvailable(Vehicle vehicle, String value);

    void navigateBack();

    void onRetry();

    void showEmptyState();

    void openSettings();

    void refreshLockStatus();

    void refreshVehicles();

    void refreshStatus();

    void selectVehicle(Vehicle vehicle);

    void sendCommand(String vin, String command);

    void showDetails();

    void showError();

    void showLoading();

    void showNoVehicles();

    void showVehicles();

    boolean validateVehicles(List vehicles, boolean force);
}
