package org.valmedex.service.core.cross.issue.model;

import app.bottomsheet.StatusEvent;
import app.error.ErrorReporter;
import app.style.SnackBarStyle;
import util.ConnectivityNames;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base class for {@link NCException} and {@link NCError}. The basic functionalities of an error
 * or an exception object are:
 * 1. Report to developer
 * 2. Notify user
 * 3. Collect system and infrastructure information
 *
 * Extending classes can only have internal constructors (i.e. a constructor with a
 * {@link Builder} parameter). The classes should be constructed, using the internal
 * static Builder classes in the abstract class. For convenience, extending classes should have a
 * static Builder class like those provided for {@link NCException} and {@link NCError} classes.
 * This way, constructors of the extending classes can be internal and use self Builder class.
 * For example, see {@link NCException.Builder} and {@link NCError.Builder}.
 *
 */
public abstract class Issue {
    private final boolean shouldReportToDeveloper;
    private final boolean shouldReportToUser;
    private final String developerMessage;
    private final String userMessage;
    private final StatusEvent event;
    private SnackBarStyle style;
    private final String userId;
    private final Class foregroundActivity;
    private final int connectivityType;
    private final int connectivitySubtype;
    /**
     * Starts false. The atomic flag lets managed() hand the instance to exactly one caller, even
     * when several threads call it at once.
     */
    private final AtomicBoolean isManaged = new AtomicBoolean();
    /**
     * Milliseconds from System.currentTimeMillis(), unless the builder was given an explicit value
     * through setTimestamp().
     */
    private final long timestamp;

    /**
     * The constructor is package-private, so every subclass must live in this package. All values
     * are copied from the builder here, so later builder changes do not affect this instance.
     * Reusing one builder gives issues with the same timestamp, because build() writes the time
     * back into the builder.
     */
    Issue(Builder builder) {
        shouldReportToDeveloper = Builder.readShouldReportToDeveloper(builder);
        shouldReportToUser = Builder.readShouldReportToUser(builder);
        developerMessage = Builder.readDeveloperMessage(builder);
        userMessage = Builder.readUserMessage(builder);
        event = Builder.readEvent(builder);
        style = Builder.readStyle(builder);
        userId = Builder.readUserId(builder);
        foregroundActivity = Builder.readForegroundActivity(builder);
        connectivityType = Builder.readConnectivityType(builder);
        connectivitySubtype = Builder.readConnectivitySubtype(builder);
        // Unlike the other fields, timestamp is protected in the builder and is read directly
        // rather than through a read helper.
        timestamp = builder.timestamp;
    }

    /**
     * This is -1 when setConnectivity() was never called. The same holds for the type below.
     */
    public int getConnectivitySubtype() {
        return connectivitySubtype;
    }

    public int getConnectivityType() {
        return connectivityType;
    }

    /**
     * Returns the custom message of this error or exception which can only be seen by a developer.
     *
     * @return The custom message of this instance.
     */
    public String getDeveloperMessage() {
        return developerMessage;
    }

    public StatusEvent getEvent() {
        return event;
    }

    public Class getForegroundActivity() {
        return foregroundActivity;
    }

    /**
     * Returns what should be logged for this instance.
     *
     * @return A string of log of this instance
     */
    public String getLog() {
        // A null message prints as the word null. Event, userId and timestamp are left out here;
        // toString() includes them.
        String log = "Issue: " + getClass().getName();
        log += "\nDev Message: " + (developerMessage == null ? "null" : developerMessage);
        log += "\nUser Message: " + (userMessage == null ? "null" : userMessage);
        return log;
    }

    public boolean getShouldReportToDeveloper() {
        return shouldReportToDeveloper;
    }

    public boolean getShouldReportToUser() {
        return shouldReportToUser;
    }

