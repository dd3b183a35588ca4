/*
 * Configures ContentDelegate for calendar rows against either the local or the remote provider,
 * chosen by a mode of ContentTypes.LOCAL_TYPE or REMOTE_TYPE. The mode decides whether the URI is
 * plain or passed through toSyncUri, and which id column the id mapping uses. It also decides
 * whether owner account and time zone are written, and whether fixed visibility, access level and
 * sync-events columns are added. zzbw is the message type that is read and built.
 */
package calendar.sync;

import android.content.ContentResolver;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;

import com.google.android.gms.internal.connectionservice.zzbw;
import com.google.android.gms.internal.connectionservice.zzdl;
import com.google.android.gms.internal.connectionservice.zzkg;

/** Logic to mirror Calendar data between content providers. */
final class CalendarContentDelegate extends ContentDelegate {
  public static final int DEFAULT_FLAGS = 0;

  private static final ColumnMapping DISPLAY_NAME_MAPPING =
      new ValueColumn(
          CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
          calendar -> ((zzbw) calendar).zzk(),
          new DisplayNameBinder());

  private static final ColumnMapping COLOR_MAPPING =
      new DisplayOptionsBinding(
          CalendarContract.Calendars.CALENDAR_COLOR,
          new ColorExtractor(),
          new ColorBinder());

  /**
   * Builds a new column list for each mode: five mappings first, then three constant columns
   * appended only for REMOTE_TYPE.
   */
  private static lists.ColumnList buildColumns(int mode) {
    lists.ColumnList.ColumnListBuilder builder =
        lists.ColumnList.builder();
    builder = builder.addColumns(new ColumnMapping[] {
        DISPLAY_NAME_MAPPING,
        COLOR_MAPPING,
        // Owner account and timezone are only written to ContentValues for the remote type.
        new StringColumn(mode, Calendars.OWNER_ACCOUNT,
            calendar -> ((zzbw) calendar).zzi(), new OwnerAccountBinder()),
        new StringColumn(mode, Calendars.CALENDAR_TIME_ZONE,
            new TimeZoneExtractor(), new TimeZoneBinder()),
        createIdMapping(mode)});

    // For REMOTE_TYPE the list ends with eight entries: the remote calendar is always visible,
    // grants editor access and syncs events. For LOCAL_TYPE it keeps five entries.
    if (mode == ContentTypes.REMOTE_TYPE) {
      // The visible, access level and sync events fields are only set for the remote.
      builder.add(new BooleanColumnSpec(Calendars.VISIBLE, true));
      builder.add(new IntegerColumnSpec(Calendars.CALENDAR_ACCESS_LEVEL,
          Calendars.CAL_ACCESS_EDITOR));
      builder.add(new BooleanColumnSpec(Calendars.SYNC_EVENTS, true));
    }
    return builder.build();
  }

  /**
   * LOCAL_TYPE identifies calendars by _ID and any other mode uses _SYNC_ID; in both cases the
   * value comes from zzbw.zzj(). This is called once for the column list and once for the base
   * constructor, which makes two separate IdColumn instances.
   */
  private static ColumnMapping createIdMapping(int mode) {
    return new IdColumn(
        mode == ContentTypes.LOCAL_TYPE ? CalendarContract.Calendars._ID : CalendarContract.Calendars._SYNC_ID,
            calendar -> ((zzbw) calendar).zzj(), new IdBinder(), mode);
  }

  /* package */ CalendarContentDelegate(
      zzdl loggerProvider,
      ContentResolver resolver,
      int mode) {
    super(
        loggerProvider.zza("CalendarContentDelegate"),
            mode == ContentTypes.LOCAL_TYPE ? Calendars.CONTENT_URI : toSyncUri(Calendars.CONTENT_URI),
        createIdMapping(mode),
        buildColumns(mode),
        resolver,
        Calendars._ID,
        (mode == ContentTypes.LOCAL_TYPE ? null : Calendars.CAL_SYNC1));
  }

  @Override
  protected final zzkg createBuilder() {
    return zzbw.zzb();
  }
}
