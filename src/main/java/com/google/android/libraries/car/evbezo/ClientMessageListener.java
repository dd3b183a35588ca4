/*
 * Routes stream messages and operation notices from a connection to one AssociatedCar. Incoming
 * messages are sorted by type: client messages, queries and query responses each go to a matching
 * static handler on the car, and every other type is logged and dropped. An operation id is
 * matched, under the car's lock, to the recipient registered for it, or to the default recipient
 * when none is registered. That recipient's CarMessageListener is then told of the id.
 */
package com.google.android.libraries.car.evbezo;

import com.google.android.gms.internal.connectionservice.zzfj;
import com.google.android.gms.internal.connectionservice.zzfo;
import com.google.android.gms.internal.connectionservice.zzgc;
import com.google.android.gms.internal.connectionservice.zzx;

import java.util.UUID;
import java.util.concurrent.locks.Lock;

import app.evbezo.CarMessageListener;

public final class ClientMessageListener implements zzfj {
  final AssociatedCar car;

  ClientMessageListener(AssociatedCar car) {
    this.car = car;
  }

  /** Dispatches client, query and query response messages to the car; other types are ignored. */
  @Override
  public final void zza(zzfo streamMessage) {
    zzx type = streamMessage.zzb();
    switch (type) {
      case CLIENT_MESSAGE:
        AssociatedCar.handleClientMessage(this.car, streamMessage);
        return;
      case QUERY_RESPONSE:
        AssociatedCar.handleQueryResponse(this.car, streamMessage);
        return;
      case QUERY:
        AssociatedCar.handleQuery(this.car, streamMessage);
        return;
      default:
        zzgc.zzb(
            "Car", "Received non-client message: " + streamMessage.zzb() + ". Ignored.", null);
        return;
    }
  }

  @Override
  public final void zzb(int operationId) {
    Lock lock = AssociatedCar.getLock(this.car);
    // The lock covers the removal, the listener lookup and the listener call, so the listener runs
    // while other holders of this lock wait.
    lock.lock();
    try {
      // Removing the entry makes the mapping one-shot: if id 5 is reported twice, the second
      // report finds no entry and goes to the default recipient.
      UUID recipient = (UUID) AssociatedCar.getOperationRecipients(this.car).remove(Integer.valueOf(operationId));
      // Operations without a registered recipient go to the default recipient.
      if (recipient == null) {
        recipient = AssociatedCar.getDefaultRecipient();
      }

      CarMessageListener it = (CarMessageListener) AssociatedCar.getMessageListeners(this.car).get(recipient);
      // When the recipient has no registered listener, the operation id is dropped silently.
      if (it != null) {
        it.zzc(operationId);
      }
    } finally {
      lock.unlock();
    }
  }
}
