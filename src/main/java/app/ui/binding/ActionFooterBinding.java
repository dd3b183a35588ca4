/*
 * Holds typed references to the views of the R.layout.O0 layout, whose root is a FrameLayout. The
 * inflate overloads create the view tree and hand it to bind. bind looks up eleven required
 * children by ID in a fixed order and builds the binding only once all of them are found. The
 * first absent child stops the search and is reported by its resource name in a
 * NullPointerException, so callers get either a fully populated binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import resources.R;

public final class ActionFooterBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind stores the same FrameLayout here and in contentLayout.
     */
    private final FrameLayout rootLayout;

    /**
     * When built through bind, this is the root view itself, not a separate child found by ID.
     */
    public final FrameLayout contentLayout;

    public final MaterialTextView headerText;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialButton tertiaryButton;

    public final ConstraintLayout footerLayout;

    public final MaterialTextView bodyText;

    public final AppCompatImageView iconStart;

    public final AppCompatImageView iconEnd;

    public final MaterialTextView captionText;

    public final MaterialTextView footnoteText;

    public final View dividerView;

    /**
     * Only called from bind after every lookup has succeeded, so none of the arguments is null
     * when built that way.
     */
    private ActionFooterBinding(FrameLayout rootLayout, FrameLayout contentLayout,
                                MaterialTextView headerText, MaterialButton primaryButton,
                                MaterialButton secondaryButton, MaterialButton tertiaryButton,
                                ConstraintLayout footerLayout, MaterialTextView bodyText,
                                AppCompatImageView iconStart, AppCompatImageView iconEnd,
                                MaterialTextView captionText, MaterialTextView footnoteText,
                                View dividerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.headerText = headerText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.footerLayout = footerLayout;
        this.bodyText = bodyText;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.captionText = captionText;
        this.footnoteText = footnoteText;
        this.dividerView = dividerView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static ActionFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, and bind always receives that FrameLayout. Attaching, when asked for, is done by
        // hand below.
        View root = inflater.inflate(R.layout.O0, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionFooterBinding bind(View rootView) {
        // The cast comes before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException before any missing children are checked.
        FrameLayout root = (FrameLayout) rootView;
        // id always holds the ID of the lookup in progress and is reassigned before each later
        // one, so after a failed lookup it names the first missing view.
        int id = R.id.Qo;
        // findChildViewById returns null when no matching view exists. The expected type is
        // enforced only by the assignment, so a view of another type under this ID fails here with
        // ClassCastException.
        MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            id = R.id.Wo;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.Xo;
                MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = R.id.Yo;
                    MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (tertiaryButton != null) {
                        id = R.id.Zo;
                        ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                        if (footerLayout != null) {
                            id = R.id.ap;
                            MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
                            if (bodyText != null) {
                                id = R.id.Kt;
                                AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
                                if (iconStart != null) {
                                    id = R.id.Qt;
                                    AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
                                    if (iconEnd != null) {
                                        id = R.id.bu;
                                        MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
                                        if (captionText != null) {
                                            id = R.id.cu;
                                            MaterialTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
                                            if (footnoteText != null) {
                                                id = R.id.BR;
                                                View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                if (dividerView != null) {
                                                    // The root is passed twice, filling both rootLayout
                                                    // and contentLayout.
                                                    return new ActionFooterBinding(root, root, headerText, primaryButton, secondaryButton, tertiaryButton, footerLayout, bodyText, iconStart, iconEnd, captionText, footnoteText, dividerView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Example: if R.id.Qo and R.id.Wo are found
        // but R.id.Xo is not, id is still R.id.Xo and the message ends with that ID's resource
        // name; R.id.Yo onward are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
