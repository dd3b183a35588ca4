package app.zalmeria;

import androidx.lifecycle.LiveData;

import account.ops.AccountOperation;

import org.valmedex.service.nci.ccs2.model.CancelSharingRequest;
import org.valmedex.service.nci.ccs2.model.DelegationRequest;
import org.valmedex.service.nci.ccs2.model.UpdateDelegationRequest;

import authority.AuthorityUserItem;

/**
 * Commands return nothing; vehicles, sharing, delegation, errors and loading state are read
 * through the getters. isCarSelected takes a vehicle id, while isVehicleOwned takes a VIN.
 */
public interface VehicleViewModel {

    void refreshVehicles();

    void selectCar(String vehicleId);

    void setCarNickname(String vehicleNickname);

    void removeCar(String vehicleId);

    void clearSelection();

    void resetState();

    void updateVehicleDelegation(UpdateDelegationRequest updateDelegationRequest);

    void cancelVehicleSharing(CancelSharingRequest cancelSharingRequest);

    void addDelegation(DelegationRequest delegationRequest);

    void deleteVehicle(String str);

    void setVehicleListener(AuthorityUserItem authorityUserItem);

    void onVehicleUpdated(AccountOperation accountOperation);

    boolean isCarSelected(String vehicleId);

    boolean isVehicleOwned(String vin);

    LiveData getCarLiveData();

    LiveData getVehicleListLiveData();

    LiveData getSharingLiveData();

    LiveData getDelegationLiveData();

    LiveData getErrorLiveData();

    LiveData getLoadingLiveData();
}
