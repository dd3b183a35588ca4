package app.style;

import resources.R;

/**
 * The colours of a snack bar. Each field holds a resource id, or Integer.MIN_VALUE where the snack
 * bar keeps its own; the Builder gives the preset of each kind of issue.
 */
public class SnackBarStyle {
    private final int baseBackgroundRes;
    private final int foregroundRes;
    private final int backgroundRes;
    private final int textColorRes;

    public SnackBarStyle(int baseBackgroundRes, int foregroundRes, int backgroundRes, int textColorRes) {
        this.baseBackgroundRes = baseBackgroundRes;
        this.foregroundRes = foregroundRes;
        this.backgroundRes = backgroundRes;
        this.textColorRes = textColorRes;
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

    public static class Builder {
        /** A plain message. */
        public SnackBarStyle defaultStyle() {
            return new SnackBarStyle(R.color.snackbar_background, Integer.MIN_VALUE, Integer.MIN_VALUE, R.color.snackbar_text);
        }

        /** No network: highlighted, as the user can fix it. */
        public SnackBarStyle networkStyle() {
            return new SnackBarStyle(R.color.snackbar_background_highlight, Integer.MIN_VALUE, Integer.MIN_VALUE, R.color.snackbar_text);
        }

        /** The server failed. */
        public SnackBarStyle serverStyle() {
            return new SnackBarStyle(R.color.errorColor, Integer.MIN_VALUE, Integer.MIN_VALUE, R.color.snackbar_text_alt);
        }

        /** The app failed. */
        public SnackBarStyle exceptionStyle() {
            return new SnackBarStyle(R.color.errorColor, Integer.MIN_VALUE, Integer.MIN_VALUE, R.color.snackbar_text_alt);
        }
    }
}
