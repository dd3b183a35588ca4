/*
 * Binds a panel layout rooted at a ConstraintLayout. A divider, a guideline, three sub-layouts, a
 * progress bar and eight text views are found by id and kept as public fields. bind nests the
 * fourteen lookups so that each runs only if every earlier one succeeded. Every failure leaves
 * through one labeled-block exit that builds a single exception, and the root is exposed both
 * through getRoot and as contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class PanelLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final Guideline guideline;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout middleLayout;

    public final ConstraintLayout bottomLayout;

    public final ConstraintLayout contentLayout;

    public final ProgressBar progressBar;

    public final MaterialTextView textView1;

    public final MaterialTextView textView2;

    public final MaterialTextView textView3;

    public final MaterialTextView textView4;

    public final MaterialTextView textView5;

    public final MaterialTextView textView6;

    public final MaterialTextView textView7;

    public final MaterialTextView textView8;

    public final View dividerView;

    /**
     * Parameters follow the order bind passes them in, with dividerView right after the root,
     * which differs from the field declaration order. Swapping two arguments of the same type
     * still compiles, so bind's call must be kept in step with this list.
     */
    private PanelLayoutBinding(ConstraintLayout rootLayout,
            View dividerView,
            Guideline guideline,
            ConstraintLayout topLayout,
            ConstraintLayout middleLayout,
            ConstraintLayout bottomLayout,
            ConstraintLayout contentLayout,
            ProgressBar progressBar,
            MaterialTextView textView1,
            MaterialTextView textView2,
            MaterialTextView textView3,
            MaterialTextView textView4,
            MaterialTextView textView5,
            MaterialTextView textView6,
            MaterialTextView textView7,
            MaterialTextView textView8) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.guideline = guideline;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    /**
     * Each lookup first writes its id into the shared variable id. When a lookup returns null, the
     * break leaves id naming exactly that view, and the code after the block builds "Missing
     * required view with ID: " followed by its resource name. Lookups run from panel_divider to
     * panel_text_8, so only the first missing view is reported even if several are absent.
     */
    public static PanelLayoutBinding bind(View rootView) {
        int id;
        // The label shares its name with the String declared after the block, but Java keeps
        // labels in their own namespace, so the two do not clash. Leaving the block by break is
        // the only path to the throw, because success returns from inside it.
        missingId: {
            id = R.id.panel_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = R.id.panel_guideline;
                // If a view with this id is of another class, this assignment fails with
                // ClassCastException, since the generic result is cast to the declared type. The
                // divider above is typed as View and cannot fail that way.
                Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                if (guideline != null) {
                    id = R.id.panel_top_layout;
                    ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
                    if (topLayout != null) {
                        id = R.id.panel_middle_layout;
                        ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
                        if (middleLayout != null) {
                            id = R.id.panel_bottom_layout;
                            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                            if (bottomLayout != null) {
                                // The root cast comes after the first five lookups. A root that is
                                // not a ConstraintLayout therefore throws ClassCastException only
                                // if those five views exist; otherwise the missing-view exception
                                // comes first.
                                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                id = R.id.panel_progress_bar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    id = R.id.panel_text_1;
                                    MaterialTextView textView1 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView1 != null) {
                                        id = R.id.panel_text_2;
                                        MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView2 != null) {
                                            id = R.id.panel_text_3;
                                            MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView3 != null) {
                                                id = R.id.panel_text_4;
                                                MaterialTextView textView4 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView4 != null) {
                                                    id = R.id.panel_text_5;
                                                    MaterialTextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView5 != null) {
                                                        id = R.id.panel_text_6;
                                                        MaterialTextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView6 != null) {
                                                            id = R.id.panel_text_7;
                                                            MaterialTextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textView7 != null) {
                                                                id = R.id.panel_text_8;
                                                                MaterialTextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                                                if (textView8 != null) {
                                                                    // The root is cast a second time here and passed as
                                                                    // rootLayout, while contentLayout holds the same
                                                                    // view, so the two fields always refer to one
                                                                    // object.
                                                                    return new PanelLayoutBinding((ConstraintLayout) rootView, dividerView,
                                                                            guideline, topLayout, middleLayout, bottomLayout,
                                                                            contentLayout, progressBar, textView1, textView2, textView3, textView4,
                                                                            textView5, textView6, textView7, textView8);
                                                                }
                                                                // Each break sits on the failing path of one check.
                                                                // This one runs when panel_text_8 is missing, and
                                                                // the outer ones cover panel_text_7 back to
                                                                // panel_divider, each leaving id set to the failed
                                                                // lookup.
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
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
