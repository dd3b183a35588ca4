package calendar.sync;

/**
 * A name together with its column names.
 */
public final class ColumnSpec {
  final String name;
  final String[] columnNames;

  /**
   * columnNames is kept by reference, so later changes to the array show through.
   */
  ColumnSpec(String name, String[] columnNames, AccessMarker marker) {
    this.name = name;
    this.columnNames = columnNames;
  }
}
