package calendar.sync;

/**
 * Interface for extracting values from message objects.
 *
 * <p>Used by ColumnMapping to read field values from messages
 * and convert them to values that can be written to a ContentProvider.
 */
public interface ValueExtractor {

  /**
   * Extracts a field value from a message.
   *
   * @param message The source message (e.g., zzbw, zzcf)
   * @return The extracted value, or null if not present
   */
  Object extract(Object message);
}
