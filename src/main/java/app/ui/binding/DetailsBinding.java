/*
 * Binds a ConstraintLayout-rooted details layout to nineteen looked-up views: a content container,
 * an action button, two guidelines, eleven text views and four dividers. It also exposes the root
 * a second time as summaryLayout. inflate turns the layout resource into views and hands the root
 * to bind. bind walks the ids one by one and stores each in a local before its lookup, so the
 * exception can name the first view that is absent. The root is cast midway through the walk,
 * right after the guidelines, so a root of another type fails before the text views and dividers
 * are checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class DetailsBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Found under R.id.containerLayout, not under an id of its own.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Found under R.id.detailsActionButton.
     */
    public final AppMaterialButton actionButton;

    /**
     * Looked up under R.id.guidelineStart, the same id FormBinding uses for its startGuideline.
     */
    public final Guideline topGuideline;

    /**
     * Looked up under R.id.guidelineEnd.
     */
    public final Guideline bottomGuideline;

    /**
     * Not looked up: this is the root view cast to ConstraintLayout, so it is the same object
     * getRoot returns.
     */
    public final ConstraintLayout summaryLayout;

    public final MaterialTextView headerText;

    public final MaterialTextView labelText;

    /**
     * Found under R.id.detailsValueText.
     */
    public final MaterialTextView valueText;

    public final MaterialTextView unitText;

    public final MaterialTextView rangeText;

    public final MaterialTextView statusText;

    public final MaterialTextView timeText;

    public final MaterialTextView dateText;

    public final MaterialTextView noteText;

    public final MaterialTextView hintText;

    /**
     * Found under R.id.detailsFooterText.
     */
    public final MaterialTextView footerText;

    /**
     * The four dividers are typed as plain View, so any view class under their ids satisfies bind.
     */
    public final View dividerTop;

    public final View dividerMiddle;

    public final View dividerBottom;

    public final View dividerEnd;

    /**
     * Stores references without checks; bind is the only caller and passes only views it has
     * already tested for null.
     */
    private DetailsBinding(
            ConstraintLayout root,
            ConstraintLayout contentLayout,
            AppMaterialButton actionButton,
            Guideline topGuideline,
            Guideline bottomGuideline,
            ConstraintLayout summaryLayout,
            MaterialTextView headerText,
            MaterialTextView labelText,
            MaterialTextView valueText,
            MaterialTextView unitText,
            MaterialTextView rangeText,
            MaterialTextView statusText,
            MaterialTextView timeText,
            MaterialTextView dateText,
            MaterialTextView noteText,
            MaterialTextView hintText,
            MaterialTextView footerText,
            View dividerTop,
            View dividerMiddle,
            View dividerBottom,
            View dividerEnd
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.summaryLayout = summaryLayout;
        this.headerText = headerText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.rangeText = rangeText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.noteText = noteText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes get no LayoutParams from a parent and
     * the view is left unattached.
     */
    public static DetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind receives the inflated root, not parent; a non-null
     * parent still supplies LayoutParams. attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each result of ViewBindings.findChildViewById is assigned to a typed local, so a view of the
     * wrong class under a correct id throws ClassCastException rather than the missing-view error.
     * The search covers only views below rootView, never rootView itself.
     */
    public static DetailsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.containerLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.detailsActionButton;
                AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = R.id.guidelineStart;
                    Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
                    if (topGuideline != null) {
                        id = R.id.guidelineEnd;
                        Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
                        if (bottomGuideline != null) {
                            // The root is cast here, before any text view is checked, so a root
                            // that is not a ConstraintLayout throws ClassCastException even when
                            // later views are missing. The same object is cast again as the first
                            // constructor argument.
                            ConstraintLayout summaryLayout = (ConstraintLayout) rootView;
                            id = R.id.headerText;
                            MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
                            if (headerText != null) {
                                id = R.id.labelText;
                                MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
                                if (labelText != null) {
                                    id = R.id.detailsValueText;
                                    MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
                                    if (valueText != null) {
                                        id = R.id.unitText;
                                        MaterialTextView unitText = ViewBindings.findChildViewById(rootView, id);
                                        if (unitText != null) {
                                            id = R.id.rangeText;
                                            MaterialTextView rangeText = ViewBindings.findChildViewById(rootView, id);
                                            if (rangeText != null) {
                                                id = R.id.statusText;
                                                MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                if (statusText != null) {
                                                    id = R.id.timeText;
                                                    MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                    if (timeText != null) {
                                                        id = R.id.dateText;
                                                        MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                        if (dateText != null) {
                                                            id = R.id.noteText;
                                                            MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                            if (noteText != null) {
                                                                id = R.id.hintText;
                                                                MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                if (hintText != null) {
                                                                    id = R.id.detailsFooterText;
                                                                    MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (footerText != null) {
                                                                        id = R.id.dividerTop;
                                                                        View dividerTop = ViewBindings.findChildViewById(rootView, id);
                                                                        if (dividerTop != null) {
                                                                            id = R.id.dividerMiddle;
                                                                            View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
                                                                            if (dividerMiddle != null) {
                                                                                id = R.id.dividerBottom;
                                                                                View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                                                                                if (dividerBottom != null) {
                                                                                    id = R.id.dividerEnd;
                                                                                    View dividerEnd = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (dividerEnd != null) {
                                                                                        // Reached only when all nineteen lookups returned
                                                                                        // non-null.
                                                                                        return new DetailsBinding(
                                                                                                (ConstraintLayout) rootView,
                                                                                                contentLayout,
                                                                                                actionButton,
                                                                                                topGuideline,
                                                                                                bottomGuideline,
                                                                                                summaryLayout,
                                                                                                headerText,
                                                                                                labelText,
                                                                                                valueText,
                                                                                                unitText,
                                                                                                rangeText,
                                                                                                statusText,
                                                                                                timeText,
                                                                                                dateText,
                                                                                                noteText,
                                                                                                hintText,
                                                                                                footerText,
                                                                                                dividerTop,
                                                                                                dividerMiddle,
                                                                                                dividerBottom,
                                                                                                dividerEnd
                                                                                        );
                                                                                    }
                                                                                    // Each break sits directly after the if that tested
                                                                                    // one view, so it runs only when that view was null
                                                                                    // and leaves id set to that view's id; this one
                                                                                    // covers a missing dividerEnd.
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
                                                        // Reached when dateText is null: id still holds
                                                        // R.id.dateText, so the exception names it, and
                                                        // noteText and every later view are never looked up.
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
                        // Covers a missing guidelineEnd; the root cast just below it has not run
                        // yet, so a wrong root type is not detected on this path.
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Covers a missing containerLayout, the first id tried, which is also where a rootView
            // that is not a ViewGroup ends up.
            break missingId;
        }
        // Turns the failed id into its full package:type/entry name for the message. Throwing
        // instead of returning null means a caller never holds a partly bound object.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat ( missingId ));
    }
}
