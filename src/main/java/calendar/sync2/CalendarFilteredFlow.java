package calendar.sync2;

import app.flow.Flow;
import app.flow.FlowCollector;
import app.kotlin.Unit;
import app.kotlin.coroutines.Continuation;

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
    if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return obj;
    }
    return Unit.INSTANCE;
  }
}
