/*
 * Flow that, when collected, collects its upstream Flow through a CalendarCollector built from the
 * downstream collector and the stored calendar id.
 */
package calendar.sync2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import coroutines.internal.IntrinsicsKt;

import java.util.UUID;

public final class CalendarFilteredFlow implements Flow {
  final UUID calendarId;
  final Flow upstream;

  public CalendarFilteredFlow(Flow upstream, UUID calendarId) {
    this.upstream = upstream;
    this.calendarId = calendarId;
  }

  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    UUID calendarId = this.calendarId;
    Object obj = this.upstream.collect(new CalendarCollector(collector, calendarId), continuation);
    // The suspension marker must go back unchanged so the caller suspends and resumes later; any
    // other result means collection ended, so Unit is returned.
    if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return obj;
    }
    return Unit.INSTANCE;
  }
}
