package calendar.sync;

/**
 * Interface for writing values to message builders or message objects.
 *
 * <p>Used by ColumnMapping to put values read from a ContentProvider
 * into message builders.
 */
public interface ValueBinder {

  /**
   * Bind a value into a message builder.
   *
   * @param builder The message builder to update (e.g., zzbm)
   * @param value The value to bind (already converted to the right type)
   * @return The updated builder
   */
  Object bind(Object builder, Object value);
}
