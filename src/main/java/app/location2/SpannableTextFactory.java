package app.location2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

/**
 * Factory for creating TextAppearance-styled SpannableStringBuilders.
 */
public abstract class SpannableTextFactory {
    /**
     * Creates a styled SpannableStringBuilder with TextAppearanceSpan applied to a
     * sub-range of a formatted string resource
     *
     * @param context Context for resource access
     * @param styleResId Style resource ID for TextAppearanceSpan
     * @param formatResId Format string resource ID
     * @param formatArg Integer argument for format string
     * @param appearanceStart Start position of styled range
     * @param appearanceEnd End position of styled range
     * @param spanFlags Span flags (e.g., Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
     * @return Styled SpannableStringBuilder
     */
    public static SpannableStringBuilder createStyledSpan(
            Context context,
            int styleResId,
            int formatResId,
            int formatArg,
            int appearanceStart,
            int appearanceEnd,
            int spanFlags
    ) {
        // The start and end offsets index the formatted text, not the raw resource. For "%d km"
        // with 12 the text is "12 km", and styling the number means start 0, end 2.
        TextAppearanceSpan span = new TextAppearanceSpan(context, styleResId);
        String text = context.getString(formatResId, formatArg);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Requires 0 <= appearanceStart <= appearanceEnd <= text length. Otherwise setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(span, appearanceStart, appearanceEnd, spanFlags);
        return spannable;
    }

    /**
     * Creates a styled SpannableStringBuilder with TextAppearanceSpan applied to a
     * sub-range of a plain string
     *
     * @param context Context for creating span
     * @param styleResId Style resource ID for TextAppearanceSpan
     * @param string Raw string to style
     * @param appearanceStart Start position of styled range
     * @param appearanceEnd End position of styled range
     * @param spanFlags Span flags
     * @return Styled SpannableStringBuilder
     */
    public static SpannableStringBuilder createStyledSpanFromText(
            Context context,
            int styleResId,
            String string,
            int appearanceStart,
            int appearanceEnd,
            int spanFlags
    ) {
        TextAppearanceSpan span = new TextAppearanceSpan(context, styleResId);
        SpannableStringBuilder spannable = new SpannableStringBuilder(string);
        // Offsets must fall within string. A translation or input of a different length needs new
        // offsets.
        spannable.setSpan(span, appearanceStart, appearanceEnd, spanFlags);
        return spannable;
    }

    /**
     * Creates a styled SpannableStringBuilder with TextAppearanceSpan applied to a
     * resource string
     *
     * @param context Context for resource access
     * @param styleResId Style resource ID for TextAppearanceSpan
     * @param stringResId String resource ID
     * @param appearanceStart Start position of styled range
     * @param appearanceEnd End position of styled range
     * @param spanFlags Span flags
     * @return Styled SpannableStringBuilder
     */
    public static SpannableStringBuilder createStyledResourceSpan(
            Context context,
            int styleResId,
            int stringResId,
            int appearanceStart,
            int appearanceEnd,
            int spanFlags
    ) {
        TextAppearanceSpan span = new TextAppearanceSpan(context, styleResId);
        // If the resource text changes length in another locale, fixed offsets can land mid-word
        // or go past the end.
        String text = context.getString(stringResId);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(span, appearanceStart, appearanceEnd, spanFlags);
        return spannable;
    }

    /**
     * Creates a styled SpannableStringBuilder with TextAppearanceSpan applied to a
     * string resource with string format argument
     *
     * @param context Context for resource access
     * @param styleResId Style resource ID for TextAppearanceSpan
     * @param formatResId Format string resource ID
     * @param formatArg String argument for format string
     * @param appearanceStart Start position of styled range within formatted string
     * @param appearanceEnd End position of styled range within formatted string
     * @param spanFlags Span flags
     * @return Styled SpannableStringBuilder
     */
    public static SpannableStringBuilder createFormattedStyledSpan(
            Context context,
            int styleResId,
            int formatResId,
            String formatArg,
            int appearanceStart,
            int appearanceEnd,
            int spanFlags
    ) {
        TextAppearanceSpan span = new TextAppearanceSpan(context, styleResId);
        // The formatted length depends on formatArg, so callers must compute the offsets from the
        // actual argument. For example, "%s" with "Home" gives length 4.
        String text = context.getString(formatResId, formatArg);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Flags decide whether text inserted at the span edges takes the style. With
        // SPAN_EXCLUSIVE_EXCLUSIVE it does not.
        spannable.setSpan(span, appearanceStart, appearanceEnd, spanFlags);
        return spannable;
    }
}
