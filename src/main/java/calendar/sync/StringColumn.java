/*
 * A NamedColumnMapping for string columns. Reading always uses Cursor.getString, while writing
 * puts the value into ContentValues only when the column was built with REMOTE_TYPE.
 */
package calendar.sync;

import android.content.ContentValues;
import android.database.Cursor;

/** A string column; values are only written to ContentValues for the remote type. */
final class StringColumn extends NamedColumnMapping {
  private final int mode;

  public StringColumn(
      int mode, String columnName, ValueExtractor reader, ValueBinder writer) {
    super(columnName, reader, writer);
    this.mode = mode;
  }

  @Override
  public final Object readValue(Cursor cursor, int column) {
    return cursor.getString(column);
  }

  @Override
  public final void writeValue(Object value, ContentValues values) {
    String str = (String) value;
    // In any other mode the value is dropped, so local rows never receive this column from a
    // message.
    if (mode == ContentTypes.REMOTE_TYPE) {
      values.put(columnName, str);
    }
  }
}
