package com.google.android.libraries.car.evbezo;

/**
 * Holds a reference to a {@link ConnectedDeviceManager}.
 */
public final class DiscoveryManagerRef {
  /**
   * Set once in the constructor and never reassigned.
   */
  final ConnectedDeviceManager manager;

  DiscoveryManagerRef(ConnectedDeviceManager manager) {
    this.manager = manager;
  }
}
