/*
 * Processes connection traffic while an association is pending, keyed on the state held by a
 * DeviceStateStore. Only encryption-handshake messages are accepted. In the out-of-band
 * confirmation state the whole message goes to handleOobConfirmation; in the plain confirmation
 * state only message.zzg() goes to handleConfirmation; in any other state the message is logged
 * and ignored. Operation acknowledgements count only while sending the device id and secret, and
 * only for the store's pending operation id. A matching acknowledgement reports the store's car to
 * its callback.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzei;
import com.google.android.gms.internal.connectionservice.zzfj;
import com.google.android.gms.internal.connectionservice.zzfo;
import com.google.android.gms.internal.connectionservice.zzgc;
import com.google.android.gms.internal.connectionservice.zzx;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import app.evbezo.CarCallback;

/**
 * Handles handshake messages and delivery acknowledgements while a V3 association is pending.
 */
public final class PendingAssociationListener implements zzfj {

  final DeviceStateStore association;

  PendingAssociationListener(DeviceStateStore association) {
    this.association = association;
  }

  @Override
  public final void zza(zzfo message)
      throws zzei,
          InvalidAlgorithmParameterException,
          InvalidKeyException,
          BadPaddingException,
          IllegalBlockSizeException {
    // Non-handshake messages are dropped before the state is consulted, so they never reach either
    // confirmation handler.
    if (message.zzb() != zzx.ENCRYPTION_HANDSHAKE) {
      zzgc.zzb(
          "PendingCarV3Association",
          "Received non-handshake message " + message + ". Ignored.",
          null);
      return;
    }

    switch (DeviceStateStore.getState(this.association)) {
      case PENDING_OOB_CONFIRMATION:
        DeviceStateStore.handleOobConfirmation(this.association, message);
        break;
      case PENDING_CONFIRMATION:
        // This branch passes only message.zzg(), while the out-of-band branch above receives the
        // whole message.
        DeviceStateStore.handleConfirmation(this.association, message.zzg());
        break;
      default:
        zzgc.zza(
            "PendingCarV3Association",
            "Received message " + message + " when state is " + DeviceStateStore.getState(this.association) + ". Ignored");
    }
  }

  @Override
  public final void zzb(int operationId) {
    String TAG = "PendingCarV3Association";

    // In any other state an acknowledgement is dropped without logging, unlike a mismatched id
    // below.
    if (DeviceStateStore.getState(this.association) != PendingAssociationState.SENDING_DEVICE_ID_AND_SECRET) {
      return;
    }
    // For example, with pending id 7, an acknowledgement for 6 is logged and ignored, while one
    // for 7 completes the association.
    if (operationId != DeviceStateStore.getPendingOperationId(this.association)) {
      zzgc.zzc(TAG, "Expected " + DeviceStateStore.getPendingOperationId(this.association) + " but received " + operationId + ". Ignored.");
      return;
    }
    zzgc.zzc(TAG, "DeviceId and secret key has been delivered. Association completed.");

    CarCallback callback = this.association.zzb();
    // With no callback set, completion is logged but no one is told of the car.
    if (callback != null) {
      callback.onCarAssociated(DeviceStateStore.getCar(this.association));
    }
  }
}
