/*
 * Handles connection events that arrive while a version exchange with the car is under way. Each
 * of the three callbacks (disconnect, connected and connection failed) responds the same way: it
 * reports through zzgc and calls CarAssociationManager.stopAssociation, so any such event ends the
 * association attempt.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzer;
import com.google.android.gms.internal.connectionservice.zzgc;

public final class AssociationVersionCallback implements zzer {
    final CarAssociationManager manager;

    AssociationVersionCallback(CarAssociationManager manager) {
        this.manager = manager;
    }

    @Override
    public void zzc() {
        zzgc.zzb("AssociationManager", "Disconnected during version exchange.", null);
        CarAssociationManager.stopAssociation(this.manager);
    }

    @Override
    public void zza() {
        zzgc.zzb("AssociationManager", "Received onConnected() during version exchange. Stopping association.", null);
        CarAssociationManager.stopAssociation(this.manager);
    }

    @Override
    public void zzb() {
        zzgc.zzb("AssociationManager", "Received onConnectionFailed() during version exchange. Stopping association.", null);
        CarAssociationManager.stopAssociation(this.manager);
    }
}
