/*
 * Chooses how the association handshake is verified, depending on whether out-of-band data
 * arrives. run awaits the owner's deferred OOB data. Without it, run sends a visual-verification
 * message on the session's message stream, hands the auth string to the session callback and moves
 * the session to PENDING_CONFIRMATION. With data, it builds an OOB manager, stores it on the
 * session and encrypts the payload with it. It then sends that ciphertext in the verification
 * message and moves the session to PENDING_OOB_CONFIRMATION.
 */
package com.google.android.libraries.car.evbezo

import association.Car2
import association.OobData
import com.google.android.gms.internal.connectionservice.zzbf
import com.google.android.gms.internal.connectionservice.zzbg
import com.google.android.gms.internal.connectionservice.zzfo
import com.google.android.gms.internal.connectionservice.zzgc
import com.google.android.gms.internal.connectionservice.zzhp
import com.google.android.gms.internal.connectionservice.zzx

/**
 * Kicks off an out-of-band verification flow if OOB data is available, otherwise will fall back to
 * visual confirmation.
 */
internal class OutOfBandVerificationCoroutine(
    private val owner: BleDeviceConnection,
    private val connection: SessionKeyCallback,
    private val authString: String,
    private val payload: ByteArray
) {

    suspend fun run() {
        // A missing deferred and a deferred that completes with null both lead to the visual path;
        // otherwise this suspends until the deferred completes.
        val oobData: OobData? = BleDeviceConnection.oobDataDeferred(owner)?.await()
        zzgc.zzc("PendingCarV4Association", "OOB data is $oobData.")
        if (oobData == null) {
            // Without OOB data, fall back to visual confirmation of the auth string.
            val auth = zzbf.zza().apply {
                zzb(zzbg.zzc)
            }.zzv() as zzbf
            zzgc.zzc("PendingCarV4Association", "Sending message for visual verification.")
            connection.session.messageStream().zza(
                zzfo(auth.zzP(), zzx.ENCRYPTION_HANDSHAKE, false, 0, null)
            )

            zzgc.zzc("PendingCarV4Association", "Notifying callback auth string available: " +
                "$authString.")
            connection.session.callback()?.onAuthStringReceived(authString)
            BleDeviceConnection.setState(connection.session, AssociationState2.PENDING_CONFIRMATION)
        } else {
            // A null from Car2.create throws IllegalStateException before any manager is stored,
            // message sent or state changed.
            val oobManager = Car2.create(oobData)
                ?: throw IllegalStateException(
                    "Could not create OobConnectionManager with OobData.")

            BleDeviceConnection.setOobManager(connection.session, oobManager)
            val encryptedData = oobManager.encrypt(payload)

            val auth = zzbf.zza().apply {
                zzb(zzbg.zzb)
                zza(zzhp.zzs(encryptedData, 0, encryptedData.size))
            }.zzv() as zzbf
            zzgc.zzc("PendingCarV4Association", "Sending message for out-of-band verification.")
            connection.session.messageStream().zza(
                zzfo(auth.zzP(), zzx.ENCRYPTION_HANDSHAKE, false, 0, null)
            )
            BleDeviceConnection.setState(
                connection.session, AssociationState2.PENDING_OOB_CONFIRMATION
            )
        }
    }
}
