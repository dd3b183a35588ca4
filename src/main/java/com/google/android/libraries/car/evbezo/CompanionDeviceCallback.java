/*
 * Relays CompanionDeviceManager discovery callbacks to the discovery listeners of a
 * ConnectedDeviceManager, and clears the manager's pending-discovery flag before notifying them. A
 * found device is always forwarded with its chooser IntentSender. A failure is forwarded only
 * while a discovery is still marked pending, so a failure that arrives after a result, or with no
 * discovery running, is logged and dropped.
 */
package com.google.android.libraries.car.evbezo;

import android.companion.CompanionDeviceManager;
import android.content.IntentSender;

import com.google.android.gms.internal.connectionservice.zzgc;

import java.util.List;

/**
 * Forwards {@link CompanionDeviceManager} discovery results to the listeners of a {@link
 * ConnectedDeviceManager}.
 */
public final class CompanionDeviceCallback extends CompanionDeviceManager.Callback {
  final ConnectedDeviceManager manager;

  CompanionDeviceCallback(ConnectedDeviceManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDeviceFound(IntentSender intentSender) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intentSender, "chooserLauncher");
    zzgc.zzc("ConnectedDeviceManager",
        ConnectionLogFormatter.access$1300(
            intentSender, "Received ", " from CompanionDeviceManager."));
    // Clearing the flag here means any later onFailure for the same discovery fails the pending
    // check below and never reaches the listeners.
    ConnectedDeviceManager.getCdmDiscoveryPending(manager).set(false);
    List<ConnectedDeviceManager.DiscoveryListener> listeners =
        (List<ConnectedDeviceManager.DiscoveryListener>) ConnectedDeviceManager.getListeners(manager);
    for (ConnectedDeviceManager.DiscoveryListener discoveryListener : listeners) {
      discoveryListener.onDeviceFound(intentSender);
    }
  }

  @Override
  public void onFailure(CharSequence charSequence) {
    zzgc.zzb("ConnectedDeviceManager",
        ConnectionLogFormatter.access$1300(
            charSequence, "Received onFailure() from CompanionDeviceManager: ", "."),
        null);
    if (!ConnectedDeviceManager.getCdmDiscoveryPending(manager).get()) {
      zzgc.zzc("ConnectedDeviceManager",
          "No ongoing CDM discovery, or a result has already been received. Ignored.");
      return;
    }
    // The flag is cleared before the listeners run, so a repeated failure callback notifies them
    // only once.
    ConnectedDeviceManager.getCdmDiscoveryPending(manager).set(false);
    List<ConnectedDeviceManager.DiscoveryListener> listeners =
        (List<ConnectedDeviceManager.DiscoveryListener>) ConnectedDeviceManager.getListeners(manager);
    for (ConnectedDeviceManager.DiscoveryListener discoveryListener : listeners) {
      discoveryListener.onDiscoveryFailed();
    }
  }
}
