/*
 * Feeds stream events into a version-2 association. zza forwards encryption handshake messages
 * only while the association is PENDING_CONFIRMATION and ignores other message types and states.
 * zzb waits for the message id the association expects during SENDING_DEVICE_ID_AND_SECRET and, on
 * a match, reports the association's car as connected.
 */
package com.google.android.libraries.car.evbezo;

import app.evbezo.CarCallback;
import com.google.android.gms.internal.connectionservice.zzfj;
import com.google.android.gms.internal.connectionservice.zzfo;
import com.google.android.gms.internal.connectionservice.zzgc;
import com.google.android.gms.internal.connectionservice.zzx;

public final class StreamMessageListener implements zzfj {
  final PendingCarV2Association pendingCar;

  StreamMessageListener(PendingCarV2Association pendingCar) {
    this.pendingCar = pendingCar;
  }

  @Override
  public final void zza(zzfo streamMessage) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamMessage, "streamMessage");
    // Non-handshake messages are dropped before the state is even read.
    if (streamMessage.zzb() != zzx.ENCRYPTION_HANDSHAKE) {
      zzgc.zzb("PendingCarV2Association",
          "Received non-handshake message " + streamMessage + ". Ignored.", null);
      return;
    }
    AssociationState state = PendingCarV2Association.getState(pendingCar);
    switch (state) {
      case PENDING_CONFIRMATION:
        // The payload from zzg goes to the association's handshake handling.
        PendingCarV2Association.handleHandshakeMessage(pendingCar, streamMessage.zzg());
        return;
      default:
        AssociationState currentState = PendingCarV2Association.getState(pendingCar);
        zzgc.zza("PendingCarV2Association",
            "Received message " + streamMessage + " when state is " + currentState + ". Ignored");
        return;
    }
  }

  @Override
  public final void zzb(int messageId) {
    // In any other state the id is ignored and nothing is passed to zzgc.
    if (PendingCarV2Association.getState(pendingCar)
        == AssociationState.SENDING_DEVICE_ID_AND_SECRET) {
      PendingCarV2Association association = pendingCar;
      // Example: if the expected id is 7 and 5 arrives, it is ignored and nothing changes, so a
      // later 7 still completes the association.
      if (messageId != PendingCarV2Association.getExpectedMessageId(association)) {
        zzgc.zzc("PendingCarV2Association",
            "Expected " + PendingCarV2Association.getExpectedMessageId(association) + " but received " + messageId + ". Ignored.");
        return;
      }
      zzgc.zzc("PendingCarV2Association",
          "DeviceId and secret key has been delivered. Association completed.");
      PendingCarV2Association completed = pendingCar;
      CarCallback callback = completed.getCallback();
      if (callback != null) {
        // Completion is reported only through the callback, and with no callback nothing further
        // happens here.
        callback.onCarConnected(PendingCarV2Association.getCar(completed));
      }
    }
  }
}
