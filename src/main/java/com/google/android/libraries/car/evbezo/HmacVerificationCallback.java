/*
 * Checks the first stream message of a reconnection against an expected HMAC. On a message it
 * first passes itself to the stream's zze, then compares the payload bytes. A mismatch disconnects
 * the reconnection and reports it stopped to its association callback; a match starts encryption
 * with the reconnection's shared secret. The other stream callback does nothing.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzfj;
import com.google.android.gms.internal.connectionservice.zzfo;
import com.google.android.gms.internal.connectionservice.zzgc;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class HmacVerificationCallback implements zzfj {

    final byte[] expectedHmac;
    final CarKeyStore reconnection;

    HmacVerificationCallback(CarKeyStore reconnection, byte[] expectedHmac) {
        this.reconnection = reconnection;
        this.expectedHmac = expectedHmac;
    }

    @Override
    public void zzb(int messageId) {
    }

    @Override
    public void zza(zzfo streamMessage) {
        Intrinsics.checkNotNullParameter(streamMessage, "streamMessage");
        // zze is the call PendingCarV2Association.reset makes to take its listener off a stream,
        // so the comparison below runs for one message only.
        CarKeyStore.getMessageStream(this.reconnection).zze(this);

        // Arrays.equals compares contents: arrays of different length never match, and two null
        // arrays do.
        if (!Arrays.equals(streamMessage.zzg(), this.expectedHmac)) {
            zzgc.zzb("PendingCarV2Reconnection", "Received HMAC does not match expected. Disconnecting.", null);
            this.reconnection.disconnect();
            CarKeyStore carKeyStore = this.reconnection;
            carconnection.SessionListener associationCallback = carKeyStore.getAssociationCallback();
            if (associationCallback != null) {
                associationCallback.onPendingCarStopped(carKeyStore);
                return;
            }
            return;
        }

        zzgc.zzc("PendingCarV2Reconnection", "Received HMAC matches expected value. Init encryption.");
        CarKeyStore carKeyStore2 = this.reconnection;
        byte[] sharedSecret = CarKeyStore.getSharedSecret(carKeyStore2);
        // Encryption cannot start without the shared secret, so a null value fails with
        // IllegalStateException.
        if (sharedSecret == null) {
            throw new IllegalStateException("Required value was null.");
        }
        CarKeyStore.initEncryption(carKeyStore2, sharedSecret);
    }
}
