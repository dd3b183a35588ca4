package calendar.sync;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Set;

/** Maps values between a content provider and a message. */
public abstract class ColumnMapping {

  private final ValueExtractor reader;
  private final ValueBinder writer;
  private final Set columns;

  /**
   * @param reader how to read a value from a message, may be null
   * @param writer how to put a value into a message builder, may be null
   * @param columns the columns used by this mapping
   */
  protected ColumnMapping(
      ValueExtractor reader,
      ValueBinder writer,
      Set columns) {
    this.reader = reader;
    this.writer = writer;
    this.columns = columns;
  }

  /**
   * Gets the column index with the given name, or throws an IllegalStateException if not found.
   */
  protected static int getColumnIndexOrThrow(Cursor cursor, String columnName) {
    int column = cursor.getColumnIndex(columnName);
    // getColumnIndex reports an unknown name as a negative index; throwing here keeps that index
    // from ever reaching the cursor getters.
    if (column < 0) {
      throw new IllegalStateException("Column not found: ".concat(columnName));
    }
    return column;
  }

  /**
   * Reads a value from the given cursor, and binds the result into the given builder.
   *
   * <p>Derived classes must implement {@code fromCursor()} for this to work correctly.
   */
  public void readInto(Cursor cursor, Object builder) {
    // With no writer, readInto does nothing at all, not even a cursor read.
    if (writer != null) {
      Object messageOrBuilder = fromCursor(cursor);
      // A null result leaves the builder untouched, so an absent value never clears a field
      // already set.
      if (messageOrBuilder != null) {
        writer.bind(builder, messageOrBuilder);
      }
    }
  }

  /**
   * Write the given protolite value to output.
   *
   * <p>Derived classes must implement {@code toValues()} for this to work correctly.
   */
  public void writeTo(Object protolite, ContentValues output) {
    ValueExtractor reader = this.reader;
    // A null reader or a null extracted value writes nothing, so the column is left out of output
    // rather than put as null.
    if (reader != null) {
      Object value = reader.extract(protolite);
      if (value != null) {
        toValues(value, output);
      }
    }
  }

  /**
   * Gets the columns that are affected by this class.
   *
   * @return set of columns used by this object
   */
  public final Set getColumns() {
    // The set given to the constructor is returned as is; callers share the same instance.
    return columns;
  }

  /**
   * Extract a value from a cursor and return the result.
   */
  public abstract Object fromCursor(Cursor cursor);

  /**
   * Write a value into ContentValues.
   */
  public abstract void toValues(Object value, ContentValues values);
}
