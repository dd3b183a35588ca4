/*
 * Configures the shared ContentDelegate for attendee rows. It supplies the Attendees content URI
 * and a column list that moves email, name, status and type between a zzbq message and provider
 * columns. It also creates a fresh zzbq builder for each row.
 */
package calendar.sync;

import android.content.ContentResolver;
import android.provider.CalendarContract;

import com.google.android.gms.internal.connectionservice.zzbq;
import com.google.android.gms.internal.connectionservice.zzdl;
import com.google.android.gms.internal.connectionservice.zzkg;

/** Logic to mirror Attendee objects between content providers. */
final class AttendeeContentDelegate extends ContentDelegate {

  /**
   * Used twice: once inside COLUMNS and once as its own argument to the base constructor, so both
   * places share one instance.
   */
  private static final ColumnMapping EMAIL_MAPPING =
      new ValueColumn(
          CalendarContract.Attendees.ATTENDEE_EMAIL,
          attendee -> ((zzbq) attendee).zzg(),
          new EmailBinder());

  /**
   * Status and type use DisplayOptionsBinding pairs that convert between zzbq enum values and the
   * integer codes of the Attendees contract, in both directions.
   */
  private static final lists.ColumnList COLUMNS =
      lists.ColumnList.of(
          EMAIL_MAPPING,
          new ValueColumn(
              CalendarContract.Attendees.ATTENDEE_NAME,
              attendee -> ((zzbq) attendee).zzh(),
              new AttendeeNameBinder()),
          new DisplayOptionsBinding(
              CalendarContract.Attendees.ATTENDEE_STATUS,
              new AttendeeStatusCode(),
              new AttendeeStatusWriter()),
          new DisplayOptionsBinding(
              CalendarContract.Attendees.ATTENDEE_TYPE,
              new AttendeeTypeCode(),
              new AttendeeTypeWriter()));

  public static final int DEFAULT_FLAGS = 0;

  /* package */ AttendeeContentDelegate(zzdl loggerProvider, ContentResolver resolver) {
    // Rows are identified by Attendees._ID and linked to their event through Attendees.EVENT_ID.
    super(
        loggerProvider.zza("AttendeeContentDelegate"),
        CalendarContract.Attendees.CONTENT_URI,
        EMAIL_MAPPING,
        COLUMNS,
        resolver,
        CalendarContract.Attendees._ID,
        CalendarContract.Attendees.EVENT_ID);
  }

  @Override
  protected final zzkg createBuilder() {
    return zzbq.zza();
  }
}
