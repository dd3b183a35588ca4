/*
 * Holds typed references to the views of one layout: a ConstraintLayout root with two image views,
 * an inner ConstraintLayout, a CircleProgressView and ten text views. The static bind method looks
 * each child up by resource id beneath the given root, in a fixed order, and builds an instance
 * only once every lookup has succeeded. If any lookup fails, it throws, naming the first id not
 * found. All fields are final and set once by the private constructor, so an instance keeps
 * referring to the same views, and getRoot hands back the root that bind received.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.nci.vhistory.view.widget.CircleProgressView;

import resources.R;

public final class CircleProgressBinding implements ViewBinding {
    /**
     * Root passed to bind, kept private and exposed only through getRoot; it is the cast bind
     * argument, not the inner layout held in contentLayout.
     */
    private final ConstraintLayout rootLayout;

    public final AppCompatImageView firstIcon;

    public final AppCompatImageView secondIcon;

    /**
     * Found by circle_progress_content below the root, so it is a separate object from the one
     * getRoot returns.
     */
    public final ConstraintLayout contentLayout;

    public final CircleProgressView progressView;

    public final MaterialTextView valueText1;

    public final MaterialTextView valueText2;

    public final MaterialTextView valueText3;

    public final MaterialTextView valueText4;

    public final MaterialTextView valueText5;

    public final MaterialTextView valueText6;

    public final MaterialTextView valueText7;

    public final MaterialTextView valueText8;

    public final MaterialTextView valueText9;

    public final MaterialTextView valueText10;

    /**
     * Private, so bind is the only way to get an instance; it stores the views without checking
     * them, relying on bind to pass only non-null lookups. The parameter named layout becomes the
     * root, while the one named root becomes contentLayout.
     */
    private CircleProgressBinding(ConstraintLayout layout, AppCompatImageView firstIcon, AppCompatImageView secondIcon, ConstraintLayout root, CircleProgressView progressView, MaterialTextView valueText1, MaterialTextView valueText2, MaterialTextView valueText3, MaterialTextView valueText4, MaterialTextView valueText5, MaterialTextView valueText6, MaterialTextView valueText7, MaterialTextView valueText8, MaterialTextView valueText9, MaterialTextView valueText10) {
        this.rootLayout = layout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.contentLayout = root;
        this.progressView = progressView;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
        this.valueText9 = valueText9;
        this.valueText10 = valueText10;
    }

    /**
     * Runs fourteen lookups, each nested inside the null check of the one before, so no search
     * runs after the first miss and the method never returns null.
     */
    public static CircleProgressBinding bind(View rootView) {
        // id is reassigned just before each lookup, so when a check fails it still holds the id
        // that was not found. For example, if both icons are found but circle_progress_content is
        // not, control falls through with id equal to R.id.circle_progress_content.
        int id = R.id.circle_progress_first_icon;
        // ViewBindings.findChildViewById searches the views below rootView and returns null when
        // none has this id; the generic result is cast to the declared type on assignment.
        AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon != null) {
            id = R.id.circle_progress_second_icon;
            AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon != null) {
                id = R.id.circle_progress_content;
                ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
                if (root != null) {
                    id = R.id.circle_progress_view;
                    CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
                    if (progressView != null) {
                        id = R.id.circle_progress_value_1;
                        MaterialTextView valueText1 = ViewBindings.findChildViewById(rootView, id);
                        if (valueText1 != null) {
                            id = R.id.circle_progress_value_2;
                            MaterialTextView valueText2 = ViewBindings.findChildViewById(rootView, id);
                            if (valueText2 != null) {
                                id = R.id.circle_progress_value_3;
                                MaterialTextView valueText3 = ViewBindings.findChildViewById(rootView, id);
                                if (valueText3 != null) {
                                    id = R.id.circle_progress_value_4;
                                    MaterialTextView valueText4 = ViewBindings.findChildViewById(rootView, id);
                                    if (valueText4 != null) {
                                        id = R.id.circle_progress_value_5;
                                        MaterialTextView valueText5 = ViewBindings.findChildViewById(rootView, id);
                                        if (valueText5 != null) {
                                            id = R.id.circle_progress_value_6;
                                            MaterialTextView valueText6 = ViewBindings.findChildViewById(rootView, id);
                                            if (valueText6 != null) {
                                                id = R.id.circle_progress_value_7;
                                                MaterialTextView valueText7 = ViewBindings.findChildViewById(rootView, id);
                                                if (valueText7 != null) {
                                                    id = R.id.circle_progress_value_8;
                                                    MaterialTextView valueText8 = ViewBindings.findChildViewById(rootView, id);
                                                    if (valueText8 != null) {
                                                        id = R.id.circle_progress_value_9;
                                                        MaterialTextView valueText9 = ViewBindings.findChildViewById(rootView, id);
                                                        if (valueText9 != null) {
                                                            id = R.id.circle_progress_value_10;
                                                            MaterialTextView valueText10 = ViewBindings.findChildViewById(rootView, id);
                                                            if (valueText10 != null) {
                                                                // The cast to ConstraintLayout happens only here,
                                                                // after all fourteen children are found, so a root
                                                                // of another type fails with ClassCastException
                                                                // rather than the missing-view message.
                                                                return new CircleProgressBinding((ConstraintLayout) rootView, firstIcon, secondIcon, root, progressView, valueText1, valueText2, valueText3, valueText4, valueText5, valueText6, valueText7, valueText8, valueText9, valueText10);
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
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the saved int id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers catching that type are the ones that see a
        // layout lacking one of the required ids.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same root instance on every call, typed as ConstraintLayout through a covariant
     * override of ViewBinding.getRoot.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
