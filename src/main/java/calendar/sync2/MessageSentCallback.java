/*
 * Function reference bound to a MessageListener: invoke turns its first argument into an int and
 * its second into a non-null UUID and passes both to onMessageSent.
 */
package calendar.sync2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

final class MessageSentCallback extends FunctionReferenceImpl implements Function2 {
  MessageSentCallback(Object obj) {
    super(2, obj, MessageListener.class, "onMessageSent", "onMessageSent(ILjava/util/UUID;)V", 0);
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    // Any Number is accepted and narrowed with intValue, so a Long 3 becomes 3.
    int intValue = ((Number) p0).intValue();
    UUID uuid = (UUID) p1;
    Intrinsics.checkNotNullParameter(uuid, "");
    ((MessageListener) this.receiver).onMessageSent(intValue, uuid);
    return Unit.INSTANCE;
  }
}