    public SnackBarStyle getStyle() {
        return style;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the custom message of this error or exception which can be seen by an end user.
     * @return The custom user message of this instance
     */
    public String getUserMessage() {
        return userMessage;
    }

    /**
     * Returns a boolean whether the instance has already been managed or not. If not, it also changes
     * the state of the instance to managed. Each instance must be managed only once.
     *
     * Note: This method marks this instance as managed. This happens regardless of whether it was
     * managed before or not.
     * @return The previous state of the instance; {@code true} if it had been managed before,
     * {@code false} otherwise
     */
    public boolean managed() {
        // Of any number of concurrent callers, only the first gets false. Callers should handle
        // the issue only on false.
        return isManaged.getAndSet(true);
    }

    @Override
    public String toString() {
        String connectivityTypeName = ConnectivityNames.connectivityTypeName(connectivityType);
        String connectivitySubtypeName = ConnectivityNames.connectivitySubtypeName(connectivitySubtype);
        // The name helpers may return null. An empty name is used instead, so two unknown values
        // render as "connectivity=/".
        connectivityTypeName = connectivityTypeName == null ? "" : connectivityTypeName;
        connectivitySubtypeName = connectivitySubtypeName == null ? "" : connectivitySubtypeName;
        // The user message is not included. A null developer message appears as msgToDev="null",
        // and an unset activity appears as an empty fgActivity.
        return "{" + "toDev=" + shouldReportToDeveloper
                + ",toUser=" + shouldReportToUser
                + ",msgToDev=\"" + developerMessage + "\""
                + ",event=" + event
                + ",userId=" + userId
                + ",fgActivity=" + (foregroundActivity != null ? foregroundActivity.getSimpleName() : "")
                + ",connectivity=" + connectivityTypeName + "/" + connectivitySubtypeName
                + ",timestamp=" + timestamp
                + "}";
    }

    /**
     * Abstract builder class which builds {@link Issue} objects.
     *
     * The classes that extend the {@link Issue} abstract class, can (recommended) have a static
     * Builder class that implements this {@link Builder} class.
     */
    public abstract static class Builder {
        private static final String EXCEPTION_MESSAGE_EMPTY_REPORT_MESSAGE = "Empty developerMessage is not acceptable";
        private static final String EXCEPTION_MESSAGE_EMPTY_USER_MESSAGE = "Empty userMessage is not acceptable";
        private static final String EXCEPTION_MESSAGE_NOTHING_ENABLED = "At least one of report and user notification must be enabled";

        private boolean shouldReportToDeveloper;
        private boolean shouldReportToUser;
        private String developerMessage;
        private String userMessage;
        private StatusEvent event;
        private SnackBarStyle style;
        private String userId;
        /**
         * -1 means "not set" for both connectivity values.
         */
        private int connectivityType = -1;
        private int connectivitySubtype = -1;
        private Class foregroundActivity = null;
        /**
         * Long.MIN_VALUE marks "not set". build() replaces it with the current time, so explicitly
         * setting Long.MIN_VALUE also gives the current time.
         */
        protected long timestamp = Long.MIN_VALUE;
        /**
         * Package-private so that subclass builders can pass built issues to it in
         * buildAndManage().
         */
        final ErrorReporter exceptionManager;

        /**
         * Creates an instance of this Builder
         *
         * @param exceptionManager The {@link ErrorReporter} instance that the built instances are
         *                         handed to by {@link #buildAndManage()}.
         */
        public Builder(ErrorReporter exceptionManager) {
            // A null reporter is stored as given and fails only when buildAndManage() uses it.
            this.exceptionManager = exceptionManager;
        }

        static int readConnectivitySubtype(Builder builder) {
            return builder.connectivitySubtype;
        }

        static int readConnectivityType(Builder builder) {
            return builder.connectivityType;
        }

        static String readDeveloperMessage(Builder builder) {
            return builder.developerMessage;
        }

        static StatusEvent readEvent(Builder builder) {
            return builder.event;
        }

        static Class readForegroundActivity(Builder builder) {
            return builder.foregroundActivity;
        }

        static boolean readShouldReportToDeveloper(Builder builder) {
            return builder.shouldReportToDeveloper;
        }

        static boolean readShouldReportToUser(Builder builder) {
            return builder.shouldReportToUser;
        }

        static SnackBarStyle readStyle(Builder builder) {
            return builder.style;
        }

        static String readUserId(Builder builder) {
            return builder.userId;
        }

        static String readUserMessage(Builder builder) {
            return builder.userMessage;
        }

        /**
         * Subclass builders set their default style here from their constructors. The last call
         * wins.
         */
        Builder applyStyle(SnackBarStyle style) {
            this.style = style;
            return this;
        }

        /**
         * <p>Builds an instance of the class which extends the abstract class {@link Issue} and
         * implements this {@link Builder} class. Reporting to the developer or to the user must
         * be enabled.
         * </p>
         *
         * <p>If timestamp is not set, the current timestamp will be applied.
         * </p>
         *
         * @param <T> A class extending the {@link Issue} abstract class. By default, it will be
         *           {@link NCException} or {@link NCError}
         * @return A new instance of the class which extends the {@link Issue} abstract class.
         * @throws IllegalArgumentException If none of reportToDeveloper or reportToUser is enabled.
         */
        public <T extends Issue> T build() {
            // Validation happens here rather than in the enable methods. Those methods only ever
            // set the flags to true, so once a flag is enabled it cannot be disabled.
            if (!shouldReportToDeveloper && !shouldReportToUser) {
                throw new IllegalArgumentException(EXCEPTION_MESSAGE_NOTHING_ENABLED);
            }
            // The timestamp is written back to the builder, so a second build() keeps the first
            // build's time.
            if (timestamp == Long.MIN_VALUE) {
                timestamp = System.currentTimeMillis();
            }
            // onBuild() receives this builder. The subclass constructor then copies its values
            // through the Issue constructor.
            return onBuild(this);
        }

        /**
         * Calls build(), so it throws the same IllegalArgumentException when neither report is
         * enabled.
         */
        public abstract void buildAndManage();

        /**
         * Enables reporting this exception to the developer using the developerMessage as the log
         * message
         *
         * @param developerMessage The message of the exception that will be seen by a developer
         * @return The builder to continue building
         * @throws IllegalArgumentException If developerMessage is {@code null}
         */
        public Builder enableReportToDeveloper(String developerMessage) {
            // Only null is rejected, so an empty string is accepted. Calling this again replaces
            // the earlier message.
            if (developerMessage == null) {
                throw new IllegalArgumentException(EXCEPTION_MESSAGE_EMPTY_REPORT_MESSAGE);
            }
            this.shouldReportToDeveloper = true;
            this.developerMessage = developerMessage;
            return this;
        }

        /**
         * Actually builds the requested object instance of {@link Issue} from the current builder
         *
         * @param builder The builder which already has all necessary data we need
         * @param <T> The type of the returned object instance which extends from {@link Issue}
         * @return The new built instance of the requested object
         */
        public abstract <T extends Issue> T onBuild(Builder builder);

        /**
         * Used to initiate a connectivity value for this instance
         *
         * @param connectivityType A numerical value for connectivity type
         * @param connectivitySubtype A numerical value for connectivity sub type
         */
        public void setConnectivity(int connectivityType, int connectivitySubtype) {
            // Values are not checked. Use -1 to leave a value unknown.
            this.connectivityType = connectivityType;
            this.connectivitySubtype = connectivitySubtype;
        }

        public void setForegroundActivity(Class foregroundActivity) {
            this.foregroundActivity = foregroundActivity;
        }

        /**
         * Enables reporting this exception to the user using the userMessage as the UI message
         * 
         * @param userMessage The message of the exception that will be seen by a user
         * @return The builder to continue building
         * @throws IllegalArgumentException If userMessage is {@code null}
         */
        public Builder enableReportToUser(String userMessage) {
            if (userMessage == null) {
                throw new IllegalArgumentException(EXCEPTION_MESSAGE_EMPTY_USER_MESSAGE);
            }
            this.shouldReportToUser = true;
            this.userMessage = userMessage;
            return this;
        }

        public Builder setEvent(StatusEvent event) {
            this.event = event;
            return this;
        }

        /**
         * Sets the timestamp of the issue. Default value is the timestamp at the time of building
         * the issue.
         * @param timestamp The timestamp of when the issue happened
         */
        public void setTimestamp(long timestamp) {
            // Returns void, unlike the enable methods, so it cannot be chained. The same applies
            // to setConnectivity(), setForegroundActivity() and setUserId().
            this.timestamp = timestamp;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
