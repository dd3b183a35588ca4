package org.valmedex.service.core.cross.issue.model;

import app.error.ErrorReporter;
import app.style.SnackBarStyle;

/**
 *  Used for managing exceptions.
 *
 * @see Issue
 */
public class NCException extends Issue {

    /**
     * Null when setCause() was never called or was given null.
     */
    private final Throwable cause;

    protected NCException(Builder builder) {
        super(builder);
        cause = Builder.readCause(builder);
    }

    public Throwable getCause() {
        return cause;
    }

    /**
     * Returns what should be logged for this instance.
     *
     * @return A string of log of this instance
     */
    @Override
    public String getLog() {
        String log = "Issue: " + getClass().getName();
        // The header matches Issue.getLog(); the cause and its frames are added after it.
        log += "\nDev Message: " + (getDeveloperMessage() != null ? getDeveloperMessage() : "null");
        log += "\nUser Message: " + (getUserMessage() != null ? getUserMessage() : "null");
        // A non-null cause prints through Throwable.toString(), that is, its class name and
        // message.
        log += "\nCause: " + (cause != null ? cause : "null");
        // Only the frames of this cause are listed, each on its own tab-indented line. Nested
        // causes are not followed.
        if (cause != null) {
            StackTraceElement[] ste = cause.getStackTrace();
            for (StackTraceElement s : ste) {
                log += "\n\t" + s;
            }
        }
        return log;
    }

    public static class Builder extends Issue.Builder {
        private Throwable cause;

        public Builder(ErrorReporter exceptionManager) {
            super(exceptionManager);
            // Every exception gets the exception style. The only way to change it is the
            // package-private applyStyle().
            applyStyle(new SnackBarStyle.Builder().exceptionStyle());
        }

        static Throwable readCause(NCException.Builder builder) {
            return builder.cause;
        }

        @Override
        public void buildAndManage() {
            exceptionManager.reportException(build());
        }

        /**
         * Actually build the new instance of the {@link NCException} class
         *
         * @param builder The builder which already has all necessary data we need to make the
         *                {@link NCException} instance
         * @return The newly made instance of the {@link NCException} class
         */
        @Override
        public <T extends Issue> T onBuild(Issue.Builder builder) {
            // The parameter is not used. As in NCError, the unchecked cast fails at the caller if
            // T is not NCException or a supertype.
            return (T) new NCException(this);
        }

        public Builder setCause(Throwable cause) {
            this.cause = cause;
            return this;
        }
    }
}
