/*
 * Logging facade that sends verbose, debug, info and error messages to a LogWriter, but only after
 * setEnabled(true), because logging starts off. getInstance lazily builds one shared Logger on the
 * default writer, and callers may also construct their own with a chosen writer. The Formatted
 * variants skip formatting entirely while disabled.
 */
package app.log;

import java.util.Locale;

public class Logger {

    /**
     * Volatile so a thread that reads it outside the lock sees a fully built Logger.
     */
    private static volatile Logger instance;

    private boolean enabled = false;

    private final LogWriter writer;

    public Logger(LogWriter writer) {
        // A null argument selects LogWriter.getDefault().
        this.writer = (writer == null) ? LogWriter.getDefault() : writer;
    }

    private Logger() {
        this(null);
    }

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                // The second check, made under the lock, stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }


    public void logVerbose(String message) {
        if (enabled) {
            writer.verbose(message);
        }
    }

    public void logVerboseFormatted(String text, Object... args) {
        if (enabled) {
            // Locale.ENGLISH makes number formatting, such as the decimal separator, independent
            // of the device locale.
            writer.verbose(String.format(Locale.ENGLISH, text, args));
        }
    }

    public void logDebug(String message) {
        if (enabled) {
            writer.debug(message);
        }
    }

    public void logDebugFormatted(String text, Object... args) {
        if (enabled) {
            writer.debug(String.format(Locale.ENGLISH, text, args));
        }
    }

    public void logInfo(String message) {
        if (enabled) {
            writer.info(message);
        }
    }

    public void logInfoFormatted(String text, Object... args) {
        if (enabled) {
            writer.info(String.format(Locale.ENGLISH, text, args));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void logError(String message) {
        if (enabled) {
            writer.error(message);
        }
    }

    public void logErrorFormatted(String text, Object... args) {
        if (enabled) {
            writer.error(String.format(Locale.ENGLISH, text, args));
        }
    }
}
