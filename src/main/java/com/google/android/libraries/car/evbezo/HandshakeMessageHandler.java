/*
 * Routes incoming stream messages of a BLE association session by the session's current state, and
 * confirms delivery of the device id. Only ENCRYPTION_HANDSHAKE messages are processed. Their
 * payload goes to the session handler for PENDING_CONFIRMATION, PENDING_ENCRYPTED_DEVICE_ID or
 * PENDING_OOB_CONFIRMATION, and in any other state the message is logged and dropped. zzb
 * completes the association only when the session is in SENDING_DEVICE_ID_AND_SECRET and the
 * delivered id matches the session's device id. On completion it passes the session's secret key
 * to the car callback, if one is set.
 */
package com.google.android.libraries.car.evbezo;

import app.evbezo.CarCallback;

import com.google.android.gms.internal.connectionservice.zzei;
import com.google.android.gms.internal.connectionservice.zzfj;
import com.google.android.gms.internal.connectionservice.zzfo;
import com.google.android.gms.internal.connectionservice.zzgc;
import com.google.android.gms.internal.connectionservice.zzx;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/** Handles incoming handshake messages and the delivery of the device id message. */
public final class HandshakeMessageHandler implements zzfj {
  final BleDeviceConnection session;

  HandshakeMessageHandler(BleDeviceConnection session) {
    this.session = session;
  }

  @Override
  public void zza(zzfo streamMessage)
      throws zzei, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
      IllegalBlockSizeException {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamMessage, "streamMessage");
    // Messages of any other type are logged as errors and dropped without touching the session
    // state.
    if (streamMessage.zzb() != zzx.ENCRYPTION_HANDSHAKE) {
      zzgc.zzb("PendingCarV4Association",
          ConnectionLogFormatter.access$1300(
              streamMessage, "Received non-handshake message ", ". Ignored."),
          null);
      return;
    }
    AssociationState2 state = BleDeviceConnection.getState(session);
    switch (state) {
      case PENDING_CONFIRMATION:
        BleDeviceConnection.handlePendingConfirmation(session, streamMessage.zzg());
        break;
      case PENDING_ENCRYPTED_DEVICE_ID:
        BleDeviceConnection.handlePendingEncryptedDeviceId(session, streamMessage.zzg());
        break;
      case PENDING_OOB_CONFIRMATION:
        BleDeviceConnection.handlePendingOobConfirmation(session, streamMessage.zzg());
        break;
      default:
        // The state is read again here only for the log line. No handler runs, so the session
        // stays in that state.
        AssociationState2 currentState = BleDeviceConnection.getState(session);
        zzgc.zza("PendingCarV4Association",
            "Received message " + streamMessage + " when state is " + currentState + ". Ignored");
    }
  }

  @Override
  public void zzb(int i) {
    // In any other state this delivery notice is a silent no-op.
    if (BleDeviceConnection.getState(session) == AssociationState2.SENDING_DEVICE_ID_AND_SECRET) {
      // For example, if the session expects id 7 and 3 arrives, the mismatch is logged and the
      // association stays in progress.
      if (i != BleDeviceConnection.getDeviceId(session)) {
        zzgc.zzc("PendingCarV4Association",
            "Expected " + BleDeviceConnection.getDeviceId(session) + " but received " + i
                + ". Ignored.");
        return;
      }
      zzgc.zzc("PendingCarV4Association",
          "DeviceId and secret key has been delivered. Association completed.");
      CarCallback callback = session.zzb();
      // With no callback registered, completion is only logged and the secret key goes nowhere.
      if (callback != null) {
        callback.onAssociationCompleted(BleDeviceConnection.getSecretKey(session));
      }
    }
  }
}
