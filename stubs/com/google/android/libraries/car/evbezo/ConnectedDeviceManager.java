package com.google.android.libraries.car.evbezo;

import android.bluetooth.BluetoothDevice;
import android.companion.BluetoothLeDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.evbezo.AssociatedCar;
import app.evbezo.AssociationRequest;
import app.evbezo.CarMessenger;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the companion-device SDK's connected-device manager, whose radio link to the car
 * (BLE handshake, encryption, messages) is a device and is not rebuilt here. Discovery goes through
 * the system's companion-device chooser; associating records the picked device under an id made
 * from its address and reports it; the associated cars are kept in the app's preferences.
 */
public class ConnectedDeviceManager {

    /** Discovery, association and connection events of the manager. */
    public interface Listener {
        void onDeviceDiscovered(IntentSender chooserLauncher);

        void onDisconnected(AssociatedCar car);

        void onAssociationStart();

        void onConnected(AssociatedCar car);

        void onDiscoveryFailed();

        void onAssociated(AssociatedCar car);

        void onAssociationFailed();

        void onAuthStringAvailable(String authString);
    }

    private final Context context;
    private final SharedPreferences cars;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private AssociationRequest pendingAssociation;

    public ConnectedDeviceManager(Context context) {
        this.context = context.getApplicationContext();
        this.cars = this.context.getSharedPreferences("connected_device_manager", Context.MODE_PRIVATE);
    }

    public void registerListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Asks the system chooser for a BLE device; false when the phone has no companion-device service. */
    public boolean startDiscovery(CarMessenger request) {
        CompanionDeviceManager manager = request.getContext().getSystemService(CompanionDeviceManager.class);
        if (manager == null) {
            return false;
        }
        android.companion.AssociationRequest chooserRequest = new android.companion.AssociationRequest.Builder()
                .addDeviceFilter(new BluetoothLeDeviceFilter.Builder().build())
                .setSingleDevice(false)
                .build();
        manager.associate(chooserRequest, new CompanionDeviceManager.Callback() {
            @Override
            public void onDeviceFound(IntentSender chooserLauncher) {
                for (Listener listener : listeners) {
                    listener.onDeviceDiscovered(chooserLauncher);
                }
            }

            @Override
            public void onFailure(CharSequence error) {
                for (Listener listener : listeners) {
                    listener.onDiscoveryFailed();
                }
            }
        }, new Handler(Looper.getMainLooper()));
        return true;
    }

    /**
     * Associates the device picked in the chooser; a request without a device fails. As over the
     * car's radio link, the outcome is reported later, on the main thread.
     */
    public void associate(AssociationRequest request) {
        pendingAssociation = request;
        for (Listener listener : listeners) {
            listener.onAssociationStart();
        }
        new Handler(Looper.getMainLooper()).post(() -> finishAssociation(request));
    }

    private void finishAssociation(AssociationRequest request) {
        if (pendingAssociation != request) {
            return;
        }
        BluetoothDevice device = request.getDevice();
        if (device == null) {
            pendingAssociation = null;
            for (Listener listener : listeners) {
                listener.onAssociationFailed();
            }
            return;
        }
        String address = device.getAddress();
        UUID deviceId = UUID.nameUUIDFromBytes(address.getBytes(StandardCharsets.UTF_8));
        String name = device.getName() != null ? device.getName() : address;
        cars.edit().putString(deviceId.toString(), name).apply();
        pendingAssociation = null;
        AssociatedCar car = new AssociatedCar(deviceId, name);
        for (Listener listener : listeners) {
            listener.onAssociated(car);
        }
    }

    /** Drops the association that is under way, if any. */
    public void clearAssociation() {
        pendingAssociation = null;
    }

    /** Forgets the car; the future holds whether it was associated. */
    public ListenableFuture<Boolean> unpair(UUID deviceId) {
        String key = deviceId.toString();
        boolean known = cars.contains(key);
        if (known) {
            cars.edit().remove(key).apply();
        }
        return Futures.immediateFuture(known);
    }
}
