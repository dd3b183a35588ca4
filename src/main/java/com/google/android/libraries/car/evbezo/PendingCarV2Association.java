/*
 * Drives a V2 association with one Bluetooth device. The constructor builds a handshake session on
 * the stream and registers a connection callback and a stream listener. start moves to
 * ENCRYPTION_HANDSHAKE and begins the handshake. When the car's device id arrives,
 * onCarDeviceIdReceived stores it, tells the association callback, sends this device's id with the
 * secret key and moves to SENDING_DEVICE_ID_AND_SECRET. createCar then unregisters and builds an
 * AssociatedCar over the same stream, manager and key, while disconnect unregisters and calls zzi
 * on the Bluetooth manager. Static accessors let other package classes read the session and code
 * and read or set the state.
 */
package com.google.android.libraries.car.evbezo;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.google.android.gms.internal.connectionservice.zzeq;
import com.google.android.gms.internal.connectionservice.zzer;
import com.google.android.gms.internal.connectionservice.zzeu;
import com.google.android.gms.internal.connectionservice.zzfl;
import com.google.android.gms.internal.connectionservice.zzga;
import com.google.android.gms.internal.connectionservice.zzgc;
import com.google.android.gms.internal.connectionservice.zzgh;

import java.util.UUID;

import javax.crypto.SecretKey;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class PendingCarV2Association implements app.evbezo.PendingCar {
    /**
     * Null until setAssociationCallback is called; every notification checks for null first.
     */
    private carconnection.SessionListener associationCallback;
    /**
     * Set by onCarDeviceIdReceived; createCar throws if it is still null.
     */
    private UUID carDeviceId;
    private final Context context;
    private final app.evbezo.AssociatedCarManager associatedCarManager;
    private final zzfl bleStream;
    private final BluetoothDevice bluetoothDevice;
    private final zzeu bluetoothManager;
    private PendingCarV2State state;
    private final app.evbezo.AssociationListener encryptionCallback;
    private final HandshakeSession session;
    private final SecretKey secretKey;
    /**
     * Holds -1 until onCarDeviceIdReceived stores the code from sendDeviceIdAndSecret; reset
     * leaves it unchanged.
     */
    private int handshakeCode;
    /**
     * Kept in fields so reset can remove the very instances the constructor registered.
     */
    private final zzer gattCallback;
    private final StreamMessageListener messageCallback;

    public PendingCarV2Association(Context context, zzfl messageStream, app.evbezo.AssociatedCarManager associatedCarManager, BluetoothDevice device, zzeu bluetoothManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messageStream, "messageStream");
        Intrinsics.checkNotNullParameter(associatedCarManager, "associatedCarManager");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(bluetoothManager, "bluetoothManager");
        this.context = context;
        this.bleStream = messageStream;
        this.associatedCarManager = associatedCarManager;
        this.bluetoothDevice = device;
        this.bluetoothManager = bluetoothManager;
        this.state = PendingCarV2State.UNINITIATED;
        this.encryptionCallback = new AssociationCallback(this);
        zzeq runner = new zzeq();
        Intrinsics.checkNotNullExpressionValue(runner, "newRunner(...)");
        // The handshake runs over the same stream as the rest of the exchange. Its callback is set
        // here, before start can begin the handshake.
        HandshakeSession handshakeSession = new HandshakeSession(runner, messageStream, null);
        handshakeSession.setCallback(this.encryptionCallback);
        this.session = handshakeSession;
        // The key is read once and reused both for sending the secret and for building the
        // AssociatedCar.
        this.secretKey = associatedCarManager.getSecretKey();
        this.handshakeCode = -1;
        this.gattCallback = PendingCarFactory.createConnectionCallback(this);
        this.messageCallback = new StreamMessageListener(this);
        // Registration comes after every field is assigned, so an event delivered straight away
        // finds the session, state and listeners already set.
        bluetoothManager.zzj(this.gattCallback);
        messageStream.zzc(this.messageCallback);
    }

    public static final int getHandshakeCode(PendingCarV2Association association) {
        return association.handshakeCode;
    }

    // Stops handling setup events and hands the connection over to an associated car.
    public static final AssociatedCar createCar(PendingCarV2Association association) {
        // reset runs first, so this object stops receiving events from the stream and Bluetooth
        // manager that the new AssociatedCar takes over.
        association.reset();
        UUID deviceId = association.carDeviceId;
        // Reaching this point before the car's device id has arrived is a state error.
        if (deviceId == null) {
            throw new IllegalStateException("Required value was null.");
        }
        SecretKey secretKey = association.secretKey;
        zzfl stream = association.bleStream;
        zzeu manager = association.bluetoothManager;
        // The car shares this association's stream, manager and key, so no new connection is made.
        return new AssociatedCar(manager, stream, secretKey, deviceId, null, null, 48, null);
    }

    public static final HandshakeSession getSession(PendingCarV2Association association) {
        return association.session;
    }

    public static final PendingCarV2State getState(PendingCarV2Association association) {
        return association.state;
    }

    // Stores the car's device id, then sends this device's id together with the secret key.
    public static final void onCarDeviceIdReceived(PendingCarV2Association association, byte[] message) {
        // zzgh.zzb turns the raw message into the car's UUID.
        UUID deviceId = zzgh.zzb(message);
        zzgc.zzc("PendingCarV2Association", "Received car device id: " + deviceId + ".");
        association.carDeviceId = deviceId;
        // The listener learns the car's id before this device sends its own id and secret.
        carconnection.SessionListener callback = association.associationCallback;
        if (callback != null) {
            callback.onDeviceIdReceived(deviceId);
        }
        Context context = association.context;
        zzfl stream = association.bleStream;
        SecretKey secretKey = association.secretKey;
        // The returned code is kept for getHandshakeCode, and the state changes only after the
        // send call has returned.
        association.handshakeCode = carconnection.DeviceIdExchange.sendDeviceIdAndSecret(stream, zzga.zza(context), secretKey);
        association.state = PendingCarV2State.SENDING_DEVICE_ID_AND_SECRET;
    }

    public static final void setState(PendingCarV2Association association, PendingCarV2State state) {
        association.state = state;
    }

    @Override // app.evbezo.PendingCar
    public Object start(byte[] advertisedData, Continuation<? super Unit> $completion) {
        // This association takes no advertised data; any non-null value is rejected, with its
        // zzgh.zza form in the message.
        if (advertisedData != null) {
            throw new IllegalArgumentException("Expected parameter advertisedData to be null; actual " + zzgh.zza(advertisedData) + ".");
        } else {
            // The state moves to ENCRYPTION_HANDSHAKE before the handshake starts, so events
            // raised by startHandshake see the new state. The method finishes without suspending.
            this.state = PendingCarV2State.ENCRYPTION_HANDSHAKE;
            this.session.startHandshake();
            return Unit.INSTANCE;
        }
    }

    @Override // app.evbezo.PendingCar
    public void setAssociationCallback(carconnection.SessionListener callback) {
        this.associationCallback = callback;
    }

    public zzfl getMessageStream() {
        return this.bleStream;
    }

    @Override // app.evbezo.PendingCar
    public BluetoothDevice getDevice() {
        return this.bluetoothDevice;
    }

    @Override // app.evbezo.PendingCar
    public carconnection.SessionListener getAssociationCallback() {
        return this.associationCallback;
    }

    @Override // app.evbezo.PendingCar
    public void disconnect() {
        // Listeners are removed before zzi is called on the Bluetooth manager, so events caused by
        // that call no longer reach this object.
        reset();
        this.bluetoothManager.zzi();
    }

    /**
     * Returns to UNINITIATED and unregisters both listeners; carDeviceId, handshakeCode and the
     * association callback keep their values.
     */
    private final void reset() {
        this.state = PendingCarV2State.UNINITIATED;
        this.bluetoothManager.zzl(this.gattCallback);
        StreamMessageListener streamMessageListener = this.messageCallback;
        this.bleStream.zze(streamMessageListener);
    }
}
