/*
 * Handshake listener for a reconnection held in CarKeyStore. OOB token and auth string events are
 * reported through zzgc and otherwise ignored. Once encryption is established, the key is handed
 * to the reconnection's message stream and NotifyCallbacksCoroutine then runs to completion.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzem;
import com.google.android.gms.internal.connectionservice.zzgc;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

public final class ReconnectionEncryptionCallback implements app.evbezo.AssociationListener {
    final CarKeyStore reconnection;

    ReconnectionEncryptionCallback(CarKeyStore reconnection) {
        this.reconnection = reconnection;
    }

    @Override
    public void onOobTokenAvailable(byte[] oobToken) {
        Intrinsics.checkNotNullParameter(oobToken, "oobToken");
        zzgc.zzb("PendingCarV2Reconnection", "Received encryption callback onOobAuthTokenAvailable. Ignored.", null);
    }

    @Override
    public void onAuthStringAvailable(String authString, byte[] oobToken) {
        Intrinsics.checkNotNullParameter(authString, "authString");
        Intrinsics.checkNotNullParameter(oobToken, "oobToken");
        zzgc.zzb("PendingCarV2Reconnection", "Received encryption callback onAuthStringAvailable. Ignored.", null);
    }

    @Override
    public void onEncryptionFailed(carconnection.FailureReason reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        // Only a key mismatch is handled, by disconnecting and reporting the pending car as
        // stopped. Any other reason is logged and ignored.
        switch (reason) {
            case UKEY2_KEY_MISMATCH:
                // The reconnection is disconnected before its listener hears that it stopped.
                this.reconnection.disconnect();
                CarKeyStore carKeyStore = this.reconnection;
                carconnection.SessionListener associationCallback = carKeyStore.getAssociationCallback();
                if (associationCallback != null) {
                    associationCallback.onPendingCarStopped(carKeyStore);
                    return;
                }
                return;
            default:
                zzgc.zzb("PendingCarV2Reconnection", "Unexpected failure reason " + reason + ". Ignored.", null);
                return;
        }
    }

    @Override
    public void onEncryptionEstablished(zzem key) {
        Intrinsics.checkNotNullParameter(key, "key");
        zzgc.zza("PendingCarV2Reconnection", "onEncryptionEstablished");
        // The key is set on the stream before the coroutine starts, so zzd has returned before any
        // of the coroutine's work begins.
        CarKeyStore.getMessageStream(this.reconnection).zzd(key);
        // runBlocking blocks the calling thread until NotifyCallbacksCoroutine completes, so this
        // callback returns only after that work is done.
        BuildersKt.runBlocking$default(null, new NotifyCallbacksCoroutine(this.reconnection, null), 1, null);
    }
}
