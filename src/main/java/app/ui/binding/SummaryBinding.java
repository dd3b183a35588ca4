/*
 * Binds a summary layout with a LinearLayout root to nine children: seven text views and two
 * divider views. inflate creates the views and passes the root to bind. bind checks the ids in a
 * fixed order and saves each before its lookup, so the exception names the first one missing. The
 * root is cast to LinearLayout only after every lookup succeeds, so a root of another type throws
 * ClassCastException instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SummaryBinding implements ViewBinding {
    private final LinearLayout root;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView captionText;

    /**
     * divider and bottomDivider are plain Views, so any view class under their ids satisfies bind.
     * The text fields need a MaterialTextView or subclass, or the assignment in bind throws
     * ClassCastException.
     */
    public final View divider;

    public final MaterialTextView valueText;

    public final MaterialTextView leftText;

    public final MaterialTextView rightText;

    public final MaterialTextView footerText;

    public final View bottomDivider;

    private SummaryBinding(
            LinearLayout root,
            MaterialTextView titleText,
            MaterialTextView subtitleText,
            MaterialTextView captionText,
            View divider,
            MaterialTextView valueText,
            MaterialTextView leftText,
            MaterialTextView rightText,
            MaterialTextView footerText,
            View bottomDivider
    ) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.divider = divider;
        this.valueText = valueText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.footerText = footerText;
        this.bottomDivider = bottomDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes get no LayoutParams from a parent and
     * the view is left unattached.
     */
    public static SummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind receives the LinearLayout root rather than parent,
     * then adds it by hand when asked. attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are tried in the order title, subtitle, caption, divider, value, left, right, footer and
     * bottom divider. findChildViewById searches only below rootView, never rootView itself.
     */
    public static SummaryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.summaryTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.summarySubtitleText;
                MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.summaryCaptionText;
                    MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        id = R.id.summaryDivider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = R.id.summaryValueText;
                            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
                            if (valueText != null) {
                                id = R.id.summaryLeftText;
                                MaterialTextView leftText = ViewBindings.findChildViewById(rootView, id);
                                if (leftText != null) {
                                    id = R.id.summaryRightText;
                                    MaterialTextView rightText = ViewBindings.findChildViewById(rootView, id);
                                    if (rightText != null) {
                                        id = R.id.summaryFooterText;
                                        MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            id = R.id.summaryBottomDivider;
                                            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                                            if (bottomDivider != null) {
                                                // Reached only when all nine lookups returned
                                                // non-null.
                                                return new SummaryBinding(
                                                        (LinearLayout) rootView,
                                                        titleText,
                                                        subtitleText,
                                                        captionText,
                                                        divider,
                                                        valueText,
                                                        leftText,
                                                        rightText,
                                                        footerText,
                                                        bottomDivider
                                                );
                                            }
                                            // Each break runs when the view tested just above it
                                            // is null. With every view present except
                                            // summaryBottomDivider, control reaches this break and
                                            // the exception names that id.
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Covers a missing summaryTitleText, the first id tried; a rootView that is not a
            // ViewGroup also ends here.
            break missingId;
        }
        // Turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat ( missingId ));
    }
}
