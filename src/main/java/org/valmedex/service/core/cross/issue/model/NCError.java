package org.valmedex.service.core.cross.issue.model;

import app.error.ErrorReporter;
import app.style.SnackBarStyle;

/**
 * <p>Used to report errors which are not tied to a thrown exception. </p>
 * <p>
 * At least one of report or notify must be enabled for each instance.
 * </p>
 *
 * @see Issue
 */
public class NCError extends Issue {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_SERVER = 2;

    /**
     * Any int other than TYPE_NETWORK or TYPE_SERVER is kept as given and gets the default style.
     */
    private int type = TYPE_NONE;

    protected NCError(Builder builder) {
        super(builder);
        type = Builder.readType(builder);
    }

    public int getType() {
        return type;
    }

    public static class Builder extends Issue.Builder {

        private int type = TYPE_NONE;

        public Builder(ErrorReporter exceptionManager) {
            super(exceptionManager);
            // Without setType(), the error is built with the default style.
            applyStyle(new SnackBarStyle.Builder().defaultStyle());
        }

        static int readType(NCError.Builder builder) {
            return builder.type;
        }

        @Override
        public void buildAndManage() {
            exceptionManager.reportError(build());
        }

        /**
         * Actually build the new instance of the {@link NCError} class
         *
         * @param builder The builder which already has all necessary data we need to make the
         *                {@link NCError} instance
         * @return The newly made instance of the {@link NCError} class
         */
        @Override
        public <T extends Issue> T onBuild(Issue.Builder builder) {
            // The parameter is not used; this builder is passed instead. The cast is unchecked, so
            // assigning the result to anything other than NCError or a supertype fails at the
            // caller.
            return (T) new NCError(this);
        }

        public Builder setType(int type) {
            this.type = type;
            // The style always follows the latest type. Each call replaces the style set before.
            if (type == TYPE_NETWORK) {
                applyStyle(new SnackBarStyle.Builder().networkStyle());
            } else if (type == TYPE_SERVER) {
                applyStyle(new SnackBarStyle.Builder().serverStyle());
            } else {
                applyStyle(new SnackBarStyle.Builder().defaultStyle());
            }
            return this;
        }
    }
}
