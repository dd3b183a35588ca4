/*
 * Handshake listener for an association kept in DeviceStateStore. An OOB token is stored. An auth
 * string moves the association to PENDING_CONFIRMATION, is passed to the association callback and
 * is confirmed on the session straight away. An established key is handed to the message stream
 * through zzd. Of the failure reasons, only NO_VERIFICATION_CODE is handled, by reporting the
 * association stopped.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzei;
import com.google.android.gms.internal.connectionservice.zzem;
import com.google.android.gms.internal.connectionservice.zzgc;

import kotlin.jvm.internal.Intrinsics;

public final class PendingCarV3AssociationCallback implements app.evbezo.AssociationListener {
    final DeviceStateStore association;

    PendingCarV3AssociationCallback(DeviceStateStore association) {
        this.association = association;
    }

    @Override
    public void onOobTokenAvailable(byte[] oobToken) {
        Intrinsics.checkNotNullParameter(oobToken, "oobToken");
        DeviceStateStore.storeOobToken(this.association, oobToken);
    }

    @Override
    public void onAuthStringAvailable(String authString, byte[] oobToken) throws zzei {
        Intrinsics.checkNotNullParameter(authString, "authString");
        Intrinsics.checkNotNullParameter(oobToken, "oobToken");
        // The state is set before the listener is told, so it already reads PENDING_CONFIRMATION
        // when onAuthStringAvailable runs.
        DeviceStateStore.setState(this.association, PendingAssociationState.PENDING_CONFIRMATION);
        zzgc.zza("PendingCarV3Association", "Notifying callback auth string available: " + authString + ".");
        carconnection.SessionListener associationCallback = this.association.getAssociationCallback();
        if (associationCallback != null) {
            associationCallback.onAuthStringAvailable(authString);
        }
        HandshakeSession session = DeviceStateStore.getSession(this.association);
        // Confirmation is sent without waiting for any reply from the listener; with no session,
        // nothing is confirmed.
        if (session != null) {
            session.confirm();
        }
    }

    @Override
    public void onEncryptionFailed(carconnection.FailureReason reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        switch (reason) {
            case NO_VERIFICATION_CODE:
                DeviceStateStore deviceStateStore = this.association;
                carconnection.SessionListener associationCallback = deviceStateStore.getAssociationCallback();
                if (associationCallback != null) {
                    associationCallback.onPendingCarStopped(deviceStateStore);
                    return;
                }
                return;
            default:
                // Any other reason throws IllegalStateException back into the caller of
                // onEncryptionFailed.
                throw new IllegalStateException("Unexpected failure reason " + reason + ".");
        }
    }

    @Override
    public void onEncryptionEstablished(zzem key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.association.getMessageStream().zzd(key);
    }
}
