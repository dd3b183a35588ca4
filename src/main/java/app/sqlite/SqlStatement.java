/*
 * Prepared-statement contract: bind values by index, advance rows with step, read the current
 * row's columns, then reset for reuse or close.
 */
package app.sqlite;

public interface SqlStatement {
    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindLong(int index, long value);

    void bindText(int index, String str);

    void close();

    byte[] getBlob(int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    String getString(int index);

    boolean isNull(int index);

    void reset();

    boolean step();
}
