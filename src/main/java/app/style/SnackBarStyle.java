/*
 * Snackbar styles are made only through the builder's presets, since the constructor is private
 * and copies the builder's four ints. Each preset sets just the background and text colour. Base
 * background and foreground keep Integer.MIN_VALUE in every style built here.
 */
package app.style;

import resources.R;

/**
 * Colours of a snackbar: its base background, foreground, background and text resources.
 * Integer.MIN_VALUE leaves one unset.
 */
public final class SnackBarStyle {
    private final int baseBackgroundRes;
    private final int foregroundRes;
    private final int backgroundRes;
    private final int textColorRes;

    private SnackBarStyle(Builder builder) {
        baseBackgroundRes = builder.baseBackgroundRes;
        foregroundRes = builder.foregroundRes;
        backgroundRes = builder.backgroundRes;
        textColorRes = builder.textColorRes;
    }

    public int getBaseBackgroundRes() {
        return baseBackgroundRes;
    }

    public int getForegroundRes() {
        return foregroundRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public static final class Builder {
        /**
         * No builder method writes the first two fields, so getBaseBackgroundRes and
         * getForegroundRes always return Integer.MIN_VALUE.
         */
        private int baseBackgroundRes = Integer.MIN_VALUE;
        private int foregroundRes = Integer.MIN_VALUE;
        private int backgroundRes = Integer.MIN_VALUE;
        private int textColorRes = Integer.MIN_VALUE;

        /**
         * Writes into the builder, then copies. Calling a second preset on the same builder
         * overwrites both values but leaves styles already built unchanged.
         */
        private SnackBarStyle build(int background, int textColor) {
            backgroundRes = background;
            textColorRes = textColor;
            return new SnackBarStyle(this);
        }

        public SnackBarStyle defaultStyle() {
            return build(R.color.snackbar_background, R.color.snackbar_text);
        }

        public SnackBarStyle networkStyle() {
            return build(R.color.snackbar_background_highlight, R.color.snackbar_text);
        }

        /**
         * backgroundRes holds a colour id in the first two presets but a drawable id here. This
         * preset and exceptionStyle give the same pair.
         */
        public SnackBarStyle serverStyle() {
            return build(R.drawable.snackbar_background_error, R.color.snackbar_text_alt);
        }

        public SnackBarStyle exceptionStyle() {
            return build(R.drawable.snackbar_background_error, R.color.snackbar_text_alt);
        }
    }
}
