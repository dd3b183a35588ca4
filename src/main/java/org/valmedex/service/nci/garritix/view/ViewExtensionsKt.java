/*
 * Static helpers used like Kotlin extension functions on views: they set a text color or image
 * tint from a color resource, either directly or chosen by a boolean, place a drawable on the
 * reading-start side, and switch visibility. Each $default variant fills in default color
 * resources for parameters flagged in its mask and then delegates to the main method.
 */
package org.valmedex.service.nci.garritix.view;

import kotlin.jvm.internal.Intrinsics;
import resources.R;

import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public abstract class ViewExtensionsKt {
    public static final void setTextColorConditional(AppCompatTextView view, boolean condition, int resIdFalse, int resIdTrue) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The resource id is resolved to a color through the view's own context, so
        // theme-dependent colors follow that context.
        view.setTextColor(ContextCompat.getColor(view.getContext(), condition ? resIdTrue : resIdFalse));
    }

    // Default-argument bridge: set bits in mask select the default colors.
    public static void setTextColorConditional$default(AppCompatTextView view, boolean condition, int resIdFalse, int resIdTrue, int mask, Object marker) {
        // For example, a mask of 6 sets both bits, so defaultText is used when the condition is
        // false and selectedText when it is true. A mask of 2 replaces only the false color.
        if ((mask & 2) != 0) {
            resIdFalse = R.color.defaultText;
        }
        if ((mask & 4) != 0) {
            resIdTrue = R.color.selectedText;
        }
        setTextColorConditional(view, condition, resIdFalse, resIdTrue);
    }

    public static final void setTextColorRes(AppCompatTextView view, int resId) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTextColor(ContextCompat.getColor(view.getContext(), resId));
    }

    public static void setTextColorRes$default(AppCompatTextView view, int resId, int mask, Object marker) {
        // Only bit 1 matters here; when it is set, the passed resId is ignored in favour of
        // defaultText.
        if ((mask & 1) != 0) {
            resId = R.color.defaultText;
        }
        setTextColorRes(view, resId);
    }

    public static final void setImageTintConditional(AppCompatImageView view, boolean condition, int resIdFalse, int resIdTrue) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), condition ? resIdTrue : resIdFalse)));
    }

    public static void setImageTintConditional$default(AppCompatImageView view, boolean condition, int resIdFalse, int resIdTrue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            resIdFalse = R.color.defaultText;
        }
        if ((mask & 4) != 0) {
            // The default true color here is selectedTint, not the selectedText default used for
            // text.
            resIdTrue = R.color.selectedTint;
        }
        setImageTintConditional(view, condition, resIdFalse, resIdTrue);
    }

    public static final void setStartDrawableRtl(TextView view, int resId) {


        Intrinsics.checkNotNullParameter(view, "<this>");

        // Hebrew and Arabic put the drawable on the right side
        String currentLanguage = Locale.getDefault().getLanguage();
        // The language prefix match is case-sensitive. Every other language gets the drawable in
        // the left slot.
        if (StringsKt.startsWith(currentLanguage, "iw", false) ||
                StringsKt.startsWith(Locale.getDefault().getLanguage(), "ar", false)) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    public static final void setVisibleOrGone(View view, boolean isVisible) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // GONE removes the view from layout, unlike INVISIBLE, which still reserves its space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
