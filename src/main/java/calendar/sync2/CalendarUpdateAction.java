/*
 * One-argument callback that casts its argument to zzeb and calls zzq with the stored calendar
 * UUID as a string and the stored set, then returns Unit.
 */
package calendar.sync2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.internal.connectionservice.zzeb;

import java.util.Set;
import java.util.UUID;

final class CalendarUpdateAction extends Lambda implements Function1 {
  final UUID calendarUuid;
  /**
   * The set reference is kept as given, so changes made to it before invoke runs are what zzq
   * receives.
   */
  final Set values;

  CalendarUpdateAction(UUID uuid, Set set) {
    super(1);
    this.calendarUuid = uuid;
    this.values = set;
  }

  @Override
  public final Object invoke(Object obj) {
    zzeb sourceCalendarSyncManager = (zzeb) obj;
    Intrinsics.checkNotNullParameter(sourceCalendarSyncManager, "$this$runWithCalendarSync");
    sourceCalendarSyncManager.zzq(calendarUuid.toString(), values);
    return Unit.INSTANCE;
  }
}
