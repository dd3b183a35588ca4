/*
 * Six association stages, from not yet begun to sending the device id and secret.
 */
package com.google.android.libraries.car.evbezo;

enum AssociationState2 {
  UNINITIATED,
  ENCRYPTION_HANDSHAKE,
  PENDING_CONFIRMATION,
  PENDING_OOB_CONFIRMATION,
  PENDING_ENCRYPTED_DEVICE_ID,
  SENDING_DEVICE_ID_AND_SECRET
}
