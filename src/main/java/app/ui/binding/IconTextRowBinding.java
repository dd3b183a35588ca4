/*
 * Binds an already inflated row layout with a ConstraintLayout root, holding two dividers and
 * three text-and-icon pairs for title, value and caption. The root is also exposed as
 * contentLayout. bind is the only factory. It checks eight ids in order and saves each id before
 * its lookup, so the exception names the first missing view. The root is cast as soon as both
 * dividers are found, before the text and icon lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class IconTextRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Found under R.id.rowTopDivider; it and bottomDivider are plain Views, so any view class
     * under those ids is accepted.
     */
    public final View topDivider;

    public final View bottomDivider;

    /**
     * Not looked up: this is the root cast to ConstraintLayout, the same object getRoot returns.
     */
    public final ConstraintLayout contentLayout;

    public final MaterialTextView titleText;

    public final AppCompatImageView titleIcon;

    public final MaterialTextView valueText;

    public final AppCompatImageView valueIcon;

    public final MaterialTextView captionText;

    public final AppCompatImageView captionIcon;

    private IconTextRowBinding(
            ConstraintLayout root,
            View topDivider,
            View bottomDivider,
            ConstraintLayout contentLayout,
            MaterialTextView titleText,
            AppCompatImageView titleIcon,
            MaterialTextView valueText,
            AppCompatImageView valueIcon,
            MaterialTextView captionText,
            AppCompatImageView captionIcon
    ) {
        this.root = root;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.titleIcon = titleIcon;
        this.valueText = valueText;
        this.valueIcon = valueIcon;
        this.captionText = captionText;
        this.captionIcon = captionIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * findChildViewById searches only within the children of rootView, so a rootView that is not a
     * ViewGroup fails at the first lookup and is reported as a missing rowTopDivider.
     */
    public static IconTextRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rowTopDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider != null) {
                id = R.id.rowBottomDivider;
                View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                if (bottomDivider != null) {
                    // Cast before the text and icon lookups, so a root of another type throws
                    // ClassCastException once both dividers are found, before any missing text or
                    // icon is reported.
                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                    // Each text view is checked before its icon, so when a title's text and icon
                    // are both absent the exception names rowTitleText.
                    id = R.id.rowTitleText;
                    MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.rowTitleIcon;
                        AppCompatImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
                        if (titleIcon != null) {
                            id = R.id.rowValueText;
                            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
                            if (valueText != null) {
                                id = R.id.rowValueIcon;
                                AppCompatImageView valueIcon = ViewBindings.findChildViewById(rootView, id);
                                if (valueIcon != null) {
                                    id = R.id.rowCaptionText;
                                    MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
                                    if (captionText != null) {
                                        id = R.id.rowCaptionIcon;
                                        AppCompatImageView captionIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (captionIcon != null) {
                                            // Reached only when all eight lookups returned
                                            // non-null; rootView is cast a second time here for
                                            // root.
                                            return new IconTextRowBinding(
                                                    (ConstraintLayout) rootView,
                                                    topDivider,
                                                    bottomDivider,
                                                    contentLayout,
                                                    titleText,
                                                    titleIcon,
                                                    valueText,
                                                    valueIcon,
                                                    captionText,
                                                    captionIcon
                                            );
                                        }
                                        // Each break runs when the view tested just above it is
                                        // null; this one covers a missing rowCaptionIcon, with id
                                        // still holding R.id.rowCaptionIcon.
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
            // Covers a missing rowTopDivider, the first id tried.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat ( missingId ));
    }
}
