/*
 * Helpers over SqlConnection: run one SQL statement without reading results, and raise an
 * SQLException built from an error code and optional message.
 */
package app.sqlite;

import kotlin.jvm.internal.Intrinsics;

import android.database.SQLException;

public abstract class SqlUtils {
    public static final void execute(SqlConnection connection, String str) {
        // Null arguments throw here, before anything is prepared.
        Intrinsics.checkNotNullParameter(connection, "<this>");
        Intrinsics.checkNotNullParameter(str, "sql");
        SqlStatement stmt = connection.prepare(str);
        try {
            // Stepped once and its result ignored, so only the first row or effect is run.
            stmt.step();
        } finally {
            // The finally block closes the statement even when step throws.
            stmt.close();
        }
    }

    public static final Void throwSqlError(int code, String msg) {
        StringBuilder builder = new StringBuilder();
        // Example: code 5 with message "busy" gives "Error code: 5, message: busy"; a null message
        // leaves just "Error code: 5".
        builder.append("Error code: " + code);
        if (msg != null)
            builder.append(", message: " + msg);
        String message = builder.toString();
        Intrinsics.checkNotNullExpressionValue(message, "StringBuilder().apply(builderAction).toString()");
        throw new SQLException(message);
    }
}
