/*
 * Minimal connection: prepares SQL text into statements and is closed when done.
 */
package app.sqlite;

public interface SqlConnection {
    void close();

    SqlStatement prepare(String sql);
}
