/*
 * Steps of a pending car association, read and set through PendingCarV2Association.
 */
package com.google.android.libraries.car.evbezo;

enum AssociationState {
  UNINITIATED,
  ENCRYPTION_HANDSHAKE,
  PENDING_CONFIRMATION,
  SENDING_DEVICE_ID_AND_SECRET;

  private AssociationState() {
  }
}
