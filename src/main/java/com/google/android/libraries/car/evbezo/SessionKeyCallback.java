/*
 * Feeds association events from the key-exchange layer back into a BLE session. A received key is
 * handed to the session's crypter. An auth string with an out-of-band token stores the token on
 * the session, then starts out-of-band verification in a coroutine in the session's scope. Only
 * the NO_VERIFICATION_CODE failure is handled, by telling the car callback that the code is
 * missing. Any other reason throws IllegalStateException, and zzd always throws.
 */
package com.google.android.libraries.car.evbezo;

import app.evbezo.AssociationListener;
import app.evbezo.CarCallback;
import association.FailureReason;

import com.google.android.gms.internal.connectionservice.zzem;

public final class SessionKeyCallback implements AssociationListener {
  final BleDeviceConnection session;

  SessionKeyCallback(BleDeviceConnection session) {
    this.session = session;
  }

  @Override
  public void onKeyReceived(zzem key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    session.getCrypter().zzd(key);
  }

  @Override
  public void onFailed(FailureReason failureReason) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(failureReason, "reason");
    switch (failureReason) {
      case NO_VERIFICATION_CODE:
        {
          CarCallback callback = session.zzb();
          // With no callback set, the missing-code failure is dropped silently.
          if (callback != null) {
            callback.onVerificationCodeMissing(session);
          }
          return;
        }
      default:
        throw new IllegalStateException(
            ConnectionLogFormatter.access$1300(
                failureReason, "Unexpected failure reason ", "."));
    }
  }

  @Override
  public void zza(String authString, byte[] oobToken) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authString, "authString");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oobToken, "oobToken");
    // The token is stored before the coroutine is launched, so the session already holds it when
    // verification begins.
    BleDeviceConnection.storeOobToken(session, oobToken);
    // The coroutine is launched, not run inline, so this callback returns before out-of-band
    // verification proceeds.
    kotlinx.coroutines.BuildersKt.d(BleDeviceConnection.getScope(session), null, null,
        new OutOfBandVerificationCoroutine(session, this, authString, oobToken, null),
        3, null);
  }

  @Override
  public void zzd(byte[] oobToken) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oobToken, "oobToken");
    throw new UnsupportedOperationException("Unexpected callback onOobAuthTokenAvailable.");
  }
}
