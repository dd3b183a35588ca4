/*
 * One-argument callback that casts its argument to zzeb and calls zzg with the stored calendar
 * UUID as a string and the stored bytes, then returns Unit.
 */
package calendar.sync2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.internal.connectionservice.zzde;
import com.google.android.gms.internal.connectionservice.zzeb;

import java.util.UUID;

final class CalendarWriteAction extends Lambda implements Function1 {
  final UUID calendarUuid;
  final byte[] data;

  CalendarWriteAction(UUID uuid, byte[] bArr) {
    super(1);
    this.calendarUuid = uuid;
    // The caller's array itself is stored, not a copy, so later writes to it change what zzg
    // receives.
    this.data = bArr;
  }

  @Override
  public final Object invoke(Object obj) {
    zzde sourceCalendarSyncManager = (zzeb) obj;
    Intrinsics.checkNotNullParameter(sourceCalendarSyncManager, "$this$runWithCalendarSync");
    sourceCalendarSyncManager.zzg(calendarUuid.toString(), data);
    return Unit.INSTANCE;
  }
}
