/*
 * Relays association events for a version-2 pending car. A received key goes to the car's stream.
 * An available auth string moves the association to PENDING_CONFIRMATION, notifies the car
 * callback and resumes the handshake. A missing verification code is reported as a reauth failure,
 * and out-of-band tokens are refused by throwing. Every method works on the one
 * PendingCarV2Association given at construction.
 */
package com.google.android.libraries.car.evbezo;

import app.evbezo.AssociationListener;
import app.evbezo.CarCallback;
import carconnect.FailureReason;
import com.google.android.gms.internal.connectionservice.zzei;
import com.google.android.gms.internal.connectionservice.zzem;
import com.google.android.gms.internal.connectionservice.zzgc;

public final class AssociationCallback implements AssociationListener {
  /**
   * The association whose stream, state, callback and handshake the methods below read or change.
   */
  final PendingCarV2Association pendingCar;

  AssociationCallback(PendingCarV2Association pendingCar) {
    this.pendingCar = pendingCar;
  }

  @Override
  public final void onKey(zzem key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    // The key is handed to the association's stream through zzd and nothing else is done here.
    pendingCar.getStream().zzd(key);
  }

  @Override
  public final void onFailure(FailureReason reason) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
    // Only a missing verification code is reported, as a reauth failure. Any other reason is logged
    // and ignored.
    switch (reason) {
      case NO_VERIFICATION_CODE:
        PendingCarV2Association association = pendingCar;
        CarCallback callback = association.getCallback();
        if (callback != null) {
          callback.onReauthFailed(association);
        }
        return;
      default:
        zzgc.zza("PendingCarV2Association", "Unexpected failure reason " + reason + ". Ignored.");
        return;
    }
  }

  @Override
  public final void onAuthStringAvailable(String authString, byte[] oobToken)
      throws zzei {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authString, "authString");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oobToken, "oobToken");
    // StreamMessageListener forwards handshake messages only in PENDING_CONFIRMATION, so the state
    // is set before the handshake is continued below.
    PendingCarV2Association.setState(pendingCar, AssociationState.PENDING_CONFIRMATION);
    zzgc.zza("PendingCarV2Association", "Notifying callback auth string available: " + authString + '.');
    CarCallback callback = pendingCar.getCallback();
    // With no callback registered, the auth string reaches no one, but the handshake still
    // continues.
    if (callback != null) {
      callback.onAuthStringAvailable(authString);
    }
    PendingCarV2Association.getHandshake(pendingCar).continueHandshake();
  }

  @Override
  public final void rejectOobToken(byte[] oobToken) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oobToken, "oobToken");
    // Every call throws, whatever token is passed, so out-of-band association never proceeds
    // through this listener.
    throw new UnsupportedOperationException("Out of band association is not supported.");
  }
}
